package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SubProgramGraphTest {
    Main act;
    SubProgramGraph G;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // the RMS pass ends before setup returns
        act = Robolectric.buildActivity(Main.class).setup().get();   // loads Example 1
        G = Main.subProgramGraph;
    }

    /** Each arrow starts at 0, points at the angle of its table text, and the family is per unit. */
    void assertArrows(TextView... Angles) {
        GraphViewBox.LINE[] L = G.GVB_Graph1.LINE_1;
        assertEquals(0, G.GVB_Graph1.INT_Line_Error);
        assertEquals(Angles.length, L.length);
        for (int i = 0; i < L.length; i++) {
            assertEquals(0f, L[i].V.x1, 0f);
            assertEquals(0f, L[i].V.y1, 0f);
            assertEquals(3, L[i].Mode);
            double A = Math.toDegrees(Math.atan2(L[i].V.y2, L[i].V.x2));
            double D = (A - Double.parseDouble(Angles[i].getText().toString())) % 360;
            assertEquals(0, Math.min(Math.abs(D), 360 - Math.abs(D)), 0.01);
            assertTrue(Math.hypot(L[i].V.x2, L[i].V.y2) <= 1.0001);
        }
    }

    @Test
    public void vectorSectionDrawsPhaseCurrentsAndButtonsSwitchFamily() {
        SubProgramCurrentVoltage CV = Main.subProgramCurrentVoltage;
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_2.performClick();   // "Vector Diagram"
        assertFalse(G.bol_CalcError);
        assertArrows(CV.ET_IaA, CV.ET_IbA, CV.ET_IcA, CV.ET_InA);
        // The largest current is the unit arrow, and BTN_Optimize fitted the axes around 0 to the arrows.
        double Len = 0, Reach = 0;
        for (GraphViewBox.LINE L : G.GVB_Graph1.LINE_1) {
            Len = Math.max(Len, Math.hypot(L.V.x2, L.V.y2));
            Reach = Math.max(Reach, Math.max(Math.abs(L.V.x2), Math.abs(L.V.y2)));
        }
        assertEquals(1.0, Len, 1e-4);
        assertEquals(1.2 * Reach, G.GVB_Graph1.SC_GH, 1e-4);

        CV.SetOutputData_Sequence();
        G.RBC_PhaseShow.BTN_4.performClick();
        assertArrows(CV.TV_V1A, CV.TV_V2A, CV.TV_V0A);
        G.RBC_PhaseShow.BTN_2.performClick();
        assertArrows(CV.ET_VaA, CV.ET_VbA, CV.ET_VcA, CV.ET_VnA);
        assertFalse(G.RBC_PhaseShow.bol_State[3]);
    }

    @Test
    public void missingValuesSetErrorAndMainResetKeepsOneChoice() {
        G.RBC_PhaseShow.BTN_3.performClick();
        GraphViewBox.LINE[] Before = G.GVB_Graph1.LINE_1;
        Main.subProgramCurrentVoltage.FL_V1ABS = null;
        G.RBC_PhaseShow.BTN_4.performClick();
        assertTrue(G.bol_CalcError);
        assertSame(Before, G.GVB_Graph1.LINE_1);

        // Main resets to button 1 without INT_Select; the next click must leave only one chosen.
        act.Example1();
        G.RBC_PhaseShow.BTN_2.performClick();
        boolean[] S = G.RBC_PhaseShow.bol_State;
        assertTrue(!S[0] && S[1] && !S[2] && !S[3]);
        assertEquals(4, G.GVB_Graph1.LINE_1.length);
    }
}
