package com.app.dialog.widget;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.splits.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Example, not part of the test run: an app's use of the bar, step by step (see README). */
@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dlg_two_btn);
        DlgTwoBtn bar = activity.findViewById(R.id.dlg_two_btn);
        TextView cancel = activity.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = activity.findViewById(R.id.dlg_two_btn_sure);
        System.out.println("inflated: cancel=" + cancel.getText() + ", sure=" + sure.getText());

        bar.setCancelText("Not now");
        bar.setSureText("Install");
        bar.setCancelColor(Color.GRAY);
        bar.setSureColor(Color.BLUE);
        System.out.printf("set: cancel=%s #%08X, sure=%s #%08X%n", cancel.getText(),
                cancel.getCurrentTextColor(), sure.getText(), sure.getCurrentTextColor());

        bar.setCancelClick(v -> System.out.println("cancel listener fired"));
        bar.setSureClick(v -> System.out.println("sure listener fired"));
        System.out.println("clicking cancel:");
        cancel.performClick();
        System.out.println("clicking sure:");
        sure.performClick();
    }
}
