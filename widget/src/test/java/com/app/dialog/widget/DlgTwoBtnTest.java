/*
 * Checks the DlgTwoBtn bar inflated from the dlg_two_btn layout: its default button texts, that
 * each text and colour setter reaches its own button, and that each click listener fires only on
 * the matching button. The use helper runs those steps and passes each result to a consumer, so
 * the test compares the collected lines and Example just prints them.
 */
package com.app.dialog.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.splits.installer.R;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnTest {
    /** An app's use of the bar, reporting what each step gave. */
    static void use(Consumer<String> report) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dlg_two_btn);
        TextView cancel = activity.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = activity.findViewById(R.id.dlg_two_btn_sure);
        // The bar is found as the cancel button's direct parent, so the layout must place that
        // button directly inside a DlgTwoBtn, or this cast throws.
        DlgTwoBtn bar = (DlgTwoBtn) cancel.getParent();
        report.accept("inflated: " + cancel.getText() + " | " + sure.getText());
        bar.setCancelText("Not now");
        bar.setSureText("Install");
        bar.setCancelColor(Color.GRAY);
        bar.setSureColor(Color.BLUE);
        // %X prints the colour int as unsigned hex: Color.GRAY gives FF888888 and Color.BLUE gives
        // FF0000FF, as the test expects.
        report.accept(String.format("set: %s #%X | %s #%X", cancel.getText(), cancel.getCurrentTextColor(),
                sure.getText(), sure.getCurrentTextColor()));
        bar.setCancelClick(v -> report.accept("cancel listener fired"));
        bar.setSureClick(v -> report.accept("sure listener fired"));
        // Listeners are set first, so these clicks report in order: cancel, then sure.
        cancel.performClick();
        sure.performClick();
    }

    @Test
    public void textsColorsAndClicksReachTheirOwnButton() {
        StringBuilder steps = new StringBuilder();
        use(step -> steps.append(step).append('\n'));
        // "Cancel" and "OK" are the texts the bar shows right after inflation, before any setter
        // runs.
        assertEquals("inflated: Cancel | OK\n"
                + "set: Not now #FF888888 | Install #FF0000FF\n"
                + "cancel listener fired\nsure listener fired\n", steps.toString());
    }

    /** Example, not part of the test run (see README). */
    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        @Test
        public void run() {
            use(System.out::println);
        }
    }
}
