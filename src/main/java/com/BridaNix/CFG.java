/*
 * Shows eight stacked waveform graphs of recorded phase and neutral currents and voltages (Ia, Ib,
 * Ic, In, Va, Vb, Vc, Vn), with selectors for which rows show, instantaneous or RMS curves,
 * moving, zooming and four dashed cursors. A caller fills the instantaneous DataPoint arrays,
 * calls SetDataPoints to build the series and take SampleTime from the first two points, then
 * calls CalcRMS_IMP_ETC. That method starts a background task which computes sliding one-cycle RMS
 * values and phase angles, then phase and line-to-line impedances, then ratio-scaled copies, and
 * afterwards resets cursors and spinners. Every move, zoom and cursor spinner maps a position in
 * 0..Max onto shared scale and offset fields, rebuilds the cursor lines and reapplies the axis
 * bounds. Cursor H1 picks a sample index and sends six RMS-and-angle pairs to the CFGListener.
 */
package com.BridaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;

/**
 * The listeners, the spinner handlers and the background task all work on the fields below. The
 * task replaces the RMS, angle and impedance arrays wholesale, and the UI handlers read them by
 * index inside try/catch blocks, so a missing or short array shows up as an event that is silently
 * ignored rather than as a crash.
 */
public class CFG extends LinearLayout {

    /**
     * Receives the twelve-value cursor readout; while it is null, SetValue drops every readout.
     */
    private CFGListener CFGlistener;
    private GraphViewBoxListener GraphViewBoxlistener;

    /**
     * The boolean is true when cursor H1 has just refilled the values and false when
     * H2CursorOutput resends the array as it stands.
     */
    public interface CFGListener {
        public void SetValue(float[] Value, boolean bol);
    }

    /**
     * Stored by setListener(GraphViewBoxListener) and cleared to null by init.
     */
    public interface GraphViewBoxListener {
        public void SetValue(int ID, String Name);
    }

    /**
     * Activity used to build the progress dialog, as the task's context and to post dialog
     * messages to the UI thread; SetAct has to be called before CalcRMS_IMP_ETC.
     */
    Activity Act;

    ProgressDialog progress;
    public android.app.ProgressDialog AsyncPogressDialog;

    /**
     * Readout sent to CFGListener. Slots 0, 2 and 4 hold the RMS of Ia, Ib and Ic at cursor H1,
     * slots 6, 8 and 10 those of Va, Vb and Vc, and each odd slot holds the angle in degrees of
     * the quantity before it. The same array object is passed on every call and is overwritten by
     * the next H1 move, so a listener that keeps values must copy them.
     */
    float[] Value = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    boolean LetsRun = true;
    /**
     * When true, PlotGH and the Sin/RMS selector leave the graphs' data series untouched.
     */
    boolean bol_Error = false;

    /**
     * Dashed cursor lines, rebuilt as new two-point series on every cursor, move or zoom change.
     * One current-side series object is added to all of graphs 1 to 4 and one voltage-side object
     * to all of graphs 5 to 8, so removing it by reference has to be done on all four.
     */
    LineGraphSeries<DataPoint> LineH1_Current, LineH2_Current, LineV1_Current, LineV2_Current;
    LineGraphSeries<DataPoint> LineH1_Voltage, LineH2_Voltage, LineV1_Voltage, LineV2_Voltage;

    /**
     * Phasor helper for the impedance pass; its results are read only through their R, X, Abs and
     * Angle fields.
     */
    PhasorAndGraph PAG = new PhasorAndGraph();

    /**
     * Radians-to-degrees factor, 180/π ≈ 57.296, applied in GetAngleOfArcTan.
     */
    float FL_RADtoAngle = (float) (180 / Math.PI);

    public int GraphViewBoxID;

    /**
     * Seconds between samples. SetDataPoints overwrites it from the first two x values; it fixes
     * the RMS window length and the cursor-to-index mapping.
     */
    double SampleTime = 0.001;
    /**
     * Length of the RMS window in seconds; divided by SampleTime and rounded up it gives the
     * samples per window, 20 with the defaults.
     */
    float MainTime = (float) 0.02;
    /**
     * Frequency in hertz of the rotating reference that GetAngleOfArcTan removes from every phase
     * angle.
     */
    float FL_Frequency = (float) 50.0;

    /**
     * Sample indices under cursors H1 and H2; index1 selects the entries copied into Value.
     */
    int index1 = 0, index2 = 0;

    int CurrentUnit = 3, VoltageUnit = 4;

    /**
     * Transformer ratings whose quotients CalcInst_RMS_IMP2 and CalcRMS2 use as scaling factors.
     */
    float CTP = 600, CTS = 1, VTP = (float) 63000, VTS = 110;

    /**
     * Pick the quotient: true divides the secondary rating by the primary, false the primary by
     * the secondary.
     */
    boolean CurrentPrimary = true, VoltagePrimary = true;

    /**
     * Line width reapplied every time a data series is rebuilt or re-added.
     */
    int INT_Thickness = 5;

    RadioButtonCus RBC_Phases, RBC_PriSec, RBC_H1H2V1V2, RBC_SinRMS, RBC_Zoom, RBC_Move, RBC_MoveZoomCursor;
    /**
     * Follows the Sin/RMS choice: true means instantaneous curves.
     */
    boolean bol_Sin = true;

    /**
     * Data series on graphs 1 to 8 in the order Ia, Ib, Ic, In, Va, Vb, Vc, Vn. SetDataPoints and
     * the Sin/RMS selector replace them with new objects, and PlotGH removes and re-adds whatever
     * object they hold.
     */
    LineGraphSeries<DataPoint> LineGraphSeries_IaData;
    LineGraphSeries<DataPoint> LineGraphSeries_IbData;
    LineGraphSeries<DataPoint> LineGraphSeries_IcData;
    LineGraphSeries<DataPoint> LineGraphSeries_InData;
    LineGraphSeries<DataPoint> LineGraphSeries_VaData;
    LineGraphSeries<DataPoint> LineGraphSeries_VbData;
    LineGraphSeries<DataPoint> LineGraphSeries_VcData;
    LineGraphSeries<DataPoint> LineGraphSeries_VnData;

    /**
     * Cursor positions in graph units: H values are x positions shown with an S suffix, V values
     * are y levels. The H values of the current and voltage sides always match, because each H
     * handler writes both from the same formula. V1 and V2 are kept separately per side because
     * the two sides have their own vertical scale and offset.
     */
    Float FLOAT_H1_Current = 0.0f, FLOAT_H2_Current = 0.0f;
    Float FLOAT_H1_Voltage = 0.0f, FLOAT_H2_Voltage = 0.0f;
    Float FLOAT_V1_Current = 0.0f, FLOAT_V2_Current = 0.0f;
    Float FLOAT_V1_Voltage = 0.0f, FLOAT_V2_Voltage = 0.0f;

    NestedScrollView NestedScrollViewAnalog;
    TextView TextView_CFG_Analog1, TextView_CFG_Analog2, TextView_CFG_Analog3, TextView_CFG_Analog4, TextView_CFG_Analog5, TextView_CFG_Analog6, TextView_CFG_Analog7, TextView_CFG_Analog8;
    TextVertical TextVertical_CFG_Analog1, TextVertical_CFG_Analog2, TextVertical_CFG_Analog3, TextVertical_CFG_Analog4, TextVertical_CFG_Analog5, TextVertical_CFG_Analog6, TextVertical_CFG_Analog7, TextVertical_CFG_Analog8;
    LinearLayout LIN_CFG_Analog1, LIN_CFG_Analog2, LIN_CFG_Analog3, LIN_CFG_Analog4, LIN_CFG_Analog5, LIN_CFG_Analog6, LIN_CFG_Analog7, LIN_CFG_Analog8;
    LinearLayout LIN_HCursor1, LIN_VCursor1, LIN_HCursor2, LIN_VCursor2, LIN_MoveH, LIN_MoveV, LIN_ZoomH, LIN_ZoomV;
    TextView TV_CFG_Analog1_V1, TV_CFG_Analog1_V1V2, TV_CFG_Analog1_V2, TV_CFG_Analog2_V1, TV_CFG_Analog2_V1V2, TV_CFG_Analog2_V2, TV_CFG_Analog3_V1, TV_CFG_Analog3_V1V2, TV_CFG_Analog3_V2, TV_CFG_Analog4_V1, TV_CFG_Analog4_V1V2, TV_CFG_Analog4_V2;
    TextView TV_CFG_Analog5_V1, TV_CFG_Analog5_V1V2, TV_CFG_Analog5_V2, TV_CFG_Analog6_V1, TV_CFG_Analog6_V1V2, TV_CFG_Analog6_V2, TV_CFG_Analog7_V1, TV_CFG_Analog7_V1V2, TV_CFG_Analog7_V2, TV_CFG_Analog8_V1, TV_CFG_Analog8_V1V2, TV_CFG_Analog8_V2;
    TextView TV_CFG_H1, TV_CFG_H2, TV_CFG_H1H2;
    SpinnerPlusMinus SPM_CursorH1, SPM_CursorH2, SPM_CursorV1, SPM_CursorV2, SPM_MoveH, SPM_MoveV, SPM_ZoomH, SPM_ZoomV;
    /**
     * Stroke paints for the cursor lines, made dashed in init; each cursor series gets one through
     * setCustomPaint.
     */
    Paint paint_H1_Current = new Paint(), paint_H2_Current = new Paint(), paint_V1_Current = new Paint(), paint_V2_Current = new Paint();
    Paint paint_H1_Voltage = new Paint(), paint_H2_Voltage = new Paint(), paint_V1_Voltage = new Paint(), paint_V2_Voltage = new Paint();
    public GraphView GPH_CFG_Analog1, GPH_CFG_Analog2, GPH_CFG_Analog3;
    public GraphView GPH_CFG_Analog4, GPH_CFG_Analog5, GPH_CFG_Analog6;
    public GraphView GPH_CFG_Analog7, GPH_CFG_Analog8;

    /**
     * Shows at most three decimals and no trailing zeros, for example 12.34567 as 12.346 and 2.5
     * as 2.5.
     */
    DecimalFormat DF = new DecimalFormat("#.###");

    /**
     * Phase angles in degrees per sample, filled by the RMS pass together with the ...RMS1 arrays.
     */
    float[] Float_Array_IaA;
    float[] Float_Array_IbA;
    float[] Float_Array_IcA;
    float[] Float_Array_InA;
    float[] Float_Array_VaA;
    float[] Float_Array_VbA;
    float[] Float_Array_VcA;
    float[] Float_Array_VnA;

    /**
     * Recorded instantaneous samples with x as time and y as value. All eight must be filled
     * before SetDataPoints and CalcRMS_IMP_ETC; Ia's length sets the length of every derived
     * array, so the others must be at least as long.
     */
    DataPoint[] DP_Array_Ia;
    DataPoint[] DP_Array_Ib;
    DataPoint[] DP_Array_Ic;
    DataPoint[] DP_Array_In;
    DataPoint[] DP_Array_Va;
    DataPoint[] DP_Array_Vb;
    DataPoint[] DP_Array_Vc;
    DataPoint[] DP_Array_Vn;

    /**
     * RMS series shown by the RMS option and read by HCursor1Changed; after a complete RMS pass
     * they are the very arrays held in ...RMS1.
     */
    DataPoint[] DP_Array_IaRMS;
    DataPoint[] DP_Array_IbRMS;
    DataPoint[] DP_Array_IcRMS;
    DataPoint[] DP_Array_InRMS;
    DataPoint[] DP_Array_VaRMS;
    DataPoint[] DP_Array_VbRMS;
    DataPoint[] DP_Array_VcRMS;
    DataPoint[] DP_Array_VnRMS;

    /**
     * Instantaneous inputs that CalcInst_RMS_IMP2 scales into the ...2 arrays.
     */
    DataPoint[] DP_Array_Ia1;
    DataPoint[] DP_Array_Ib1;
    DataPoint[] DP_Array_Ic1;
    DataPoint[] DP_Array_In1;
    DataPoint[] DP_Array_Va1;
    DataPoint[] DP_Array_Vb1;
    DataPoint[] DP_Array_Vc1;
    DataPoint[] DP_Array_Vn1;

    /**
     * RMS results written by the background pass, indexed like the source samples.
     */
    DataPoint[] DP_Array_IaRMS1;
    DataPoint[] DP_Array_IbRMS1;
    DataPoint[] DP_Array_IcRMS1;
    DataPoint[] DP_Array_InRMS1;
    DataPoint[] DP_Array_VaRMS1;
    DataPoint[] DP_Array_VbRMS1;
    DataPoint[] DP_Array_VcRMS1;
    DataPoint[] DP_Array_VnRMS1;

    /**
     * Copies scaled by the transformer quotient: x taken from the source arrays, y multiplied by
     * CTRelation or VTRelation.
     */
    DataPoint[] DP_Array_Ia2;
    DataPoint[] DP_Array_Ib2;
    DataPoint[] DP_Array_Ic2;
    DataPoint[] DP_Array_In2;
    DataPoint[] DP_Array_Va2;
    DataPoint[] DP_Array_Vb2;
    DataPoint[] DP_Array_Vc2;
    DataPoint[] DP_Array_Vn2;

    /**
     * Scaled RMS copies written by both CalcInst_RMS_IMP2 and CalcRMS2; whichever runs last leaves
     * its values here.
     */
    DataPoint[] DP_Array_IaRMS2;
    DataPoint[] DP_Array_IbRMS2;
    DataPoint[] DP_Array_IcRMS2;
    DataPoint[] DP_Array_InRMS2;
    DataPoint[] DP_Array_VaRMS2;
    DataPoint[] DP_Array_VbRMS2;
    DataPoint[] DP_Array_VcRMS2;
    DataPoint[] DP_Array_VnRMS2;

    /**
     * Impedance points per sample with x = R and y = X: phase to neutral for an, bn and cn, phase
     * to phase for ab, bc and ca.
     */
    DataPoint[] DP_Array_Zan;
    DataPoint[] DP_Array_Zbn;
    DataPoint[] DP_Array_Zcn;
    DataPoint[] DP_Array_Zab;
    DataPoint[] DP_Array_Zbc;
    DataPoint[] DP_Array_Zca;

    /**
     * Impedance results of the background pass; they become the fields above once the loop
     * completes.
     */
    DataPoint[] DP_Array_Zan1;
    DataPoint[] DP_Array_Zbn1;
    DataPoint[] DP_Array_Zcn1;
    DataPoint[] DP_Array_Zab1;
    DataPoint[] DP_Array_Zbc1;
    DataPoint[] DP_Array_Zca1;

    /**
     * Impedance points with both coordinates multiplied by the quotient ZCoeff.
     */
    DataPoint[] DP_Array_Zan2;
    DataPoint[] DP_Array_Zbn2;
    DataPoint[] DP_Array_Zcn2;
    DataPoint[] DP_Array_Zab2;
    DataPoint[] DP_Array_Zbc2;
    DataPoint[] DP_Array_Zca2;

    /**
     * Bundles a point array with a second array of equal length, a series, a colour, a thickness
     * and two flags.
     */
    public class PublicSeriesAvailableLogLog {
        public DataPoint[] DP = new DataPoint[100];
        public DataPoint[] DP_Log = new DataPoint[100];
        public LineGraphSeries<DataPoint> Series;
        public int SeriesColor, ThickNess;
        public Boolean Fix;
        public int Error;

