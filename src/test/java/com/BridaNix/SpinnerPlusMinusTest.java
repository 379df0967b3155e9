package com.BridaNix;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerPlusMinusTest {
    @Test
    public void plusAndMinusStepByMaxOver200AndStayInRange() {
        SpinnerPlusMinus SPM = new SpinnerPlusMinus(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar_C_En_SetCurves));
        List<Integer> got = new ArrayList<>();
        SPM.setPRM(1000, 997, 1f, 1f);
        SPM.setListener(got::add);
        SPM.IMG_SPM_Plus.performClick();
        SPM.IMG_SPM_Plus.performClick();
        SPM.setPRM(1000, 3, 1f, 1f);
        SPM.IMG_SPM_Minus.performClick();
        SPM.IMG_SPM_Minus.performClick();
        assertEquals(Arrays.asList(1000, 3, 0), got);
        assertEquals(0, SPM.SB_SPM.getProgress());
    }
}
