/*
 * Opens SubProgramLineCharacteristicsDialog with an example line and checks its unit conversions
 * and the result its OK button returns. The switch groups RBC_PolarRec, RBC_PriSec and
 * RBC_PerKMTotal rewrite the impedance fields in place, and each test switches one way and back to
 * confirm the round trip. OK sends the fields back as string extras with K0, RE/RL, XE/XL and the
 * ratios added, and it will not close while the length or CT secondary field is empty.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The line-characteristics dialog (request 1993) opened with the Example 1 line. */
@RunWith(RobolectricTestRunner.class)
public class LineCharacteristicsDialogTest {

    // Example line: per-km primary data, 49 km, CT 500/1, PT 63000/110.
    static final double R1 = 0.177, X1 = 0.392, R0 = 0.325, X0 = 1.408, LEN = 49, RR = (500.0 / 1) / (63000.0 / 110);

    /** The extras SubProgramComtradeFile's BTN_LineCharacteristics sends. */
    private static SubProgramLineCharacteristicsDialog open() {
        // All three flags are TRUE and the derived K0, RE, XE and ratio fields arrive as 0.0, so
        // the values OK returns for them must come from the dialog's own calculation.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubProgramLineCharacteristicsDialog.class);
        i.putExtra("Theme", "0");
        i.putExtra("Language", "0");
        i.putExtra("REC", "TRUE");
        i.putExtra("PRI", "TRUE");
        i.putExtra("PERKM", "TRUE");
        String[][] v = {{"FL_RZ1", "0.177"}, {"FL_XA1", "0.392"}, {"FL_RZ0", "0.325"}, {"FL_XA0", "1.408"},
                {"FL_Length", "49.0"}, {"FL_CTPri", "500.0"}, {"FL_CTSec", "1.0"}, {"FL_PTPri", "63000.0"},
                {"FL_PTSec", "110.0"}, {"FL_K0", "0.0"}, {"FL_K0Angle", "0.0"}, {"FL_RE", "0.0"}, {"FL_XE", "0.0"},
                {"FL_RR", "0.0"}, {"FL_CTR", "0.0"}, {"FL_PTR", "0.0"}};
        // Each pair becomes a string extra, so the dialog reads all its inputs from text.
        for (String[] p : v) i.putExtra(p[0], p[1]);
        return Robolectric.buildActivity(SubProgramLineCharacteristicsDialog.class, i).setup().get();
    }

    private static double num(android.widget.TextView tv) {
        // Throws NumberFormatException on an empty or non-numeric field, so every field read this
        // way must hold a number.
        return Double.parseDouble(tv.getText().toString());
    }

    @Test
    public void okReturnsTheLineWithK0AndRatios() {
        SubProgramLineCharacteristicsDialog d = open();
        d.BTN_Line_OK.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        Intent r = shadowOf(d).getResultIntent();
        assertEquals("TRUE", r.getStringExtra("REC"));
        assertEquals("TRUE", r.getStringExtra("PERKM"));
        assertEquals(0.177, Double.parseDouble(r.getStringExtra("FL_RZ1")), 1e-6);
        assertEquals(49, Double.parseDouble(r.getStringExtra("FL_Length")), 1e-6);
        // K0 = (Z0 - Z1) / (3 Z1), RE/RL = (R0 - R1) / 3R1, XE/XL = (X0 - X1) / 3X1.
        double nr = R0 - R1, nx = X0 - X1, dr = 3 * R1, dx = 3 * X1;
        // Worked values: nr = 0.148, nx = 1.016, dr = 0.531, dx = 1.176, giving |K0| ≈ 1.0267 /
        // 1.2903 ≈ 0.7957 and an angle of about 81.71° − 65.70° ≈ 16.0°.
        assertEquals(Math.hypot(nr, nx) / Math.hypot(dr, dx), Double.parseDouble(r.getStringExtra("FL_K0")), 1e-4);
        assertEquals(Math.toDegrees(Math.atan2(nx, nr) - Math.atan2(dx, dr)), Double.parseDouble(r.getStringExtra("FL_K0Angle")), 1e-2);
        // RE/RL ≈ 0.148 / 0.531 ≈ 0.2787 and XE/XL ≈ 1.016 / 1.176 ≈ 0.8639.
        assertEquals(nr / dr, Double.parseDouble(r.getStringExtra("FL_RE")), 1e-4);
        assertEquals(nx / dx, Double.parseDouble(r.getStringExtra("FL_XE")), 1e-4);
        // RR is the CT ratio over the PT ratio: 500 / (63000 / 110) = 500 / 572.73 ≈ 0.8730; CTR
        // is 500 / 1 = 500.
        assertEquals(RR, Double.parseDouble(r.getStringExtra("FL_RR")), 1e-5);
        assertEquals(500, Double.parseDouble(r.getStringExtra("FL_CTR")), 1e-6);
    }

