package com.BridaNix;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeOnlineValueHorTest {
    /** A cleared min field: the seek bar and plus go on with the last min (0 to 10 in steps of 0.5). */
    @Test
    public void aClearedMinFieldKeepsTheLastMin() {
        ChangeOnlineValueHor C = new ChangeOnlineValueHor(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar_C_En_SetCurves));
        C.setValues("10", "0", "3", "0.5", false);
        C.ET_MinValue.setText("");
        C.SB1.setProgress(10);
        assertEquals("5", C.ET_Value.getText().toString());
        C.IMG_Plus.performClick();
        assertEquals("5.5", C.ET_Value.getText().toString());
    }
}
