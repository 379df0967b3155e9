/*
 * Drives the current-and-voltage screen: init binds the input fields, tables and buttons from the
 * activity and wires four RadioButtonCus selectors and three buttons to listeners. Each action
 * reads phase magnitudes and angles from the edit texts into boxed Float fields through the
 * GetInputData methods, changes or computes values, and writes them back through the SetOutputData
 * methods. BTN_Calc is the central step: it runs the K0 step of subProgramLineCharacteristics,
 * fills blank neutral values, computes symmetrical components and maxima, then starts the graph,
 * impedance, location and, when subProgramResults.bol_Purchase is true, results modules. The Float
 * fields, bol_CalcError, bol_InputError and the angle offset FL_Move are shared state that
 * handlers read and overwrite, so inputs must be read before each calculation.
 */
package com.BridaNix;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * DF3, PAG, CF, SetRangeOfAngle and the other screen objects (subProgramLineCharacteristics,
 * subProgramComtradeFile, subProgramGraph, subProgramImpedance, subProgramLocation,
 * subProgramResults) are used here unqualified without being declared in this class, so they come
 * from Main.
 */
public class SubProgramCurrentVoltage extends Main {

    // Current & Voltage
    Activity Act;
    Button BTN_Calc;
    Button BTN_CalcIn;
    Button BTN_CalcVn;
    /**
     * Input edit texts: the ABS fields hold magnitudes and the A fields hold angles in degrees
     * (CalcPQ converts them with PI/180), for phases a, b, c and the neutral n.
     */
    EditText ET_IaA;
    EditText ET_IaABS;
    EditText ET_IbA;
    EditText ET_IbABS;
    EditText ET_IcA;
    EditText ET_IcABS;
    EditText ET_InA;
    EditText ET_InABS;
    EditText ET_VaA;
    EditText ET_VaABS;
    EditText ET_VbA;
    EditText ET_VbABS;
    EditText ET_VcA;
    EditText ET_VcABS;
    EditText ET_VnA;
    EditText ET_VnABS;
    /**
     * Sequence results written by CalcSequences; 1, 2 and 0 are the positive, negative and zero
     * sequence, ABS the magnitude and A the angle. Like every Float field here they start as null,
     * and any arithmetic or unboxing on a null one throws NullPointerException, which the calling
     * try blocks turn into bol_CalcError=true.
     */
    Float FL_I0A;
    Float FL_I0ABS;
    Float FL_I1A;
    Float FL_I1ABS;
    Float FL_I2A;
    Float FL_I2ABS;
    /**
     * Phase inputs parsed from the edit texts. A failed parse leaves the previous value in place,
     * or null if the field has never parsed.
     */
    Float FL_IaA;
    Float FL_IaABS;
    Float FL_IbA;
    Float FL_IbABS;
    Float FL_IcA;
    Float FL_IcABS;
    Float FL_InA;
    Float FL_InABS;
    /**
     * Power results from CalcPQ, each divided by 1,000,000 and, when the first Pri/Sec button is
     * not active, multiplied by FL_PQ; the 3 suffix holds the sum of the three phases.
     */
    Float FL_P3;
    Float FL_Pa;
    Float FL_Pb;
    Float FL_Pc;
    Float FL_Q3;
    Float FL_Qa;
    Float FL_Qb;
    Float FL_Qc;
    Float FL_S3;
    Float FL_Sa;
    Float FL_Sb;
    Float FL_Sc;
    Float FL_V0A;
    Float FL_V0ABS;
    Float FL_V1A;
    Float FL_V1ABS;
    Float FL_V2A;
    Float FL_V2ABS;
    Float FL_VaA;
    Float FL_VaABS;
    Float FL_VbA;
    Float FL_VbABS;
    Float FL_VcA;
    Float FL_VcABS;
    Float FL_VnA;
    Float FL_VnABS;
    LinearLayout LIN_CurrentVoltageDES1;
    LinearLayout LIN_CurrentVoltageDES2;
    LinearLayout LIN_CurrentVoltageDES3;
    /**
     * Result tables; the RBC_Tables listener hides all three and then shows the one matching the
     * chosen mode.
     */
    LinearLayout LIN_TablePQ;
    LinearLayout LIN_TableSeq;
    LinearLayout LIN_TableVI;
    /**
     * Custom selectors configured in init; each reports the chosen button to its listener as an
     * int Mode through SetValue.
     */
    RadioButtonCus RBC_II;
    RadioButtonCus RBC_MoveToZero;
    RadioButtonCus RBC_PriSecCV;
    RadioButtonCus RBC_Tables;
    TextView TV_CurrentVoltageDES1;
    /**
     * Sequence table views: plain views show magnitudes and the A views show angles, written by
     * SetOutputData_Sequence and read back by GetInputData_Sequence.
     */
    TextView TV_I0;
    TextView TV_I0A;
    TextView TV_I1;
    TextView TV_I1A;
    TextView TV_I2;
    TextView TV_I2A;
    /**
     * Power table views filled by SetOutputData_PQ from the CalcPQ results.
     */
    TextView TV_P3;
    TextView TV_Pa;
    TextView TV_Pb;
    TextView TV_Pc;
    TextView TV_Q3;
    TextView TV_Qa;
    TextView TV_Qb;
    TextView TV_Qc;
    TextView TV_S3;
    TextView TV_Sa;
    TextView TV_Sb;
    TextView TV_Sc;
    TextView TV_V0;
    TextView TV_V0A;
    TextView TV_V1;
    TextView TV_V1A;
    TextView TV_V2;
    TextView TV_V2A;
    /**
     * Layout parameters handed in through SetLayoutParam; init does not read them.
     */
    LinearLayout.LayoutParams params;
    /**
     * Outcome of the last calculation step: each calculation sets it false on success and true
     * when it throws. BTN_Calc reads it right after CalcSequences to decide whether to start the
     * dependent modules.
     */
    boolean bol_CalcError=true;
    /**
     * Limits toasts to one per pass. It starts true, so no toast appears until a caller resets it
     * to false; the first failed parse then shows one toast and sets it back to true, which
     * silences the remaining failures of that pass.
     */
    boolean bol_InputError=true;
    /**
     * Angle offset that BTN_MovingAngleToZero has subtracted from every phasor angle. It must be
     * added back before a new reference is taken, and is reset to 0 when the shift is removed.
     */
    Float FL_Move=0f;
    /**
     * Largest current and voltage magnitudes, stored by BTN_CalcMax.
     */
    Float FL_MaxI=0f;
    Float FL_MaxV=0f;
    /**
     * Side last chosen in the Pri/Sec selector; CalcPQ tests RBC_PriSecCV.bol_State[0] rather than
     * this field.
     */
    boolean bol_PriCV=true;
    /**
     * True while the current angles are in their 0-degree orientation. The polarity listener
     * compares it with the chosen mode so that picking the same button twice does not rotate the
     * currents a second time.
     */
    boolean bol_II=true;

