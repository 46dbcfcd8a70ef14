/*
 * Shows the service entries from GetServeList in a grid and opens a screen for the entries it
 * recognises by name. initView binds the views, sets up the adapter and the refresh handler, and
 * calls m() on the refresh layout. lazyLoad fills the adapter. initData maps clicks on entry names
 * to QuarterActivity, LifeActivity or a message.
 */
package app.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.LifeActivity;
import com.welberix.shop365.ui.activity.QuarterActivity;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import app.ui.adapter.ServiceAdapter;
import app.fragment.BaseFragment;
import app.shop.model.ServeData;
import app.list.decor.GridSpacingDecoration;
import app.net.ApiResult;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import java.util.List;

import okhttp3.Call;

public class ServiceFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ShapeRelativeLayout emptyView;
    public ServiceAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.serviceRecyclerView);
        emptyView = view.findViewById(R.id.serviceEmptyView);
        refreshLayout = view.findViewById(R.id.serviceRefreshLayout);
        adapter = new ServiceAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(20, 2));
        MMKV.defaultMMKV();
        refreshLayout.F(this::onRefresh);
        refreshLayout.m();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetServeList");
        ((e_2) request).p(new a_2<ApiResult<ServeData>>(this) {
            @Override
            public void d(Call call) {

            }

            @Override
            public void b(ApiResult<ServeData> result) {
                // t(true) is called for every result, before the code check. A non-zero code shows
                // the empty view and leaves the adapter data unchanged.
                refreshLayout.t(true);
                if (result.getCode() != 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                List<ServeData.ServeItem> list = result.getData().getServe();
                // An even count, including zero, shows emptyView. An odd count hides it and
                // appends a placeholder, so 3 entries become 4.
                if (list.size() % 2 == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // Pad an odd-sized list with a placeholder entry
                    list.add(new ServeData.ServeItem("其他功能", "敬请期待…", ""));
                }
                adapter.setNewData(result.getData().getServe());
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                // A failure shows the empty view and keeps the current items.
                refreshLayout.t(false);
                emptyView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            String name = adapter.getItem(position).getName();
            // Matching uses the exact name, and a switch on a null String throws
            // NullPointerException. Names that are not listed get the same message as the two
            // named cases.
            switch (name) {
                case "一刻钟":
                    startActivity(QuarterActivity.class);
                    break;
                case "合作商家":
                case "零薅线报":
                    i_2.f("暂未开通");
                    break;
                case "生活缴费":
                    startActivity(LifeActivity.class);
                    break;
                default:
                    i_2.f("暂未开通");
            }
        });
    }

    private void onRefresh(f_2 refreshLayout1) {
        lazyLoad();
    }
}
