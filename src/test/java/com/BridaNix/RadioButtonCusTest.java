/*
 * Checks RadioButtonCus on a styled host activity, with three labelled buttons and a listener that
 * records every value it reports. In one-of mode a click moves the single selection and reports
 * the button's 1-based number, and a second click on the selected button clears it and reports 0.
 * In multi-select mode each click toggles only its own button and reports −1.
 */
package com.BridaNix;

import static org.junit.Assert.*;

import android.graphics.Color;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RadioButtonCusTest {
    RadioButtonCus RBC;
    /**
     * Records every value the listener reports, in click order.
     */
    final List<Integer> got = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the styled colours the test reads resolve.
        c.get().setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);
        c.setup();
        RBC = new RadioButtonCus(c.get());
        // Only the first three labels are set, but bol_State still holds ten entries.
        RBC.SetButton(3, "A", "B", "C", "", "", "", "", "", "", "");
        RBC.setListener(got::add);
    }

    @Test
    public void oneOfModeMovesAndClearsTheSelection() {
        RBC.SetMode(1);
        RBC.BTN_2.performClick();
        RBC.BTN_1.performClick();
        RBC.BTN_3.performClick();
        assertArrayEquals(new boolean[]{false, false, true, false, false, false, false, false, false, false}, RBC.bol_State);
        // Colours 41/42 of the Colors styleable: white on the selected button, dark on the others.
        assertEquals(Color.WHITE, RBC.BTN_3.getCurrentTextColor());
        assertEquals(0xFF0D47A1, RBC.BTN_1.getCurrentTextColor());
        RBC.BTN_3.performClick();
        // The clicks on 2, 1 and 3 report their own numbers; the last click on the already
        // selected 3 reports 0.
        assertEquals(Arrays.asList(2, 1, 3, 0), got);
        assertFalse(RBC.bol_State[2]);
    }

    @Test
    public void multiSelectModeKeepsSeveralButtonsOn() {
        RBC.SetMode(2);
        RBC.BTN_1.performClick();
        RBC.BTN_3.performClick();
        RBC.BTN_1.performClick();
        // Multi-select reports −1 for every click instead of a button number.
        assertEquals(Arrays.asList(-1, -1, -1), got);
        // BTN_1 was clicked twice, so it ends off.
        assertFalse(RBC.bol_State[0]);
        assertFalse(RBC.bol_State[1]);
        assertTrue(RBC.bol_State[2]);
    }
}
