package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** FormulaBox's field typed into with its own KeyBoard, pressed by touch like a user. */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardTest {
    FormulaBox FB;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> C = Robolectric.buildActivity(AppCompatActivity.class);
        C.get().setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);
        // A finger puts the window in touch mode, where a cleared focus stays cleared.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        C.setup();
        FB = new FormulaBox(C.get());
        C.get().setContentView(FB);
        assertTrue(FB.ET_FX.requestFocus());
    }

    /** Touches the key that inserts Tag (or the edit key with id Id) and reports the caret. */
    int press(Object Key) {
        View V = Key instanceof String ? FB.KeyBoard.findViewWithTag(Key) : FB.KeyBoard.findViewById((Integer) Key);
        long T = SystemClock.uptimeMillis();
        V.dispatchTouchEvent(MotionEvent.obtain(T, T, MotionEvent.ACTION_DOWN, 1, 1, 0));
        V.dispatchTouchEvent(MotionEvent.obtain(T, T + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return FB.ET_FX.getSelectionStart();
    }

    @Test
    public void keysTypeFormulaWithCaretInsideFunctionBrackets() {
        assertEquals(View.VISIBLE, FB.KeyBoard.getVisibility());
        assertEquals(1, press("2"));
        assertEquals(2, press("*"));
        assertEquals(6, press("sin()"));
        assertEquals(8, press("pi"));
        assertEquals("2*sin(pi)", FB.ET_FX.getText().toString());
        // The keys never took the focus, so the keyboard stayed up.
        assertTrue(FB.ET_FX.hasFocus());
        assertEquals(View.VISIBLE, FB.KeyBoard.getVisibility());
    }

    @Test
    public void delClearAndExitEditTheField() {
        FB.ET_FX.setText("12+3");
        FB.ET_FX.setSelection(2);
        assertEquals(1, press(R.id.KEY_Del));
        assertEquals("1+3", FB.ET_FX.getText().toString());
        FB.ET_FX.setSelection(0);
        assertEquals(0, press(R.id.KEY_Del));
        assertEquals("1+3", FB.ET_FX.getText().toString());
        press(R.id.KEY_Clear);
        assertEquals("", FB.ET_FX.getText().toString());
        press(R.id.KEY_Exit);
        assertFalse(FB.ET_FX.hasFocus());
        assertEquals(View.GONE, FB.KeyBoard.getVisibility());
    }
}
