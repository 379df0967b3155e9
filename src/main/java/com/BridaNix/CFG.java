package com.BridaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;

public class CFG extends LinearLayout {

    private CFGListener CFGlistener;
    private GraphViewBoxListener GraphViewBoxlistener;

    public interface CFGListener {
        public void SetValue(float[] Value, boolean bol);
    }

    public interface GraphViewBoxListener {
        public void SetValue(int ID, String Name);
    }

    Activity Act;

    ProgressDialog progress;
    public android.app.ProgressDialog AsyncPogressDialog;

    /**
     * Twelve slots filled in pairs by HCursor1Changed and handed to CFGListener.
     */
    float[] Value = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    boolean LetsRun = true;
    boolean bol_Error = false;

    LineGraphSeries<DataPoint> LineH1_Current, LineH2_Current, LineV1_Current, LineV2_Current;
    LineGraphSeries<DataPoint> LineH1_Voltage, LineH2_Voltage, LineV1_Voltage, LineV2_Voltage;

    PhasorAndGraph PAG = new PhasorAndGraph();

    /**
     * Multiply radians by this to get degrees; about 57.2958.
     */
    float FL_RADtoAngle = (float) (180 / Math.PI);

    public int GraphViewBoxID;

    /**
     * One sample per 0.001 s; time divided by this gives a sample index.
     */
    double SampleTime = 0.001;
    /**
     * Equals 1 / FL_Frequency, one period at 50 Hz.
     */
    float MainTime = (float) 0.02;
    float FL_Frequency = (float) 50.0;

    int index1 = 0, index2 = 0;

    int CurrentUnit = 3, VoltageUnit = 4;

    /**
     * CTP / CTS gives 600, and VTP / VTS gives about 572.7.
     */
    float CTP = 600, CTS = 1, VTP = (float) 63000, VTS = 110;

    boolean CurrentPrimary = true, VoltagePrimary = true;

    int INT_Thickness = 5;

    RadioButtonCus RBC_Phases, RBC_PriSec, RBC_H1H2V1V2, RBC_SinRMS, RBC_Zoom, RBC_Move, RBC_MoveZoomCursor;
    boolean bol_Sin = true;

    LineGraphSeries<DataPoint> LineGraphSeries_IaData;
    LineGraphSeries<DataPoint> LineGraphSeries_IbData;
    LineGraphSeries<DataPoint> LineGraphSeries_IcData;
    LineGraphSeries<DataPoint> LineGraphSeries_InData;
    LineGraphSeries<DataPoint> LineGraphSeries_VaData;
    LineGraphSeries<DataPoint> LineGraphSeries_VbData;
    LineGraphSeries<DataPoint> LineGraphSeries_VcData;
    LineGraphSeries<DataPoint> LineGraphSeries_VnData;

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
    Paint paint_H1_Current = new Paint(), paint_H2_Current = new Paint(), paint_V1_Current = new Paint(), paint_V2_Current = new Paint();
    Paint paint_H1_Voltage = new Paint(), paint_H2_Voltage = new Paint(), paint_V1_Voltage = new Paint(), paint_V2_Voltage = new Paint();
    public GraphView GPH_CFG_Analog1, GPH_CFG_Analog2, GPH_CFG_Analog3;
    public GraphView GPH_CFG_Analog4, GPH_CFG_Analog5, GPH_CFG_Analog6;
    public GraphView GPH_CFG_Analog7, GPH_CFG_Analog8;

    /**
     * Shows up to three decimals and drops trailing zeros, so 5.0 prints as "5".
     */
    DecimalFormat DF = new DecimalFormat("#.###");

    float[] Float_Array_IaA;
    float[] Float_Array_IbA;
    float[] Float_Array_IcA;
    float[] Float_Array_InA;
    float[] Float_Array_VaA;
    float[] Float_Array_VbA;
    float[] Float_Array_VcA;
    float[] Float_Array_VnA;

