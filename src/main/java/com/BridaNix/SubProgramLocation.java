/*
 * Computes six location values (An, Bn, Cn, AB, BC, CA) and shows them in kilometres or as a
 * percentage of line length. init must run first, because it binds the six result TextViews and
 * sets up the two-button RBC_KMP selector. BTN_Location then derives the six FL_Loc values from
 * settings held by subProgramImpedance and subProgramLineCharacteristics, and
 * SetOutputData_Location writes them out with the chosen unit. Switching RBC_KMP afterwards
 * rescales the stored values in place between KM and percent using FL_Length, so the numbers and
 * the shown unit stay paired.
 */
package com.BridaNix;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** This class contains procedures relating to the "Location" menu. */
public class SubProgramLocation extends Main {
    Activity Act;
    LinearLayout LIN_LocationDES1;
    LinearLayout LIN_LocationDES2;
    LinearLayout.LayoutParams params;
    //bol_CalcError -> check calculation
    boolean bol_CalcError = true;
    /**
     * The FL_Loc fields stay null until BTN_Location assigns them, and the scaling factors are
     * recomputed on every BTN_Location call.
     */
    Float FL_LinePri, FL_LineRec, FL_LineTotal, FL_ImpPri, FL_LocKM, FL_LocAn, FL_LocBn, FL_LocCn;
    Float FL_LocAB, FL_LocBC, FL_LocCA;
    TextView TV_LocAn, TV_LocBn, TV_LocCn, TV_LocAB, TV_LocBC, TV_LocCA;
    RadioButtonCus RBC_KMP;
    String Unit = "";
    /**
     * Records which unit the stored FL_Loc values are in, so the listener converts only on a real
     * change of button and not on a repeated press.
     */
    boolean bol_KMP = true;

    /**
     * Neutral defaults: factors of 1 leave the formula unscaled, and FL_LineRec stays 0 until
     * BTN_Location sets it.
     */
    public SubProgramLocation() {
        FL_LinePri = 1f;
        FL_LineRec = 0f;
        FL_LineTotal = 1f;
        FL_ImpPri = 1f;
        FL_LocKM = 1f;
    }

    void SetLayoutParam(LinearLayout.LayoutParams Params) {
        params = Params;
    }

    void init(Activity Act_A) {
        Act = Act_A;

        LIN_LocationDES1 = (LinearLayout) Act.findViewById(R.id.LIN_LocationDES1);
        LIN_LocationDES2 = (LinearLayout) Act.findViewById(R.id.LIN_LocationDES2);

        TV_LocAn = (TextView) Act.findViewById(R.id.TV_LocAn);
        TV_LocBn = (TextView) Act.findViewById(R.id.TV_LocBn);
        TV_LocCn = (TextView) Act.findViewById(R.id.TV_LocCn);
        TV_LocAB = (TextView) Act.findViewById(R.id.TV_LocAB);
        TV_LocBC = (TextView) Act.findViewById(R.id.TV_LocBC);
        TV_LocCA = (TextView) Act.findViewById(R.id.TV_LocCA);

        RBC_KMP = (RadioButtonCus) Act.findViewById(R.id.RBC_KMP);
        RBC_KMP.SetAct(Act);
        RBC_KMP.SetTitle(true,"KM or Percent (%) : ");
        RBC_KMP.SetButton(2, "KM", "Percent (%)", "φ", "α", "θ", "R", "X", "A", "B", "D");
        // Starting with the first button selected matches bol_KMP = true, so the values begin in
        // KM, which the listener reports as Number 1.
        RBC_KMP.bol_State[0] = true;
        RBC_KMP.INT_Select = 1;
        RBC_KMP.ActiveButton();
        RBC_KMP.SetMode(0);
        RBC_KMP.setListener(new RadioButtonCus.RadioButtonCusListener() { @Override public void SetValue(int Number) {

            /* *************** RBC_KMP *************** */
            if(Number == 1 && !bol_KMP){
                bol_KMP = true;
                // Any exception, such as unboxing FL_Loc fields that are still null before
                // BTN_Location has run, is swallowed and leaves the texts unchanged.
                try {
                    Float FL_PerKM;
                    FL_PerKM = subProgramLineCharacteristics.FL_Length / 100f;

                    FL_LocAn = FL_LocAn * FL_PerKM;
                    FL_LocBn = FL_LocBn * FL_PerKM;
                    FL_LocCn = FL_LocCn * FL_PerKM;
                    FL_LocAB = FL_LocAB * FL_PerKM;
                    FL_LocBC = FL_LocBC * FL_PerKM;
                    FL_LocCA = FL_LocCA * FL_PerKM;

                    TV_LocAn.setText(DF2.format(FL_LocAn) + " KM");
                    TV_LocBn.setText(DF2.format(FL_LocBn) + " KM");
                    TV_LocCn.setText(DF2.format(FL_LocCn) + " KM");
                    TV_LocAB.setText(DF2.format(FL_LocAB) + " KM");
                    TV_LocBC.setText(DF2.format(FL_LocBC) + " KM");
                    TV_LocCA.setText(DF2.format(FL_LocCA) + " KM");
                } catch (Exception e1) { }
            }
            else if(Number == 2 && bol_KMP) {
                bol_KMP = false;
                try {
                    Float FL_PerKM;
                    FL_PerKM = subProgramLineCharacteristics.FL_Length / 100f;

                    FL_LocAn = FL_LocAn / FL_PerKM;
                    FL_LocBn = FL_LocBn / FL_PerKM;
                    FL_LocCn = FL_LocCn / FL_PerKM;
                    FL_LocAB = FL_LocAB / FL_PerKM;
                    FL_LocBC = FL_LocBC / FL_PerKM;
                    FL_LocCA = FL_LocCA / FL_PerKM;

                    TV_LocAn.setText(DF2.format(FL_LocAn) + " %");
                    TV_LocBn.setText(DF2.format(FL_LocBn) + " %");
                    TV_LocCn.setText(DF2.format(FL_LocCn) + " %");
                    TV_LocAB.setText(DF2.format(FL_LocAB) + " %");
                    TV_LocBC.setText(DF2.format(FL_LocBC) + " %");
                    TV_LocCA.setText(DF2.format(FL_LocCA) + " %");
                } catch (Exception e1) { }
            }
            /* *************** RBC_KMP *************** */

        } }); /* ***** RBC_KMP ALL ***** */
    }