    /**
     * Stores the layout parameters supplied by the caller.
     */
    void SetLayoutParam(LinearLayout.LayoutParams params){
        this.params=params;
    }
    /**
     * Binds every view by id from the given activity and installs all listeners; the handlers and
     * calculations use these fields without null checks, so this must run first. ONClickListener
     * is a field initializer, so it is already set when the buttons receive it here even though it
     * is declared further down.
     */
    void init(final Activity ID){
        this.Act = ID;
        TV_CurrentVoltageDES1=ID.findViewById(R.id.TV_CurrentVoltageDES1);
        TV_Pa=ID.findViewById(R.id.TV_Pa);
        TV_Pb=ID.findViewById(R.id.TV_Pb);
        TV_Pc=ID.findViewById(R.id.TV_Pc);
        TV_P3=ID.findViewById(R.id.TV_P3);
        TV_Qa=ID.findViewById(R.id.TV_Qa);
        TV_Qb=ID.findViewById(R.id.TV_Qb);
        TV_Qc=ID.findViewById(R.id.TV_Qc);
        TV_Q3=ID.findViewById(R.id.TV_Q3);
        TV_Sa=ID.findViewById(R.id.TV_Sa);
        TV_Sb=ID.findViewById(R.id.TV_Sb);
        TV_Sc=ID.findViewById(R.id.TV_Sc);
        TV_S3=ID.findViewById(R.id.TV_S3);
        TV_I1=ID.findViewById(R.id.TV_I1);
        TV_I2=ID.findViewById(R.id.TV_I2);
        TV_I0=ID.findViewById(R.id.TV_I0);
        TV_V1=ID.findViewById(R.id.TV_V1);
        TV_V2=ID.findViewById(R.id.TV_V2);
        TV_V0=ID.findViewById(R.id.TV_V0);
        TV_I1A=ID.findViewById(R.id.TV_I1A);
        TV_I2A=ID.findViewById(R.id.TV_I2A);
        TV_I0A=ID.findViewById(R.id.TV_I0A);
        TV_V1A=ID.findViewById(R.id.TV_V1A);
        TV_V2A=ID.findViewById(R.id.TV_V2A);
        TV_V0A=ID.findViewById(R.id.TV_V0A);
        ET_IaABS=ID.findViewById(R.id.ET_IaABS);
        ET_IbABS=ID.findViewById(R.id.ET_IbABS);
        ET_IcABS=ID.findViewById(R.id.ET_IcABS);
        ET_InABS=ID.findViewById(R.id.ET_InABS);
        ET_VaABS=ID.findViewById(R.id.ET_VaABS);
        ET_VbABS=ID.findViewById(R.id.ET_VbABS);
        ET_VcABS=ID.findViewById(R.id.ET_VcABS);
        ET_VnABS=ID.findViewById(R.id.ET_VnABS);
        ET_IaA=ID.findViewById(R.id.ET_IaA);
        ET_IbA=ID.findViewById(R.id.ET_IbA);
        ET_IcA=ID.findViewById(R.id.ET_IcA);
        ET_InA=ID.findViewById(R.id.ET_InA);
        ET_VaA=ID.findViewById(R.id.ET_VaA);
        ET_VbA=ID.findViewById(R.id.ET_VbA);
        ET_VcA=ID.findViewById(R.id.ET_VcA);
        ET_VnA=ID.findViewById(R.id.ET_VnA);
        BTN_CalcIn=ID.findViewById(R.id.BTN_CalcIn);
        // All three buttons share one listener, which tells them apart by view id.
        BTN_CalcIn.setOnClickListener(ONClickListener);
        BTN_CalcVn=ID.findViewById(R.id.BTN_CalcVn);
        BTN_CalcVn.setOnClickListener(ONClickListener);
        BTN_Calc=ID.findViewById(R.id.BTN_Calc);
        BTN_Calc.setOnClickListener(ONClickListener);
        LIN_TableVI=ID.findViewById(R.id.LIN_TableVI);
        LIN_TableSeq=ID.findViewById(R.id.LIN_TableSeq);
        LIN_TablePQ=ID.findViewById(R.id.LIN_TablePQ);
        LIN_CurrentVoltageDES1=ID.findViewById(R.id.LIN_CurrentVoltageDES1);
        LIN_CurrentVoltageDES2=ID.findViewById(R.id.LIN_CurrentVoltageDES2);
        LIN_CurrentVoltageDES3=ID.findViewById(R.id.LIN_CurrentVoltageDES3);

        // The next calls mark the first button (Pri) as the starting selection and activate it
        // before the listener is attached.
        RBC_PriSecCV=ID.findViewById(R.id.RBC_PriSecCV);
        RBC_PriSecCV.SetAct(ID);
        RBC_PriSecCV.SetTitle(true,"Primary or Secondary : ");
        RBC_PriSecCV.SetButton(2,"Pri","Sec","\u03C6","\u03B1","\u03B8","R","X","A","B","D");
        RBC_PriSecCV.bol_State[0]=true;
        RBC_PriSecCV.INT_Select=1;
        RBC_PriSecCV.ActiveButton();
        RBC_PriSecCV.SetMode(0);
        RBC_PriSecCV.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int Mode) {
                // Mode 1 is Pri: magnitudes typed as secondary values are multiplied by the CT and
                // PT ratios (primary over secondary). With a 1200/5 CT the ratio is 240, so Ia =
                // 2.5 becomes 600; angles are not written, since a real ratio scales only the
                // magnitude.
                if(Mode==1) {
                    bol_PriCV=true;
                    try {
                        // Reset so that the first missing input of this pass produces one toast.
                        bol_InputError=false;
                        GetInputData_Current();
                        GetInputData_In();
                        GetInputData_Voltage();
                        GetInputData_Vn();
                        // The ratios are float divisions, so a zero secondary value yields an
                        // infinite or NaN ratio rather than an exception.
                        Float FL_RatioCTPS=subProgramLineCharacteristics.FL_CTPri/subProgramLineCharacteristics.FL_CTSec;
                        Float FL_RatioPTPS=subProgramLineCharacteristics.FL_PTPri/subProgramLineCharacteristics.FL_PTSec;

                        // The converted magnitudes go back into the edit texts because BTN_Calc
                        // re-reads the fields, so it works on the new side's values.
                        ET_IaABS.setText(DF3.format(FL_IaABS * FL_RatioCTPS));
                        ET_IbABS.setText(DF3.format(FL_IbABS * FL_RatioCTPS));
                        ET_IcABS.setText(DF3.format(FL_IcABS * FL_RatioCTPS));
                        ET_InABS.setText(DF3.format(FL_InABS * FL_RatioCTPS));

                        ET_VaABS.setText(DF3.format(FL_VaABS * FL_RatioPTPS));
                        ET_VbABS.setText(DF3.format(FL_VbABS * FL_RatioPTPS));
                        ET_VcABS.setText(DF3.format(FL_VcABS * FL_RatioPTPS));
                        ET_VnABS.setText(DF3.format(FL_VnABS * FL_RatioPTPS));
                        // Recalculates everything from the converted inputs before the recorded
                        // waveforms are switched.
                        BTN_Calc();
                        // Selects which recorded set is shown. When neither channel group is
                        // stored as primary, the "2" arrays and scales are used; otherwise the "1"
                        // set is used. All the swapped fields must change as one group, or the
                        // plot would mix the two scalings.
                        if(!subProgramComtradeFile.CFG1.CurrentPrimary & !subProgramComtradeFile.CFG1.VoltagePrimary){
                            subProgramComtradeFile.CFG1.LenCurrent_V=subProgramComtradeFile.CFG1.LenCurrent_V2;
                            subProgramComtradeFile.CFG1.LenVoltage_V=subProgramComtradeFile.CFG1.LenVoltage_V2;
                            // The vertical bounds passed are minus and plus half of the selected
                            // set's length, so the range is centred on zero; Len_H is passed as
                            // the horizontal span and copied into SC_GH_H.
                            subProgramComtradeFile.CFG1.setParamsCurrent(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenCurrent_V2/2f,subProgramComtradeFile.CFG1.LenCurrent_V2/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.setParamsVoltage(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenVoltage_V2/2f,subProgramComtradeFile.CFG1.LenVoltage_V2/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.SC_GH_H=subProgramComtradeFile.CFG1.Len_H;
                            subProgramComtradeFile.CFG1.DP_Array_Ia=subProgramComtradeFile.CFG1.DP_Array_Ia2;
                            subProgramComtradeFile.CFG1.DP_Array_Ib=subProgramComtradeFile.CFG1.DP_Array_Ib2;
                            subProgramComtradeFile.CFG1.DP_Array_Ic=subProgramComtradeFile.CFG1.DP_Array_Ic2;
                            subProgramComtradeFile.CFG1.DP_Array_In=subProgramComtradeFile.CFG1.DP_Array_In2;
                            subProgramComtradeFile.CFG1.DP_Array_Va=subProgramComtradeFile.CFG1.DP_Array_Va2;
                            subProgramComtradeFile.CFG1.DP_Array_Vb=subProgramComtradeFile.CFG1.DP_Array_Vb2;
                            subProgramComtradeFile.CFG1.DP_Array_Vc=subProgramComtradeFile.CFG1.DP_Array_Vc2;
                            subProgramComtradeFile.CFG1.DP_Array_Vn=subProgramComtradeFile.CFG1.DP_Array_Vn2;

                            subProgramComtradeFile.CFG1.DP_Array_IaRMS=subProgramComtradeFile.CFG1.DP_Array_IaRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_IbRMS=subProgramComtradeFile.CFG1.DP_Array_IbRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_IcRMS=subProgramComtradeFile.CFG1.DP_Array_IcRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_InRMS=subProgramComtradeFile.CFG1.DP_Array_InRMS2;

                            subProgramComtradeFile.CFG1.DP_Array_VaRMS=subProgramComtradeFile.CFG1.DP_Array_VaRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VbRMS=subProgramComtradeFile.CFG1.DP_Array_VbRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VcRMS=subProgramComtradeFile.CFG1.DP_Array_VcRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VnRMS=subProgramComtradeFile.CFG1.DP_Array_VnRMS2;

                            subProgramComtradeFile.CFG1.DP_Array_Zan=subProgramComtradeFile.CFG1.DP_Array_Zan2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn=subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn=subProgramComtradeFile.CFG1.DP_Array_Zcn2;

                            subProgramComtradeFile.CFG1.DP_Array_Zab=subProgramComtradeFile.CFG1.DP_Array_Zab2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc=subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                            subProgramComtradeFile.CFG1.DP_Array_Zca=subProgramComtradeFile.CFG1.DP_Array_Zca2;

                            // SetDataPoints, Clear and PlotGH are called after every array and
                            // scale has been reassigned, so the redraw uses only the newly
                            // selected set; bol_Error is cleared before plotting.
                            subProgramComtradeFile.CFG1.SetDataPoints();
                            subProgramComtradeFile.CFG1.Clear();
                            subProgramComtradeFile.CFG1.bol_Error=false;
                            subProgramComtradeFile.CFG1.PlotGH();
                        }else{
                            subProgramComtradeFile.CFG1.LenCurrent_V=subProgramComtradeFile.CFG1.LenCurrent_V1;
                            subProgramComtradeFile.CFG1.LenVoltage_V=subProgramComtradeFile.CFG1.LenVoltage_V1;
                            subProgramComtradeFile.CFG1.setParamsCurrent(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenCurrent_V1/2f,subProgramComtradeFile.CFG1.LenCurrent_V1/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.setParamsVoltage(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenVoltage_V1/2f,subProgramComtradeFile.CFG1.LenVoltage_V1/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.SC_GH_H=subProgramComtradeFile.CFG1.Len_H;
                            subProgramComtradeFile.CFG1.DP_Array_Ia=subProgramComtradeFile.CFG1.DP_Array_Ia1;
                            subProgramComtradeFile.CFG1.DP_Array_Ib=subProgramComtradeFile.CFG1.DP_Array_Ib1;
                            subProgramComtradeFile.CFG1.DP_Array_Ic=subProgramComtradeFile.CFG1.DP_Array_Ic1;
                            subProgramComtradeFile.CFG1.DP_Array_In=subProgramComtradeFile.CFG1.DP_Array_In1;
                            subProgramComtradeFile.CFG1.DP_Array_Va=subProgramComtradeFile.CFG1.DP_Array_Va1;
                            subProgramComtradeFile.CFG1.DP_Array_Vb=subProgramComtradeFile.CFG1.DP_Array_Vb1;
                            subProgramComtradeFile.CFG1.DP_Array_Vc=subProgramComtradeFile.CFG1.DP_Array_Vc1;
                            subProgramComtradeFile.CFG1.DP_Array_Vn=subProgramComtradeFile.CFG1.DP_Array_Vn1;

                            subProgramComtradeFile.CFG1.DP_Array_IaRMS=subProgramComtradeFile.CFG1.DP_Array_IaRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_IbRMS=subProgramComtradeFile.CFG1.DP_Array_IbRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_IcRMS=subProgramComtradeFile.CFG1.DP_Array_IcRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_InRMS=subProgramComtradeFile.CFG1.DP_Array_InRMS1;

                            subProgramComtradeFile.CFG1.DP_Array_VaRMS=subProgramComtradeFile.CFG1.DP_Array_VaRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VbRMS=subProgramComtradeFile.CFG1.DP_Array_VbRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VcRMS=subProgramComtradeFile.CFG1.DP_Array_VcRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VnRMS=subProgramComtradeFile.CFG1.DP_Array_VnRMS1;

                            subProgramComtradeFile.CFG1.DP_Array_Zan=subProgramComtradeFile.CFG1.DP_Array_Zan1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn=subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn=subProgramComtradeFile.CFG1.DP_Array_Zcn1;

                            subProgramComtradeFile.CFG1.DP_Array_Zab=subProgramComtradeFile.CFG1.DP_Array_Zab1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc=subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                            subProgramComtradeFile.CFG1.DP_Array_Zca=subProgramComtradeFile.CFG1.DP_Array_Zca1;

                            subProgramComtradeFile.CFG1.SetDataPoints();
                            subProgramComtradeFile.CFG1.Clear();
                            subProgramComtradeFile.CFG1.bol_Error=false;
                            subProgramComtradeFile.CFG1.PlotGH();
                        }
                        // Reached only when conversion, recalculation and replotting all finished
                        // without an exception.
                        bol_CalcError=false;
                    } catch (Exception e) {
                        bol_CalcError=true;
                    }
                }else if(Mode==2){
                    bol_PriCV=false;
                    try {
                        bol_InputError=false;
                        GetInputData_Current();
                        GetInputData_In();
                        GetInputData_Voltage();
                        GetInputData_Vn();
                        // Same ratios as in the Pri branch; only the direction of scaling differs.
                        Float FL_RatioCTPS=subProgramLineCharacteristics.FL_CTPri/subProgramLineCharacteristics.FL_CTSec;
                        Float FL_RatioPTPS=subProgramLineCharacteristics.FL_PTPri/subProgramLineCharacteristics.FL_PTSec;

                        ET_IaABS.setText(DF3.format(FL_IaABS / FL_RatioCTPS));
                        ET_IbABS.setText(DF3.format(FL_IbABS / FL_RatioCTPS));
                        ET_IcABS.setText(DF3.format(FL_IcABS / FL_RatioCTPS));
                        ET_InABS.setText(DF3.format(FL_InABS / FL_RatioCTPS));

                        ET_VaABS.setText(DF3.format(FL_VaABS / FL_RatioPTPS));
                        ET_VbABS.setText(DF3.format(FL_VbABS / FL_RatioPTPS));
                        ET_VcABS.setText(DF3.format(FL_VcABS / FL_RatioPTPS));
                        ET_VnABS.setText(DF3.format(FL_VnABS / FL_RatioPTPS));
                        BTN_Calc();
                        // Opposite test to the Pri branch. For a recording with neither flag set,
                        // Pri shows set 2 and Sec shows set 1; with either flag set, Pri shows set
                        // 1 and Sec shows set 2.
                        if((subProgramComtradeFile.CFG1.CurrentPrimary | subProgramComtradeFile.CFG1.VoltagePrimary) == true){
                            subProgramComtradeFile.CFG1.LenCurrent_V=subProgramComtradeFile.CFG1.LenCurrent_V2;
                            subProgramComtradeFile.CFG1.LenVoltage_V=subProgramComtradeFile.CFG1.LenVoltage_V2;
                            subProgramComtradeFile.CFG1.setParamsCurrent(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenCurrent_V2/2f,subProgramComtradeFile.CFG1.LenCurrent_V2/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.setParamsVoltage(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenVoltage_V2/2f,subProgramComtradeFile.CFG1.LenVoltage_V2/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.SC_GH_H=subProgramComtradeFile.CFG1.Len_H;
                            subProgramComtradeFile.CFG1.DP_Array_Ia=subProgramComtradeFile.CFG1.DP_Array_Ia2;
                            subProgramComtradeFile.CFG1.DP_Array_Ib=subProgramComtradeFile.CFG1.DP_Array_Ib2;
                            subProgramComtradeFile.CFG1.DP_Array_Ic=subProgramComtradeFile.CFG1.DP_Array_Ic2;
                            subProgramComtradeFile.CFG1.DP_Array_In=subProgramComtradeFile.CFG1.DP_Array_In2;
                            subProgramComtradeFile.CFG1.DP_Array_Va=subProgramComtradeFile.CFG1.DP_Array_Va2;
                            subProgramComtradeFile.CFG1.DP_Array_Vb=subProgramComtradeFile.CFG1.DP_Array_Vb2;
                            subProgramComtradeFile.CFG1.DP_Array_Vc=subProgramComtradeFile.CFG1.DP_Array_Vc2;
                            subProgramComtradeFile.CFG1.DP_Array_Vn=subProgramComtradeFile.CFG1.DP_Array_Vn2;

                            subProgramComtradeFile.CFG1.DP_Array_IaRMS=subProgramComtradeFile.CFG1.DP_Array_IaRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_IbRMS=subProgramComtradeFile.CFG1.DP_Array_IbRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_IcRMS=subProgramComtradeFile.CFG1.DP_Array_IcRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_InRMS=subProgramComtradeFile.CFG1.DP_Array_InRMS2;

                            subProgramComtradeFile.CFG1.DP_Array_VaRMS=subProgramComtradeFile.CFG1.DP_Array_VaRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VbRMS=subProgramComtradeFile.CFG1.DP_Array_VbRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VcRMS=subProgramComtradeFile.CFG1.DP_Array_VcRMS2;
                            subProgramComtradeFile.CFG1.DP_Array_VnRMS=subProgramComtradeFile.CFG1.DP_Array_VnRMS2;

                            subProgramComtradeFile.CFG1.DP_Array_Zan=subProgramComtradeFile.CFG1.DP_Array_Zan2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn=subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn=subProgramComtradeFile.CFG1.DP_Array_Zcn2;

                            subProgramComtradeFile.CFG1.DP_Array_Zab=subProgramComtradeFile.CFG1.DP_Array_Zab2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc=subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                            subProgramComtradeFile.CFG1.DP_Array_Zca=subProgramComtradeFile.CFG1.DP_Array_Zca2;

                            subProgramComtradeFile.CFG1.SetDataPoints();
                            subProgramComtradeFile.CFG1.Clear();
                            subProgramComtradeFile.CFG1.bol_Error=false;
                            subProgramComtradeFile.CFG1.PlotGH();
                        }else{
                            subProgramComtradeFile.CFG1.LenCurrent_V=subProgramComtradeFile.CFG1.LenCurrent_V1;
                            subProgramComtradeFile.CFG1.LenVoltage_V=subProgramComtradeFile.CFG1.LenVoltage_V1;
                            subProgramComtradeFile.CFG1.setParamsCurrent(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenCurrent_V1/2f,subProgramComtradeFile.CFG1.LenCurrent_V1/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.setParamsVoltage(0xFF000000,30,0f,subProgramComtradeFile.CFG1.Len_H,-subProgramComtradeFile.CFG1.LenVoltage_V1/2f,subProgramComtradeFile.CFG1.LenVoltage_V1/2f,0xFF000000,subProgramComtradeFile.params);
                            subProgramComtradeFile.CFG1.SC_GH_H=subProgramComtradeFile.CFG1.Len_H;
                            subProgramComtradeFile.CFG1.DP_Array_Ia=subProgramComtradeFile.CFG1.DP_Array_Ia1;
                            subProgramComtradeFile.CFG1.DP_Array_Ib=subProgramComtradeFile.CFG1.DP_Array_Ib1;
                            subProgramComtradeFile.CFG1.DP_Array_Ic=subProgramComtradeFile.CFG1.DP_Array_Ic1;
                            subProgramComtradeFile.CFG1.DP_Array_In=subProgramComtradeFile.CFG1.DP_Array_In1;
                            subProgramComtradeFile.CFG1.DP_Array_Va=subProgramComtradeFile.CFG1.DP_Array_Va1;
                            subProgramComtradeFile.CFG1.DP_Array_Vb=subProgramComtradeFile.CFG1.DP_Array_Vb1;
                            subProgramComtradeFile.CFG1.DP_Array_Vc=subProgramComtradeFile.CFG1.DP_Array_Vc1;
                            subProgramComtradeFile.CFG1.DP_Array_Vn=subProgramComtradeFile.CFG1.DP_Array_Vn1;

                            subProgramComtradeFile.CFG1.DP_Array_IaRMS=subProgramComtradeFile.CFG1.DP_Array_IaRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_IbRMS=subProgramComtradeFile.CFG1.DP_Array_IbRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_IcRMS=subProgramComtradeFile.CFG1.DP_Array_IcRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_InRMS=subProgramComtradeFile.CFG1.DP_Array_InRMS1;

                            subProgramComtradeFile.CFG1.DP_Array_VaRMS=subProgramComtradeFile.CFG1.DP_Array_VaRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VbRMS=subProgramComtradeFile.CFG1.DP_Array_VbRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VcRMS=subProgramComtradeFile.CFG1.DP_Array_VcRMS1;
                            subProgramComtradeFile.CFG1.DP_Array_VnRMS=subProgramComtradeFile.CFG1.DP_Array_VnRMS1;

                            subProgramComtradeFile.CFG1.DP_Array_Zan=subProgramComtradeFile.CFG1.DP_Array_Zan1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn=subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn=subProgramComtradeFile.CFG1.DP_Array_Zcn1;

                            subProgramComtradeFile.CFG1.DP_Array_Zab=subProgramComtradeFile.CFG1.DP_Array_Zab1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc=subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                            subProgramComtradeFile.CFG1.DP_Array_Zca=subProgramComtradeFile.CFG1.DP_Array_Zca1;

                            subProgramComtradeFile.CFG1.SetDataPoints();
                            subProgramComtradeFile.CFG1.Clear();
                            subProgramComtradeFile.CFG1.bol_Error=false;
                            subProgramComtradeFile.CFG1.PlotGH();
                            bol_CalcError=false;
                        }
                    } catch (Exception e) {
                        bol_CalcError=true;
                    }
                }
            }
        });
        // Three-button table selector (VI, Seq, PQ), with VI marked as the starting choice.
        RBC_Tables=ID.findViewById(R.id.RBC_Tables);
        RBC_Tables.SetAct(ID);
        RBC_Tables.SetTitle(false,"");
        RBC_Tables.SetButton(3,"VI","Seq","PQ","\u03B1","\u03B8","R","X","A","B","D");
        RBC_Tables.bol_State[0]=true;
        RBC_Tables.INT_Select=1;
        RBC_Tables.ActiveButton();
        RBC_Tables.SetMode(0);
        RBC_Tables.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int Mode) {
                // All three tables are hidden first, so modes 1 to 3 each leave one table visible
                // and any other mode leaves none.
                LIN_TableVI.setVisibility(View.GONE);
                LIN_TableSeq.setVisibility(View.GONE);
                LIN_TablePQ.setVisibility(View.GONE);
                try {
                    if (Mode == 1) {
                        // Rewrites the input fields from the stored Float values, reformatting
                        // them through DF3; any exception is swallowed by the empty catch and
                        // leaves the visibility change in place.
                        LIN_TableVI.setVisibility(View.VISIBLE);
                        SetOutputData_Current();
                        SetOutputData_Voltage();
                        SetOutputData_In();
                        SetOutputData_Vn();
                    } else if (Mode == 2) {
                        // Shows the sequence values as last computed by CalcSequences inside
                        // BTN_Calc; nothing is recalculated here.
                        LIN_TableSeq.setVisibility(View.VISIBLE);
                        SetOutputData_Sequence();
                    } else if (Mode == 3) {
                        // Shows whatever CalcPQ last stored; this listener does not recalculate
                        // the power values.
                        LIN_TablePQ.setVisibility(View.VISIBLE);
                        SetOutputData_PQ();
                    }
                }catch (Exception e){}
            }
        });
        // Polarity selector for the currents; the first button (0 Deg) is marked as the starting
        // choice, matching bol_II = true.
        RBC_II=ID.findViewById(R.id.RBC_II);
        RBC_II.SetAct(ID);
        RBC_II.SetTitle(true,"Change the polarity of current : ");
        RBC_II.SetButton(2,"0 Deg","180 Deg","\u03C6","\u03B1","\u03B8","R","X","A","B","D");
        RBC_II.bol_State[0]=true;
        RBC_II.INT_Select=1;
        RBC_II.ActiveButton();
        RBC_II.SetMode(0);
        RBC_II.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int Mode) {
                // Mode 1 returns to 0 degrees and rotates only when bol_II says the currents are
                // turned, so repeated clicks do nothing. Only the four current angles change, by
                // +180: Ia at 30 becomes 210 before SetRangeOfAngle is applied; voltages are
                // untouched.
                if(Mode==1 && !bol_II) {
                    bol_II=true;
                    try {
                        bol_InputError=false;
                        GetInputData_Current();
                        // In is read too because its angle is turned along with the three phases.
                        GetInputData_In();
                        ET_IaA.setText(DF3.format(SetRangeOfAngle(FL_IaA+180)));
                        ET_IbA.setText(DF3.format(SetRangeOfAngle(FL_IbA+180)));
                        ET_IcA.setText(DF3.format(SetRangeOfAngle(FL_IcA+180)));
                        ET_InA.setText(DF3.format(SetRangeOfAngle(FL_InA+180)));
                        // BTN_Calc re-reads the phase current angles from the edit texts, so the
                        // setText calls must come before it.
                        BTN_Calc();
                        bol_CalcError=false;
                    } catch (Exception e) {
                        bol_CalcError=true;
                    }
                }else if(Mode==2 && bol_II) {
                    bol_II=false;
                    try {
                        bol_InputError=false;
                        GetInputData_Current();
                        GetInputData_In();
                        ET_IaA.setText(DF3.format(SetRangeOfAngle(FL_IaA-180)));
                        ET_IbA.setText(DF3.format(SetRangeOfAngle(FL_IbA-180)));
                        ET_IcA.setText(DF3.format(SetRangeOfAngle(FL_IcA-180)));
                        ET_InA.setText(DF3.format(SetRangeOfAngle(FL_InA-180)));
                        BTN_Calc();
                        bol_CalcError=false;
                    } catch (Exception e) {
                        bol_CalcError=true;
                    }
                }
            }
        });
        // Eight-button reference selector. In BTN_MovingAngleToZero modes 1 to 4 take Va, Vb, Vc,
        // Vn and modes 5 to 8 take Ia, Ib, Ic, In as the zero reference, matching the label order
        // here.
        RBC_MoveToZero=ID.findViewById(R.id.RBC_MoveToZero);
        RBC_MoveToZero.SetAct(ID);
        RBC_MoveToZero.SetTitle(true,"Moving angle to zero : ");
        RBC_MoveToZero.SetButton(8,"Va","Vb","Vc","Vn","Ia","Ib","Ic","In","","");
        RBC_MoveToZero.SetMode(1);
        RBC_MoveToZero.ActiveButton();
        RBC_MoveToZero.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int Mode) {
                // Passes the mode straight on; all shifting state lives in FL_Move.
                BTN_MovingAngleToZero(Mode);
            }
        });
    }

    /**
     * The In and Vn buttons only fill the neutral phasor from the phases and do not run BTN_Calc,
     * so the sequences and dependent modules keep their previous results until Calc is pressed.
     */
    private View.OnClickListener ONClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.BTN_CalcIn){
                // bol_InputError is not reset here, so whether a missing field shows a toast
                // depends on the flag left by the previous read.
                GetInputData_Current();
                BTN_CalcIn_Calculation();
                SetOutputData_In();
            }else if(v.getId() == R.id.BTN_CalcVn){
                GetInputData_Voltage();
                BTN_CalcVn_Calculation();
                SetOutputData_Vn();

            }else if(v.getId() == R.id.BTN_Calc) {
                // Full recalculation; unlike the two neutral buttons it also refreshes the
                // sequences and the dependent modules.
                BTN_Calc();
            }
        }
    };

    /**
     * Each field is parsed in its own try, so one bad field does not stop the others from being
     * read. A field that fails keeps its previous value (null if it never parsed), and only the
     * first failure while bol_InputError is false shows a toast.
     */
    void GetInputData_Current(){
        try {
            FL_IaABS=Float.parseFloat(ET_IaABS.getText().toString());
        }catch (Exception e){
            // The assignment after the if runs on every failure, which is what limits a pass to a
            // single toast.
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ia",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_IbABS=Float.parseFloat(ET_IbABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ib",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_IcABS=Float.parseFloat(ET_IcABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ic",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_IaA=Float.parseFloat(ET_IaA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ia angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_IbA=Float.parseFloat(ET_IbA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ib angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_IcA=Float.parseFloat(ET_IcA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Ic angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
    }
    /**
     * Same per-field pattern for the three phase voltage magnitudes and angles.
     */
    void GetInputData_Voltage(){
        try {
            FL_VaABS=Float.parseFloat(ET_VaABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Va",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VbABS=Float.parseFloat(ET_VbABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vb",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VcABS=Float.parseFloat(ET_VcABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vc",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VaA=Float.parseFloat(ET_VaA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Va angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VbA=Float.parseFloat(ET_VbA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vb angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VcA=Float.parseFloat(ET_VcA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vc angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
    }
    /**
     * The neutral voltage is read apart from the phases because BTN_Calc computes Vn itself when
     * either of its fields is blank and does not parse it otherwise.
     */
    void GetInputData_Vn(){
        try {
            FL_VnABS=Float.parseFloat(ET_VnABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vn",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_VnA=Float.parseFloat(ET_VnA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter Vn angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
    }
    /**
     * Same split for the neutral current, which BTN_Calc likewise computes only when a field is
     * blank.
     */
    void GetInputData_In(){
        try {
            FL_InABS=Float.parseFloat(ET_InABS.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter In",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
        try {
            FL_InA=Float.parseFloat(ET_InA.getText().toString());
        }catch (Exception e){
            if(!bol_InputError)Toast.makeText(Act,"Please enter In angle",Toast.LENGTH_SHORT).show();bol_InputError=true;
        }
    }

    /**
     * All twelve parses share one try block, so the first text that fails to parse stops the rest,
     * and those fields keep their earlier values.
     */
    void GetInputData_Sequence(){
        try {
            FL_I1ABS=Float.parseFloat(TV_I1.getText().toString());
            FL_I1A=Float.parseFloat(TV_I1A.getText().toString());
            FL_I2ABS=Float.parseFloat(TV_I2.getText().toString());
            FL_I2A=Float.parseFloat(TV_I2A.getText().toString());
            FL_I0ABS=Float.parseFloat(TV_I0.getText().toString());
            FL_I0A=Float.parseFloat(TV_I0A.getText().toString());

            FL_V1ABS=Float.parseFloat(TV_V1.getText().toString());
            FL_V1A=Float.parseFloat(TV_V1A.getText().toString());
            FL_V2ABS=Float.parseFloat(TV_V2.getText().toString());
            FL_V2A=Float.parseFloat(TV_V2A.getText().toString());
            FL_V0ABS=Float.parseFloat(TV_V0.getText().toString());
            FL_V0A=Float.parseFloat(TV_V0A.getText().toString());
        }catch (Exception e){}
    }

    /**
     * The SetOutputData methods only format stored fields through DF3 into the views; they
     * calculate nothing, so they must follow the step that filled those fields.
     */
    void SetOutputData_Current(){
        ET_IaABS.setText(DF3.format(FL_IaABS));
        ET_IaA.setText(DF3.format(FL_IaA));
        ET_IbABS.setText(DF3.format(FL_IbABS));
        ET_IbA.setText(DF3.format(FL_IbA));
        ET_IcABS.setText(DF3.format(FL_IcABS));
        ET_IcA.setText(DF3.format(FL_IcA));
    }
    void SetOutputData_Voltage(){
        ET_VaABS.setText(DF3.format(FL_VaABS));
        ET_VaA.setText(DF3.format(FL_VaA));
        ET_VbABS.setText(DF3.format(FL_VbABS));
        ET_VbA.setText(DF3.format(FL_VbA));
        ET_VcABS.setText(DF3.format(FL_VcABS));
        ET_VcA.setText(DF3.format(FL_VcA));
    }
    void SetOutputData_Vn(){
        ET_VnABS.setText(DF3.format(FL_VnABS));
        ET_VnA.setText(DF3.format(FL_VnA));
    }
    void SetOutputData_In(){
        ET_InABS.setText(DF3.format(FL_InABS));
        ET_InA.setText(DF3.format(FL_InA));
    }
    /**
     * Writes per-phase and total P, Q and S in the scaled units produced by CalcPQ.
     */
    void SetOutputData_PQ(){
        TV_Pa.setText(DF3.format(FL_Pa));
        TV_Pb.setText(DF3.format(FL_Pb));
        TV_Pc.setText(DF3.format(FL_Pc));
        TV_P3.setText(DF3.format(FL_P3));
        TV_Qa.setText(DF3.format(FL_Qa));
        TV_Qb.setText(DF3.format(FL_Qb));
        TV_Qc.setText(DF3.format(FL_Qc));
        TV_Q3.setText(DF3.format(FL_Q3));
        TV_Sa.setText(DF3.format(FL_Sa));
        TV_Sb.setText(DF3.format(FL_Sb));
        TV_Sc.setText(DF3.format(FL_Sc));
        TV_S3.setText(DF3.format(FL_S3));
    }
    /**
     * Writes the magnitudes and angles produced by CalcSequences.
     */
    void SetOutputData_Sequence(){
        TV_I1.setText(DF3.format(FL_I1ABS));
        TV_I1A.setText(DF3.format(FL_I1A));
        TV_I2.setText(DF3.format(FL_I2ABS));
        TV_I2A.setText(DF3.format(FL_I2A));
        TV_I0.setText(DF3.format(FL_I0ABS));
        TV_I0A.setText(DF3.format(FL_I0A));
        TV_V1.setText(DF3.format(FL_V1ABS));
        TV_V1A.setText(DF3.format(FL_V1A));
        TV_V2.setText(DF3.format(FL_V2ABS));
        TV_V2A.setText(DF3.format(FL_V2A));
        TV_V0.setText(DF3.format(FL_V0ABS));
        TV_V0A.setText(DF3.format(FL_V0A));
    }

    /**
     * Re-references all eight angles to one chosen phasor while keeping their differences. Each
     * branch first adds FL_Move back, undoing the previous shift, then takes the chosen phasor's
     * restored angle as the new FL_Move and subtracts it from every angle. Example: Va=30, Ia=-10,
     * FL_Move=0; mode 1 sets FL_Move=30, Va=0, Ia=-40; a later mode 5 restores Va=30, Ia=-10, sets
     * FL_Move=-10 and gives Va=40, Ia=0.
     */
    void BTN_MovingAngleToZero(int Mode){
        try {
            // All four readers run so that every angle, neutrals included, is current before the
            // shift is undone; an angle typed while a shift is active is therefore treated as
            // already shifted.
            bol_InputError=false;
            GetInputData_Current();
            GetInputData_In();
            GetInputData_Voltage();
            GetInputData_Vn();
            // Mode 0 only undoes the shift and clears the offset, returning the angles to their
            // unshifted values.
            if(Mode==0){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;
                FL_Move=0f;
            }else if(Mode==1){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                // The reference is taken after the restore, so it is the angle in the unshifted
                // frame rather than the zero left by the last shift.
                FL_Move=FL_VaA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==2){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_VbA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==3){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_VcA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==4){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_VnA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==5){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_IaA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==6){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_IbA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==7){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_IcA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }else if(Mode==8){
                FL_IaA=FL_IaA+FL_Move;FL_IbA=FL_IbA+FL_Move;FL_IcA=FL_IcA+FL_Move;FL_InA=FL_InA+FL_Move;
                FL_VaA=FL_VaA+FL_Move;FL_VbA=FL_VbA+FL_Move;FL_VcA=FL_VcA+FL_Move;FL_VnA=FL_VnA+FL_Move;

                FL_Move=FL_InA;

                FL_IaA=FL_IaA-FL_Move;FL_IbA=FL_IbA-FL_Move;FL_IcA=FL_IcA-FL_Move;FL_InA=FL_InA-FL_Move;
                FL_VaA=FL_VaA-FL_Move;FL_VbA=FL_VbA-FL_Move;FL_VcA=FL_VcA-FL_Move;FL_VnA=FL_VnA-FL_Move;
            }
            // The shifted angles pass through SetRangeOfAngle into the edit texts, which BTN_Calc
            // then re-reads; FL_Move keeps the offset as computed, without that step.
            ET_IaA.setText(DF3.format(SetRangeOfAngle(FL_IaA)));
            ET_IbA.setText(DF3.format(SetRangeOfAngle(FL_IbA)));
            ET_IcA.setText(DF3.format(SetRangeOfAngle(FL_IcA)));
            ET_InA.setText(DF3.format(SetRangeOfAngle(FL_InA)));
            ET_VaA.setText(DF3.format(SetRangeOfAngle(FL_VaA)));
            ET_VbA.setText(DF3.format(SetRangeOfAngle(FL_VbA)));
            ET_VcA.setText(DF3.format(SetRangeOfAngle(FL_VcA)));
            ET_VnA.setText(DF3.format(SetRangeOfAngle(FL_VnA)));
            BTN_Calc();
            bol_CalcError=false;
        } catch (Exception e) {
            bol_CalcError=true;
        }
    }

    /**
     * Forms In as the phasor sum Ia + Ib + Ic: each phase goes through PolToRec into R and X
     * parts, the parts are added, and RecToPol turns the sum into magnitude and angle. Balanced
     * 100 A at 0, -120 and 120 degrees sums to about 0; 100 A on Ia alone gives In = 100 at Ia's
     * angle. No division by 3 is applied, so In equals three times the zero-sequence current from
     * CalcSequences.
     */
    void BTN_CalcIn_Calculation(){
        try {
            PhasorAndGraph.RecData RecData_IaR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_IbR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_IcR=PAG.new RecData();
            PhasorAndGraph.PolData PolData_InR=PAG.new PolData();

            RecData_IaR=PAG.PolToRec(FL_IaABS,FL_IaA);
            RecData_IbR=PAG.PolToRec(FL_IbABS,FL_IbA);
            RecData_IcR=PAG.PolToRec(FL_IcABS,FL_IcA);

            // R and X parts are summed separately; adding the magnitudes instead would ignore the
            // angle differences between phases.
            PolData_InR=PAG.RecToPol(RecData_IaR.R+RecData_IbR.R+RecData_IcR.R,RecData_IaR.X+RecData_IbR.X+RecData_IcR.X);
            FL_InABS=PolData_InR.Abs;
            FL_InA=PolData_InR.Angle;
            bol_CalcError=false;
        } catch (Exception e) {
            bol_CalcError=true;
        }
    }
    /**
     * Same sum for the voltages, so Vn is three times V0; the phase voltages must have been read
     * first.
     */
    void BTN_CalcVn_Calculation(){
        try {
            PhasorAndGraph.RecData RecData_VaR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_VbR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_VcR=PAG.new RecData();
            PhasorAndGraph.PolData PolData_VnR=PAG.new PolData();

            RecData_VaR=PAG.PolToRec(FL_VaABS,FL_VaA);
            RecData_VbR=PAG.PolToRec(FL_VbABS,FL_VbA);
            RecData_VcR=PAG.PolToRec(FL_VcABS,FL_VcA);

            PolData_VnR=PAG.RecToPol(RecData_VaR.R+RecData_VbR.R+RecData_VcR.R,RecData_VaR.X+RecData_VbR.X+RecData_VcR.X);
            FL_VnABS=PolData_VnR.Abs;
            FL_VnA=PolData_VnR.Angle;
            bol_CalcError=false;
        } catch (Exception e) {
            bol_CalcError=true;
        }
    }
    /**
     * Symmetrical components of currents and then voltages: I1 adds Ib turned by +120 and Ic by
     * +240 to Ia, I2 turns them by +240 and +120, and I0 adds the three unturned. Every sum goes
     * through PolToRec and RecToPol as in BTN_CalcIn_Calculation.
     */
    void CalcSequences(){
        try {
            PhasorAndGraph.RecData RecData_IaR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_IbR=PAG.new RecData();
            PhasorAndGraph.RecData RecData_IcR=PAG.new RecData();
            PhasorAndGraph.PolData PolData_I1R=PAG.new PolData();
            PhasorAndGraph.PolData PolData_I2R;
            PhasorAndGraph.PolData PolData_I0R;

            // Dividing each magnitude by 3 before the sums applies the one-third factor of the
            // transform to each term, so the three sums need no later scaling; the same thirds
            // serve all three sequences.
            Float FL_IaThird=FL_IaABS/3F;
            Float FL_IbThird=FL_IbABS/3F;
            Float FL_IcThird=FL_IcABS/3F;

            // Worked case: Ia=1 at 0, Ib=1 at -120, Ic=1 at 120. Ib and Ic become 0 and 360
            // degrees, so all three thirds are in phase and I1 = 3 x 1/3 = 1 at 0 degrees.
            RecData_IaR=PAG.PolToRec(FL_IaThird,FL_IaA);
            RecData_IbR=PAG.PolToRec(FL_IbThird,FL_IbA+120);
            RecData_IcR=PAG.PolToRec(FL_IcThird,FL_IcA+240);

            PolData_I1R=PAG.RecToPol(RecData_IaR.R+RecData_IbR.R+RecData_IcR.R,RecData_IaR.X+RecData_IbR.X+RecData_IcR.X);
            FL_I1ABS=PolData_I1R.Abs;
            FL_I1A=PolData_I1R.Angle;


            // For the same balanced input Ib moves to 120 and Ic to 240, giving three equal thirds
            // 120 degrees apart, so I2 is about 0.
            RecData_IaR=PAG.PolToRec(FL_IaThird,FL_IaA);
            RecData_IbR=PAG.PolToRec(FL_IbThird,FL_IbA+240);
            RecData_IcR=PAG.PolToRec(FL_IcThird,FL_IcA+120);

            PolData_I2R=PAG.RecToPol(RecData_IaR.R+RecData_IbR.R+RecData_IcR.R,RecData_IaR.X+RecData_IbR.X+RecData_IcR.X);
            FL_I2ABS=PolData_I2R.Abs;
            FL_I2A=PolData_I2R.Angle;


            // For the balanced input the unturned sum is also about 0; in general I0 equals one
            // third of In from BTN_CalcIn_Calculation.
            RecData_IaR=PAG.PolToRec(FL_IaThird,FL_IaA);
            RecData_IbR=PAG.PolToRec(FL_IbThird,FL_IbA);
            RecData_IcR=PAG.PolToRec(FL_IcThird,FL_IcA);

            PolData_I0R=PAG.RecToPol(RecData_IaR.R+RecData_IbR.R+RecData_IcR.R,RecData_IaR.X+RecData_IbR.X+RecData_IcR.X);
            FL_I0ABS=PolData_I0R.Abs;
            FL_I0A=PolData_I0R.Angle;


            PhasorAndGraph.RecData RecData_VaR;
            PhasorAndGraph.RecData RecData_VbR;
            PhasorAndGraph.RecData RecData_VcR;
            PhasorAndGraph.PolData PolData_V1R;
            PhasorAndGraph.PolData PolData_V2R;
            PhasorAndGraph.PolData PolData_V0R;

            // Voltages follow the same three steps with V in place of I.
            Float FL_VaThird=FL_VaABS/3F;
            Float FL_VbThird=FL_VbABS/3F;
            Float FL_VcThird=FL_VcABS/3F;

            RecData_VaR=PAG.PolToRec(FL_VaThird,FL_VaA);
            RecData_VbR=PAG.PolToRec(FL_VbThird,FL_VbA+120);
            RecData_VcR=PAG.PolToRec(FL_VcThird,FL_VcA+240);

            PolData_V1R=PAG.RecToPol(RecData_VaR.R+RecData_VbR.R+RecData_VcR.R,RecData_VaR.X+RecData_VbR.X+RecData_VcR.X);
            FL_V1ABS=PolData_V1R.Abs;
            FL_V1A=PolData_V1R.Angle;

            RecData_VaR=PAG.PolToRec(FL_VaThird,FL_VaA);
            RecData_VbR=PAG.PolToRec(FL_VbThird,FL_VbA+240);
            RecData_VcR=PAG.PolToRec(FL_VcThird,FL_VcA+120);

            PolData_V2R=PAG.RecToPol(RecData_VaR.R+RecData_VbR.R+RecData_VcR.R,RecData_VaR.X+RecData_VbR.X+RecData_VcR.X);
            FL_V2ABS=PolData_V2R.Abs;
            FL_V2A=PolData_V2R.Angle;

            RecData_VaR=PAG.PolToRec(FL_VaThird,FL_VaA);
            RecData_VbR=PAG.PolToRec(FL_VbThird,FL_VbA);
            RecData_VcR=PAG.PolToRec(FL_VcThird,FL_VcA);

            PolData_V0R=PAG.RecToPol(RecData_VaR.R+RecData_VbR.R+RecData_VcR.R,RecData_VaR.X+RecData_VbR.X+RecData_VcR.X);
            FL_V0ABS=PolData_V0R.Abs;
            FL_V0A=PolData_V0R.Angle;

            // In BTN_Calc this is the last setter before the flag is checked, so it alone decides
            // whether the dependent modules run.
            bol_CalcError=false;
        } catch (Exception e) {
            bol_CalcError=true;
        }
    }

    /**
     * Per-phase power from the voltage and current phasors: S is |V||I|, P is S times cos(Va-Ia)
     * and Q is S times sin(Va-Ia), angles in degrees converted to radians and every value divided
     * by 1,000,000. Example: 76200 V and 600 A with the current lagging by 30 degrees give S =
     * 45.72, P about 39.59 and Q = 22.86.
     */
    void CalcPQ(){
        try{

            FL_Pa=(float)(  (FL_IaABS*FL_VaABS) * Math.cos((FL_VaA-FL_IaA) * Math.PI/180)  ) /1000000f;
            FL_Pb=(float)(  (FL_IbABS*FL_VbABS) * Math.cos((FL_VbA-FL_IbA) * Math.PI/180)  ) /1000000f;
            FL_Pc=(float)(  (FL_IcABS*FL_VcABS) * Math.cos((FL_VcA-FL_IcA) * Math.PI/180)  ) /1000000f;
            // Totals are plain sums of the phase values; for S this adds magnitudes, so S3 equals
            // the magnitude of P3 + jQ3 only when all three phases share the same angle
            // difference.
            FL_P3=FL_Pa+FL_Pb+FL_Pc;
            FL_Qa=(float)(  (FL_IaABS*FL_VaABS) * Math.sin((FL_VaA-FL_IaA) * Math.PI/180)  ) /1000000f;
            FL_Qb=(float)(  (FL_IbABS*FL_VbABS) * Math.sin((FL_VbA-FL_IbA) * Math.PI/180)  ) /1000000f;
            FL_Qc=(float)(  (FL_IcABS*FL_VcABS) * Math.sin((FL_VcA-FL_IcA) * Math.PI/180)  ) /1000000f;
            FL_Q3=FL_Qa+FL_Qb+FL_Qc;
            // S uses no angle, so it stays non-negative whatever the phase difference, while P and
            // Q take the signs of cos and sin.
            FL_Sa=(FL_IaABS*FL_VaABS)/1000000f;
            FL_Sb=(FL_IbABS*FL_VbABS)/1000000f;
            FL_Sc=(FL_IcABS*FL_VcABS)/1000000f;
            FL_S3=FL_Sa+FL_Sb+FL_Sc;
            // When the first (Pri) button's state is false, every P, Q and S value including the
            // totals is multiplied by FL_PQ from subProgramLineCharacteristics.
            if(RBC_PriSecCV.bol_State[0]==false){
                FL_Pa=FL_Pa*subProgramLineCharacteristics.FL_PQ;
                FL_Pb=FL_Pb*subProgramLineCharacteristics.FL_PQ;
                FL_Pc=FL_Pc*subProgramLineCharacteristics.FL_PQ;
                FL_P3=FL_P3*subProgramLineCharacteristics.FL_PQ;
                FL_Qa=FL_Qa*subProgramLineCharacteristics.FL_PQ;
                FL_Qb=FL_Qb*subProgramLineCharacteristics.FL_PQ;
                FL_Qc=FL_Qc*subProgramLineCharacteristics.FL_PQ;
                FL_Q3=FL_Q3*subProgramLineCharacteristics.FL_PQ;
                FL_Sa=FL_Sa*subProgramLineCharacteristics.FL_PQ;
                FL_Sb=FL_Sb*subProgramLineCharacteristics.FL_PQ;
                FL_Sc=FL_Sc*subProgramLineCharacteristics.FL_PQ;
                FL_S3=FL_S3*subProgramLineCharacteristics.FL_PQ;
            }

            bol_CalcError=false;
        }catch (Exception e){
            bol_CalcError=true;
        }
    }

    /**
     * Runs subProgramLineCharacteristics.BTN_CalcK0 first and does nothing more when that step
     * reports an error. Otherwise it reads the phases, fills In and Vn only when a neutral field
     * is blank so typed values are kept, computes and shows the sequences, finds the maxima and,
     * if CalcSequences succeeded, starts the graph, impedance, location and results modules.
     */
    void BTN_Calc(){
        try {
            subProgramLineCharacteristics.BTN_CalcK0();
            // The flag tested here belongs to subProgramLineCharacteristics, not to this class.
            if(subProgramLineCharacteristics.bol_CalcError==false) {
                GetInputData_Current();
                GetInputData_Voltage();
                // Vn is recalculated if either its magnitude or angle field is blank; a filled
                // pair is neither parsed here nor replaced, so FL_VnABS keeps the value from the
                // last GetInputData_Vn call.
                if (ET_VnABS.getText().toString().equals("") || ET_VnA.getText().toString().equals("")) {
                    BTN_CalcVn_Calculation();
                    SetOutputData_Vn();
                }
                if (ET_InABS.getText().toString().equals("") || ET_InA.getText().toString().equals("")) {
                    BTN_CalcIn_Calculation();
                    SetOutputData_In();
                }
                CalcSequences();
                SetOutputData_Sequence();

                // BTN_CalcMax has no try of its own; a null magnitude throws there, jumps to the
                // catch below and skips the dependent modules.
                BTN_CalcMax();
                // At this point bol_CalcError was last set by CalcSequences, since BTN_CalcMax
                // does not touch it.
                if (bol_CalcError == false) {
                    subProgramGraph.BTN_PlotPhases();
                    subProgramImpedance.BTN_CalcImpedance();
                    subProgramLocation.BTN_Location();
                    if (subProgramResults.bol_Purchase == true) {
                        subProgramResults.BTN_Results();
                    }
                }
            }
            // Cleared whenever no exception escaped, including when the K0 step reported an error,
            // so after this call the flag shows only whether an exception was thrown.
            bol_CalcError = false;
        }catch (Exception e){
            bol_CalcError=true;
        }
    }

    /**
     * Gathers the four current and four voltage magnitudes into float arrays; unboxing throws if
     * any field is still null, before GetMax is reached, and the two GetMax results are stored in
     * FL_MaxI and FL_MaxV.
     */
    void BTN_CalcMax(){
        float[] FL_ArrayI={0f,0f,0f,0f};
        float[] FL_ArrayV={0f,0f,0f,0f};
        FL_ArrayI[0]=FL_IaABS;
        FL_ArrayI[1]=FL_IbABS;
        FL_ArrayI[2]=FL_IcABS;
        FL_ArrayI[3]=FL_InABS;
        FL_ArrayV[0]=FL_VaABS;
        FL_ArrayV[1]=FL_VbABS;
        FL_ArrayV[2]=FL_VcABS;
        FL_ArrayV[3]=FL_VnABS;
        FL_MaxI=CF.GetMax(FL_ArrayI);
        FL_MaxV=CF.GetMax(FL_ArrayV);
    }

    /**
     * The inherited EmptyResult hook takes no action for this screen.
     */
    @Override
    void EmptyResult(){}
}