        /**
         * Keeps the two 100-slot arrays from the field initialisers, all entries null, and sets
         * yellow, thickness 1, Fix false and Error 1.
         */
        public PublicSeriesAvailableLogLog() {
            SeriesColor = Color.YELLOW;
            ThickNess = 1;
            Fix = false;
            Error = 1;
        }

        /**
         * Stores the caller's array itself rather than a copy, so later changes to it show
         * through; DP_Log is a new array of the same length whose entries start null. A null DP
         * throws at DP.length.
         */
        public PublicSeriesAvailableLogLog(DataPoint[] DP, int SeriesColor, int ThickNess, boolean Fix, int Error) {
            this.DP = DP;
            DP_Log = new DataPoint[DP.length];
            this.SeriesColor = SeriesColor;
            this.ThickNess = ThickNess;
            this.Fix = Fix;
            this.Error = Error;
        }

    }

    /**
     * Stays null until a caller assigns it.
     */
    public PublicSeriesAvailableLogLog[] PublicSeriesAvailableLogLog_1;

    public int INT_Line_Error = 1;
    public int INT_PublicSeriesAvailableLogLog_Error = 1;
    /**
     * View scales read by every move, zoom and cursor formula: SC_GH_H is the visible x width
     * starting at MoveHor_GH, while SC_GH_Current_V and SC_GH_Voltage_V are half the visible y
     * height around the matching MoveVer_* value.
     */
    public Float SC_GH_H = (float) 10.0, SC_GH_Current_V = (float) 10.0, SC_GH_Voltage_V = (float) 10.0;
    /**
     * Window offsets: the visible x range runs from MoveHor_GH to MoveHor_GH + SC_GH_H, and each
     * side's y range is centred on its MoveVer_* value.
     */
    public Float MoveHor_GH = (float) 0.0, MoveVer_Current_GH = (float) 0.0, MoveVer_Voltage_GH = (float) 0.0;
    /**
     * Full lengths that zoom and move are measured against: with the defaults the widest
     * horizontal view is 1 and the neutral vertical half-height is 2/2 = 1.
     */
    public Float Len_H = (float) 1.0, LenCurrent_V = (float) 2.0, LenVoltage_V = (float) 2.0;
    /**
     * Bases for the scaled lengths LenCurrent_V2 and LenVoltage_V2, which CalcInst_RMS_IMP2
     * multiplies by the transformer quotients.
     */
    public Float LenCurrent_V1 = (float) 2.0, LenVoltage_V1 = (float) 2.0;
    public Float LenCurrent_V2 = (float) 2.0, LenVoltage_V2 = (float) 2.0;

    /**
     * Every spinner runs over 0..Max, so position / Max is the fraction used throughout, for
     * example 250000 gives 0.25; Pos is where both H cursors are put after each calculation.
     */
    int Max = 1000000, Pos = 0;

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Last H1 position as a fraction of Max.
     */
    float FL_CursorH1Fraction = 0.0f;

    private View.OnClickListener listener_CKB = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * All three constructors end in init, so child views, selectors and graphs exist as soon as
     * the view is built, before SetAct is called or any data arrives.
     */
    public CFG(Context context) {
        super(context);
        init();
    }

    public CFG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needed before CalcRMS_IMP_ETC, which builds its dialog and task on this activity.
     */
    void SetAct(Activity act) {
        this.Act = act;
    }


    /**
     * Overloaded with setListener(GraphViewBoxListener); a literal null matches both overloads, so
     * clearing the listener needs a cast such as (CFGListener) null.
     */
    public void setListener(CFGListener listener) {
        this.CFGlistener = listener;
    }

    /**
     * Forwards to the registered CFGListener; with none registered the readout is dropped.
     */
    void SetValue(float[] Value, boolean bol) {
        if (CFGlistener != null)
            CFGlistener.SetValue(Value, bol);
    }