    @Test
    public void cartesianPolarRoundTrip() {
        SubProgramLineCharacteristicsDialog d = open();
        // BTN_2 switches to polar form: Z1 = hypot(0.177, 0.392) ≈ 0.4301 Ω at atan2(0.392, 0.177)
        // ≈ 65.70°, and the label changes to match.
        d.RBC_PolarRec.BTN_2.performClick();
        assertEquals("Z1 (Ω)", d.TV_RZ1.getText().toString());
        assertEquals(Math.hypot(R1, X1), num(d.ET_RZ1), 1e-3);
        assertEquals(Math.toDegrees(Math.atan2(X1, R1)), num(d.ET_XA1), 1e-3);
        assertEquals(Math.toDegrees(Math.atan2(X0, R0)), num(d.ET_XA0), 1e-3);

        d.RBC_PolarRec.BTN_1.performClick();
        // Back in rectangular form the values are expected within 2e-3 rather than exactly.
        assertEquals(R1, num(d.ET_RZ1), 2e-3);
        assertEquals(X0, num(d.ET_XA0), 2e-3);
    }

    @Test
    public void polarDataGiveTheSameK0() {
        SubProgramLineCharacteristicsDialog d = open();
        // K0 worked out from rectangular input is kept, then worked out again from the polar
        // fields; both must agree, with wider margins for the angle and RE.
        d.BTN_CalcK0.performClick();
        double k0 = num(d.ET_K0), angle = num(d.ET_K0Angle), re = num(d.ET_RE);
        d.RBC_PolarRec.BTN_2.performClick();
        d.BTN_CalcK0.performClick();
        assertEquals(k0, num(d.ET_K0), 2e-3);
        assertEquals(angle, num(d.ET_K0Angle), 0.1);
        assertEquals(re, num(d.ET_RE), 2e-2);
    }

    @Test
    public void primaryToSecondaryMultipliesByRRAndBack() {
        SubProgramLineCharacteristicsDialog d = open();
        d.RBC_PriSec.BTN_2.performClick();
        // Secondary values are primary ones times RR, for example R1 0.177 × 0.8730 ≈ 0.1545.
        assertEquals(R1 * RR, num(d.ET_RZ1), 1e-3);
        assertEquals(X0 * RR, num(d.ET_XA0), 1e-3);
        d.RBC_PriSec.BTN_1.performClick();
        assertEquals(R1, num(d.ET_RZ1), 2e-3);
    }

    @Test
    public void perKmToTotalMultipliesByLengthAndBack() {
        SubProgramLineCharacteristicsDialog d = open();
        d.RBC_PerKMTotal.BTN_1.performClick();
        // Total values are per-km ones times 49 km, for example R1 0.177 × 49 = 8.673 and X0 1.408
        // × 49 = 68.992.
        assertEquals(R1 * LEN, num(d.ET_RZ1), 1e-3);
        assertEquals(X0 * LEN, num(d.ET_XA0), 1e-3);
        d.RBC_PerKMTotal.BTN_2.performClick();
        assertEquals(X0, num(d.ET_XA0), 1e-3);
    }

    @Test
    public void okWithAnEmptyLengthOrCtFieldKeepsTheDialogOpen() {
        SubProgramLineCharacteristicsDialog d = open();
        d.ET_Length.setText("");
        d.BTN_Line_OK.performClick();
        // An empty length stops OK with a toast and keeps the dialog open; with the length
        // restored, an empty CT secondary does the same.
        assertFalse(d.isFinishing());
        assertEquals("Please enter the line length", ShadowToast.getTextOfLatestToast());
        d.ET_Length.setText("49");
        d.ET_CTSec.setText("");
        d.BTN_Line_OK.performClick();
        assertFalse(d.isFinishing());
        assertEquals("Please enter CT secondary", ShadowToast.getTextOfLatestToast());
    }
}
