// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a dialog showing the caller's
// custom layout with three linked wheels (NumberPickers tagged "options1".."options3", added in a row into the
// layout's ViewGroup @id/optionspicker, or at the end of its root when it has none): the second wheel lists the
// entries of the first wheel's item, the third those of the second's. returnData() reports the positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Dialog dialog;
    private final View layout;
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        layout = LayoutInflater.from(context).inflate(layoutRes, null);
        int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        View box = id == 0 ? null : layout.findViewById(id);
        LinearLayout row = new LinearLayout(context);
        ((ViewGroup) (box instanceof ViewGroup ? box : layout)).addView(row,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setTag("options" + (i + 1));
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> relink(level));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (customListener != null) customListener.customLayout(layout);
        dialog.setContentView(layout);
    }

    /** Linked lists: items2.get(i) are the entries of items1.get(i), items3.get(i).get(j) those of items2.get(i).get(j). */
    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items2 = items2;
        this.items3 = items3;
        fill(wheels[0], items1 == null ? Collections.emptyList() : items1, 0);
        relink(0);
    }

    /** Moves the wheels to these positions (each clamped to its list). */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(Math.min(option1, wheels[0].getMaxValue()));
        relink(0);
        wheels[1].setValue(Math.min(option2, wheels[1].getMaxValue()));
        relink(1);
        wheels[2].setValue(Math.min(option3, wheels[2].getMaxValue()));
    }

    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), layout);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    // Refills the wheels after the one at level, from the positions now selected.
    private void relink(int level) {
        int p1 = wheels[0].getValue();
        if (level == 0) {
            fill(wheels[1], items2 != null && p1 < items2.size() ? items2.get(p1) : null, 0);
        }
        int p2 = wheels[1].getValue();
        List<? extends List<?>> third = items3 != null && p1 < items3.size() ? items3.get(p1) : null;
        fill(wheels[2], third != null && p2 < third.size() ? third.get(p2) : null, 0);
    }

    private static void fill(NumberPicker wheel, List<?> items, int value) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) texts[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(value, texts.length - 1));
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }
}
