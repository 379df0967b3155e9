/*
 * Robolectric tests of CFG's RMS, angle and impedance passes. loaded puts a CFG with three-phase
 * 50 Hz sine recordings on a bare activity. CalcRMS_IMP_ETC hands its work to AsyncTasks, so each
 * test must wait for them before it reads the listener's values or the impedance arrays.
 * finishAsyncTasks does that wait and then runs the main-thread parts. The last test instead runs
 * the queued task by hand.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CFGTest {

    static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);
        // The theme is set before setup drives the activity through onCreate, so views built
        // afterwards resolve its attributes.
        return c.setup().get();
    }

    /** Waits for the AsyncTasks queued so far (they run on a real background thread), then runs their UI-thread parts. */
    static void finishAsyncTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // The marker queues behind every task already on the serial executor, so get returns only
        // after they have all finished; the 60 s bound turns a hung task into a TimeoutException
        // instead of a stuck test.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 200 samples at 1 kHz of rms*sqrt2*sin(wt+deg), as SubProgramComtradeFile.Function_DAT builds them. */
    static DataPoint[] sine(float rms, float deg) {
        DataPoint[] DP = new DataPoint[200];
        // A 1 ms step over 200 samples covers 0.2 s, ten cycles of 50 Hz, which matches Len_H =
        // 0.2 in loaded.
        float Difference = 1f / 1000f;
        for (int Sample = 0; Sample < DP.length; Sample++)
            DP[Sample] = new DataPoint(Sample * Difference,
                    rms * Math.sqrt(2) * Math.sin(2 * Math.PI * 50 * Sample * Difference + Math.toRadians(deg)));
        return DP;
    }

    static float wrap(float deg) {
        // Maps an angle into [-180, 180): 300 gives 300 - 360 * floor(480 / 360) = -60, so an
        // angle difference near the wrap still compares with its expected value.
        return (float) (deg - 360 * Math.floor((deg + 180) / 360));
    }

    /** A CFG on the screen, loaded as SubProgramComtradeFile.Function_DAT loads a recording, cursor at sample 100. */
    static CFG loaded(AppCompatActivity act) {
        CFG CFG1 = new CFG(act);
        act.setContentView(CFG1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        // Ia 100 A at 0 deg, Ib/Ic 120 deg apart; each voltage leads its current by 60 deg (Z = 50 ohm at 60 deg).
        CFG1.SetAct(act);
        CFG1.Len_H = 0.2f;
        CFG1.LenCurrent_V = CFG1.LenCurrent_V1 = 300f;
        CFG1.LenVoltage_V = CFG1.LenVoltage_V1 = 15000f;
        CFG1.setParamsCurrent(Color.BLACK, 50, 0.0f, CFG1.Len_H, -150f, 150f, Color.BLACK, params);
        CFG1.setParamsVoltage(Color.BLACK, 50, 0.0f, CFG1.Len_H, -7500f, 7500f, Color.BLACK, params);
        CFG1.DP_Array_Ia = CFG1.DP_Array_Ia1 = sine(100, 0);
        CFG1.DP_Array_Ib = CFG1.DP_Array_Ib1 = sine(100, -120);
        CFG1.DP_Array_Ic = CFG1.DP_Array_Ic1 = sine(100, 120);
        CFG1.DP_Array_In = CFG1.DP_Array_In1 = sine(0, 0);
        CFG1.DP_Array_Va = CFG1.DP_Array_Va1 = sine(5000, 60);
        CFG1.DP_Array_Vb = CFG1.DP_Array_Vb1 = sine(5000, -60);
        CFG1.DP_Array_Vc = CFG1.DP_Array_Vc1 = sine(5000, 180);
        CFG1.DP_Array_Vn = CFG1.DP_Array_Vn1 = sine(0, 0);
        // One period of 50 Hz, 0.02 s, which is 20 samples at 1 kHz.
        CFG1.MainTime = 1 / 50f;
        CFG1.FL_Frequency = 50f;
        CFG1.SetDataPoints();
        CFG1.Clear();
        CFG1.bol_Error = false;
        CFG1.PlotGH();
        CFG1.SC_GH_H = CFG1.Len_H;
        CFG1.Pos = 500000;
        return CFG1;
    }

    @Test
    public void rmsTaskHandsRmsAngleAndImpedanceToTheListener() throws Exception {
        CFG CFG1 = loaded(activity());
        final float[][] got = new float[1][];
        CFG1.setListener(new CFG.CFGListener() {
            @Override
            public void SetValue(float[] Value, boolean bol) {
                if (bol) got[0] = Value.clone();
            }
        });
        CFG1.CalcRMS_IMP_ETC();
        finishAsyncTasks();

        assertNotNull("the listener got no RMS values", got[0]);
        float[] V = got[0];
        // The values come in rms and angle pairs: 0,1 for Ia, 2,3 for Ib, 6,7 for Va and 8,9 for
        // Vb. Only angle differences are checked, so the phase reference the pass uses does not
        // matter.
        assertEquals(100f, V[0], 0.1f);
        assertEquals(100f, V[2], 0.1f);
        assertEquals(5000f, V[6], 5f);
        assertEquals(-120f, wrap(V[3] - V[1]), 0.1f);
        assertEquals(60f, wrap(V[7] - V[1]), 0.1f);
        assertEquals(60f, wrap(V[9] - V[3]), 0.1f);
        // the cursor sits at sample 100: Zan = Va / Ia = 50 ohm at 60 deg
        DataPoint Zan = CFG1.DP_Array_Zan[100];
        // 50 ohm at 60 deg gives R = 50 cos 60 = 25 and X = 50 sin 60 ≈ 43.30.
        assertEquals(25.0, Zan.getX(), 0.05);
        assertEquals(43.30, Zan.getY(), 0.05);
    }

    @Test
    public void currentAndVoltageEachScaleByTheirOwnSide() throws Exception {
        CFG CFG1 = loaded(activity());
        CFG1.CalcRMS_IMP_ETC();
        finishAsyncTasks();
        CFG1.CurrentPrimary = true;    // currents recorded primary, voltages secondary (CT 600/1, PT 63000/110)
        CFG1.VoltagePrimary = false;
        CFG1.CalcInst_RMS_IMP2();
        // 100 A primary over 600/1 gives 0.1667 A secondary. 5000 V secondary times 63000/110
        // gives about 2.86 MV primary, checked to within 0.1 percent.
        assertEquals(100.0 / 600, CFG1.DP_Array_IaRMS2[100].getY(), 1e-3);
        assertEquals(5000.0 * 63000 / 110, CFG1.DP_Array_VaRMS2[100].getY(), 5000.0 * 63000 / 110 * 1e-3);
    }

    @Test
    public void aFailedPassIsReported() throws Exception {
        CFG CFG1 = loaded(activity());
        CFG1.DP_Array_Va = Arrays.copyOf(CFG1.DP_Array_Va, 100);   // Va shorter than Ia
        CFG1.CalcRMS_IMP_ETC();
        finishAsyncTasks();
        assertEquals("Calculating RMS failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(fontScale = 2f)
    public void impedancePassRunsWhenTheShownDialogWrapsItsMessage() throws Exception {
        // With the largest font "Calculating Impedances" takes two lines of the dialog on a 320 dp screen.
        final List<Runnable> Queued = new ArrayList<>();
        // The executor only collects the tasks, so the test decides when the background part runs:
        // after the main looper has shown the dialog for a second, on a thread of its own.
        ShadowPausedAsyncTask.overrideExecutor(Queued::add);
        CFG CFG1 = loaded(activity());
        CFG1.CalcRMS_IMP_ETC();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the dialog is laid out
        Thread T = new Thread(Queued.get(0));
        T.start();
        T.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the impedance pass was skipped", CFG1.DP_Array_Zan);
        assertEquals(25.0, CFG1.DP_Array_Zan[100].getX(), 0.05);
    }

    @Test
    public void angleOnTheNegativeRealAxisIs180() {
        CFG CFG1 = new CFG(activity());
        // The expected 180 is compared by magnitude, so either +180 or -180 passes.
        assertEquals(180f, Math.abs(CFG1.GetAngleOfArcTan(-1f, 0f, 0f)), 1e-3f);
    }
}
