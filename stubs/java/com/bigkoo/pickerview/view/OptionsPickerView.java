// Stand-in for Android-PickerView (com.bigkoo.pickerview): the library is not served by any reachable registry.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        picker1 = addPicker(context);
        picker2 = addPicker(context);
        picker3 = addPicker(context);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
            refresh2();
            refresh3();
        });
        picker2.setOnValueChangedListener((p, oldVal, newVal) -> refresh3());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(View.GONE);
        contentContainer.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(picker1, options1Items);
        refresh2();
        refresh3();
    }

    private void refresh2() {
        fill(picker2, options2Items == null || picker1.getValue() >= options2Items.size()
                ? null : options2Items.get(picker1.getValue()));
    }

    private void refresh3() {
        List<List<T>> column = options3Items == null || picker1.getValue() >= options3Items.size()
                ? null : options3Items.get(picker1.getValue());
        fill(picker3, column == null || picker2.getValue() >= column.size() ? null : column.get(picker2.getValue()));
    }

    /**
     * Each column here is a platform NumberPicker labeled with String.valueOf. The library uses
     * its own wheel view and takes the label from getPickerViewText() for items that implement its
     * IPickerViewData.
     */
    private void fill(NumberPicker picker, List<T> items) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    private static int valueOf(NumberPicker picker) {
        return picker.getVisibility() == View.VISIBLE ? picker.getValue() : 0;
    }

    @Override
    protected void returnData(View v) {
        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
            listener.onOptionsSelect(valueOf(picker1), valueOf(picker2), valueOf(picker3), v);
        }
    }
}
