/*
 * Wraps two child text views, found by id once the layout has been inflated, and lets callers set
 * each one's text, text color and click listener through separate setters.
 */
package com.app.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.splits.installer.R;

public class DlgTwoBtn extends LinearLayout {

    private TextView cancelButton;
    private TextView sureButton;

    public DlgTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children exist only after inflation finishes, so these fields are null until then,
        // and any setter called earlier throws a NullPointerException.
        cancelButton = findViewById(R.id.dlg_two_btn_cancel);
        sureButton = findViewById(R.id.dlg_two_btn_sure);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setSureText(CharSequence text) {
        sureButton.setText(text);
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setSureColor(int color) {
        sureButton.setTextColor(color);
    }

    public void setCancelClick(OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setSureClick(OnClickListener onClickListener) {
        sureButton.setOnClickListener(onClickListener);
    }
}
