package com.BridaNix;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/**
 * A layout with eight analog channels, labelled Ia, Ib, Ic, In, Va, Vb, Vc and Vn by EmptyResult,
 * each with V1, V2 and V1V2 text views, plus H1, H2 and H1H2.
 */
public class CFG extends LinearLayout {

    TextView TV_CFG_Analog1_V1;
    TextView TV_CFG_Analog1_V2;
    TextView TV_CFG_Analog1_V1V2;
    TextView TV_CFG_Analog2_V1;
    TextView TV_CFG_Analog2_V2;
    TextView TV_CFG_Analog2_V1V2;
    TextView TV_CFG_Analog3_V1;
    TextView TV_CFG_Analog3_V2;
    TextView TV_CFG_Analog3_V1V2;
    TextView TV_CFG_Analog4_V1;
    TextView TV_CFG_Analog4_V2;
    TextView TV_CFG_Analog4_V1V2;
    TextView TV_CFG_Analog5_V1;
    TextView TV_CFG_Analog5_V2;
    TextView TV_CFG_Analog5_V1V2;
    TextView TV_CFG_Analog6_V1;
    TextView TV_CFG_Analog6_V2;
    TextView TV_CFG_Analog6_V1V2;
    TextView TV_CFG_Analog7_V1;
    TextView TV_CFG_Analog7_V2;
    TextView TV_CFG_Analog7_V1V2;
    TextView TV_CFG_Analog8_V1;
    TextView TV_CFG_Analog8_V2;
    TextView TV_CFG_Analog8_V1V2;

    TextView TV_CFG_H1;
    TextView TV_CFG_H2;
    TextView TV_CFG_H1H2;

    /**
     * Degrees per radian, which is 180/π.
     */
    float FL_RADtoAngle=57.295776F;
    LineGraphSeries<DataPoint> LineGraphSeries_IaData;
    LineGraphSeries<DataPoint> LineGraphSeries_IbData;
    LineGraphSeries<DataPoint> LineGraphSeries_IcData;
    LineGraphSeries<DataPoint> LineGraphSeries_InData;
    LineGraphSeries<DataPoint> LineGraphSeries_VaData;
    LineGraphSeries<DataPoint> LineGraphSeries_VbData;
    LineGraphSeries<DataPoint> LineGraphSeries_VcData;
    LineGraphSeries<DataPoint> LineGraphSeries_VnData;
    /**
     * This stays 0.001 until SetDataPoints measures the spacing.
     */
    double SampleTime=0.001;
    DataPoint[] DP_Array_Ia;
    DataPoint[] DP_Array_Ib;
    DataPoint[] DP_Array_Ic;
    DataPoint[] DP_Array_In;
    DataPoint[] DP_Array_IaRMS;
    DataPoint[] DP_Array_IbRMS;
    DataPoint[] DP_Array_IcRMS;
    DataPoint[] DP_Array_InRMS;
    DataPoint[] DP_Array_Va;
    DataPoint[] DP_Array_Vb;
    DataPoint[] DP_Array_Vc;
    DataPoint[] DP_Array_Vn;
    DataPoint[] DP_Array_VaRMS;
    DataPoint[] DP_Array_VbRMS;
    DataPoint[] DP_Array_VcRMS;
    DataPoint[] DP_Array_VnRMS;

    float CTP=600;
    float CTS=1;
    float VTP=63000;
    float VTS=110;
    boolean CurrentPrimary=true;//true: currents are scaled by CTS / CTP, else by CTP / CTS
    boolean VoltagePrimary=true;//true: voltages are scaled by VTS / VTP, else by VTP / VTS
    DataPoint[] DP_Array_Ia2;
    DataPoint[] DP_Array_IaRMS2;
    DataPoint[] DP_Array_IbRMS2;
    DataPoint[] DP_Array_IcRMS2;
    DataPoint[] DP_Array_InRMS2;
    DataPoint[] DP_Array_VaRMS2;
    DataPoint[] DP_Array_VbRMS2;
    DataPoint[] DP_Array_VcRMS2;
    DataPoint[] DP_Array_VnRMS2;

    void CalcRMS2() // scale the RMS data by the CT / VT ratios into the ...RMS2 arrays
    {
        try {
            // The length comes from DP_Array_Ia2, so every ...RMS array must hold at least that
            // many points. A shorter one throws partway and leaves the later entries of the new
            // arrays null.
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
            // Float division means a zero CT or VT value gives an infinite or zero ratio, not an
            // exception. With the defaults, currents are scaled by 1/600, so 600 becomes 1, and
            // voltages by 110/63000, so 63000 becomes 110.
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
        // Colours are ARGB, and each phase uses the same colour for its current and its voltage.
        LineGraphSeries_IaData.setColor(0xffff0000);
        LineGraphSeries_IbData.setColor(0xffafb42b);
        LineGraphSeries_IcData.setColor(0xff0000ff);
        LineGraphSeries_InData.setColor(0xff000000);
        LineGraphSeries_VaData.setColor(0xffff0000);
        LineGraphSeries_VbData.setColor(0xffafb42b);
        LineGraphSeries_VcData.setColor(0xff0000ff);
        LineGraphSeries_VnData.setColor(0xff000000);

        // The sample spacing comes from the first two Ia points, so points at 0.000 and 0.001 give
        // 0.001. DP_Array_Ia needs at least two points, and the series are already replaced if
        // this throws.
        SampleTime=(DP_Array_Ia[1].getX()-DP_Array_Ia[0].getX());
    }

    /**
     * A null b or WK throws when unboxed.
     */
    float GetAngleOfArcTan(float a, Float b, Float WK)
    {
        // The arctangent is negated and WK is subtracted in radians before conversion to degrees,
        // so a=1, b=1, WK=0 gives -45. A zero a makes b/a infinite, so the arctangent is ±90
        // degrees before WK is applied.
        double OperAngle = (double)(Math.atan((double)(b / a)) * (-1) - (double)WK);
        float FL_Angle = (float)(OperAngle * FL_RADtoAngle );
        Float FL_Ret;
        // For negative a with nonzero b, 180 is subtracted to move the result into the left
        // half-plane: a=-1, b=1, WK=0 gives 45-180 = -135.
        if ((a<0 && b >0) || (a<0 && b <0)) FL_Ret = FL_Angle - 180;
        else FL_Ret = FL_Angle;
        return SetRangeOfAngle(FL_Ret);
    }
    /**
     * Folds an angle into [-180, 180]: 370 gives 10, -370 gives -10 and 200 gives -160. Exactly
     * 360 is not reduced by the first step but becomes 0 in the second.
     */
    Float SetRangeOfAngle(Float FL_Angle)
    {
        Float FL_Ret = FL_Angle;
        // Keeps only the fraction of a turn, so 540 is 1.5 turns and leaves 180.
        if (FL_Ret > 360)
        {
            FL_Ret = FL_Ret / 360;
            FL_Ret = (float)(FL_Ret - (float)Math.floor(FL_Ret)) * 360;
        }
        else if (FL_Ret < -360)
        {
            FL_Ret = FL_Ret / (-360);
            FL_Ret = (float)(FL_Ret - (float)Math.floor(FL_Ret)) * (-360);
        }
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
     * All text views must already be assigned, or this throws.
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

    private class AsyncTaskProgress extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public AsyncTaskProgress(Context context){
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }


}
