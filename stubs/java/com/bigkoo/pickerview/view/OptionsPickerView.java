/*
 * Shows the options as a tappable list in an AlertDialog, not as the library's wheels with a
 * confirm button. A tap reports at once, with the second and third indexes always 0, and
 * submitColor colours the rows.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not on a Maven registry):
 * one column of options shown as a list dialog with a title bar and a cancel button. Tapping an
 * option closes the dialog and hands its index to the listener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int titleBgColor;
    private final int cancelColor;
    private final int submitColor;
    private final float lineSpacingMultiplier;
    private final List<T> options = new ArrayList<>();
    private String title;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int titleBgColor, int cancelColor,
                             int submitColor, float lineSpacingMultiplier) {
        this.context = context;
        this.listener = listener;
        this.titleBgColor = titleBgColor;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setPicker(List<T> optionsItems) {
        options.clear();
        options.addAll(optionsItems);
    }

    public void setTitleText(String text) {
        title = text;
    }

    public void show() {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setBackgroundColor(titleBgColor);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(submitColor);
                row.setLineSpacing(0f, lineSpacingMultiplier);
                return row;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setAdapter(adapter, (d, which) -> listener.onOptionsSelect(which, 0, 0, titleView))
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