    void BTN_Location(){
        try {
            // Each factor falls back to 1 when its setting needs no scaling; otherwise it takes
            // FL_RR or FL_Length from the line characteristics.
            if (subProgramImpedance.RBC_PriSecIMP.bol_State[0])FL_ImpPri = 1f;
            else FL_ImpPri = subProgramLineCharacteristics.FL_RR;
            if (subProgramLineCharacteristics.bol_Pri)FL_LinePri = 1f;
            else FL_LinePri = subProgramLineCharacteristics.FL_RR;
            if (!subProgramLineCharacteristics.bol_PerKM)FL_LineTotal = 1f;
            else FL_LineTotal = subProgramLineCharacteristics.FL_Length;
            // The unit is taken from the selector's button state here, not from bol_KMP.
            if (subProgramLocation.RBC_KMP.bol_State[0]){FL_LocKM = 1f; Unit = " KM";}
            else {FL_LocKM = 100f / subProgramLineCharacteristics.FL_Length; Unit = " %";}
            // When bol_Rec is false, the X of PAG.PolToRec(FL_RZ1, FL_XA1) is used instead of
            // FL_XA1 directly.
            if (subProgramLineCharacteristics.bol_Rec)FL_LineRec = subProgramLineCharacteristics.FL_XA1;
            else {FL_LineRec = PAG.PolToRec(subProgramLineCharacteristics.FL_RZ1,subProgramLineCharacteristics.FL_XA1).X;}

            // Example: AnZLX 4, FL_ImpPri 1, FL_Length 50, FL_LineRec 0.4, FL_LineTotal 50,
            // FL_LinePri 1 and FL_LocKM 1 give 4 * 50 / (0.4 * 50) = 10 KM. In percent mode
            // FL_LocKM is 2, which gives 20 %. The other five lines apply the same factors to
            // their own impedance value.
            FL_LocAn = subProgramImpedance.FL_AnZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;
            FL_LocBn = subProgramImpedance.FL_BnZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;
            FL_LocCn = subProgramImpedance.FL_CnZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;
            FL_LocAB = subProgramImpedance.FL_ABZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;
            FL_LocBC = subProgramImpedance.FL_BCZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;
            FL_LocCA = subProgramImpedance.FL_CAZLX / FL_ImpPri * subProgramLineCharacteristics.FL_Length / (FL_LineRec * FL_LineTotal / FL_LinePri) * FL_LocKM;

            // Reached only if none of the steps above threw.
            bol_CalcError = false;
        } catch (Exception e) { bol_CalcError = true;}
    }

    /**
     * Writes the values and Unit left by the last BTN_Location call, so it belongs after
     * BTN_Location.
     */
    void SetOutputData_Location(){
        TV_LocCA.setText(DF2.format(FL_LocCA) + Unit);
        TV_LocBC.setText(DF2.format(FL_LocBC) + Unit);
        TV_LocAB.setText(DF2.format(FL_LocAB) + Unit);
        TV_LocCn.setText(DF2.format(FL_LocCn) + Unit);
        TV_LocBn.setText(DF2.format(FL_LocBn) + Unit);
        TV_LocAn.setText(DF2.format(FL_LocAn) + Unit);
    }

    /**
     * There is nothing to clear for this menu, and the override leaves the results as they are.
     */
    @Override
    void EmptyResult() {

    }

}
