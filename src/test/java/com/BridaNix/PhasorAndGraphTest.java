/*
 * Checks PhasorAndGraph's geometry. It converts between polar and Cartesian forms in all four
 * quadrants and through both overloads, and checks the angles under a locale that writes decimals
 * with a comma. It also finds where two lines cross, with lines that are sloped, horizontal,
 * vertical or parallel.
 */
package com.BridaNix;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhasorAndGraphTest {
    @Test
    public void polarAndCartesianConvertBothWaysInEveryQuadrant() {
        PhasorAndGraph PG = new PhasorAndGraph();
        // Each case is a 3-4-5 triangle, so the magnitude is 5 throughout; angles lie in (−180,
        // 180], so (−5, 0) must give 180, not −180.
        float[][] cases = { // R, X, expected angle in degrees
                {3, 4, 53.130f}, {-3, 4, 126.870f}, {-3, -4, -126.870f}, {3, -4, -53.130f}, {-5, 0, 180f}};
        for (float[] c : cases) {
            PhasorAndGraph.PolData pol = PG.RecToPol(c[0], c[1]);
            assertEquals(5f, pol.Abs, 1e-4);
            assertEquals(c[2], pol.Angle, 1e-3);
            PhasorAndGraph.RecData back = PG.PolToRec(pol.Abs, pol.Angle);
            assertEquals(c[0], back.R, 1e-4);
            assertEquals(c[1], back.X, 1e-4);
            // The RecData/PolData overloads give the same results.
            assertEquals(c[2], PG.RecToPol(back).Angle, 1e-3);
            assertEquals(c[1], PG.PolToRec(pol).X, 1e-4);
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void leftHalfPlaneAnglesHoldUnderACommaLocale() {
        PhasorAndGraph PG = new PhasorAndGraph();
        PG.setMainActivity(CFGTest.activity());
        assertEquals(135f, PG.PolOfVector(0f, 0f, -0.5f, 0.5f).Angle, 1e-3); // RecData overload
        assertEquals(-135f, PG.RecToPol(-0.5f, -0.5f).Angle, 1e-3);
    }

    @Test
    public void findPointCrossesFlatAndAxisParallelLines() {
        PhasorAndGraph PG = new PhasorAndGraph();
        PhasorAndGraph.LineEquation flat = PG.new LineEquation(), diag = PG.new LineEquation(),
                h = PG.new LineEquation(), v = PG.new LineEquation();
        flat.Y0 = 2f; flat.Angle = 0f; // y=2
        h.Mode = 1; h.Y0 = 3f;         // y=3
        v.Mode = 2; v.X0 = 5f;         // x=5
        PhasorAndGraph.RecData P = PG.FindPoint(flat, diag); // diag: y=x
        assertEquals(2f, P.R, 1e-4);
        assertEquals(2f, P.X, 1e-4);
        P = PG.FindPoint(h, v);
        // Delta 0: for axis-parallel lines the crossing must be exact.
        assertEquals(5f, P.R, 0);
        assertEquals(3f, P.X, 0);
        P = PG.FindPoint(v, h);
        assertEquals(5f, P.R, 0);
        assertEquals(3f, P.X, 0);
        // Parallel lines have no crossing, which shows as NaN coordinates.
        assertTrue(Float.isNaN(PG.FindPoint(h, h).R)); // parallel: no point
    }
}