    /**
     * Moves cursor H1 to Position in 0..Max: its time is a fraction of the visible width plus the
     * left offset, both cursor sets are redrawn, the H1 and H1-to-H2 labels change, and the
     * readout at the matching sample goes out with flag true. Any exception, such as null RMS
     * arrays before a calculation or an index past the data, skips the rest silently, so the
     * labels can change while no readout is sent.
     */
    void HCursor1Changed(int Position) {
        try {
            // Position 250000 gives 0.25.
            FL_CursorH1Fraction = (float) Position / Max;
            // With SC_GH_H = 0.5 and MoveHor_GH = 0 the fraction 0.25 puts H1 at 0.125.
            FLOAT_H1_Current = SC_GH_H * FL_CursorH1Fraction + MoveHor_GH;
            FLOAT_H1_Voltage = FLOAT_H1_Current;
            H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
            H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
            TV_CFG_H1.setText(DF.format(FLOAT_H1_Current) + " S");
            TV_CFG_H1H2.setText(DF.format(FLOAT_H2_Current - FLOAT_H1_Current) + " S");

            // sample index under the cursor
            index1 = (int) ((SC_GH_H.floatValue() / SampleTime + 1.0)
                    * ((float) Position / Max) + (MoveHor_GH.floatValue() / SampleTime));

            // The index counts SC_GH_H / SampleTime + 1 samples across the view plus the samples
            // hidden to its left. In the case above (0.5 / 0.001 + 1) × 0.25 = 125.25, truncated
            // to sample 125. An index outside the arrays throws at this read, before Value is
            // changed.
            Value[0] = (float) (DP_Array_IaRMS[index1].getY());
            Value[1] = Float_Array_IaA[index1];
            Value[2] = (float) (DP_Array_IbRMS[index1].getY());
            Value[3] = Float_Array_IbA[index1];
            Value[4] = (float) (DP_Array_IcRMS[index1].getY());
            Value[5] = Float_Array_IcA[index1];
            Value[6] = (float) (DP_Array_VaRMS[index1].getY());
            Value[7] = Float_Array_VaA[index1];
            Value[8] = (float) (DP_Array_VbRMS[index1].getY());
            Value[9] = Float_Array_VbA[index1];
            Value[10] = (float) (DP_Array_VcRMS[index1].getY());
            Value[11] = Float_Array_VcA[index1];

            // Flag true marks a readout taken fresh from the arrays, unlike the resend done by
            // H2CursorOutput.
            SetValue(Value, true);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the box listener, replacing the null that init sets.
     */
    public void setListener(GraphViewBoxListener listener) {
        this.GraphViewBoxlistener = listener;
    }


    /**
     * Inflates R.layout.cfg into this view, then binds the children and sets up, in order, the
     * selectors, the spinners, the starting cursor values, the dashed paints and the eight graphs.
     * Each listener body is wrapped in try/catch, so an event that arrives before graphs or data
     * exist is ignored.
     */
    private void init() {
        inflate(getContext(), R.layout.cfg, this);
        GraphViewBoxlistener = null;
        NestedScrollViewAnalog = (NestedScrollView) findViewById(R.id.NestedScrollViewAnalog);
        LIN_MoveH = (LinearLayout) findViewById(R.id.LIN_MoveH);
        LIN_MoveV = (LinearLayout) findViewById(R.id.LIN_MoveV);
        LIN_ZoomH = (LinearLayout) findViewById(R.id.LIN_ZoomH);
        LIN_ZoomV = (LinearLayout) findViewById(R.id.LIN_ZoomV);
        LIN_HCursor1 = (LinearLayout) findViewById(R.id.LIN_HCursor1);
        LIN_HCursor2 = (LinearLayout) findViewById(R.id.LIN_HCursor2);
        LIN_VCursor1 = (LinearLayout) findViewById(R.id.LIN_VCursor1);
        LIN_VCursor2 = (LinearLayout) findViewById(R.id.LIN_VCursor2);
        LIN_CFG_Analog1 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog1);
        LIN_CFG_Analog2 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog2);
        LIN_CFG_Analog3 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog3);
        LIN_CFG_Analog4 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog4);
        LIN_CFG_Analog5 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog5);
        LIN_CFG_Analog6 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog6);
        LIN_CFG_Analog7 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog7);
        LIN_CFG_Analog8 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog8);
        TV_CFG_H1 = (TextView) findViewById(R.id.TV_CFG_H1);
        TV_CFG_H2 = (TextView) findViewById(R.id.TV_CFG_H2);
        TV_CFG_H1H2 = (TextView) findViewById(R.id.TV_CFG_H1H2);
        TV_CFG_Analog1_V1 = (TextView) findViewById(R.id.TV_CFG_Analog1_V1);
        TV_CFG_Analog1_V2 = (TextView) findViewById(R.id.TV_CFG_Analog1_V2);
        TV_CFG_Analog1_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog1_V1V2);
        TV_CFG_Analog2_V1 = (TextView) findViewById(R.id.TV_CFG_Analog2_V1);
        TV_CFG_Analog2_V2 = (TextView) findViewById(R.id.TV_CFG_Analog2_V2);
        TV_CFG_Analog2_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog2_V1V2);
        TV_CFG_Analog3_V1 = (TextView) findViewById(R.id.TV_CFG_Analog3_V1);
        TV_CFG_Analog3_V2 = (TextView) findViewById(R.id.TV_CFG_Analog3_V2);
        TV_CFG_Analog3_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog3_V1V2);
        TV_CFG_Analog4_V1 = (TextView) findViewById(R.id.TV_CFG_Analog4_V1);
        TV_CFG_Analog4_V2 = (TextView) findViewById(R.id.TV_CFG_Analog4_V2);
        TV_CFG_Analog4_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog4_V1V2);
        TV_CFG_Analog5_V1 = (TextView) findViewById(R.id.TV_CFG_Analog5_V1);
        TV_CFG_Analog5_V2 = (TextView) findViewById(R.id.TV_CFG_Analog5_V2);
        TV_CFG_Analog5_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog5_V1V2);
        TV_CFG_Analog6_V1 = (TextView) findViewById(R.id.TV_CFG_Analog6_V1);
        TV_CFG_Analog6_V2 = (TextView) findViewById(R.id.TV_CFG_Analog6_V2);
        TV_CFG_Analog6_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog6_V1V2);
        TV_CFG_Analog7_V1 = (TextView) findViewById(R.id.TV_CFG_Analog7_V1);
        TV_CFG_Analog7_V2 = (TextView) findViewById(R.id.TV_CFG_Analog7_V2);
        TV_CFG_Analog7_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog7_V1V2);
        TV_CFG_Analog8_V1 = (TextView) findViewById(R.id.TV_CFG_Analog8_V1);
        TV_CFG_Analog8_V2 = (TextView) findViewById(R.id.TV_CFG_Analog8_V2);
        TV_CFG_Analog8_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog8_V1V2);

        /////////////////////////////////////////Phase selection/////////////////////////////////////////////////////////
        RBC_Phases = (RadioButtonCus) findViewById(R.id.RBC_Phases);
        RBC_Phases.SetAct(Act);
        RBC_Phases.SetTitle(true, "Showing Phases  : ");
        // Eight buttons in row order: button k controls row LIN_CFG_Analog(k+1), so Ia maps to row
        // 1 and Vn to row 8; the remaining two label slots are empty.
        RBC_Phases.SetButton(8, "Ia", "Ib", "Ic", "In", "Va", "Vb", "Vc", "Vn", "", "");
        RBC_Phases.SetMode(2);
        // The remaining selectors all pass this false title flag, while the phase selector passes
        // true.
        Boolean titleFlag = false;
        // All eight states start true, so ActiveButton begins with every row selected.
        RBC_Phases.bol_State[0] = true;
        RBC_Phases.bol_State[1] = true;
        RBC_Phases.bol_State[2] = true;
        RBC_Phases.bol_State[3] = true;
        RBC_Phases.bol_State[4] = true;
        RBC_Phases.bol_State[5] = true;
        RBC_Phases.bol_State[6] = true;
        RBC_Phases.bol_State[7] = true;
        RBC_Phases.ActiveButton();
        RBC_Phases.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                // -1 is reported when the multi-select state changed
                if (i == -1) {
                    // Each row's visibility copies its button state; GONE takes the row out of the
                    // layout so the remaining graphs close up.
                    try {
                        if (RBC_Phases.bol_State[0]) {
                            LIN_CFG_Analog1.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog1.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[1]) {
                            LIN_CFG_Analog2.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog2.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[2]) {
                            LIN_CFG_Analog3.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog3.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[3]) {
                            LIN_CFG_Analog4.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog4.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[4]) {
                            LIN_CFG_Analog5.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog5.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[5]) {
                            LIN_CFG_Analog6.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog6.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[6]) {
                            LIN_CFG_Analog7.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog7.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[7]) {
                            LIN_CFG_Analog8.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog8.setVisibility(GONE);
                        }
                    } catch (Exception e) {}
                }
            }
        });

        /////////////////////////////////////////Tool selection/////////////////////////////////////////////////////////
        RBC_MoveZoomCursor = (RadioButtonCus) findViewById(R.id.RBC_MoveZoomCursor);
        RBC_MoveZoomCursor.SetAct(Act);
        RBC_MoveZoomCursor.SetTitle(titleFlag, "Tools  : ");
        RBC_MoveZoomCursor.SetButton(3, "Move", "Zoom", "Cursor", "H1", "", "", "", "", "", "");
        RBC_MoveZoomCursor.SetMode(0);
        // bol_State[2] and INT_Select 3 are set together for the third button, Cursor, matching
        // the listener below where i == 3 selects Cursor; the Move, Zoom and H1H2V1V2 selectors
        // pair their indices the same way.
        RBC_MoveZoomCursor.bol_State[2] = true;
        RBC_MoveZoomCursor.INT_Select = 3;
        RBC_MoveZoomCursor.ActiveButton();
        // Hides every tool panel first, then shows the chosen tool's own sub-selector and the
        // panel that sub-selector's current state points to, so switching tools brings back the
        // last sub-choice instead of a default.
        RBC_MoveZoomCursor.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    RBC_Move.setVisibility(GONE);
                    RBC_Zoom.setVisibility(GONE);
                    RBC_H1H2V1V2.setVisibility(GONE);
                    LIN_VCursor2.setVisibility(GONE);
                    LIN_VCursor1.setVisibility(GONE);
                    LIN_HCursor2.setVisibility(GONE);
                    LIN_HCursor1.setVisibility(GONE);
                    LIN_MoveH.setVisibility(GONE);
                    LIN_MoveV.setVisibility(GONE);
                    LIN_ZoomH.setVisibility(GONE);
                    LIN_ZoomV.setVisibility(GONE);
                    if (i == 1) {
                        RBC_Move.setVisibility(VISIBLE);
                        if (RBC_Move.bol_State[0]) {
                            LIN_MoveH.setVisibility(VISIBLE);
                        } else if (RBC_Move.bol_State[1]) {
                            LIN_MoveV.setVisibility(VISIBLE);
                        }
                    } else if (i == 2) {
                        RBC_Zoom.setVisibility(VISIBLE);
                        if (RBC_Zoom.bol_State[0]) {
                            LIN_ZoomH.setVisibility(VISIBLE);
                        } else if (RBC_Zoom.bol_State[1]) {
                            LIN_ZoomV.setVisibility(VISIBLE);
                        }
                    } else if (i == 3) {
                        RBC_H1H2V1V2.setVisibility(VISIBLE);
                        // Buttons run V2, V1, H2, H1, so state index 0 shows the V2 panel and
                        // index 3 the H1 panel; only the first true state is used.
                        if (RBC_H1H2V1V2.bol_State[0]) {
                            LIN_VCursor2.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[1]) {
                            LIN_VCursor1.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[2]) {
                            LIN_HCursor2.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[3]) {
                            LIN_HCursor1.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {}
            }
        });

        RBC_Move = (RadioButtonCus) findViewById(R.id.RBC_Move);
        RBC_Move.SetAct(Act);
        RBC_Move.SetTitle(titleFlag, "Tools  : ");
        RBC_Move.SetButton(2, "Move Horizontally", "Move Vertically", "Cursor", "H1", "", "", "", "", "", "");
        RBC_Move.SetMode(0);
        RBC_Move.bol_State[0] = true;
        RBC_Move.INT_Select = 1;
        RBC_Move.ActiveButton();
        // At most one move panel shows at a time; a value other than 1 or 2 leaves both hidden.
        RBC_Move.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_MoveH.setVisibility(GONE);
                    LIN_MoveV.setVisibility(GONE);
                    if (i == 1) {
                        LIN_MoveH.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_MoveV.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_Zoom = (RadioButtonCus) findViewById(R.id.RBC_Zoom);
        RBC_Zoom.SetAct(Act);
        RBC_Zoom.SetTitle(titleFlag, "Tools  : ");
        RBC_Zoom.SetButton(2, "Zoom Horizontally", "Zoom Vertically", "Cursor", "H1", "", "", "", "", "", "");
        RBC_Zoom.SetMode(0);
        RBC_Zoom.bol_State[0] = true;
        RBC_Zoom.INT_Select = 1;
        RBC_Zoom.ActiveButton();
        // Same pattern as the move selector: 1 shows horizontal zoom, 2 vertical zoom, anything
        // else neither.
        RBC_Zoom.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_ZoomH.setVisibility(GONE);
                    LIN_ZoomV.setVisibility(GONE);
                    if (i == 1) {
                        LIN_ZoomH.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_ZoomV.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_H1H2V1V2 = (RadioButtonCus) findViewById(R.id.RBC_H1H2V1V2);
        RBC_H1H2V1V2.SetAct(Act);
        RBC_H1H2V1V2.SetTitle(titleFlag, "Tools  : ");
        RBC_H1H2V1V2.SetButton(4, "V2", "V1", "H2", "H1", "", "", "", "", "", "");
        RBC_H1H2V1V2.SetMode(0);
        RBC_H1H2V1V2.bol_State[3] = true;
        RBC_H1H2V1V2.INT_Select = 4;
        RBC_H1H2V1V2.ActiveButton();
        // Same order as the Cursor branch above: 1 = V2, 2 = V1, 3 = H2, 4 = H1, matching the
        // button labels.
        RBC_H1H2V1V2.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_VCursor2.setVisibility(GONE);
                    LIN_VCursor1.setVisibility(GONE);
                    LIN_HCursor2.setVisibility(GONE);
                    LIN_HCursor1.setVisibility(GONE);
                    if (i == 1) {
                        LIN_VCursor2.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_VCursor1.setVisibility(VISIBLE);
                    } else if (i == 3) {
                        LIN_HCursor2.setVisibility(VISIBLE);
                    } else if (i == 4) {
                        LIN_HCursor1.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_PriSec = (RadioButtonCus) findViewById(R.id.CFG_RBC_PriSec);
        RBC_PriSec.SetAct(Act);
        RBC_PriSec.SetTitle(titleFlag, "Primary or Secondary : ");
        RBC_PriSec.SetButton(2, "Pri", "Sec", "\u03c6", "\u03b1", "\u03b8", "R", "X", "A", "B", "D");
        RBC_PriSec.SetMode(0);
        RBC_PriSec.bol_State[0] = true;
        RBC_PriSec.INT_Select = 1;
        RBC_PriSec.ActiveButton();
        RBC_PriSec.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {}
        });

        /////////////////////////////////////////Instantaneous or RMS curves/////////////////////////////////////////////////////////
        RBC_SinRMS = (RadioButtonCus) findViewById(R.id.CFG_RBC_SinRMS);
        RBC_SinRMS.SetAct(Act);
        RBC_SinRMS.SetTitle(titleFlag, "Sin or RMS : ");
        RBC_SinRMS.SetButton(2, "Instantaneous", "RMS", "\u03c6", "\u03b1", "\u03b8", "R", "X", "A", "B", "D");
        RBC_SinRMS.SetMode(0);
        RBC_SinRMS.bol_State[0] = true;
        RBC_SinRMS.INT_Select = 1;
        RBC_SinRMS.ActiveButton();
        // Swaps each graph's data series for a new one over the chosen arrays. The old object is
        // removed first because the field is then replaced and nothing else would take the old one
        // off the graph. The colours and thickness are applied again to every new series.
        RBC_SinRMS.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    if (i == 1) {
                        // bol_Sin follows the choice even while bol_Error blocks the redraw.
                        bol_Sin = true;
                        if (!bol_Error) {
                            GPH_CFG_Analog1.removeSeries(LineGraphSeries_IaData);
                            LineGraphSeries_IaData = new LineGraphSeries<>(DP_Array_Ia);
                            GPH_CFG_Analog1.addSeries(LineGraphSeries_IaData);
                            GPH_CFG_Analog2.removeSeries(LineGraphSeries_IbData);
                            LineGraphSeries_IbData = new LineGraphSeries<>(DP_Array_Ib);
                            GPH_CFG_Analog2.addSeries(LineGraphSeries_IbData);
                            GPH_CFG_Analog3.removeSeries(LineGraphSeries_IcData);
                            LineGraphSeries_IcData = new LineGraphSeries<>(DP_Array_Ic);
                            GPH_CFG_Analog3.addSeries(LineGraphSeries_IcData);
                            GPH_CFG_Analog4.removeSeries(LineGraphSeries_InData);
                            LineGraphSeries_InData = new LineGraphSeries<>(DP_Array_In);
                            GPH_CFG_Analog4.addSeries(LineGraphSeries_InData);
                            GPH_CFG_Analog5.removeSeries(LineGraphSeries_VaData);
                            LineGraphSeries_VaData = new LineGraphSeries<>(DP_Array_Va);
                            GPH_CFG_Analog5.addSeries(LineGraphSeries_VaData);
                            GPH_CFG_Analog6.removeSeries(LineGraphSeries_VbData);
                            LineGraphSeries_VbData = new LineGraphSeries<>(DP_Array_Vb);
                            GPH_CFG_Analog6.addSeries(LineGraphSeries_VbData);
                            GPH_CFG_Analog7.removeSeries(LineGraphSeries_VcData);
                            LineGraphSeries_VcData = new LineGraphSeries<>(DP_Array_Vc);
                            GPH_CFG_Analog7.addSeries(LineGraphSeries_VcData);
                            GPH_CFG_Analog8.removeSeries(LineGraphSeries_VnData);
                            LineGraphSeries_VnData = new LineGraphSeries<>(DP_Array_Vn);
                            GPH_CFG_Analog8.addSeries(LineGraphSeries_VnData);
                            LineGraphSeries_IaData.setColor(Color.RED);
                            LineGraphSeries_IbData.setColor(0xffafb42b);
                            LineGraphSeries_IcData.setColor(Color.BLUE);
                            LineGraphSeries_InData.setColor(Color.BLACK);
                            LineGraphSeries_VaData.setColor(Color.RED);
                            LineGraphSeries_VbData.setColor(0xffafb42b);
                            LineGraphSeries_VcData.setColor(Color.BLUE);
                            LineGraphSeries_VnData.setColor(Color.BLACK);
                            LineGraphSeries_IaData.setThickness(INT_Thickness);
                            LineGraphSeries_IbData.setThickness(INT_Thickness);
                            LineGraphSeries_IcData.setThickness(INT_Thickness);
                            LineGraphSeries_InData.setThickness(INT_Thickness);
                            LineGraphSeries_VaData.setThickness(INT_Thickness);
                            LineGraphSeries_VbData.setThickness(INT_Thickness);
                            LineGraphSeries_VcData.setThickness(INT_Thickness);
                            LineGraphSeries_VnData.setThickness(INT_Thickness);
                        }
                    } else if (i == 2) {
                        bol_Sin = false;
                        if (!bol_Error) {
                            GPH_CFG_Analog1.removeSeries(LineGraphSeries_IaData);
                            LineGraphSeries_IaData = new LineGraphSeries<>(DP_Array_IaRMS);
                            GPH_CFG_Analog1.addSeries(LineGraphSeries_IaData);
                            GPH_CFG_Analog2.removeSeries(LineGraphSeries_IbData);
                            LineGraphSeries_IbData = new LineGraphSeries<>(DP_Array_IbRMS);
                            GPH_CFG_Analog2.addSeries(LineGraphSeries_IbData);
                            GPH_CFG_Analog3.removeSeries(LineGraphSeries_IcData);
                            LineGraphSeries_IcData = new LineGraphSeries<>(DP_Array_IcRMS);
                            GPH_CFG_Analog3.addSeries(LineGraphSeries_IcData);
                            GPH_CFG_Analog4.removeSeries(LineGraphSeries_InData);
                            LineGraphSeries_InData = new LineGraphSeries<>(DP_Array_InRMS);
                            GPH_CFG_Analog4.addSeries(LineGraphSeries_InData);
                            GPH_CFG_Analog5.removeSeries(LineGraphSeries_VaData);
                            LineGraphSeries_VaData = new LineGraphSeries<>(DP_Array_VaRMS);
                            GPH_CFG_Analog5.addSeries(LineGraphSeries_VaData);
                            GPH_CFG_Analog6.removeSeries(LineGraphSeries_VbData);
                            LineGraphSeries_VbData = new LineGraphSeries<>(DP_Array_VbRMS);
                            GPH_CFG_Analog6.addSeries(LineGraphSeries_VbData);
                            GPH_CFG_Analog7.removeSeries(LineGraphSeries_VcData);
                            LineGraphSeries_VcData = new LineGraphSeries<>(DP_Array_VcRMS);
                            GPH_CFG_Analog7.addSeries(LineGraphSeries_VcData);
                            GPH_CFG_Analog8.removeSeries(LineGraphSeries_VnData);
                            LineGraphSeries_VnData = new LineGraphSeries<>(DP_Array_VnRMS);
                            GPH_CFG_Analog8.addSeries(LineGraphSeries_VnData);
                            LineGraphSeries_IaData.setColor(Color.RED);
                            LineGraphSeries_IbData.setColor(0xffafb42b);
                            LineGraphSeries_IcData.setColor(Color.BLUE);
                            LineGraphSeries_InData.setColor(Color.BLACK);
                            LineGraphSeries_VaData.setColor(Color.RED);
                            LineGraphSeries_VbData.setColor(0xffafb42b);
                            LineGraphSeries_VcData.setColor(Color.BLUE);
                            LineGraphSeries_VnData.setColor(Color.BLACK);
                            LineGraphSeries_IaData.setThickness(INT_Thickness);
                            LineGraphSeries_IbData.setThickness(INT_Thickness);
                            LineGraphSeries_IcData.setThickness(INT_Thickness);
                            LineGraphSeries_InData.setThickness(INT_Thickness);
                            LineGraphSeries_VaData.setThickness(INT_Thickness);
                            LineGraphSeries_VbData.setThickness(INT_Thickness);
                            LineGraphSeries_VcData.setThickness(INT_Thickness);
                            LineGraphSeries_VnData.setThickness(INT_Thickness);
                        }
                    }
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Move horizontally/////////////////////////////////////////////////////////
        SPM_MoveH = (SpinnerPlusMinus) findViewById(R.id.SPM_MoveH);
        SPM_MoveH.setName("Move Horizontally");
        // All spinners share the 0..Max range; onPostExecute later sets their positions again.
        SPM_MoveH.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_MoveH.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // MoveHor_GH = (Len_H − SC_GH_H) × i / Max, so the full range slides the
                    // window from 0 until its right edge reaches Len_H: with Len_H = 1 and SC_GH_H
                    // = 0.5, i = 500000 gives 0.25 and a view from 0.25 to 0.75. If SC_GH_H
                    // exceeds Len_H the factor turns negative and the window moves left instead.
                    MoveHor_GH = (Len_H - SC_GH_H) * ((float) i / Max);
                    GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog1.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog2.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog3.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog4.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog5.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog6.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog7.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog8.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    // The cursor lines span the visible range, so they are rebuilt after every
                    // bound change; PlotGH then re-adds the data series after them.
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Move vertically/////////////////////////////////////////////////////////
        SPM_MoveV = (SpinnerPlusMinus) findViewById(R.id.SPM_MoveV);
        SPM_MoveV.setName("Move Vertically");
        SPM_MoveV.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_MoveV.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // the middle of the spinner range is the unshifted position
                    if (i >= Max / 2) {
                        // The fraction (i − Max/2) / Max / 2 reaches 0.25 at i = Max. With
                        // LenCurrent_V = 2 and SC_GH_Current_V = 1 that shifts the centre of the
                        // current graphs by (4 − 0.5) × 0.25 = 0.875, giving a range of −0.125 to
                        // 1.875; below the middle the mirrored formula shifts by the same amounts
                        // downward.
                        MoveVer_Current_GH = (LenCurrent_V * 2.0F - SC_GH_Current_V / 2.0F)
                                * ((float) (i - Max / 2) / Max / 2.0F);
                        MoveVer_Voltage_GH = (LenVoltage_V * 2.0F - SC_GH_Voltage_V / 2.0F)
                                * ((float) (i - Max / 2) / Max / 2.0F);
                    } else {
                        MoveVer_Current_GH = (-LenCurrent_V * 2.0F + SC_GH_Current_V / 2.0F)
                                * ((float) (Max / 2 - i) / Max / 2.0F);
                        MoveVer_Voltage_GH = (-LenVoltage_V * 2.0F + SC_GH_Voltage_V / 2.0F)
                                * ((float) (Max / 2 - i) / Max / 2.0F);
                    }
                    // Graphs 1 to 4 use the current half-height and offset and graphs 5 to 8 the
                    // voltage ones, so one spinner moves both halves by amounts scaled to each.
                    GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog1.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog5.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Zoom horizontally/////////////////////////////////////////////////////////
        SPM_ZoomH = (SpinnerPlusMinus) findViewById(R.id.SPM_ZoomH);
        SPM_ZoomH.setName("Zoom Horizontally");
        SPM_ZoomH.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_ZoomH.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // Divides the full length by 1 + 100 × i / Max: i = 0 shows all of Len_H, i =
                    // 500000 shows Len_H / 51 and i = Max shows Len_H / 101. MoveHor_GH is kept,
                    // so the left edge stays put while the right edge moves.
                    SC_GH_H = Len_H / 1.0F / ((float) i / Max * 100.0F + 1.0F);
                    GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog1.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog2.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog3.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog4.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog5.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog6.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog7.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog8.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Zoom vertically/////////////////////////////////////////////////////////
        SPM_ZoomV = (SpinnerPlusMinus) findViewById(R.id.SPM_ZoomV);
        SPM_ZoomV.setName("Zoom Vertically");
        SPM_ZoomV.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_ZoomV.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // above the middle zooms in, below it zooms out; near the middle keeps the base scale
                    if (i >= Max / 2) {
                        // Zoom-in divides the base half-height LenCurrent_V / 2 by (i − Max/2) /
                        // (Max/2) × 10, which is 1 at the edge of the dead band, i = 550000, and
                        // 10 at i = Max; with LenCurrent_V = 2 the half-height shrinks from 1 to
                        // 0.1. The band keeps the divisor from falling below 1 or reaching 0.
                        if (i - Max / 2 >= Max / 2 / 10) {
                            SC_GH_Current_V = LenCurrent_V / 2.0F
                                    / ((float) (i - Max / 2) / (Max / 2) * 10.0F);
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F
                                    / ((float) (i - Max / 2) / (Max / 2) * 10.0F);
                        } else {
                            SC_GH_Current_V = LenCurrent_V / 2.0F;
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F;
                        }
                    } else if (i < Max / 2) {
                        // Zoom-out multiplies by the mirrored factor instead: i = 450000 gives 1
                        // and i = 0 gives 10, a half-height of 10 with the defaults.
                        if (Max / 2 - i >= Max / 2 / 10) {
                            SC_GH_Current_V = LenCurrent_V / 2.0F
                                    * ((float) (Max / 2 - i) / (Max / 2) * 10.0F);
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F
                                    * ((float) (Max / 2 - i) / (Max / 2) * 10.0F);
                        } else {
                            SC_GH_Current_V = LenCurrent_V / 2.0F;
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F;
                        }
                    }
                    GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog1.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog5.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor V2/////////////////////////////////////////////////////////
        SPM_CursorV2 = (SpinnerPlusMinus) findViewById(R.id.SPM_VCursor2);
        SPM_CursorV2.setName("V Cursor 2");
        SPM_CursorV2.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorV2.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    // Maps 0..Max onto the visible y range from bottom to top: 0 gives MoveVer −
                    // SC, Max / 2 the centre MoveVer, Max the top. Current and voltage values
                    // differ because each side uses its own scale and offset.
                    FLOAT_V2_Current = SC_GH_Current_V * 2.0F * (position / Max) + MoveVer_Current_GH
                            - SC_GH_Current_V;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    FLOAT_V2_Voltage = SC_GH_Voltage_V * 2.0F * (position / Max)
                            + MoveVer_Voltage_GH - SC_GH_Voltage_V;
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    // Every row on a side shows the same V2 level and V2 − V1 difference, since
                    // the four current graphs share one vertical scale, as do the four voltage
                    // graphs.
                    TV_CFG_Analog1_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog1_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog2_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog2_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog3_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog3_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog4_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog4_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog5_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog5_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog6_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog6_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog7_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog7_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog8_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog8_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor V1/////////////////////////////////////////////////////////
        SPM_CursorV1 = (SpinnerPlusMinus) findViewById(R.id.SPM_VCursor1);
        SPM_CursorV1.setName("V Cursor 1");
        SPM_CursorV1.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorV1.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    // Same mapping as cursor V2; only the V1 labels and the difference labels
                    // change.
                    FLOAT_V1_Current = SC_GH_Current_V * 2.0F * (position / Max) + MoveVer_Current_GH
                            - SC_GH_Current_V;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    FLOAT_V1_Voltage = SC_GH_Voltage_V * 2.0F * (position / Max)
                            + MoveVer_Voltage_GH - SC_GH_Voltage_V;
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    TV_CFG_Analog1_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog1_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog2_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog2_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog3_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog3_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog4_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog4_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog5_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog5_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog6_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog6_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog7_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog7_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog8_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog8_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor H2/////////////////////////////////////////////////////////
        SPM_CursorH2 = (SpinnerPlusMinus) findViewById(R.id.SPM_HCursor2);
        SPM_CursorH2.setName("H Cursor 2");
        SPM_CursorH2.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorH2.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    // sample index under the cursor
                    double visibleSamples = SC_GH_H.floatValue() / SampleTime + 1.0;
                    double offsetSamples = MoveHor_GH.floatValue() / SampleTime;
                    // Same mapping as cursor H1: with SC_GH_H = 0.5, SampleTime = 0.001 and no
                    // offset, position Max / 2 gives 501 × 0.5 = 250.5, truncated to sample 250,
                    // while the cursor time below is 0.25.
                    index2 = (int) (visibleSamples * (position / Max) + offsetSamples);
                    FLOAT_H2_Current = SC_GH_H * (position / Max) + MoveHor_GH;
                    FLOAT_H2_Voltage = SC_GH_H * (position / Max) + MoveHor_GH;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    TV_CFG_H2.setText(DF.format(FLOAT_H2_Current) + " S");
                    TV_CFG_H1H2.setText(DF.format(FLOAT_H2_Current.floatValue()
                            - FLOAT_H1_Current.floatValue()) + " S");
                    // H2 does not refill Value; the resend carries what the last H1 update left,
                    // flagged false.
                    H2CursorOutput();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor H1/////////////////////////////////////////////////////////
        SPM_CursorH1 = (SpinnerPlusMinus) findViewById(R.id.SPM_HCursor1);
        SPM_CursorH1.setName("H Cursor 1");
        SPM_CursorH1.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorH1.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // The H1 logic lives in HCursor1Changed so that onPostExecute can run the same
                    // update after a calculation.
                    HCursor1Changed(i);
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Initial cursor positions/////////////////////////////////////////////////////////
        FLOAT_H1_Current = SC_GH_H * (333.0F / Max) + MoveHor_GH;
        FLOAT_H2_Current = SC_GH_H * (0.0F / Max) + MoveHor_GH;
        FLOAT_H1_Voltage = SC_GH_H * (333.0F / Max) + MoveHor_GH;
        FLOAT_H2_Voltage = SC_GH_H * (0.0F / Max) + MoveHor_GH;
        FLOAT_V1_Current = SC_GH_Current_V * (0.0F / Max) + MoveVer_Current_GH;
        FLOAT_V2_Current = SC_GH_Current_V * (0.0F / Max) + MoveVer_Current_GH;
        FLOAT_V1_Voltage = SC_GH_Voltage_V * (0.0F / Max) + MoveVer_Voltage_GH;
        FLOAT_V2_Voltage = SC_GH_Voltage_V * (0.0F / Max) + MoveVer_Voltage_GH;
        PAG = new PhasorAndGraph();

        /////////////////////////////////////////Dashed cursor paints/////////////////////////////////////////////////////////
        paint_H1_Current.setStyle(Paint.Style.STROKE);
        // Width-5 strokes with an 8-unit dash and a 5-unit gap from phase 0; all eight cursor
        // paints are set up the same way.
        paint_H1_Current.setStrokeWidth(5);
        paint_H1_Current.setColor(getResources().getColor(R.color.black));
        paint_H1_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H2_Current.setStyle(Paint.Style.STROKE);
        paint_H2_Current.setStrokeWidth(5);
        paint_H2_Current.setColor(getResources().getColor(R.color.black));
        paint_H2_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V1_Current.setStyle(Paint.Style.STROKE);
        paint_V1_Current.setStrokeWidth(5);
        paint_V1_Current.setColor(getResources().getColor(R.color.black));
        paint_V1_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V2_Current.setStyle(Paint.Style.STROKE);
        paint_V2_Current.setStrokeWidth(5);
        paint_V2_Current.setColor(getResources().getColor(R.color.black));
        paint_V2_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H1_Voltage.setStyle(Paint.Style.STROKE);
        paint_H1_Voltage.setStrokeWidth(5);
        paint_H1_Voltage.setColor(getResources().getColor(R.color.black));
        paint_H1_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H2_Voltage.setStyle(Paint.Style.STROKE);
        paint_H2_Voltage.setStrokeWidth(5);
        paint_H2_Voltage.setColor(getResources().getColor(R.color.black));
        paint_H2_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V1_Voltage.setStyle(Paint.Style.STROKE);
        paint_V1_Voltage.setStrokeWidth(5);
        paint_V1_Voltage.setColor(getResources().getColor(R.color.black));
        paint_V1_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V2_Voltage.setStyle(Paint.Style.STROKE);
        paint_V2_Voltage.setStrokeWidth(5);
        paint_V2_Voltage.setColor(getResources().getColor(R.color.black));
        paint_V2_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));

        /////////////////////////////////////////Graphs/////////////////////////////////////////////////////////
        GPH_CFG_Analog1 = (GraphView) findViewById(R.id.GPH_CFG_Analog1);
        // Every graph starts with manual bounds of 0 to 10 on both axes until the spinner handlers
        // or setParams* replace them. Graph 1 has black title and labels, graph 4 black labels
        // only, and the rest white.
        GPH_CFG_Analog1.setTitle("");
        GPH_CFG_Analog1.setTitleColor(Color.BLACK);
        GPH_CFG_Analog1.setTitleTextSize(30.0F);
        GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinX(0.0);
        GPH_CFG_Analog1.getViewport().setMaxX(10.0);
        GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinY(0.0);
        GPH_CFG_Analog1.getViewport().setMaxY(10.0);
        GPH_CFG_Analog1.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
        GPH_CFG_Analog1.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
        TextVertical_CFG_Analog1 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog1);
        TextView_CFG_Analog1 = (TextView) findViewById(R.id.TextView_CFG_Analog1);
        GPH_CFG_Analog2 = (GraphView) findViewById(R.id.GPH_CFG_Analog2);
        GPH_CFG_Analog2.setTitle("");
        GPH_CFG_Analog2.setTitleColor(Color.WHITE);
        GPH_CFG_Analog2.setTitleTextSize(30.0F);
        GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinX(0.0);
        GPH_CFG_Analog2.getViewport().setMaxX(10.0);
        GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinY(0.0);
        GPH_CFG_Analog2.getViewport().setMaxY(10.0);
        GPH_CFG_Analog2.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog2.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog2 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog2);
        TextView_CFG_Analog2 = (TextView) findViewById(R.id.TextView_CFG_Analog2);
        GPH_CFG_Analog3 = (GraphView) findViewById(R.id.GPH_CFG_Analog3);
        GPH_CFG_Analog3.setTitle("");
        GPH_CFG_Analog3.setTitleColor(Color.WHITE);
        GPH_CFG_Analog3.setTitleTextSize(30.0F);
        GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinX(0.0);
        GPH_CFG_Analog3.getViewport().setMaxX(10.0);
        GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinY(0.0);
        GPH_CFG_Analog3.getViewport().setMaxY(10.0);
        GPH_CFG_Analog3.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog3.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog3 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog3);
        TextView_CFG_Analog3 = (TextView) findViewById(R.id.TextView_CFG_Analog3);
        GPH_CFG_Analog4 = (GraphView) findViewById(R.id.GPH_CFG_Analog4);
        GPH_CFG_Analog4.setTitle("");
        GPH_CFG_Analog4.setTitleColor(Color.WHITE);
        GPH_CFG_Analog4.setTitleTextSize(30.0F);
        GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinX(0.0);
        GPH_CFG_Analog4.getViewport().setMaxX(10.0);
        GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinY(0.0);
        GPH_CFG_Analog4.getViewport().setMaxY(10.0);
        GPH_CFG_Analog4.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
        GPH_CFG_Analog4.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
        TextVertical_CFG_Analog4 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog4);
        TextView_CFG_Analog4 = (TextView) findViewById(R.id.TextView_CFG_Analog4);
        GPH_CFG_Analog5 = (GraphView) findViewById(R.id.GPH_CFG_Analog5);
        GPH_CFG_Analog5.setTitle("");
        GPH_CFG_Analog5.setTitleColor(Color.WHITE);
        GPH_CFG_Analog5.setTitleTextSize(30.0F);
        GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinX(0.0);
        GPH_CFG_Analog5.getViewport().setMaxX(10.0);
        GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinY(0.0);
        GPH_CFG_Analog5.getViewport().setMaxY(10.0);
        GPH_CFG_Analog5.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog5.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog5 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog5);
        TextView_CFG_Analog5 = (TextView) findViewById(R.id.TextView_CFG_Analog5);
        GPH_CFG_Analog6 = (GraphView) findViewById(R.id.GPH_CFG_Analog6);
        GPH_CFG_Analog6.setTitle("");
        GPH_CFG_Analog6.setTitleColor(Color.WHITE);
        GPH_CFG_Analog6.setTitleTextSize(30.0F);
        GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinX(0.0);
        GPH_CFG_Analog6.getViewport().setMaxX(10.0);
        GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinY(0.0);
        GPH_CFG_Analog6.getViewport().setMaxY(10.0);
        GPH_CFG_Analog6.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog6.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog6 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog6);
        TextView_CFG_Analog6 = (TextView) findViewById(R.id.TextView_CFG_Analog6);
        GPH_CFG_Analog7 = (GraphView) findViewById(R.id.GPH_CFG_Analog7);
        GPH_CFG_Analog7.setTitle("");
        GPH_CFG_Analog7.setTitleColor(Color.WHITE);
        GPH_CFG_Analog7.setTitleTextSize(30.0F);
        GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinX(0.0);
        GPH_CFG_Analog7.getViewport().setMaxX(10.0);
        GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinY(0.0);
        GPH_CFG_Analog7.getViewport().setMaxY(10.0);
        GPH_CFG_Analog7.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog7.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog7 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog7);
        TextView_CFG_Analog7 = (TextView) findViewById(R.id.TextView_CFG_Analog7);
        GPH_CFG_Analog8 = (GraphView) findViewById(R.id.GPH_CFG_Analog8);
        GPH_CFG_Analog8.setTitle("");
        GPH_CFG_Analog8.setTitleColor(Color.WHITE);
        GPH_CFG_Analog8.setTitleTextSize(30.0F);
        GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinX(0.0);
        GPH_CFG_Analog8.getViewport().setMaxX(10.0);
        GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinY(0.0);
        GPH_CFG_Analog8.getViewport().setMaxY(10.0);
        GPH_CFG_Analog8.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_CFG_Analog8.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        TextVertical_CFG_Analog8 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog8);
        TextView_CFG_Analog8 = (TextView) findViewById(R.id.TextView_CFG_Analog8);
    }

	/**
	 * Resends the shared Value array with flag false; it holds what the last H1 update wrote, or
	 * zeros before any.
	 */
	private void H2CursorOutput() {
		SetValue(Value, false);
		return;
	}

	/**
	 * Applies title colour and size, fixed x and y bounds, label colour and one LayoutParams
	 * object to current graphs 1 to 4, then resets the stored view state those graphs are drawn
	 * from.
	 */
	public void setParamsCurrent (
			int ColorTitle,
			int TextSizeTitle,
			float MinX,
			float MaxX,
			float MinY,
			float MaxY,
			int ColorLabel,
			LayoutParams params) {

		//GRAPHH
		GPH_CFG_Analog1.setTitleColor(ColorTitle);
		GPH_CFG_Analog1.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinX(MinX);
        GPH_CFG_Analog1.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinY(MinY);
        GPH_CFG_Analog1.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog2.setTitleColor(ColorTitle);
        GPH_CFG_Analog2.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinX(MinX);
        GPH_CFG_Analog2.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinY(MinY);
        GPH_CFG_Analog2.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog3.setTitleColor(ColorTitle);
        GPH_CFG_Analog3.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinX(MinX);
        GPH_CFG_Analog3.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinY(MinY);
        GPH_CFG_Analog3.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog4.setTitleColor(ColorTitle);
        GPH_CFG_Analog4.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinX(MinX);
        GPH_CFG_Analog4.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinY(MinY);
        GPH_CFG_Analog4.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog1.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog1.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog1.setLayoutParams(params);

        GPH_CFG_Analog2.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog2.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog2.setLayoutParams(params);

        GPH_CFG_Analog3.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog3.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog3.setLayoutParams(params);

        GPH_CFG_Analog4.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog4.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog4.setLayoutParams(params);

        // Clears the horizontal offset, which the voltage graphs share, and the current offset,
        // then sets the scales to half the full lengths, 0.5 and 1 with the defaults. These do not
        // depend on MinX..MaxY, so later cursor lines and spinner moves use them even when the
        // bounds passed here differ.
        MoveHor_GH = MoveVer_Current_GH = 0f;
		SC_GH_H = Len_H / 2;
		SC_GH_Current_V = LenCurrent_V / 2;

	}

	/**
	 * Voltage counterpart for graphs 5 to 8; like setParamsCurrent it resets MoveHor_GH and
	 * SC_GH_H, which both halves share, so either call changes the horizontal state of all eight
	 * graphs.
	 */
	public void setParamsVoltage (
			int ColorTitle,
			int TextSizeTitle,
			float MinX,
			float MaxX,
			float MinY,
			float MaxY,
			int ColorLabel,
			LayoutParams params) {

		//GRAPHH
		GPH_CFG_Analog5.setTitleColor(ColorTitle);
		GPH_CFG_Analog5.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinX(MinX);
        GPH_CFG_Analog5.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinY(MinY);
        GPH_CFG_Analog5.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog6.setTitleColor(ColorTitle);
        GPH_CFG_Analog6.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinX(MinX);
        GPH_CFG_Analog6.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinY(MinY);
        GPH_CFG_Analog6.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog7.setTitleColor(ColorTitle);
        GPH_CFG_Analog7.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinX(MinX);
        GPH_CFG_Analog7.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinY(MinY);
        GPH_CFG_Analog7.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog8.setTitleColor(ColorTitle);
        GPH_CFG_Analog8.setTitleTextSize(TextSizeTitle);
        GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinX(MinX);
        GPH_CFG_Analog8.getViewport().setMaxX(MaxX);
        GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinY(MinY);
        GPH_CFG_Analog8.getViewport().setMaxY(MaxY);

        GPH_CFG_Analog5.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog5.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog5.setLayoutParams(params);

        GPH_CFG_Analog6.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog6.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog6.setLayoutParams(params);

        GPH_CFG_Analog7.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog7.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog7.setLayoutParams(params);

        GPH_CFG_Analog8.getGridLabelRenderer().setHorizontalLabelsColor(ColorLabel);
        GPH_CFG_Analog8.getGridLabelRenderer().setVerticalLabelsColor(ColorLabel);
        GPH_CFG_Analog8.setLayoutParams(params);

        // With the defaults the voltage half-height becomes 2 / 2 = 1.
        MoveHor_GH = MoveVer_Voltage_GH = 0f;
		SC_GH_H = Len_H / 2;
		SC_GH_Voltage_V = LenVoltage_V / 2;
	}

	/**
	 * The horizontal text becomes the graph title, the vertical text goes to the rotated side
	 * label and the third string to the row's text view; setStringAnalog2 to 8 do the same for
	 * their rows.
	 */
	public void setStringAnalog1(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog1.setText(TextVertical);
		GPH_CFG_Analog1.setTitle(TextHorizontal);
		TextView_CFG_Analog1.setText(strToBeDisplay);
	}

	public void setStringAnalog2(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog2.setText(TextVertical);
		GPH_CFG_Analog2.setTitle(TextHorizontal);
		TextView_CFG_Analog2.setText(strToBeDisplay);
	}

	public void setStringAnalog3(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog3.setText(TextVertical);
		GPH_CFG_Analog3.setTitle(TextHorizontal);
		TextView_CFG_Analog3.setText(strToBeDisplay);
	}

	public void setStringAnalog4(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog4.setText(TextVertical);
		GPH_CFG_Analog4.setTitle(TextHorizontal);
		TextView_CFG_Analog4.setText(strToBeDisplay);
	}

	public void setStringAnalog5(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog5.setText(TextVertical);
		GPH_CFG_Analog5.setTitle(TextHorizontal);
		TextView_CFG_Analog5.setText(strToBeDisplay);
	}

	public void setStringAnalog6(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog6.setText(TextVertical);
		GPH_CFG_Analog6.setTitle(TextHorizontal);
		TextView_CFG_Analog6.setText(strToBeDisplay);
	}

	public void setStringAnalog7(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog7.setText(TextVertical);
		GPH_CFG_Analog7.setTitle(TextHorizontal);
		TextView_CFG_Analog7.setText(strToBeDisplay);
	}

	public void setStringAnalog8(String TextHorizontal, String TextVertical, String strToBeDisplay) {
		TextVertical_CFG_Analog8.setText(TextVertical);
		GPH_CFG_Analog8.setTitle(TextHorizontal);
		TextView_CFG_Analog8.setText(strToBeDisplay);
	}

	/**
	 * Adds the eight cursor series as the fields now hold them, without removing anything first,
	 * so it shows cursors only after H1H2V1V2Current and H1H2V1V2Voltage have built them.
	 */
	public void PlotCursors() {

		GPH_CFG_Analog1.addSeries(LineH1_Current);
		GPH_CFG_Analog2.addSeries(LineH1_Current);
		GPH_CFG_Analog3.addSeries(LineH1_Current);
		GPH_CFG_Analog4.addSeries(LineH1_Current);

		GPH_CFG_Analog1.addSeries(LineH2_Current);
		GPH_CFG_Analog2.addSeries(LineH2_Current);
		GPH_CFG_Analog3.addSeries(LineH2_Current);
		GPH_CFG_Analog4.addSeries(LineH2_Current);

		GPH_CFG_Analog1.addSeries(LineV1_Current);
		GPH_CFG_Analog2.addSeries(LineV1_Current);
		GPH_CFG_Analog3.addSeries(LineV1_Current);
		GPH_CFG_Analog4.addSeries(LineV1_Current);

		GPH_CFG_Analog1.addSeries(LineV2_Current);
		GPH_CFG_Analog2.addSeries(LineV2_Current);
		GPH_CFG_Analog3.addSeries(LineV2_Current);
		GPH_CFG_Analog4.addSeries(LineV2_Current);


		GPH_CFG_Analog5.addSeries(LineH1_Voltage);
		GPH_CFG_Analog6.addSeries(LineH1_Voltage);
		GPH_CFG_Analog7.addSeries(LineH1_Voltage);
		GPH_CFG_Analog8.addSeries(LineH1_Voltage);

		GPH_CFG_Analog5.addSeries(LineH2_Voltage);
		GPH_CFG_Analog6.addSeries(LineH2_Voltage);
		GPH_CFG_Analog7.addSeries(LineH2_Voltage);
		GPH_CFG_Analog8.addSeries(LineH2_Voltage);

		GPH_CFG_Analog5.addSeries(LineV1_Voltage);
		GPH_CFG_Analog6.addSeries(LineV1_Voltage);
		GPH_CFG_Analog7.addSeries(LineV1_Voltage);
		GPH_CFG_Analog8.addSeries(LineV1_Voltage);

		GPH_CFG_Analog5.addSeries(LineV2_Voltage);
		GPH_CFG_Analog6.addSeries(LineV2_Voltage);
		GPH_CFG_Analog7.addSeries(LineV2_Voltage);
		GPH_CFG_Analog8.addSeries(LineV2_Voltage);

	}

	/**
	 * Removes every series, cursor lines included, from all eight graphs; the fields still refer
	 * to the removed objects, so PlotGH and the cursor methods can put them back later.
	 */
	public void Clear() {

		GPH_CFG_Analog1.removeAllSeries();
		GPH_CFG_Analog2.removeAllSeries();
		GPH_CFG_Analog3.removeAllSeries();
		GPH_CFG_Analog4.removeAllSeries();
		GPH_CFG_Analog5.removeAllSeries();
		GPH_CFG_Analog6.removeAllSeries();
		GPH_CFG_Analog7.removeAllSeries();
		GPH_CFG_Analog8.removeAllSeries();

	}
	
	/**
	 * Takes each data series off its graph and adds it again after the series the graph holds at
	 * that moment, then reapplies the thickness; with bol_Error set it does nothing. It expects
	 * SetDataPoints to have built the series.
	 */
	public void PlotGH() {
		if (bol_Error == false) {

			//Remove the old value
			
			GPH_CFG_Analog1.removeSeries(LineGraphSeries_IaData);
			GPH_CFG_Analog2.removeSeries(LineGraphSeries_IbData);
			GPH_CFG_Analog3.removeSeries(LineGraphSeries_IcData);
			GPH_CFG_Analog4.removeSeries(LineGraphSeries_InData);

			GPH_CFG_Analog5.removeSeries(LineGraphSeries_VaData);
			GPH_CFG_Analog6.removeSeries(LineGraphSeries_VbData);
			GPH_CFG_Analog7.removeSeries(LineGraphSeries_VcData);
			GPH_CFG_Analog8.removeSeries(LineGraphSeries_VnData);


			//Plot the new value
			
			GPH_CFG_Analog1.addSeries(LineGraphSeries_IaData);
			GPH_CFG_Analog2.addSeries(LineGraphSeries_IbData);
			GPH_CFG_Analog3.addSeries(LineGraphSeries_IcData);
			GPH_CFG_Analog4.addSeries(LineGraphSeries_InData);

			GPH_CFG_Analog5.addSeries(LineGraphSeries_VaData);
			GPH_CFG_Analog6.addSeries(LineGraphSeries_VbData);
			GPH_CFG_Analog7.addSeries(LineGraphSeries_VcData);
			GPH_CFG_Analog8.addSeries(LineGraphSeries_VnData);

			LineGraphSeries_IaData.setThickness(INT_Thickness);
			LineGraphSeries_IbData.setThickness(INT_Thickness);
			LineGraphSeries_IcData.setThickness(INT_Thickness);
			LineGraphSeries_InData.setThickness(INT_Thickness);


			LineGraphSeries_VaData.setThickness(INT_Thickness);
			LineGraphSeries_VbData.setThickness(INT_Thickness);
			LineGraphSeries_VcData.setThickness(INT_Thickness);
			LineGraphSeries_VnData.setThickness(INT_Thickness);

			
			return;

		}
		else
		{
			return;
		}
	}

	/**
	 * Replaces the four cursor series on graphs 1 to 4. The old objects are removed by reference
	 * before the fields get new ones; otherwise the old lines would stay drawn. H cursors become
	 * vertical segments at x = H spanning the visible y range, V cursors horizontal segments at y
	 * = V spanning the visible x range.
	 */
	void H1H2V1V2Current (Float H1, Float H2, Float V1, Float V2) {

		GPH_CFG_Analog1.removeSeries(LineH1_Current);
		GPH_CFG_Analog1.removeSeries(LineH2_Current);
		GPH_CFG_Analog1.removeSeries(LineV1_Current);
		GPH_CFG_Analog1.removeSeries(LineV2_Current);

		GPH_CFG_Analog2.removeSeries(LineH1_Current);
		GPH_CFG_Analog2.removeSeries(LineH2_Current);
		GPH_CFG_Analog2.removeSeries(LineV1_Current);
		GPH_CFG_Analog2.removeSeries(LineV2_Current);

		GPH_CFG_Analog3.removeSeries(LineH1_Current);
		GPH_CFG_Analog3.removeSeries(LineH2_Current);
		GPH_CFG_Analog3.removeSeries(LineV1_Current);
		GPH_CFG_Analog3.removeSeries(LineV2_Current);

		GPH_CFG_Analog4.removeSeries(LineH1_Current);
		GPH_CFG_Analog4.removeSeries(LineH2_Current);
		GPH_CFG_Analog4.removeSeries(LineV1_Current);
		GPH_CFG_Analog4.removeSeries(LineV2_Current);

		// Top and bottom of the current view: with SC_GH_Current_V = 1 and no offset, H1 = 0.125
		// gives a segment from (0.125, 1) to (0.125, −1).
		DataPoint[] data = new DataPoint[] {
				new DataPoint(H1, SC_GH_Current_V+MoveVer_Current_GH),
				new DataPoint(H1, -SC_GH_Current_V+MoveVer_Current_GH)
		};

		LineH1_Current = new LineGraphSeries<>(data);
		LineH1_Current.setCustomPaint(paint_H1_Current);
		LineH1_Current.setDrawAsPath(true);
		GPH_CFG_Analog1.addSeries(LineH1_Current);
		GPH_CFG_Analog2.addSeries(LineH1_Current);
		GPH_CFG_Analog3.addSeries(LineH1_Current);
		GPH_CFG_Analog4.addSeries(LineH1_Current);

		data = new DataPoint[] {
				new DataPoint(H2, SC_GH_Current_V+MoveVer_Current_GH),
				new DataPoint(H2, -SC_GH_Current_V+MoveVer_Current_GH)
		};

		LineH2_Current = new LineGraphSeries<>(data);
		LineH2_Current.setCustomPaint(paint_H2_Current);
		LineH2_Current.setDrawAsPath(true);
		GPH_CFG_Analog1.addSeries(LineH2_Current);
		GPH_CFG_Analog2.addSeries(LineH2_Current);
		GPH_CFG_Analog3.addSeries(LineH2_Current);
		GPH_CFG_Analog4.addSeries(LineH2_Current);

		// With MoveHor_GH = 0 and SC_GH_H = 0.5, V1 = 0.3 runs from (0, 0.3) to (0.5, 0.3).
		data = new DataPoint[] {
				new DataPoint(0+MoveHor_GH, V1),
				new DataPoint(SC_GH_H+MoveHor_GH, V1)
		};

		LineV1_Current = new LineGraphSeries<>(data);
		LineV1_Current.setCustomPaint(paint_V1_Current);
		LineV1_Current.setDrawAsPath(true);
		GPH_CFG_Analog1.addSeries(LineV1_Current);
		GPH_CFG_Analog2.addSeries(LineV1_Current);
		GPH_CFG_Analog3.addSeries(LineV1_Current);
		GPH_CFG_Analog4.addSeries(LineV1_Current);

		data = new DataPoint[] {
				new DataPoint(0+MoveHor_GH, V2),
				new DataPoint(SC_GH_H+MoveHor_GH, V2)
		};

		LineV2_Current = new LineGraphSeries<>(data);
		LineV2_Current.setCustomPaint(paint_V2_Current);
		LineV2_Current.setDrawAsPath(true);
		GPH_CFG_Analog1.addSeries(LineV2_Current);
		GPH_CFG_Analog2.addSeries(LineV2_Current);
		GPH_CFG_Analog3.addSeries(LineV2_Current);
		GPH_CFG_Analog4.addSeries(LineV2_Current);
	}


	/**
	 * Same rebuild for voltage graphs 5 to 8, using the voltage half-height and offset for the
	 * vertical segments; the H values passed in equal the current-side times.
	 */
	void H1H2V1V2Voltage (Float H1, Float H2, Float V1, Float V2) {

		GPH_CFG_Analog5.removeSeries(LineH1_Voltage);
		GPH_CFG_Analog5.removeSeries(LineH2_Voltage);
		GPH_CFG_Analog5.removeSeries(LineV1_Voltage);
		GPH_CFG_Analog5.removeSeries(LineV2_Voltage);

		GPH_CFG_Analog6.removeSeries(LineH1_Voltage);
		GPH_CFG_Analog6.removeSeries(LineH2_Voltage);
		GPH_CFG_Analog6.removeSeries(LineV1_Voltage);
		GPH_CFG_Analog6.removeSeries(LineV2_Voltage);

		GPH_CFG_Analog7.removeSeries(LineH1_Voltage);
		GPH_CFG_Analog7.removeSeries(LineH2_Voltage);
		GPH_CFG_Analog7.removeSeries(LineV1_Voltage);
		GPH_CFG_Analog7.removeSeries(LineV2_Voltage);

		GPH_CFG_Analog8.removeSeries(LineH1_Voltage);
		GPH_CFG_Analog8.removeSeries(LineH2_Voltage);
		GPH_CFG_Analog8.removeSeries(LineV1_Voltage);
		GPH_CFG_Analog8.removeSeries(LineV2_Voltage);

		// ////====================== Draw vertical line H1 Voltage
	    DataPoint[] LineH1_Voltage_DataPoint_Array;

		double H1_Voltage_X1 = H1;
		// The vertical segments run from SC_GH_Voltage_V above the voltage offset to the same
		// distance below it.
		double H1_Voltage_Y1 = SC_GH_Voltage_V + MoveVer_Voltage_GH;

		double H1_Voltage_X2 = H1;
		double H1_Voltage_Y2 = -SC_GH_Voltage_V + MoveVer_Voltage_GH;

		LineH1_Voltage_DataPoint_Array = new DataPoint[]{new DataPoint(H1_Voltage_X1, H1_Voltage_Y1),
				new DataPoint(H1_Voltage_X2, H1_Voltage_Y2)};


		LineH1_Voltage = new LineGraphSeries<DataPoint>(LineH1_Voltage_DataPoint_Array);
		LineH1_Voltage.setCustomPaint(paint_H1_Voltage);
		LineH1_Voltage.setDrawAsPath(true);  // Draw actual segments in LineGraphSeries

		GPH_CFG_Analog5.addSeries(LineH1_Voltage);
		GPH_CFG_Analog6.addSeries(LineH1_Voltage);
		GPH_CFG_Analog7.addSeries(LineH1_Voltage);
		GPH_CFG_Analog8.addSeries(LineH1_Voltage);

		// ////====================== Draw vertical line H2 Voltage
		DataPoint[] LineH2_Voltage_DataPoint_Array;

		double H2_Voltage_X1 = H2;
		double H2_Voltage_Y1 = SC_GH_Voltage_V + MoveVer_Voltage_GH;

		double H2_Voltage_X2 = H2;
		double H2_Voltage_Y2 = -SC_GH_Voltage_V + MoveVer_Voltage_GH;

		LineH2_Voltage_DataPoint_Array = new DataPoint[]{new DataPoint(H2_Voltage_X1, H2_Voltage_Y1),
				new DataPoint(H2_Voltage_X2, H2_Voltage_Y2)};

		LineH2_Voltage = new LineGraphSeries<DataPoint>(LineH2_Voltage_DataPoint_Array);
		LineH2_Voltage.setCustomPaint(paint_H2_Voltage);
		LineH2_Voltage.setDrawAsPath(true);  // Draw actual segments in LineGraphSeries

		GPH_CFG_Analog5.addSeries(LineH2_Voltage);
		GPH_CFG_Analog6.addSeries(LineH2_Voltage);
		GPH_CFG_Analog7.addSeries(LineH2_Voltage);
		GPH_CFG_Analog8.addSeries(LineH2_Voltage);

		// ////====================== Draw horizontal line V1 Voltage
		DataPoint[] LineV1_Voltage_DataPoint_Array;

		// Horizontal segments cover the same x window as the data view, from MoveHor_GH to
		// MoveHor_GH + SC_GH_H.
		double V1_Voltage_X1 = 0 + MoveHor_GH;
		double V1_Voltage_Y1 = V1;

		double V1_Voltage_X2 = SC_GH_H + MoveHor_GH;
		double V1_Voltage_Y2 = V1;

		LineV1_Voltage_DataPoint_Array = new DataPoint[]{new DataPoint(V1_Voltage_X1, V1_Voltage_Y1),
				new DataPoint(V1_Voltage_X2, V1_Voltage_Y2)};

		LineV1_Voltage = new LineGraphSeries<DataPoint>(LineV1_Voltage_DataPoint_Array);
		LineV1_Voltage.setCustomPaint(paint_V1_Voltage);
		LineV1_Voltage.setDrawAsPath(true);  // Draw actual segments in LineGraphSeries

		GPH_CFG_Analog5.addSeries(LineV1_Voltage);
		GPH_CFG_Analog6.addSeries(LineV1_Voltage);
		GPH_CFG_Analog7.addSeries(LineV1_Voltage);
		GPH_CFG_Analog8.addSeries(LineV1_Voltage);

		// ////====================== Draw horizontal line V2 Voltage
		DataPoint[] LineV2_Voltage_DataPoint_Array;

		double V2_Voltage_X1 = 0 + MoveHor_GH;
		double V2_Voltage_Y1 = V2;

		double V2_Voltage_X2 = SC_GH_H + MoveHor_GH;
		double V2_Voltage_Y2 = V2;

		LineV2_Voltage_DataPoint_Array = new DataPoint[]{new DataPoint(V2_Voltage_X1, V2_Voltage_Y1),
				new DataPoint(V2_Voltage_X2, V2_Voltage_Y2)};

		LineV2_Voltage = new LineGraphSeries<DataPoint>(LineV2_Voltage_DataPoint_Array);
		LineV2_Voltage.setCustomPaint(paint_V2_Voltage);
		LineV2_Voltage.setDrawAsPath(true);  // Draw actual segments in LineGraphSeries

		GPH_CFG_Analog5.addSeries(LineV2_Voltage);
		GPH_CFG_Analog6.addSeries(LineV2_Voltage);
		GPH_CFG_Analog7.addSeries(LineV2_Voltage);
		GPH_CFG_Analog8.addSeries(LineV2_Voltage);
	} // END void H1H2V1V2Voltage

	/**
	 * Builds the ...2 arrays from the ...1 results: currents are multiplied by CTRelation,
	 * voltages by VTRelation and impedance points by their quotient on both axes, with the x of
	 * the current and voltage copies taken from the source arrays. It runs at the end of the
	 * background task, off the UI thread, and reads the instantaneous, ...1 RMS and ...1 impedance
	 * arrays, which must all be at least as long as Ia.
	 */
	void CalcInst_RMS_IMP2 () {
		try {
			int ArrayLength = DP_Array_Ia.length;
			DP_Array_Ia2 = new DataPoint[ArrayLength]; // Здесь вычисляются и преобразуются измерительные трансформаторы
			DP_Array_Ib2 = new DataPoint[ArrayLength];
			DP_Array_Ic2 = new DataPoint[ArrayLength];
			DP_Array_In2 = new DataPoint[ArrayLength];
			DP_Array_Va2 = new DataPoint[ArrayLength];
			DP_Array_Vb2 = new DataPoint[ArrayLength];
			DP_Array_Vc2 = new DataPoint[ArrayLength];
			DP_Array_Vn2 = new DataPoint[ArrayLength];
			DP_Array_IaRMS2 = new DataPoint[ArrayLength];
			DP_Array_IbRMS2 = new DataPoint[ArrayLength];
			DP_Array_IcRMS2 = new DataPoint[ArrayLength];
			DP_Array_InRMS2 = new DataPoint[ArrayLength];
			DP_Array_VaRMS2 = new DataPoint[ArrayLength];
			DP_Array_VbRMS2 = new DataPoint[ArrayLength];
			DP_Array_VcRMS2 = new DataPoint[ArrayLength];
			DP_Array_VnRMS2 = new DataPoint[ArrayLength];
			DP_Array_Zan2 = new DataPoint[ArrayLength];
			DP_Array_Zbn2 = new DataPoint[ArrayLength];
			DP_Array_Zcn2 = new DataPoint[ArrayLength];
			DP_Array_Zab2 = new DataPoint[ArrayLength];
			DP_Array_Zbc2 = new DataPoint[ArrayLength];
			DP_Array_Zca2 = new DataPoint[ArrayLength];

			double CurrentCoeff;  // Transformers
			double VoltageCoeff;
			double SC_CoeffZ;
			float CTRelation;
			float VTRelation;
			float ZCoeff;

			// Each ratio follows its own flag: primary values are scaled to secondary and secondary
			// values to primary. With the defaults that gives CTRelation = 1/600 and VTRelation =
			// 110/63000 ≈ 0.001746.
			if (CurrentPrimary) {
				CTRelation = CTS / CTP;
			} else {
				CTRelation = CTP / CTS;
			}
			if (VoltagePrimary) {
				VTRelation = VTS / VTP;
			} else {
				VTRelation = VTP / VTS;
			}
			// With the defaults, ZCoeff ≈ 0.001746 × 600 ≈ 1.048. With both flags false it is
			// (63000/110) / 600 ≈ 0.955.
			ZCoeff = VTRelation / CTRelation;

			// The scaled vertical lengths follow the same quotients; with the defaults
			// LenCurrent_V2 = 2 × 1/600 ≈ 0.00333.
			LenCurrent_V2 = LenCurrent_V1 * CTRelation;
			LenVoltage_V2 = LenVoltage_V1 * VTRelation;

			CurrentCoeff = CTRelation;
			VoltageCoeff = VTRelation;
			SC_CoeffZ = ZCoeff;

			for (int count = 0; count < ArrayLength; count = count + 1) {

				// With CurrentPrimary true and the default ratings, a current value of 600 becomes
				// 600 × 1/600 = 1.
				DP_Array_Ia2[count] = new DataPoint(DP_Array_Ia[count].getX(), DP_Array_Ia1[count].getY() * CurrentCoeff);
				DP_Array_Ib2[count] = new DataPoint(DP_Array_Ib[count].getX(), DP_Array_Ib1[count].getY() * CurrentCoeff);
				DP_Array_Ic2[count] = new DataPoint(DP_Array_Ic[count].getX(), DP_Array_Ic1[count].getY() * CurrentCoeff);
				DP_Array_In2[count] = new DataPoint(DP_Array_In[count].getX(), DP_Array_In1[count].getY() * CurrentCoeff);

				DP_Array_Va2[count] = new DataPoint(DP_Array_Va[count].getX(), DP_Array_Va1[count].getY() * VoltageCoeff);
				DP_Array_Vb2[count] = new DataPoint(DP_Array_Vb[count].getX(), DP_Array_Vb1[count].getY() * VoltageCoeff);
				DP_Array_Vc2[count] = new DataPoint(DP_Array_Vc[count].getX(), DP_Array_Vc1[count].getY() * VoltageCoeff);
				DP_Array_Vn2[count] = new DataPoint(DP_Array_Vn[count].getX(), DP_Array_Vn1[count].getY() * VoltageCoeff);

				DP_Array_IaRMS2[count] = new DataPoint(DP_Array_Ia[count].getX(), DP_Array_IaRMS1[count].getY() * CurrentCoeff);
				DP_Array_IbRMS2[count] = new DataPoint(DP_Array_Ib[count].getX(), DP_Array_IbRMS1[count].getY() * CurrentCoeff);
				DP_Array_IcRMS2[count] = new DataPoint(DP_Array_Ic[count].getX(), DP_Array_IcRMS1[count].getY() * CurrentCoeff);
				DP_Array_InRMS2[count] = new DataPoint(DP_Array_In[count].getX(), DP_Array_InRMS1[count].getY() * CurrentCoeff);

				DP_Array_VaRMS2[count] = new DataPoint(DP_Array_Va[count].getX(), DP_Array_VaRMS1[count].getY() * VoltageCoeff);
				DP_Array_VbRMS2[count] = new DataPoint(DP_Array_Vb[count].getX(), DP_Array_VbRMS1[count].getY() * VoltageCoeff);
				DP_Array_VcRMS2[count] = new DataPoint(DP_Array_Vc[count].getX(), DP_Array_VcRMS1[count].getY() * VoltageCoeff);
				DP_Array_VnRMS2[count] = new DataPoint(DP_Array_Vn[count].getX(), DP_Array_VnRMS1[count].getY() * VoltageCoeff);

				// Impedances take the voltage quotient over the current quotient because Z is V
				// divided by I; with the defaults an R of 10 becomes about 10.48.
				DP_Array_Zan2[count] = new DataPoint(DP_Array_Zan1[count].getX() * SC_CoeffZ, DP_Array_Zan1[count].getY() * SC_CoeffZ);
				DP_Array_Zbn2[count] = new DataPoint(DP_Array_Zbn1[count].getX() * SC_CoeffZ, DP_Array_Zbn1[count].getY() * SC_CoeffZ);
				DP_Array_Zcn2[count] = new DataPoint(DP_Array_Zcn1[count].getX() * SC_CoeffZ, DP_Array_Zcn1[count].getY() * SC_CoeffZ);
				DP_Array_Zab2[count] = new DataPoint(DP_Array_Zab1[count].getX() * SC_CoeffZ, DP_Array_Zab1[count].getY() * SC_CoeffZ);
				DP_Array_Zbc2[count] = new DataPoint(DP_Array_Zbc1[count].getX() * SC_CoeffZ, DP_Array_Zbc1[count].getY() * SC_CoeffZ);
				DP_Array_Zca2[count] = new DataPoint(DP_Array_Zca1[count].getX() * SC_CoeffZ, DP_Array_Zca1[count].getY() * SC_CoeffZ);

			} // END for count

		} catch (Exception e) {
			// Errors stop the conversion silently; arrays keep what was filled so far
		} // END catch Exception e
} // END void CalcInst_RMS_IMP2


