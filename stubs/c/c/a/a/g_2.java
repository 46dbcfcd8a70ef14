package c.c.a.a;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for WeSwipe's adapter base (obfuscated c.c.a.a.g_2): d = the WeSwipe it is attached to,
 * b = rebind every row, c = rebind one row.
 */
public abstract class g_2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public d_2 swipe;

    public void d(d_2 weSwipe) {
        swipe = weSwipe;
    }

    public void b() {
        notifyDataSetChanged();
    }

    public void c(int position) {
        notifyItemChanged(position);
    }
}
