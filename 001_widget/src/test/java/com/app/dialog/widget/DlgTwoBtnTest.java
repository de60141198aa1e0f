package com.app.dialog.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.splits.installer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnTest {
    private DlgTwoBtn bar;
    private TextView cancel;
    private TextView sure;

    @Before
    public void inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dlg_two_btn);
        bar = activity.findViewById(R.id.dlg_two_btn);
        cancel = activity.findViewById(R.id.dlg_two_btn_cancel);
        sure = activity.findViewById(R.id.dlg_two_btn_sure);
    }

    @Test
    public void textAndColorSettersReachTheirOwnButton() {
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("OK", sure.getText().toString());

        bar.setCancelText("No");
        bar.setSureText("Yes");
        bar.setCancelColor(Color.RED);
        bar.setSureColor(Color.BLUE);

        assertEquals("No", cancel.getText().toString());
        assertEquals("Yes", sure.getText().toString());
        assertEquals(Color.RED, cancel.getCurrentTextColor());
        assertEquals(Color.BLUE, sure.getCurrentTextColor());
    }

    @Test
    public void eachClickReachesOnlyItsOwnListener() {
        List<String> clicks = new ArrayList<>();
        bar.setCancelClick(v -> clicks.add("cancel"));
        bar.setSureClick(v -> clicks.add("sure"));

        cancel.performClick();
        assertEquals(List.of("cancel"), clicks);
        sure.performClick();
        assertEquals(List.of("cancel", "sure"), clicks);
    }
}