    DataPoint[] DP_Array_Ia;
    DataPoint[] DP_Array_Ib;
    DataPoint[] DP_Array_Ic;
    DataPoint[] DP_Array_In;
    DataPoint[] DP_Array_Va;
    DataPoint[] DP_Array_Vb;
    DataPoint[] DP_Array_Vc;
    DataPoint[] DP_Array_Vn;

    DataPoint[] DP_Array_IaRMS;
    DataPoint[] DP_Array_IbRMS;
    DataPoint[] DP_Array_IcRMS;
    DataPoint[] DP_Array_InRMS;
    DataPoint[] DP_Array_VaRMS;
    DataPoint[] DP_Array_VbRMS;
    DataPoint[] DP_Array_VcRMS;
    DataPoint[] DP_Array_VnRMS;

    DataPoint[] DP_Array_Ia1;
    DataPoint[] DP_Array_Ib1;
    DataPoint[] DP_Array_Ic1;
    DataPoint[] DP_Array_In1;
    DataPoint[] DP_Array_Va1;
    DataPoint[] DP_Array_Vb1;
    DataPoint[] DP_Array_Vc1;
    DataPoint[] DP_Array_Vn1;

    DataPoint[] DP_Array_IaRMS1;
    DataPoint[] DP_Array_IbRMS1;
    DataPoint[] DP_Array_IcRMS1;
    DataPoint[] DP_Array_InRMS1;
    DataPoint[] DP_Array_VaRMS1;
    DataPoint[] DP_Array_VbRMS1;
    DataPoint[] DP_Array_VcRMS1;
    DataPoint[] DP_Array_VnRMS1;

    DataPoint[] DP_Array_Ia2;
    DataPoint[] DP_Array_Ib2;
    DataPoint[] DP_Array_Ic2;
    DataPoint[] DP_Array_In2;
    DataPoint[] DP_Array_Va2;
    DataPoint[] DP_Array_Vb2;
    DataPoint[] DP_Array_Vc2;
    DataPoint[] DP_Array_Vn2;

    DataPoint[] DP_Array_IaRMS2;
    DataPoint[] DP_Array_IbRMS2;
    DataPoint[] DP_Array_IcRMS2;
    DataPoint[] DP_Array_InRMS2;
    DataPoint[] DP_Array_VaRMS2;
    DataPoint[] DP_Array_VbRMS2;
    DataPoint[] DP_Array_VcRMS2;
    DataPoint[] DP_Array_VnRMS2;

    DataPoint[] DP_Array_Zan;
    DataPoint[] DP_Array_Zbn;
    DataPoint[] DP_Array_Zcn;
    DataPoint[] DP_Array_Zab;
    DataPoint[] DP_Array_Zbc;
    DataPoint[] DP_Array_Zca;

    DataPoint[] DP_Array_Zan1;
    DataPoint[] DP_Array_Zbn1;
    DataPoint[] DP_Array_Zcn1;
    DataPoint[] DP_Array_Zab1;
    DataPoint[] DP_Array_Zbc1;
    DataPoint[] DP_Array_Zca1;

    DataPoint[] DP_Array_Zan2;
    DataPoint[] DP_Array_Zbn2;
    DataPoint[] DP_Array_Zcn2;
    DataPoint[] DP_Array_Zab2;
    DataPoint[] DP_Array_Zbc2;
    DataPoint[] DP_Array_Zca2;

    /**
     * Holds one series with its points, a same-sized DP_Log buffer, and drawing settings.
     */
    public class PublicSeriesAvailableLogLog {
        public DataPoint[] DP = new DataPoint[100];
        public DataPoint[] DP_Log = new DataPoint[100];
        public LineGraphSeries<DataPoint> Series;
        public int SeriesColor, ThickNess;
        public Boolean Fix;
        public int Error;

        /**
         * Starts with 100-slot point buffers, thickness 1 and Fix off.
         */
        public PublicSeriesAvailableLogLog() {
            SeriesColor = Color.YELLOW;
            ThickNess = 1;
            Fix = false;
            Error = 1;
        }

