/*
 * Computes the factor K0 = (Z0 - Z1) / (3·Z1) from the *0 and *1 line fields, along with its real
 * and imaginary parts and the separate RE and XE ratios. It also computes the CT and PT ratios and
 * two values derived from them. The inputs are the Float fields, read as rectangular parts or as
 * magnitude and angle according to bol_Rec. BTN_CalcK0 converts through PAG and then calls
 * Calc_CTR_PTR_RR, so one call fills every result field. bol_CalcError reports whether the last
 * run threw.
 */
package com.BridaNix;

import android.app.Activity;
import android.widget.LinearLayout;

public class SubProgramLineCharacteristics extends Main{

    Activity Act;

    void init(Activity activity) {

    }

    LinearLayout.LayoutParams params;

    boolean bol_CalcError = true;

    Float FL_RZ1 = 0.0f;
    Float FL_RZ0 = 0.0f;
    Float FL_XA1 = 0.0f;
    Float FL_XA0 = 0.0f;
    Float FL_Length = 0.0f;
    Float FL_CTPri = 0.0f;
    Float FL_CTSec = 0.0f;
    Float FL_PTPri = 0.0f;
    Float FL_PTSec = 0.0f;
    Float FL_K0 = 0.0f;
    Float FL_K0Angle = 0.0f;
    Float FL_RE = 0.0f;
    Float FL_XE = 0.0f;
    Float FL_K0r = 0.0f;
    Float FL_K0x = 0.0f;
    Float FL_CTR = 0.0f;
    Float FL_PTR = 0.0f;
    Float FL_RR = 0.0f;
    Float FL_PQ = 0.0f;

    boolean bol_Rec = true;
    boolean bol_Pri = true;
    boolean bol_PerKM = false;

    void SetLayoutParam(LinearLayout.LayoutParams Layout){
        params = Layout;
    }

    void BTN_CalcK0(){
        try {

            PhasorAndGraph.PolData PolData0 = PAG.new PolData();
            PhasorAndGraph.PolData PolData1 = PAG.new PolData();
            PhasorAndGraph.RecData RecData0 = PAG.new RecData();
            PhasorAndGraph.RecData RecData1 = PAG.new RecData();

            // Example: RZ1=1, XA1=2, RZ0=4, XA0=8 gives a difference of 3+j6 and 3·Z1=3+j6, so
            // K0=1 at angle 0 and RE=XE=1.
            if(bol_Rec)             //Rectangular
            {
                PolData1 = PAG.RecToPol(FL_RZ0 - FL_RZ1,FL_XA0 - FL_XA1);
                PolData0 = PAG.RecToPol((FL_RZ1*3),(FL_XA1*3));

                FL_K0 =  PolData1.Abs / PolData0.Abs;
                FL_K0Angle = PolData1.Angle - PolData0.Angle;
                RecData0 = PAG.PolToRec(FL_K0,FL_K0Angle);
                FL_K0r = RecData0.R;
                FL_K0x = RecData0.X;
                FL_RE = (FL_RZ0 - FL_RZ1)/(FL_RZ1 * 3);
                FL_XE = (FL_XA0 - FL_XA1)/(FL_XA1 * 3);
            }
            else                    //Polar
            {
                // In polar mode the RZ and XA fields are read as magnitude and angle; RE and XE
                // use the rectangular parts after conversion.
                RecData1 = PAG.PolToRec(FL_RZ1,FL_XA1);
                RecData0 = PAG.PolToRec(FL_RZ0,FL_XA0);
                PolData1 = PAG.RecToPol(RecData0.R - RecData1.R, RecData0.X - RecData1.X);
                PolData0 = PAG.RecToPol(RecData1.R*3,RecData1.X*3);

                FL_K0 =  PolData1.Abs / PolData0.Abs;
                FL_K0Angle = PolData1.Angle - PolData0.Angle;
                FL_RE = (RecData0.R - RecData1.R)/(RecData1.R * 3);
                FL_XE = (RecData0.X - RecData1.X)/(RecData1.X * 3);
                RecData1 = PAG.PolToRec(FL_K0,FL_K0Angle);
                FL_K0r = RecData1.R;
                FL_K0x = RecData1.X;

            }

            Calc_CTR_PTR_RR();

            bol_CalcError= false;
        }
        catch (Exception ex){
            // An exception, such as unboxing a null Float field, sets the flag; float division by
            // zero yields Infinity or NaN instead of reaching this catch.
            bol_CalcError= true;
        }

    }

    /**
     * Example: a CT of 1000/5 gives CTR=200 and a PT of 110000/110 gives PTR=1000, so RR=0.2 and
     * PQ=200000.
     */
    void Calc_CTR_PTR_RR(){
        try {


            FL_CTR = FL_CTPri / FL_CTSec;
            FL_PTR = FL_PTPri / FL_PTSec;
            FL_RR = FL_CTR / FL_PTR;
            FL_PQ = FL_CTR * FL_PTR;

            bol_CalcError= false;
        }
        catch (Exception ex){
            bol_CalcError= true;
        }
    }



}
