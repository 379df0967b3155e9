package com.BridaNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubProgramGraphImpedanceTest {
    Main act;
    SubProgramGraphImpedance G;

    @Before
    public void setUp() {
        // The RMS and impedance pass runs at once, so no load is still running when a test ends.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        act = Robolectric.buildActivity(Main.class).setup().get();   // loads Example 1 with example1.rio
        ShadowLooper.idleMainLooper();
        G = Main.subProgramGraphImpedance;
    }

    File Rio(String Name, String Text) throws Exception {
        File F = new File(act.getFilesDir(), Name);
        FileWriter W = new FileWriter(F);
        W.write(Text);
        W.close();
        return F;
    }

    // Zone 1 has a quadrilateral for LL and a circle for LN; zone 2 (INDEX only) one shape for all loops.
    static final String RIO = "BEGIN TEST-OBJECT\nBEGIN DISTANCE\nLINEANGLE 70\nKL 0.5,10\n"
            + "BEGIN ZONE\nINDEX 1\nLABEL \"Z1\"\nFAULTLOOP LL\nBEGIN SHAPE\nLINE 0,4,0\nLINE 0,0,90\nLINE 0,0,0\nLINE 3,0,90\nEND SHAPE\nEND ZONE\n"
            + "BEGIN ZONE\nINDEX 1\nLABEL \"Z1\"\nFAULTLOOP LN\nBEGIN SHAPE\nARCP 2,90,2,0,360,CCW\nEND SHAPE\nEND ZONE\n"
            + "BEGIN ZONE\nINDEX 2\nBEGIN SHAPE\nLINE 0,8,0\nLINE 0,0,-90\nLINE 5,0,90\nEND SHAPE\nEND ZONE\nEND DISTANCE\nEND TEST-OBJECT\n";

    /** Lines of one colour (zone segments) on a graph. */
    List<GraphViewBox.LINE> Lines(GraphViewBox GVB, int Color) {
        List<GraphViewBox.LINE> L = new ArrayList<>();
        for (GraphViewBox.LINE Line : GVB.LINE_1) if (Line.LineColor == Color) L.add(Line);
        return L;
    }

    /** Inside a zone whose segments run counterclockwise round it. */
    boolean Inside(List<GraphViewBox.LINE> Zone, double R, double X) {
        for (GraphViewBox.LINE L : Zone) {
            if ((L.V.x2 - L.V.x1) * (X - L.V.y1) - (L.V.y2 - L.V.y1) * (R - L.V.x1) < 0) return false;
        }
        return true;
    }

    @Test
    public void functionRioReadsAngleKlAndZonesAndMarksABadFile() throws Exception {
        G.Function_RIO(Rio("t.rio", RIO));
        assertFalse(G.bol_CalcError);
        assertEquals("70.0", G.STR_LineAngle);
        assertEquals(0.5f, G.FL_KL, 0f);
        assertEquals(10f, G.FL_KLAngle, 0f);
        assertEquals(-1234f, G.FL_RERL, 0f);
        G.SetListZoneforIntent();
        assertEquals(Arrays.asList("Z1#@!LL!@#LN", "Z2#@!ALL"), G.ZoneList);
        // Two shapes in a zone: shapes go in turn to Z1P, Z1E, Z2P ...; position 3 is None.
        assertArrayEquals(new int[]{0, 2, 0, 0, 3, 3, 1, 3, 0, 0, 3, 3}, G.GetListZoneFromIntent());

        G.Function_RIO(Rio("bad.rio", "LINEANGLE abc\n"));
        assertEquals("!@#FIN#@!", G.STR_LineAngle);
        assertTrue(G.bol_CalcError);
        G.Function_RIO(new File(act.getFilesDir(), "none.rio"));
        assertEquals("!@#FIN#@!", G.STR_LineAngle);
    }

    @Test
    public void pickerResultIsDrawnAsZonesAndZoneButtonsHideThem() throws Exception {
        G.Files.clear();
        G.Files.add(Rio("t.rio", RIO));
        G.OpenRIOFile(0);
        ShadowActivity.IntentForResult Sent = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1992, Sent.requestCode);
        assertEquals(SubProgramGraphImpedanceList.class.getName(), Sent.intent.getComponent().getClassName());
        assertEquals("70.0", Sent.intent.getStringExtra("TV_RIO_LineAngle"));
        assertEquals(G.ZoneList, Sent.intent.getStringArrayListExtra("TV_RIO_ZoneList"));

        // The picker returns Z1P = Z1:LL, Z1E = Z1:LN, Z2P = Z2E = Z2:ALL, the rest None (3).
        int[] Value = {0, 2, 3, 3, 3, 3, 1, 2, 3, 3, 3, 3};
        shadowOf(act).receiveResult(Sent.intent, Activity.RESULT_OK, new Intent().putExtra("Value", Value).putExtra("Pos", Value));
        assertArrayEquals(Value, G.Pos);
        assertEquals("t.rio", G.TV_RIOPathFile.getText().toString());

        // P zone 1: the rectangle 0..3 x 0..4, its corners where neighbouring lines cross.
        List<GraphViewBox.LINE> Z1 = Lines(G.GVB_GraphPHPH, Color.RED);
        assertEquals(4, Z1.size());
        assertEquals(3f, Z1.get(0).V.x1, 1e-4f);
        assertEquals(4f, Z1.get(0).V.y1, 1e-4f);
        assertTrue(Inside(Z1, 1.5, 2) && !Inside(Z1, 3.5, 2));
        assertEquals(3, Lines(G.GVB_GraphPHPH, Color.rgb(0, 150, 0)).size());
        // E zone 1 is the circle round (0,2), zone 2 the same three lines.
        GraphViewBox.CIRCLE C = G.GVB_GraphPHE.CIRCLE_1[0];
        assertEquals(1, G.GVB_GraphPHE.CIRCLE_1.length);
        assertEquals(0f, C.X, 1e-4f);
        assertEquals(2f, C.Y, 1e-4f);
        assertEquals(2f, C.R1, 0f);
        assertEquals(0, Lines(G.GVB_GraphPHE, Color.RED).size());
        assertEquals(3, Lines(G.GVB_GraphPHE, Color.rgb(0, 150, 0)).size());
        // Axes fit the zones: 8 is the largest reach, plus a fifth.
        assertEquals(9.6f, G.GVB_GraphPHPH.SC_GH, 1e-4f);

        G.RBC_RIOShowPHPH.BTN_1.performClick();   // zone 1 off on the phase-phase graph
        assertEquals(0, Lines(G.GVB_GraphPHPH, Color.RED).size());
        assertEquals(3, Lines(G.GVB_GraphPHPH, Color.rgb(0, 150, 0)).size());

        act.Empty();   // new form: the RIO file and its zones are gone
        assertEquals("", G.TV_RIOPathFile.getText().toString());
        assertEquals(0, G.GVB_GraphPHE.CIRCLE_1.length);
        assertEquals(0, Lines(G.GVB_GraphPHPH, Color.rgb(0, 150, 0)).size());
    }

    @Test
    public void examplesDrawZonesAndFaultTrajectoryOnBothGraphs() {
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_4.performClick();   // "Impedance Trajectory"
        assertFalse(G.bol_CalcError);
        for (GraphViewBox GVB : new GraphViewBox[]{G.GVB_GraphPHE, G.GVB_GraphPHPH}) {
            // example1.rio: quadrilateral zones 1-3 and a mho zone 4, and the recorded trajectory.
            assertEquals(4, Lines(GVB, Color.RED).size());
            assertEquals(4, Lines(GVB, Color.BLUE).size());
            assertEquals(1, GVB.CIRCLE_1.length);
            assertTrue(Lines(GVB, Color.BLACK).size() > 100);
            // PlotGH got through every line, both halves of the circle and the cursor point.
            assertEquals(GVB.LINE_1.length + 2 + 3, GVB.GPH_graph.getSeries().size());
        }
        // The C-E fault at 20 km: the Zcn loop that Example 1 shows, at the cursor, lies in E zone 1.
        DataPoint P = G.GVB_GraphPHE.PNT_1[0].DP_Pont;
        assertTrue(Inside(Lines(G.GVB_GraphPHE, Color.RED), P.getX(), P.getY()));
        assertEquals(Main.subProgramImpedance.FL_ZcnX, P.getY(), 1e-4);

        // Example 2, A-B fault at 30 km: the Zab loop that Example 2 shows lies in the P zone 1 mho circle of example2.rio.
        act.Example2();
        ShadowLooper.idleMainLooper();
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_4.performClick();
        GraphViewBox.CIRCLE Z1 = G.GVB_GraphPHPH.CIRCLE_1[0];
        P = G.GVB_GraphPHPH.PNT_1[0].DP_Pont;
        assertEquals(4, G.GVB_GraphPHPH.CIRCLE_1.length);
        assertTrue(Math.hypot(P.getX() - Z1.X, P.getY() - Z1.Y) < Z1.R1);
    }
}