/**
 * Starts the calculation: creates a non-cancelable horizontal progress dialog on Act and runs
 * AsyncTaskProgress, which shows it, does the RMS, impedance and scaling passes in the background
 * and afterwards resets cursors and spinners. It returns at once, so the results exist only after
 * the task finishes. SetAct and SetDataPoints should run first, the latter so that SampleTime
 * matches the data.
 */
void CalcRMS_IMP_ETC() {
	AsyncPogressDialog = new ProgressDialog(Act);
	AsyncPogressDialog.setMessage("Calculating RMS");
	AsyncPogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	AsyncPogressDialog.setCancelable(false);
	AsyncTaskProgress newAsyncTaskProgress = new AsyncTaskProgress(Act);
	newAsyncTaskProgress.execute("");
} // END void CalcRMS_IMP_ETC ()

    /**
     * Takes its length from DP_Array_Ia2, so it runs after CalcInst_RMS_IMP2 has built that array,
     * and scales the published ...RMS arrays, replacing the RMS copies CalcInst_RMS_IMP2 wrote.
     * With the default ratings a Va RMS of 63000 becomes 110.
     */
    void CalcRMS2() // scale the RMS data by the CT / VT ratios into the ...RMS2 arrays
    {
        try {
            int nSample = DP_Array_Ia2.length;

            DP_Array_IaRMS2 = new DataPoint[nSample];
            DP_Array_IbRMS2 = new DataPoint[nSample];
            DP_Array_IcRMS2 = new DataPoint[nSample];
            DP_Array_InRMS2 = new DataPoint[nSample];
            DP_Array_VaRMS2 = new DataPoint[nSample];
            DP_Array_VbRMS2 = new DataPoint[nSample];
            DP_Array_VcRMS2 = new DataPoint[nSample];
            DP_Array_VnRMS2 = new DataPoint[nSample];
            Float FL_CurrentRatio;
            if (CurrentPrimary == true) {
                FL_CurrentRatio = CTS / CTP;
            } else {
                FL_CurrentRatio = CTP / CTS;
            }
            Float FL_VoltageRatio;
            if (VoltagePrimary == true) {
                FL_VoltageRatio = VTS / VTP;
            } else {
                FL_VoltageRatio = VTP / VTS;
            }
            for (int i = 0; i < nSample; i++) {
                DP_Array_IaRMS2[i] = new DataPoint(DP_Array_IaRMS[i].getX(), DP_Array_IaRMS[i].getY() * FL_CurrentRatio);
                DP_Array_IbRMS2[i] = new DataPoint(DP_Array_IbRMS[i].getX(), DP_Array_IbRMS[i].getY() * FL_CurrentRatio);
                DP_Array_IcRMS2[i] = new DataPoint(DP_Array_IcRMS[i].getX(), DP_Array_IcRMS[i].getY() * FL_CurrentRatio);
                DP_Array_InRMS2[i] = new DataPoint(DP_Array_InRMS[i].getX(), DP_Array_InRMS[i].getY() * FL_CurrentRatio);
                DP_Array_VaRMS2[i] = new DataPoint(DP_Array_VaRMS[i].getX(), DP_Array_VaRMS[i].getY() * FL_VoltageRatio);
                DP_Array_VbRMS2[i] = new DataPoint(DP_Array_VbRMS[i].getX(), DP_Array_VbRMS[i].getY() * FL_VoltageRatio);
                DP_Array_VcRMS2[i] = new DataPoint(DP_Array_VcRMS[i].getX(), DP_Array_VcRMS[i].getY() * FL_VoltageRatio);
                DP_Array_VnRMS2[i] = new DataPoint(DP_Array_VnRMS[i].getX(), DP_Array_VnRMS[i].getY() * FL_VoltageRatio);

            }
        } catch (Exception ex) {
            // errors are ignored; arrays filled so far are kept
        }
    }

    /**
     * Wraps the eight instantaneous arrays in new series and colours them like the Sin/RMS
     * selector does, with 0xffff0000, 0xff0000ff and 0xff000000 equal to Color.RED, Color.BLUE and
     * Color.BLACK; adding them to the graphs is left to PlotGH.
     */
    void SetDataPoints()
    {
        LineGraphSeries_IaData = new LineGraphSeries<>(DP_Array_Ia);
        LineGraphSeries_IbData = new LineGraphSeries<>(DP_Array_Ib);
        LineGraphSeries_IcData = new LineGraphSeries<>(DP_Array_Ic);
        LineGraphSeries_InData = new LineGraphSeries<>(DP_Array_In);
        LineGraphSeries_VaData = new LineGraphSeries<>(DP_Array_Va);
        LineGraphSeries_VbData = new LineGraphSeries<>(DP_Array_Vb);
        LineGraphSeries_VcData = new LineGraphSeries<>(DP_Array_Vc);
        LineGraphSeries_VnData = new LineGraphSeries<>(DP_Array_Vn);
        LineGraphSeries_IaData.setColor(0xffff0000);
        LineGraphSeries_IbData.setColor(0xffafb42b);
        LineGraphSeries_IcData.setColor(0xff0000ff);
        LineGraphSeries_InData.setColor(0xff000000);
        LineGraphSeries_VaData.setColor(0xffff0000);
        LineGraphSeries_VbData.setColor(0xffafb42b);
        LineGraphSeries_VcData.setColor(0xff0000ff);
        LineGraphSeries_VnData.setColor(0xff000000);

        // The gap between Ia's first two x values, for example 0 and 0.0005, gives 0.0005 and a
        // window of 0.02 / 0.0005 = 40 samples; fewer than two points throws here, and nothing in
        // this method catches it.
        SampleTime=(DP_Array_Ia[1].getX()-DP_Array_Ia[0].getX());
    }

    /**
     * Turns one window's cosine sum a and sine sum b into a phase angle in degrees with the
     * reference rotation WK, in radians, taken off before conversion. For a steady wave at
     * FL_Frequency whose cycle spans exactly the window, −atan(b/a) advances by WK per sample, so
     * subtracting it leaves a constant phase. Example: a = 1, b = 0, WK = π/2 gives −π/2, that is
     * −90.
     */
    float GetAngleOfArcTan(float a, Float b, Float WK)
    {
        // b is unboxed for the division; a = 0 gives ±infinity and an atan of ±π/2, while a = b =
        // 0 gives NaN, which passes every later range check unchanged.
        double OperAngle = Math.atan(b / a) * (-1) - WK;
        float FL_Angle = (float)(OperAngle * FL_RADtoAngle );
        Float FL_Ret;
        // For negative a, 180 is subtracted to move the result into the left
        // half-plane: a=-1, b=1, WK=0 gives 45-180 = -135.
        if (a<0) FL_Ret = FL_Angle - 180;
        else FL_Ret = FL_Angle;
        return SetRangeOfAngle(FL_Ret);
    }
    /**
     * Wraps an angle in degrees into −180..180 without a loop, so any magnitude costs the same.
     */
    Float SetRangeOfAngle(Float FL_Angle)
    {
        Float FL_Ret = FL_Angle;
        // Beyond ±360 only the fractional part of the turn count is kept: 400 / 360 ≈ 1.111 leaves
        // 0.111 × 360 = 40, 720 leaves 0, and −400 becomes −40.
        if (FL_Ret > 360)
        {
            FL_Ret = FL_Ret / 360;
            FL_Ret = (FL_Ret - (float)Math.floor(FL_Ret)) * 360;
        }
        else if (FL_Ret < -360)
        {
            FL_Ret = FL_Ret / (-360);
            FL_Ret = (FL_Ret - (float)Math.floor(FL_Ret)) * (-360);
        }
        // Values in (180, 360] go down by 360 and values in [−360, −180) go up by 360: 200 becomes
        // −160 and 360 becomes 0, while exactly ±180 stays, so the result lies in −180..180.
        if (FL_Ret > 180)
        {
            FL_Ret = FL_Ret + (-360);
        }
        else if (FL_Ret < -180)
        {
            FL_Ret = FL_Ret + (360);
        }
        return FL_Ret;
    }

    /**
     * Puts each row's channel label back as its title with empty side text and blanks every cursor
     * readout; graphs and series are left as they are.
     */
    void EmptyResult()
    {
        setStringAnalog1("Ia : ", "", "");
        setStringAnalog2("Ib : ","","");
        setStringAnalog3("Ic : ", "", "");
        setStringAnalog4("In : ", "", "");
        setStringAnalog5("Va : ", "", "");
        setStringAnalog6("Vb : ","","");
        setStringAnalog7("Vc : ", "", "");
        setStringAnalog8("Vn : ", "", "");
        TV_CFG_H1.setText("" );
        TV_CFG_H2.setText("" );
        TV_CFG_H1H2.setText("" );
        TV_CFG_Analog1_V1.setText("" );
        TV_CFG_Analog1_V2.setText("" );
        TV_CFG_Analog1_V1V2.setText("" );
        TV_CFG_Analog2_V1.setText("" );
        TV_CFG_Analog2_V2.setText("" );
        TV_CFG_Analog2_V1V2.setText("" );
        TV_CFG_Analog3_V1.setText("" );
        TV_CFG_Analog3_V2.setText("" );
        TV_CFG_Analog3_V1V2.setText("");
        TV_CFG_Analog4_V1.setText("");
        TV_CFG_Analog4_V2.setText("");
        TV_CFG_Analog4_V1V2.setText("");
        TV_CFG_Analog5_V1.setText("");
        TV_CFG_Analog5_V2.setText("");
        TV_CFG_Analog5_V1V2.setText("");
        TV_CFG_Analog6_V1.setText("");
        TV_CFG_Analog6_V2.setText("");
        TV_CFG_Analog6_V1V2.setText("");
        TV_CFG_Analog7_V1.setText("");
        TV_CFG_Analog7_V2.setText("");
        TV_CFG_Analog7_V1V2.setText("");
        TV_CFG_Analog8_V1.setText("");
        TV_CFG_Analog8_V2.setText("");
        TV_CFG_Analog8_V1V2.setText("");
    }

    /**
     * Background work for CalcRMS_IMP_ETC: onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, which does the RMS and angle pass, the impedance pass and then
     * CalcInst_RMS_IMP2, and returns null or the first failure message.
     */
    private class AsyncTaskProgress extends AsyncTask<String, Integer, String> {
        /**
         * Activity passed in by CalcRMS_IMP_ETC; supplies the power service and the toast context.
         */
        private Context context;
        /**
         * Taken in onPreExecute and released in onPostExecute, so it is held for exactly the
         * task's run.
         */
        private PowerManager.WakeLock mWakeLock;

        public AsyncTaskProgress(Context context){
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Any exception here abandons the rest of this pass, which onPostExecute reports, and
            // the impedance pass is still attempted. Va…In must be at least as long as Ia, or
            // indexing throws.
            String STR_Error = null;
            try {

                // The dialog is a view, so its message is set on the UI thread.
                Act.runOnUiThread(new Runnable() {
                    public void run() { AsyncPogressDialog.setMessage("Calculating RMS"); }
                });

                // Define the Data Point Length for these Variables
                int ArrayLength = DP_Array_Ia.length;
                // The plain RMS fields first get fresh arrays of null entries; they are swapped
                // for the ...RMS1 arrays only once the loop finishes, so a failure leaves them
                // empty while ...RMS1 holds the part already done.
                DP_Array_IaRMS = new DataPoint[ArrayLength];
                DP_Array_IbRMS = new DataPoint[ArrayLength];
                DP_Array_IcRMS = new DataPoint[ArrayLength];
                DP_Array_InRMS = new DataPoint[ArrayLength];
                DP_Array_VaRMS = new DataPoint[ArrayLength];
                DP_Array_VbRMS = new DataPoint[ArrayLength];
                DP_Array_VcRMS = new DataPoint[ArrayLength];
                DP_Array_VnRMS = new DataPoint[ArrayLength];

                DP_Array_IaRMS1 = new DataPoint[ArrayLength];
                DP_Array_IbRMS1 = new DataPoint[ArrayLength];
                DP_Array_IcRMS1 = new DataPoint[ArrayLength];
                DP_Array_InRMS1 = new DataPoint[ArrayLength];
                DP_Array_VaRMS1 = new DataPoint[ArrayLength];
                DP_Array_VbRMS1 = new DataPoint[ArrayLength];
                DP_Array_VcRMS1 = new DataPoint[ArrayLength];
                DP_Array_VnRMS1 = new DataPoint[ArrayLength];

                // Angles are stored per sample next to the RMS values and later read by
                // HCursor1Changed and the impedance pass.
                Float_Array_IaA = new float[ArrayLength];
                Float_Array_IbA = new float[ArrayLength];
                Float_Array_IcA = new float[ArrayLength];
                Float_Array_InA = new float[ArrayLength];
                Float_Array_VaA = new float[ArrayLength];
                Float_Array_VbA = new float[ArrayLength];
                Float_Array_VcA = new float[ArrayLength];
                Float_Array_VnA = new float[ArrayLength];

                // Calculate the Number of Samples per Frequency Cycle
                // Ceiling Rounds Value UP
                int SamplePerCycle = (int) Math.ceil(MainTime / (float) SampleTime);

                float Sngll1, Sngll2, Sngll3, Sngll4, Sngll5,
                        Sngll6, Sngll7, Sngll8;
                float Sngll11, Sngll12, Sngll13, Sngll14, Sngll15,
                        Sngll16, Sngll17, Sngll18;

                int LastDataPoint;
                // Kept as a float so Factor and the reference angles use floating division.
                float FL_SamplePerCycle = SamplePerCycle;
                float DOUBLE_PI = 6.2831855f;
                // 2/N scales the sums so a full-window sine with peak A yields a phasor of length
                // about A; the 0.7071 ≈ 1/√2 below turns that peak into RMS, so a peak of 10 gives
                // about 7.07.
                float Factor = 2.0f / FL_SamplePerCycle;

                // Set the Progress Dialog Maximum
                AsyncPogressDialog.setMax(ArrayLength);

                // Used to Calculate the RMS and Angle
                for (int i = 0; i < ArrayLength; i++) {

                    // Update the Progress Dialog
                    publishProgress(i);

                    // The sums restart at zero for every output sample, so each result depends
                    // only on its own window, and the work grows as samples × window length.
                    Sngll1 = 0.0f;
                    Sngll2 = 0.0f;
                    Sngll3 = 0.0f;
                    Sngll4 = 0.0f;
                    Sngll5 = 0.0f;
                    Sngll6 = 0.0f;
                    Sngll7 = 0.0f;
                    Sngll8 = 0.0f;

                    Sngll11 = 0.0f;
                    Sngll12 = 0.0f;
                    Sngll13 = 0.0f;
                    Sngll14 = 0.0f;
                    Sngll15 = 0.0f;
                    Sngll16 = 0.0f;
                    Sngll17 = 0.0f;
                    Sngll18 = 0.0f;

                    for (int j = 0; j < SamplePerCycle; j++) {
                        // The window covers samples i−N+1 up to i, the cycle ending at the
                        // current sample. Negative indices are skipped, so only from i = N−1 (19
                        // by default) is the window full.
                        LastDataPoint = i - SamplePerCycle + j + 1;
                        if (LastDataPoint >= 0) {
                            float FL_SampleInWindow = j + 1;
                            // Reference angle of sample j within the window: 2π·(j+1)/N, so
                            // sample i sits at 2π, in step with the angle of sample i taken off
                            // below. With j = 4 and N = 20 it gives π/2.
                            float ThetaValue = DOUBLE_PI * FL_SampleInWindow / FL_SamplePerCycle;
                            float CosThetaValue = (float) Math.cos(ThetaValue);
                            float SinThetaValue = (float) Math.sin(ThetaValue);


                            // Calculate the SUM
                            Sngll1 = (float) (Sngll1 + DP_Array_Ia[LastDataPoint].getY() * CosThetaValue);
                            Sngll2 = (float) (Sngll2 + DP_Array_Ia[LastDataPoint].getY() * SinThetaValue);
                            Sngll3 = (float) (Sngll3 + DP_Array_Ib[LastDataPoint].getY() * CosThetaValue);
                            Sngll4 = (float) (Sngll4 + DP_Array_Ib[LastDataPoint].getY() * SinThetaValue);
                            Sngll5 = (float) (Sngll5 + DP_Array_Ic[LastDataPoint].getY() * CosThetaValue);
                            Sngll6 = (float) (Sngll6 + DP_Array_Ic[LastDataPoint].getY() * SinThetaValue);
                            Sngll7 = (float) (Sngll7 + DP_Array_In[LastDataPoint].getY() * CosThetaValue);
                            Sngll8 = (float) (Sngll8 + DP_Array_In[LastDataPoint].getY() * SinThetaValue);

                            Sngll11 = (float) (Sngll11 + DP_Array_Va[LastDataPoint].getY() * CosThetaValue);
                            Sngll12 = (float) (Sngll12 + DP_Array_Va[LastDataPoint].getY() * SinThetaValue);
                            Sngll13 = (float) (Sngll13 + DP_Array_Vb[LastDataPoint].getY() * CosThetaValue);
                            Sngll14 = (float) (Sngll14 + DP_Array_Vb[LastDataPoint].getY() * SinThetaValue);
                            Sngll15 = (float) (Sngll15 + DP_Array_Vc[LastDataPoint].getY() * CosThetaValue);
                            Sngll16 = (float) (Sngll16 + DP_Array_Vc[LastDataPoint].getY() * SinThetaValue);
                            Sngll17 = (float) (Sngll17 + DP_Array_Vn[LastDataPoint].getY() * CosThetaValue);
                            Sngll18 = (float) (Sngll18 + DP_Array_Vn[LastDataPoint].getY() * SinThetaValue);
                        }
                    }

                    // Multiply the Factor by the Sum
                    Sngll1 = Factor * Sngll1;
                    Sngll2 = Factor * Sngll2;
                    Sngll3 = Factor * Sngll3;
                    Sngll4 = Factor * Sngll4;
                    Sngll5 = Factor * Sngll5;
                    Sngll6 = Factor * Sngll6;
                    Sngll7 = Factor * Sngll7;
                    Sngll8 = Factor * Sngll8;

                    Sngll11 = Factor * Sngll11;
                    Sngll12 = Factor * Sngll12;
                    Sngll13 = Factor * Sngll13;
                    Sngll14 = Factor * Sngll14;
                    Sngll15 = Factor * Sngll15;
                    Sngll16 = Factor * Sngll16;
                    Sngll17 = Factor * Sngll17;
                    Sngll18 = Factor * Sngll18;

                    // Add Values to the RMS Arrays
                    DP_Array_IaRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll1, 2) + Math.pow(Sngll2, 2))));
                    DP_Array_IbRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll3, 2) + Math.pow(Sngll4, 2))));
                    DP_Array_IcRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll5, 2) + Math.pow(Sngll6, 2))));
                    DP_Array_InRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll7, 2) + Math.pow(Sngll8, 2))));
                    DP_Array_VaRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll11, 2) + Math.pow(Sngll12, 2))));
                    DP_Array_VbRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll13, 2) + Math.pow(Sngll14, 2))));
                    DP_Array_VcRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll15, 2) + Math.pow(Sngll16, 2))));
                    DP_Array_VnRMS1[i] = new DataPoint((float) (SampleTime * i), 0.7071f * (Math.sqrt(Math.pow(Sngll17, 2) + Math.pow(Sngll18, 2))));

                    // Add Values to the ANGLE Arrays
                    Float_Array_IaA[i] = GetAngleOfArcTan(Sngll1, Sngll2, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_IbA[i] = GetAngleOfArcTan(Sngll3, Sngll4, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_IcA[i] = GetAngleOfArcTan(Sngll5, Sngll6, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_InA[i] = GetAngleOfArcTan(Sngll7, Sngll8, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_VaA[i] = GetAngleOfArcTan(Sngll11, Sngll12, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_VbA[i] = GetAngleOfArcTan(Sngll13, Sngll14, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_VcA[i] = GetAngleOfArcTan(Sngll15, Sngll16, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));
                    Float_Array_VnA[i] = GetAngleOfArcTan(Sngll17, Sngll18, (float) (FL_Frequency * 2.0 * Math.PI * (float) (SampleTime * i)));

                }

                // Publish the RMS Results
                DP_Array_IaRMS = DP_Array_IaRMS1;
                DP_Array_IbRMS = DP_Array_IbRMS1;
                DP_Array_IcRMS = DP_Array_IcRMS1;
                DP_Array_InRMS = DP_Array_InRMS1;
                DP_Array_VaRMS = DP_Array_VaRMS1;
                DP_Array_VbRMS = DP_Array_VbRMS1;
                DP_Array_VcRMS = DP_Array_VcRMS1;
                DP_Array_VnRMS = DP_Array_VnRMS1;

            } catch (Exception e) {
                // This message is kept; the impedance pass sets its own only if this pass
                // succeeded.
                STR_Error = "Calculating RMS failed";
            }   // end of the try/catch


            // ---------------------------------------------------------------------

            try {


                // Runs even after a first-pass failure, reading ...RMS1 and the angle arrays,
                // which may then be partly filled; a null entry throws and ends this pass as well.
                Act.runOnUiThread(new Runnable() {
                    public void run() { AsyncPogressDialog.setMessage("Calculating Impedances"); }
                });

                // Length is taken from Ia again, so both passes cover the same samples.
                int ArrayLength = DP_Array_Ia.length;
                DP_Array_Zan = new DataPoint[ArrayLength];
                DP_Array_Zbn = new DataPoint[ArrayLength];
                DP_Array_Zcn = new DataPoint[ArrayLength];
                DP_Array_Zab = new DataPoint[ArrayLength];
                DP_Array_Zbc = new DataPoint[ArrayLength];
                DP_Array_Zca = new DataPoint[ArrayLength];

                DP_Array_Zan1 = new DataPoint[ArrayLength];
                DP_Array_Zbn1 = new DataPoint[ArrayLength];
                DP_Array_Zcn1 = new DataPoint[ArrayLength];
                DP_Array_Zab1 = new DataPoint[ArrayLength];
                DP_Array_Zbc1 = new DataPoint[ArrayLength];
                DP_Array_Zca1 = new DataPoint[ArrayLength];

                // Used For Instantaneous Calculation
                PhasorAndGraph.RecData InputData_IA1 = PAG.new RecData();
                PhasorAndGraph.RecData InputData_IB1 = PAG.new RecData();
                PhasorAndGraph.RecData InputData_IC1 = PAG.new RecData();

                PhasorAndGraph.RecData InputData_VA1 = PAG.new RecData();
                PhasorAndGraph.RecData InputData_VB1 = PAG.new RecData();
                PhasorAndGraph.RecData InputData_VC1 = PAG.new RecData();

                // Set the Progress Dialog Maximum
                AsyncPogressDialog.setMax(ArrayLength);

                // Used to Calculate the Impedance
                for (int i = 0; i < ArrayLength; i++) {

                    // Update the Progress Dialog
                    publishProgress(i);

                    // Ground Fault Block ---------------------------------------------------------------------------
                    // Calculate the Impedance ZAN
                    PhasorAndGraph.RecData OutputData_ZAN1 = PAG.PolToRec((float) DP_Array_VaRMS1[i].getY() / (float) DP_Array_IaRMS1[i].getY(), Float_Array_VaA[i] - Float_Array_IaA[i]);
                    DP_Array_Zan1[i] = new DataPoint(OutputData_ZAN1.R, OutputData_ZAN1.X);

                    // Calculate the Impedance ZBN
                    PhasorAndGraph.RecData OutputData_ZBN1 = PAG.PolToRec((float) DP_Array_VbRMS1[i].getY() / (float) DP_Array_IbRMS1[i].getY(), Float_Array_VbA[i] - Float_Array_IbA[i]);
                    DP_Array_Zbn1[i] = new DataPoint(OutputData_ZBN1.R, OutputData_ZBN1.X);

                    // Calculate the Impedance ZCN
                    PhasorAndGraph.RecData OutputData_ZCN1 = PAG.PolToRec((float) DP_Array_VcRMS1[i].getY() / (float) DP_Array_IcRMS1[i].getY(), Float_Array_VcA[i] - Float_Array_IcA[i]);
                    DP_Array_Zcn1[i] = new DataPoint(OutputData_ZCN1.R, OutputData_ZCN1.X);

                    // Line To Line Fault Block  ---------------------------------------------------------------------------
                    InputData_VA1 = PAG.PolToRec((float) DP_Array_VaRMS1[i].getY(), Float_Array_VaA[i]);
                    InputData_VB1 = PAG.PolToRec((float) DP_Array_VbRMS1[i].getY(), Float_Array_VbA[i]);
                    InputData_VC1 = PAG.PolToRec((float) DP_Array_VcRMS1[i].getY(), Float_Array_VcA[i]);

                    InputData_IA1 = PAG.PolToRec((float) DP_Array_IaRMS1[i].getY(), Float_Array_IaA[i]);
                    InputData_IB1 = PAG.PolToRec((float) DP_Array_IbRMS1[i].getY(), Float_Array_IbA[i]);
                    InputData_IC1 = PAG.PolToRec((float) DP_Array_IcRMS1[i].getY(), Float_Array_IcA[i]);

                    // Input Data De-Referenced
                    float VA_R1 = InputData_VA1.R;
                    float VA_X1 = InputData_VA1.X;
                    float VB_R1 = InputData_VB1.R;
                    float VB_X1 = InputData_VB1.X;
                    float VC_R1 = InputData_VC1.R;
                    float VC_X1 = InputData_VC1.X;

                    float IA_R1 = InputData_IA1.R;
                    float IA_X1 = InputData_IA1.X;
                    float IB_R1 = InputData_IB1.R;
                    float IB_X1 = InputData_IB1.X;
                    float IC_R1 = InputData_IC1.R;
                    float IC_X1 = InputData_IC1.X;

                    // Formulas         --------------------------------------------------
                    float Sngll1 = VA_R1 - VB_R1;
                    float Sngll2 = VA_X1 - VB_X1;
                    PhasorAndGraph.PolData OutputData_VAB1 = PAG.RecToPol(Sngll1, Sngll2);

                    Sngll1 = IA_R1 - IB_R1;
                    Sngll2 = IA_X1 - IB_X1;
                    PhasorAndGraph.PolData OutputData_IAB1 = PAG.RecToPol(Sngll1, Sngll2);

                    // Calculate ZAB Output Data
                    Sngll1 = OutputData_VAB1.Abs / OutputData_IAB1.Abs;
                    Sngll2 = OutputData_VAB1.Angle - OutputData_IAB1.Angle;

                    PhasorAndGraph.RecData OutputData_ZAB1 = PAG.PolToRec(Sngll1, Sngll2);

                    // Save to the Array
                    DP_Array_Zab1[i] = new DataPoint(OutputData_ZAB1.R, OutputData_ZAB1.X);

                    // The bc and ca blocks repeat the pattern for b − c and c − a; Sngll1 and
                    // Sngll2 are reused as scratch values.
                    Sngll1 = VB_R1 - VC_R1;
                    Sngll2 = VB_X1 - VC_X1;
                    PhasorAndGraph.PolData OutputData_VBC1 = PAG.RecToPol(Sngll1, Sngll2);

                    Sngll1 = IB_R1 - IC_R1;
                    Sngll2 = IB_X1 - IC_X1;
                    PhasorAndGraph.PolData OutputData_IBC1 = PAG.RecToPol(Sngll1, Sngll2);

                    // Calculate ZBC Output Data
                    Sngll1 = OutputData_VBC1.Abs / OutputData_IBC1.Abs;
                    Sngll2 = OutputData_VBC1.Angle - OutputData_IBC1.Angle;

                    PhasorAndGraph.RecData OutputData_ZBC1 = PAG.PolToRec(Sngll1, Sngll2);

                    // Save to the Array
                    DP_Array_Zbc1[i] = new DataPoint(OutputData_ZBC1.R, OutputData_ZBC1.X);

                    Sngll1 = VC_R1 - VA_R1;
                    Sngll2 = VC_X1 - VA_X1;
                    PhasorAndGraph.PolData OutputData_VCA1 = PAG.RecToPol(Sngll1, Sngll2);

                    Sngll1 = IC_R1 - IA_R1;
                    Sngll2 = IC_X1 - IA_X1;
                    PhasorAndGraph.PolData OutputData_ICA1 = PAG.RecToPol(Sngll1, Sngll2);

                    // Calculate ZCA Output Data
                    Sngll1 = OutputData_VCA1.Abs / OutputData_ICA1.Abs;
                    Sngll2 = OutputData_VCA1.Angle - OutputData_ICA1.Angle;

                    PhasorAndGraph.RecData OutputData_ZCA1 = PAG.PolToRec(Sngll1, Sngll2);

                    // Save to the Array
                    DP_Array_Zca1[i] = new DataPoint(OutputData_ZCA1.R, OutputData_ZCA1.X);

                }

                // Publish the Impedance Results
                DP_Array_Zan = DP_Array_Zan1;
                DP_Array_Zbn = DP_Array_Zbn1;
                DP_Array_Zcn = DP_Array_Zcn1;
                DP_Array_Zab = DP_Array_Zab1;
                DP_Array_Zbc = DP_Array_Zbc1;
                DP_Array_Zca = DP_Array_Zca1;
            } catch (Exception e) {
                if (STR_Error == null) STR_Error = "Calculating Impedances failed";
            }
            // Runs whatever happened above and catches its own errors, so the ...2 arrays may be
            // only partly filled.
            CalcInst_RMS_IMP2();
            // Null means both passes completed; otherwise onPostExecute shows the message.
            return STR_Error;
        }
        /**
         * Takes a partial wake lock tagged with this class's name so the CPU keeps running while
         * the screen may be off, then shows the dialog built in CalcRMS_IMP_ETC.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // keep the CPU awake while the task runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            AsyncPogressDialog.show();}
        /**
         * Receives the sample index from publishProgress; both passes count 0 to length − 1, so
         * the bar fills twice, once per pass.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            AsyncPogressDialog.setIndeterminate(false);
            AsyncPogressDialog.setProgress(progress[0]);
        }
        /**
         * Releases the wake lock from onPreExecute, closes the dialog and toasts any error, then
         * moves cursor H1 to Pos so the listener gets a first readout from the new arrays. The
         * spinners are reset next: horizontal zoom and move to 0, which their listeners treat as
         * full length and no shift, and vertical zoom and move to Max / 2, the neutral point of
         * their formulas.
         */
        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            AsyncPogressDialog.dismiss();
            if (result != null) Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            // With Pos = 0 and no horizontal offset the readout comes from sample 0, whose window
            // holds a single term.
            HCursor1Changed(Pos);
            // Both H cursors get Pos, matching the position just used for the H1 readout.
            SPM_CursorH1.setPRM(Max, Pos, 10000,100);
            SPM_CursorH2.setPRM(Max, Pos, 10000,100);
            SPM_ZoomH.setPRM(Max, 0, 10000,100);
            SPM_ZoomV.setPRM(Max, 500000, 500000,100);
            SPM_MoveH.setPRM(Max, 0, 10000,100);
            SPM_MoveV.setPRM(Max, 500000, 500000,100);

        }}

    /**
     * Pairs a series with a flag; they start as null and false.
     */
    class GraphWithBoolean {
        LineGraphSeries<DataPoint> Circle_P=null;
        Boolean Bol=false;

    }
}
