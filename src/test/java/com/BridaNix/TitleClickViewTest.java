package com.BridaNix;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleClickViewTest {
    @Test
    public void titleTapAsksListenerWhichExpandsAndCollapses() {
        TitleClickView TC = new TitleClickView(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar_C_En_SetCurves));
        TC.setId(7);
        TC.setContent(new View(TC.getContext()));
        List<Boolean> asked = new ArrayList<>();
        // As Main does: the listener applies the state the tap asked for.
        TC.setListener((open, id) -> { assertEquals(7, id); asked.add(open); TC.setVisible(open); });

        TC.LYN_Title.performClick();
        assertEquals(View.VISIBLE, TC.LYN_Content.getVisibility());
        int expanded = ((ColorDrawable) TC.LYN_Title.getBackground()).getColor();

        TC.LYN_Title.performClick();
        assertEquals(View.GONE, TC.LYN_Content.getVisibility());
        int collapsed = ((ColorDrawable) TC.LYN_Title.getBackground()).getColor();

        assertEquals(List.of(true, false), asked);
        // TitleClick_BG_Selected / _UnSelected from the activity theme: dark when open, light when shut.
        assertEquals(0xFF1A237E, expanded);
        assertEquals(0xFFE8EAF6, collapsed);
    }
}
