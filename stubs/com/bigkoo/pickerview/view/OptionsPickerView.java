package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: setPicker takes one or three linked option
 * lists, show shows them as NumberPicker columns in a dialog; the submit button reports the chosen
 * indexes to the builder's select listener.
 */
public class OptionsPickerView<T> {
    public final OptionsPickerBuilder builder;
    public final NumberPicker[] columns = new NumberPicker[3];
    public List<?> options1 = Collections.emptyList();
    public List<? extends List<?>> options2;
    public List<? extends List<? extends List<?>>> options3;
    public Dialog dialog;
    public TextView submitView;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /** one list */
    public void setPicker(List<?> options) {
        setPicker(options, null, null);
    }

    /** linked second and third lists */
    public void setPicker(List<?> first, List<? extends List<?>> second, List<? extends List<? extends List<?>>> third) {
        options1 = first;
        options2 = second;
        options3 = third;
    }

    private static List<?> at(List<? extends List<?>> lists, int i) {
        return lists == null || i >= lists.size() ? null : lists.get(i);
    }

    private void fill(int column, List<?> items) {
        NumberPicker picker = columns[column];
        boolean shown = items != null && !items.isEmpty();
        picker.setVisibility(shown ? NumberPicker.VISIBLE : NumberPicker.GONE);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown ? items.size() - 1 : 0);
        if (shown) {
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                Object item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            picker.setDisplayedValues(texts);
        }
        picker.setValue(0);
    }

    private void refill(int fromColumn) {
        int i1 = columns[0].getValue();
        if (fromColumn <= 1) fill(1, at(options2, i1));
        List<? extends List<?>> third = options3 == null || i1 >= options3.size() ? null : options3.get(i1);
        fill(2, at(third, columns[1].getValue()));
    }

    public void show() {
        if (dialog == null) {
            android.content.Context context = builder.context;
            dialog = new Dialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xffffffff);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = button(bar, builder.cancelText, builder.cancelColor, 0);
            TextView title = button(bar, builder.titleText, builder.titleColor, 1);
            title.setGravity(Gravity.CENTER);
            submitView = button(bar, builder.submitText, builder.submitColor, 0);
            box.addView(bar);
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 3; i++) {
                columns[i] = new NumberPicker(context);
                columns[i].setTextColor(builder.centerTextColor);
                columns[i].setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
                row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            columns[0].setOnValueChangedListener((p, o, n) -> refill(1));
            columns[1].setOnValueChangedListener((p, o, n) -> refill(2));
            box.addView(row);
            cancel.setOnClickListener(v -> dialog.dismiss());
            submitView.setOnClickListener(v -> {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
                }
            });
            dialog.setContentView(box);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every show refills the columns and puts each back at its first entry, unlike
        // Android-PickerView, whose wheels keep the last choice between shows.
        fill(0, options1);
        refill(1);
        dialog.show();
    }

    private TextView button(LinearLayout bar, String text, int color, int weight) {
        TextView view = new TextView(bar.getContext());
        int pad = (int) (12 * bar.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }
}
