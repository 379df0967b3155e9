/*
 * Opens the COMTRADE channel picker and the RIO zone picker directly with the extras their callers
 * send. It then checks the fields they show and the Value and Pos arrays they return on OK. An
 * error marker passed as the file name or line angle must make either picker cancel at once and
 * return FIRST.
 */
package com.BridaNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The COMTRADE channel picker (request 1991) and the RIO zone picker (request 1992). */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Both pickers need Theme and Language extras before they can build their layout.
     */
    private static Intent picker(Class<?> cls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("Theme", "0");
        i.putExtra("Language", "0");
        return i;
    }

    /** SubProgramComtradeFile.OpenCFGFile for example1.cfg: channels 0-3 currents, 4-7 voltages. */
    @Test
    public void channelPickerMapsExample1ChannelsInOrder() {
        Intent i = picker(SubProgramComtradeFileList.class);
        i.putExtra("TV_CFG_Path", "/files/cfg");
        i.putExtra("TV_CFG_Name", "example1.cfg");
        i.putExtra("TV_CFG_Frequency", "50.0");
        i.putExtra("TV_CFG_CurrentList", new ArrayList<>(Arrays.asList("IA", "IB", "IC", "IN")));
        i.putExtra("TV_CFG_VoltageList", new ArrayList<>(Arrays.asList("VA", "VB", "VC", "VN")));
        i.putExtra("TV_CFG_CurrentNum", new ArrayList<>(Arrays.asList(0, 1, 2, 3)));
        i.putExtra("TV_CFG_VoltageNum", new ArrayList<>(Arrays.asList(4, 5, 6, 7)));
        i.putExtra("FIRST", "TRUE");
        // Pos needs one slot per channel spinner: four currents and four voltages.
        i.putExtra("Pos", new int[8]);
        SubProgramComtradeFileList a = Robolectric.buildActivity(SubProgramComtradeFileList.class, i).setup().get();
        assertEquals("example1.cfg", a.TV_CFG_Name.getText().toString());
        assertEquals("50.0", a.TV_CFG_Frequency.getText().toString());

        a.BTN_CFG_OK.performClick();

        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Value holds the channel numbers chosen for Ia–In and Va–Vn.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, r.getIntArrayExtra("Value"));
        // The positions Main.Example1 hard-codes for this file.
        assertArrayEquals(new int[]{0, 1, 2, 3, 0, 1, 2, 3}, r.getIntArrayExtra("Pos"));
    }

    /** The extras OpenCFGFile sends when Function_CFG failed; Main reads FIRST from the result. */
    @Test
    public void badCfgFileCancelsAndReturnsFirst() {
        Intent i = picker(SubProgramComtradeFileList.class);
        // The marker name is what the picker receives when parsing failed; it finishes during
        // create, before any click.
        i.putExtra("TV_CFG_Name", "!@#FIN#@!");
        i.putExtra("FIRST", "TRUE");
        i.putExtra("Pos", new int[8]);
        SubProgramComtradeFileList a = Robolectric.buildActivity(SubProgramComtradeFileList.class, i).setup().get();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("TRUE", shadowOf(a).getResultIntent().getStringExtra("FIRST"));
        assertEquals("There are some errors in the CFG file.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pos has twelve slots, as the zone array below shows: six entries each for the P and E
     * spinners.
     */
    private static Intent rio(String lineAngle) {
        Intent i = picker(SubProgramGraphImpedanceList.class);
        i.putExtra("TV_RIO_LineAngle", lineAngle);
        i.putExtra("FIRST", "TRUE");
        i.putExtra("Pos", new int[12]);
        return i;
    }

    /** One shape per zone (mono-zone): each zone goes to both its P and E spinner; Z5, Z6 stay None. */
    @Test
    public void zonePickerMapsMonoZoneShapes() {
        Intent i = rio("65.7");
        i.putExtra("TV_RIO_KL", "0.796");
        i.putExtra("TV_RIO_KLAngle", "16.0");
        // −1234 is shown as an empty field, as the assert on TV_RIO_RERL checks.
        i.putExtra("TV_RIO_RERL", "-1234");
        i.putExtra("TV_RIO_XEXL", "-1234");
        i.putExtra("TV_RIO_Path", "/files/cfg/example1.rio");
        i.putStringArrayListExtra("TV_RIO_ZoneList", new ArrayList<>(Arrays.asList(
                "Z1#@!Polygon", "Z2#@!Polygon", "Z3#@!Polygon")));
        SubProgramGraphImpedanceList a = Robolectric.buildActivity(SubProgramGraphImpedanceList.class, i).setup().get();
        assertEquals("65.7", a.TV_RIO_LineAngle.getText().toString());
        assertEquals("", a.TV_RIO_RERL.getText().toString());
        // Three zones with one Polygon each count as mono-zone, with three shapes.
        assertEquals("No", a.TV_RIO_MultiZone.getText().toString());
        assertEquals("3", a.TV_RIO_NumShape.getText().toString());

        a.BTN_RIO_OK.performClick();

        // Each half reads 0, 1, 2 for Z1–Z3 and 3 for the rest, and the two halves are the same;
        // Value equals Pos here.
        int[] z = {0, 1, 2, 3, 3, 3, 0, 1, 2, 3, 3, 3};
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertArrayEquals(z, shadowOf(a).getResultIntent().getIntArrayExtra("Value"));
        assertArrayEquals(z, shadowOf(a).getResultIntent().getIntArrayExtra("Pos"));
    }

    @Test
    public void badRioFileCancelsAndReturnsFirst() {
        // The marker in the line angle cancels this picker just as the marker name cancels the
        // channel picker.
        SubProgramGraphImpedanceList a = Robolectric.buildActivity(SubProgramGraphImpedanceList.class, rio("!@#FIN#@!")).setup().get();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("TRUE", shadowOf(a).getResultIntent().getStringExtra("FIRST"));
    }
}