        public PublicSeriesAvailableLogLog(DataPoint[] DP, int SeriesColor, int ThickNess, boolean Fix, int Error) {
            // Keeps the caller's array rather than copying it, and sizes DP_Log to match.
            this.DP = DP;
            DP_Log = new DataPoint[DP.length];
            this.SeriesColor = SeriesColor;
            this.ThickNess = ThickNess;
            this.Fix = Fix;
            this.Error = Error;
        }

    }

    public PublicSeriesAvailableLogLog[] PublicSeriesAvailableLogLog_1;

    public int INT_Line_Error = 1;
    public int INT_PublicSeriesAvailableLogLog_Error = 1;
    public Float SC_GH_H = (float) 10.0, SC_GH_Current_V = (float) 10.0, SC_GH_Voltage_V = (float) 10.0;
    public Float MoveHor_GH = (float) 0.0, MoveVer_Current_GH = (float) 0.0, MoveVer_Voltage_GH = (float) 0.0;
    public Float Len_H = (float) 1.0, LenCurrent_V = (float) 2.0, LenVoltage_V = (float) 2.0;
    public Float LenCurrent_V1 = (float) 2.0, LenVoltage_V1 = (float) 2.0;
    public Float LenCurrent_V2 = (float) 2.0, LenVoltage_V2 = (float) 2.0;

    /**
     * Cursor positions are given out of Max, so Position / Max is a fraction of the visible span.
     */
    int Max = 1000000, Pos = 0;

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    float C = 0.0f;

    private View.OnClickListener listener_CKB = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * All three constructors run init, so creating the view in code or from XML gives the same
     * state.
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

    void SetAct(Activity act) {
        this.Act = act;
    }


    /**
     * Overloaded by listener type; a bare null argument would not compile without a cast.
     */
    public void setListener(CFGListener listener) {
        this.CFGlistener = listener;
    }

    /**
     * Does nothing while no CFGListener is set.
     */
    void SetValue(float[] Value, boolean bol) {
        if (CFGlistener != null)
            CFGlistener.SetValue(Value, bol);
    }


    void HCursor1Changed(int Position) {
        // If any array is null or index1 is out of range, the exception is swallowed, SetValue is
        // not called, and Value may already be partly overwritten.
        try {
            // Position runs in millionths of Max, so 500000 puts the cursor halfway across the
            // visible span.
            C = (float) Position / Max;
            // Maps the fraction onto the visible time window; with SC_GH_H 10 and MoveHor_GH 0,
            // halfway gives 5.0 s.
            FLOAT_H1_Current = SC_GH_H * C + MoveHor_GH;
            // Current and voltage graphs share one horizontal cursor, so H1 must be copied before
            // both redraws below.
            FLOAT_H1_Voltage = FLOAT_H1_Current;
            H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
            H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
            TV_CFG_H1.setText(DF.format(FLOAT_H1_Current) + " S");
            // Shows H2 minus H1, which is negative when cursor 1 sits to the right of cursor 2.
            TV_CFG_H1H2.setText(DF.format(FLOAT_H2_Current - FLOAT_H1_Current) + " S");

            // sample index under the cursor
            index1 = (int) ((SC_GH_H.floatValue() / SampleTime + 1.0)
                    * ((float) Position / Max) + (MoveHor_GH.floatValue() / SampleTime));

            // Even slots take the Y of the RMS series and odd slots the matching Float_Array_*A
            // entry, for Ia, Ib, Ic, Va, Vb, Vc in turn; the neutral channels are not sent.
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

            // The same Value instance is passed every time, so a listener that keeps it will see
            // it change on the next cursor move.
            SetValue(Value, true);
        } catch (Exception e) {
        }
    }

    public void setListener(GraphViewBoxListener listener) {
        this.GraphViewBoxlistener = listener;
    }

}
