/*
 * Computes loop impedances for three phase-to-neutral loops and three phase-to-phase loops. It
 * uses the phasors held by subProgramCurrentVoltage and the line data in
 * subProgramLineCharacteristics, stores each result as magnitude, angle, R and X in Float fields,
 * and writes one chosen loop's values into TextViews. init must run first, because it binds every
 * view and wires two RadioButtonCus selectors: one picks Pri or Sec and the other picks which
 * loop's section is visible. BTN_CalcImpedance fills the Float fields and chooses which of two
 * impedance array sets in subProgramComtradeFile.CFG1 is active; the Pri/Sec listener later
 * rescales those same fields by FL_RR, swaps the array set and asks subProgramGraphImpedance to
 * replot. The GetInputData methods run the other way, parsing the TextViews back into the fields,
 * and bol_CalcError records whether the latest calculation or rescale threw.
 */
package com.BridaNix;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Uses PAG, DF1, DF3 and the subProgram objects without declaring them here. Its own state is the
 * view references, one Float per displayed value and a few scratch phasors that successive steps
 * overwrite.
 */
public class SubProgramImpedance extends Main
{
    /**
     * Activity passed to init; every view lookup goes through it, and both selectors receive it
     * through SetAct.
     */
    Activity Act;
    LinearLayout.LayoutParams params;
    /**
     * Two-button selector; bol_State[0] true means Pri, which BTN_CalcImpedance and
     * BTN_CalcImpedanceRotationRF both test when they choose a scale factor and an array set.
     */
    RadioButtonCus RBC_PriSecIMP;
    /**
     * Section containers; the loop selector's listener toggles the six Z..Section ones so that one
     * loop's outputs show at a time.
     */
    LinearLayout LIN_ImpedanceDES1, LIN_ImpedanceDES2,LIN_ImpedanceDES3,LIN_ZanSection, LIN_ZbnSection, LIN_ZcnSection, LIN_ZabSection, LIN_ZbcSection, LIN_ZcaSection;
    /**
     * Six-button loop selector; besides switching sections, its bol_State array tells the Pri/Sec
     * listener which section to rewrite after rescaling.
     */
    RadioButtonCus RBC_ShowImpedanceCalculation;
    /**
     * Measured loop outputs, four per loop, in the order magnitude Z, angle A, R and X, matching
     * the Float fields of the same suffix.
     */
    TextView TV_ZanZ, TV_ZanA, TV_ZanR, TV_ZanX, TV_ZbnZ, TV_ZbnA, TV_ZbnR, TV_ZbnX, TV_ZcnZ, TV_ZcnA, TV_ZcnR, TV_ZcnX, TV_ZabZ, TV_ZabA, TV_ZabR, TV_ZabX, TV_ZbcZ, TV_ZbcA, TV_ZbcR, TV_ZbcX, TV_ZcaZ, TV_ZcaA, TV_ZcaR, TV_ZcaX;
    /**
     * Phase-to-neutral detail outputs per phase: ZL and ZE each as Z, A, R and X, plus one RF
     * value.
     */
    TextView TV_AnZLZ, TV_AnZLA, TV_AnZLR, TV_AnZLX, TV_AnZEZ, TV_AnZEA, TV_AnZER, TV_AnZEX, TV_AnRF, TV_BnZLZ, TV_BnZLA, TV_BnZLR, TV_BnZLX, TV_BnZEZ, TV_BnZEA, TV_BnZER, TV_BnZEX, TV_BnRF, TV_CnZLZ, TV_CnZLA, TV_CnZLR, TV_CnZLX, TV_CnZEZ, TV_CnZEA, TV_CnZER, TV_CnZEX, TV_CnRF;
    /**
     * Phase-to-phase detail outputs per loop: ZL as Z, A, R and X, plus one RF value; these loops
     * have no ZE.
     */
    TextView TV_ABZLZ, TV_ABZLA, TV_ABZLR, TV_ABZLX, TV_ABRF, TV_BCZLZ, TV_BCZLA, TV_BCZLR, TV_BCZLX, TV_BCRF, TV_CAZLZ, TV_CAZLA, TV_CAZLR, TV_CAZLX, TV_CARF;

    /**
     * Numeric values behind the TextViews, one Float per view with the same suffix. They stay null
     * until BTN_CalcImpedance or a GetInputData method assigns them, and the Pri/Sec listener
     * rescales them in place.
     */
    Float FL_ZanZ, FL_ZanA, FL_ZanR, FL_ZanX, FL_ZbnZ, FL_ZbnA, FL_ZbnR, FL_ZbnX, FL_ZcnZ, FL_ZcnA, FL_ZcnR, FL_ZcnX, FL_ZabZ, FL_ZabA, FL_ZabR, FL_ZabX, FL_ZbcZ, FL_ZbcA, FL_ZbcR, FL_ZbcX, FL_ZcaZ, FL_ZcaA, FL_ZcaR, FL_ZcaX;
    Float FL_AnZLZ, FL_AnZLA, FL_AnZLR, FL_AnZLX, FL_AnZEZ, FL_AnZEA, FL_AnZER, FL_AnZEX, FL_AnRF, FL_BnZLZ, FL_BnZLA, FL_BnZLR, FL_BnZLX, FL_BnZEZ, FL_BnZEA, FL_BnZER, FL_BnZEX, FL_BnRF, FL_CnZLZ, FL_CnZLA, FL_CnZLR, FL_CnZLX, FL_CnZEZ, FL_CnZEA, FL_CnZER, FL_CnZEX, FL_CnRF;
    Float FL_ABZLZ, FL_ABZLA, FL_ABZLR, FL_ABZLX, FL_ABRF, FL_BCZLZ, FL_BCZLA, FL_BCZLR, FL_BCZLX, FL_BCRF, FL_CAZLZ, FL_CAZLA, FL_CAZLR, FL_CAZLX, FL_CARF;

    /**
     * Starts true, so an error state is reported until a calculation completes. BTN_CalcImpedance,
     * BTN_CalcImpedanceRotationRF and the Pri/Sec listener each set it false at the end of their
     * try block and true in their catch.
     */
    boolean bol_CalcError = true;
    /**
     * R over X of the line, taken from subProgramLineCharacteristics; it fixes every ZL's angle,
     * since each ZL is built as (X·FL_RLXL, X).
     */
    Float FL_RLXL = 1F;
    /**
     * Multiplies every magnitude, R, X and RF result but never an angle. It is 1 when
     * RBC_PriSecCV.bol_State[0] and RBC_PriSecIMP.bol_State[0] agree, and FL_RR or its inverse
     * when they differ. Example with FL_RR 10: the first CV state with Sec impedances gives 10,
     * and the reverse gives 0.1. BTN_CalcImpedance reads FL_RR as it stands, without calling
     * Calc_CTR_PTR_RR.
     */
    Float FL_P = 1F;
    /**
     * K0 in rectangular form; it is rebuilt on each BTN_CalcImpedance call and shared by all three
     * phase-to-neutral loops.
     */
    PhasorAndGraph.RecData RD_K0 = PAG.new RecData();
    /**
     * Measured Rm and Xm of the phase loop being worked on; each phase block overwrites it.
     */
    PhasorAndGraph.RecData RD_RmXm = PAG.new RecData();
    /**
     * ZL of the current phase loop in polar form, rebuilt from FL_X1 in each phase block.
     */
    PhasorAndGraph.PolData PD_ZL = PAG.new PolData();
    /**
     * ZE of the current phase loop in rectangular form, from K0 times ZL.
     */
    PhasorAndGraph.RecData RD_ZE = PAG.new RecData();
    /**
     * RD1, RD2, PD1 and PD2 are scratch phasors that each step overwrites, so a value is only
     * meaningful right after the line that set it.
     */
    PhasorAndGraph.RecData RD1 = PAG.new RecData();
    PhasorAndGraph.RecData RD2 = PAG.new RecData();
    PhasorAndGraph.PolData PD1 = PAG.new PolData();
    PhasorAndGraph.PolData PD2 = PAG.new PolData();
    /**
     * Reactance X1 solved per phase loop; each phase-to-neutral block overwrites it.
     */
    Float FL_X1 = 0F;

    /**
     * Keeps a reference to the caller's layout parameters; the assignment makes no copy.
     */
    void SetLayoutParam(LinearLayout.LayoutParams params)
    {
        this.params = params;
    } // END SetLayoutParam

    /**
     * Must run before any other method here, because all of them dereference the views and
     * selectors it assigns.
     */
    void init(Activity Act)
    {
        this.Act = Act;

        LIN_ImpedanceDES1 = (LinearLayout) Act.findViewById(R.id.LIN_ImpedanceDES1);
        LIN_ImpedanceDES2 = (LinearLayout) Act.findViewById(R.id.LIN_ImpedanceDES2);
        LIN_ImpedanceDES3 = (LinearLayout) Act.findViewById(R.id.LIN_ImpedanceDES3);
        LIN_ZanSection = (LinearLayout) Act.findViewById(R.id.LIN_ZanSection);
        LIN_ZbnSection = (LinearLayout) Act.findViewById(R.id.LIN_ZbnSection);
        LIN_ZcnSection = (LinearLayout) Act.findViewById(R.id.LIN_ZcnSection);
        LIN_ZabSection = (LinearLayout) Act.findViewById(R.id.LIN_ZabSection);
        LIN_ZbcSection = (LinearLayout) Act.findViewById(R.id.LIN_ZbcSection);
        LIN_ZcaSection = (LinearLayout) Act.findViewById(R.id.LIN_ZcaSection);

        // findViewById returns null for an ID that is absent from the Activity's current layout,
        // and that null only surfaces later, when a SetOutputData or GetInputData method touches
        // the view.
        TV_ZanZ = (TextView) Act.findViewById(R.id.TV_ZanZ);
        TV_ZanA = (TextView) Act.findViewById(R.id.TV_ZanA);
        TV_ZanR = (TextView) Act.findViewById(R.id.TV_ZanR);
        TV_ZanX = (TextView) Act.findViewById(R.id.TV_ZanX);
        TV_ZbnZ = (TextView) Act.findViewById(R.id.TV_ZbnZ);
        TV_ZbnA = (TextView) Act.findViewById(R.id.TV_ZbnA);
        TV_ZbnR = (TextView) Act.findViewById(R.id.TV_ZbnR);
        TV_ZbnX = (TextView) Act.findViewById(R.id.TV_ZbnX);
        TV_ZcnZ = (TextView) Act.findViewById(R.id.TV_ZcnZ);
        TV_ZcnA = (TextView) Act.findViewById(R.id.TV_ZcnA);
        TV_ZcnR = (TextView) Act.findViewById(R.id.TV_ZcnR);
        TV_ZcnX = (TextView) Act.findViewById(R.id.TV_ZcnX);
        TV_ZabZ = (TextView) Act.findViewById(R.id.TV_ZabZ);
        TV_ZabA = (TextView) Act.findViewById(R.id.TV_ZabA);
        TV_ZabR = (TextView) Act.findViewById(R.id.TV_ZabR);
        TV_ZabX = (TextView) Act.findViewById(R.id.TV_ZabX);
        TV_ZbcZ = (TextView) Act.findViewById(R.id.TV_ZbcZ);
        TV_ZbcA = (TextView) Act.findViewById(R.id.TV_ZbcA);
        TV_ZbcR = (TextView) Act.findViewById(R.id.TV_ZbcR);
        TV_ZbcX = (TextView) Act.findViewById(R.id.TV_ZbcX);
        TV_ZcaZ = (TextView) Act.findViewById(R.id.TV_ZcaZ);
        TV_ZcaA = (TextView) Act.findViewById(R.id.TV_ZcaA);
        TV_ZcaR = (TextView) Act.findViewById(R.id.TV_ZcaR);
        TV_ZcaX = (TextView) Act.findViewById(R.id.TV_ZcaX);
        TV_AnZLZ = (TextView) Act.findViewById(R.id.TV_AnZLZ);
        TV_AnZLA = (TextView) Act.findViewById(R.id.TV_AnZLA);
        TV_AnZLR = (TextView) Act.findViewById(R.id.TV_AnZLR);
        TV_AnZLX = (TextView) Act.findViewById(R.id.TV_AnZLX);
        TV_AnZEZ = (TextView) Act.findViewById(R.id.TV_AnZEZ);
        TV_AnZEA = (TextView) Act.findViewById(R.id.TV_AnZEA);
        TV_AnZER = (TextView) Act.findViewById(R.id.TV_AnZER);
        TV_AnZEX = (TextView) Act.findViewById(R.id.TV_AnZEX);
        TV_AnRF = (TextView) Act.findViewById(R.id.TV_AnRF);
        TV_BnZLZ = (TextView) Act.findViewById(R.id.TV_BnZLZ);
        TV_BnZLA = (TextView) Act.findViewById(R.id.TV_BnZLA);
        TV_BnZLR = (TextView) Act.findViewById(R.id.TV_BnZLR);
        TV_BnZLX = (TextView) Act.findViewById(R.id.TV_BnZLX);
        TV_BnZEZ = (TextView) Act.findViewById(R.id.TV_BnZEZ);
        TV_BnZEA = (TextView) Act.findViewById(R.id.TV_BnZEA);
        TV_BnZER = (TextView) Act.findViewById(R.id.TV_BnZER);
        TV_BnZEX = (TextView) Act.findViewById(R.id.TV_BnZEX);
        TV_BnRF = (TextView) Act.findViewById(R.id.TV_BnRF);
        TV_CnZLZ = (TextView) Act.findViewById(R.id.TV_CnZLZ);
        TV_CnZLA = (TextView) Act.findViewById(R.id.TV_CnZLA);
        TV_CnZLR = (TextView) Act.findViewById(R.id.TV_CnZLR);
        TV_CnZLX = (TextView) Act.findViewById(R.id.TV_CnZLX);
        TV_CnZEZ = (TextView) Act.findViewById(R.id.TV_CnZEZ);
        TV_CnZEA = (TextView) Act.findViewById(R.id.TV_CnZEA);
        TV_CnZER = (TextView) Act.findViewById(R.id.TV_CnZER);
        TV_CnZEX = (TextView) Act.findViewById(R.id.TV_CnZEX);
        TV_CnRF = (TextView) Act.findViewById(R.id.TV_CnRF);
        TV_ABZLZ = (TextView) Act.findViewById(R.id.TV_ABZLZ);
        TV_ABZLA = (TextView) Act.findViewById(R.id.TV_ABZLA);
        TV_ABZLR = (TextView) Act.findViewById(R.id.TV_ABZLR);
        TV_ABZLX = (TextView) Act.findViewById(R.id.TV_ABZLX);
        TV_ABRF = (TextView) Act.findViewById(R.id.TV_ABRF);
        TV_BCZLZ = (TextView) Act.findViewById(R.id.TV_BCZLZ);
        TV_BCZLA = (TextView) Act.findViewById(R.id.TV_BCZLA);
        TV_BCZLR = (TextView) Act.findViewById(R.id.TV_BCZLR);
        TV_BCZLX = (TextView) Act.findViewById(R.id.TV_BCZLX);
        TV_BCRF = (TextView) Act.findViewById(R.id.TV_BCRF);
        TV_CAZLZ = (TextView) Act.findViewById(R.id.TV_CAZLZ);
        TV_CAZLA = (TextView) Act.findViewById(R.id.TV_CAZLA);
        TV_CAZLR = (TextView) Act.findViewById(R.id.TV_CAZLR);
        TV_CAZLX = (TextView) Act.findViewById(R.id.TV_CAZLX);
        TV_CARF = (TextView) Act.findViewById(R.id.TV_CARF);

        // The cast assumes the layout declares a RadioButtonCus under this ID; any other view type
        // throws ClassCastException here, during init.
        this.RBC_PriSecIMP = (RadioButtonCus) Act.findViewById(R.id.RBC_PriSecIMP);
        this.RBC_PriSecIMP.SetAct(Act);
        this.RBC_PriSecIMP.SetTitle(true, "Primary or Secondary : ");
        this.RBC_PriSecIMP.SetButton(2, "Pri", "Sec", "\u03C6", "\u03B1", "\u03B8", "R", "X", "A", "B", "D");
        // Pri starts selected through bol_State[0], the same flag BTN_CalcImpedance reads, so the
        // first calculation treats the impedances as Pri.
        this.RBC_PriSecIMP.bol_State[0] = true;
        this.RBC_PriSecIMP.INT_Select = 1;
        this.RBC_PriSecIMP.ActiveButton();
        this.RBC_PriSecIMP.SetMode(0);
        // Rescales the stored results when the user switches side, instead of recomputing them
        // from the phasors. Number 1, the Pri button, divides by FL_RR, and number 2, the Sec
        // button, multiplies by it.
        this.RBC_PriSecIMP.setListener(new RadioButtonCus.RadioButtonCusListener()
        {
            @Override
            public void SetValue(int number)
            {
                try
                {
                    Float FL_RR = 0F;
                    if (number==1)
                    {
                        // FL_RR is recomputed before use, so the factor reflects the current line
                        // data rather than whatever the last caller left.
                        subProgramLineCharacteristics.Calc_CTR_PTR_RR();
                        FL_RR = subProgramLineCharacteristics.FL_RR;
                        // Only magnitudes, R, X and RF values are divided; angle fields such as
                        // FL_ZanA, FL_AnZLA and FL_AnZEA are left as they are. Example: FL_RR 10
                        // turns FL_ZanZ 50 into 5. A field that is still null makes the unboxing
                        // throw, and the catch below sets bol_CalcError.
                        FL_ZanZ = FL_ZanZ / FL_RR;
                        FL_ZanR = FL_ZanR / FL_RR;
                        FL_ZanX = FL_ZanX / FL_RR;
                        FL_ZbnZ = FL_ZbnZ / FL_RR;
                        FL_ZbnR = FL_ZbnR / FL_RR;
                        FL_ZbnX = FL_ZbnX / FL_RR;
                        FL_ZcnZ = FL_ZcnZ / FL_RR;
                        FL_ZcnR = FL_ZcnR / FL_RR;
                        FL_ZcnX = FL_ZcnX / FL_RR;
                        FL_ZabZ = FL_ZabZ / FL_RR;
                        FL_ZabR = FL_ZabR / FL_RR;
                        FL_ZabX = FL_ZabX / FL_RR;
                        FL_ZbcZ = FL_ZbcZ / FL_RR;
                        FL_ZbcR = FL_ZbcR / FL_RR;
                        FL_ZbcX = FL_ZbcX / FL_RR;
                        FL_ZcaZ = FL_ZcaZ / FL_RR;
                        FL_ZcaR = FL_ZcaR / FL_RR;
                        FL_ZcaX = FL_ZcaX / FL_RR;
                        FL_AnZLZ = FL_AnZLZ / FL_RR;
                        FL_AnZLR = FL_AnZLR / FL_RR;
                        FL_AnZLX = FL_AnZLX / FL_RR;
                        FL_AnZEZ = FL_AnZEZ / FL_RR;
                        FL_AnZER = FL_AnZER / FL_RR;
                        FL_AnZEX = FL_AnZEX / FL_RR;
                        FL_AnRF = FL_AnRF / FL_RR;
                        FL_BnZLZ = FL_BnZLZ / FL_RR;
                        FL_BnZLR = FL_BnZLR / FL_RR;
                        FL_BnZLX = FL_BnZLX / FL_RR;
                        FL_BnZEZ = FL_BnZEZ / FL_RR;
                        FL_BnZER = FL_BnZER / FL_RR;
                        FL_BnZEX = FL_BnZEX / FL_RR;
                        FL_BnRF = FL_BnRF / FL_RR;
                        FL_CnZLZ = FL_CnZLZ / FL_RR;
                        FL_CnZLR = FL_CnZLR / FL_RR;
                        FL_CnZLX = FL_CnZLX / FL_RR;
                        FL_CnZEZ = FL_CnZEZ / FL_RR;
                        FL_CnZER = FL_CnZER / FL_RR;
                        FL_CnZEX = FL_CnZEX / FL_RR;
                        FL_CnRF = FL_CnRF / FL_RR;
                        FL_ABZLZ = FL_ABZLZ / FL_RR;
                        FL_ABZLR = FL_ABZLR / FL_RR;
                        FL_ABZLX = FL_ABZLX / FL_RR;
                        FL_ABRF = FL_ABRF / FL_RR;
                        FL_BCZLZ = FL_BCZLZ / FL_RR;
                        FL_BCZLR = FL_BCZLR / FL_RR;
                        FL_BCZLX = FL_BCZLX / FL_RR;
                        FL_BCRF = FL_BCRF / FL_RR;
                        FL_CAZLZ = FL_CAZLZ / FL_RR;
                        FL_CAZLR = FL_CAZLR / FL_RR;
                        FL_CAZLX = FL_CAZLX / FL_RR;
                        FL_CARF = FL_CARF / FL_RR;

                        // Only the section the loop selector marks is rewritten. The other
                        // sections keep their old text until their loop is picked again, when the
                        // loop listener redraws them from these rescaled fields.
                        if (RBC_ShowImpedanceCalculation.bol_State[0]) SetOutputData_Zan();
                        else if (RBC_ShowImpedanceCalculation.bol_State[1]) SetOutputData_Zbn();
                        else if (RBC_ShowImpedanceCalculation.bol_State[2]) SetOutputData_Zcn();
                        else if (RBC_ShowImpedanceCalculation.bol_State[3]) SetOutputData_Zab();
                        else if (RBC_ShowImpedanceCalculation.bol_State[4]) SetOutputData_Zbc();
                        else if (RBC_ShowImpedanceCalculation.bol_State[5]) SetOutputData_Zca();

                        // With Pri selected, the second array set is used only when neither current
                        // nor voltage is primary, the same rule BTN_CalcImpedance uses for Pri.
                        if (!subProgramComtradeFile.CFG1.CurrentPrimary & !subProgramComtradeFile.CFG1.VoltagePrimary)
                        {
                            subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                            subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca2;
                        }
                        else
                        {
                            subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                            subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca1;
                        }
                        // Both plots are redrawn after the swap so the graphs read the newly
                        // active array set.
                        subProgramGraphImpedance.BTN_PlotImpedancesPHPH();
                        subProgramGraphImpedance.BTN_PlotImpedancesPHE();

                        // Reached only when every division, display write and plot call has
                        // completed.
                        bol_CalcError = false;
                    }
                    else if (number==2)
                    {
                        // Mirrors the Pri branch with multiplication, so Pri followed by Sec with
                        // the same FL_RR brings the numbers back apart from float rounding, e.g.
                        // 50 / 10 = 5, then 5 · 10 = 50.
                        subProgramLineCharacteristics.Calc_CTR_PTR_RR();
                        FL_RR = subProgramLineCharacteristics.FL_RR;
                        FL_ZanZ = FL_ZanZ * FL_RR;
                        FL_ZanR = FL_ZanR * FL_RR;
                        FL_ZanX = FL_ZanX * FL_RR;
                        FL_ZbnZ = FL_ZbnZ * FL_RR;
                        FL_ZbnR = FL_ZbnR * FL_RR;
                        FL_ZbnX = FL_ZbnX * FL_RR;
                        FL_ZcnZ = FL_ZcnZ * FL_RR;
                        FL_ZcnR = FL_ZcnR * FL_RR;
                        FL_ZcnX = FL_ZcnX * FL_RR;
                        FL_ZabZ = FL_ZabZ * FL_RR;
                        FL_ZabR = FL_ZabR * FL_RR;
                        FL_ZabX = FL_ZabX * FL_RR;
                        FL_ZbcZ = FL_ZbcZ * FL_RR;
                        FL_ZbcR = FL_ZbcR * FL_RR;
                        FL_ZbcX = FL_ZbcX * FL_RR;
                        FL_ZcaZ = FL_ZcaZ * FL_RR;
                        FL_ZcaR = FL_ZcaR * FL_RR;
                        FL_ZcaX = FL_ZcaX * FL_RR;
                        FL_AnZLZ = FL_AnZLZ * FL_RR;
                        FL_AnZLR = FL_AnZLR * FL_RR;
                        FL_AnZLX = FL_AnZLX * FL_RR;
                        FL_AnZEZ = FL_AnZEZ * FL_RR;
                        FL_AnZER = FL_AnZER * FL_RR;
                        FL_AnZEX = FL_AnZEX * FL_RR;
                        FL_AnRF = FL_AnRF * FL_RR;
                        FL_BnZLZ = FL_BnZLZ * FL_RR;
                        FL_BnZLR = FL_BnZLR * FL_RR;
                        FL_BnZLX = FL_BnZLX * FL_RR;
                        FL_BnZEZ = FL_BnZEZ * FL_RR;
                        FL_BnZER = FL_BnZER * FL_RR;
                        FL_BnZEX = FL_BnZEX * FL_RR;
                        FL_BnRF = FL_BnRF * FL_RR;
                        FL_CnZLZ = FL_CnZLZ * FL_RR;
                        FL_CnZLR = FL_CnZLR * FL_RR;
                        FL_CnZLX = FL_CnZLX * FL_RR;
                        FL_CnZEZ = FL_CnZEZ * FL_RR;
                        FL_CnZER = FL_CnZER * FL_RR;
                        FL_CnZEX = FL_CnZEX * FL_RR;
                        FL_CnRF = FL_CnRF * FL_RR;
                        FL_ABZLZ = FL_ABZLZ * FL_RR;
                        FL_ABZLR = FL_ABZLR * FL_RR;
                        FL_ABZLX = FL_ABZLX * FL_RR;
                        FL_ABRF = FL_ABRF * FL_RR;
                        FL_BCZLZ = FL_BCZLZ * FL_RR;
                        FL_BCZLR = FL_BCZLR * FL_RR;
                        FL_BCZLX = FL_BCZLX * FL_RR;
                        FL_BCRF = FL_BCRF * FL_RR;
                        FL_CAZLZ = FL_CAZLZ * FL_RR;
                        FL_CAZLR = FL_CAZLR * FL_RR;
                        FL_CAZLX = FL_CAZLX * FL_RR;
                        FL_CARF = FL_CARF * FL_RR;

                        if (RBC_ShowImpedanceCalculation.bol_State[0]) SetOutputData_Zan();
                        else if (RBC_ShowImpedanceCalculation.bol_State[1]) SetOutputData_Zbn();
                        else if (RBC_ShowImpedanceCalculation.bol_State[2]) SetOutputData_Zcn();
                        else if (RBC_ShowImpedanceCalculation.bol_State[3]) SetOutputData_Zab();
                        else if (RBC_ShowImpedanceCalculation.bol_State[4]) SetOutputData_Zbc();
                        else if (RBC_ShowImpedanceCalculation.bol_State[5]) SetOutputData_Zca();

                        // With Sec selected, the second array set is used when either primary flag
                        // is set, which is the reverse pairing of the Pri branch and the same
                        // pairing BTN_CalcImpedance uses for Sec.
                        if (subProgramComtradeFile.CFG1.CurrentPrimary | subProgramComtradeFile.CFG1.VoltagePrimary)
                        {
                            subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn2;
                            subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab2;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                            subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca2;
                        }
                        else
                        {
                            subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn1;
                            subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab1;
                            subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                            subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca1;
                        }
                        subProgramGraphImpedance.BTN_PlotImpedancesPHPH();
                        subProgramGraphImpedance.BTN_PlotImpedancesPHE();

                        bol_CalcError = false;
                    }
                }
                catch (Exception e)
                {
                    // Any exception lands here, including a null field or a failed plot call.
                    // Fields divided or multiplied before the failure keep their new values, so
                    // the set can be left partly rescaled.
                    bol_CalcError = true;
                }
            }
        });

        this.RBC_ShowImpedanceCalculation = (RadioButtonCus) Act.findViewById(R.id.RBC_ShowImpedanceCalculation);
        this.RBC_ShowImpedanceCalculation.SetAct(Act);
        this.RBC_ShowImpedanceCalculation.SetTitle(true, "Select loop impedance : ");
        // The six labels map in order to the loops, and the listener receives 1 to 6 in that same
        // order.
        this.RBC_ShowImpedanceCalculation.SetButton(6, "Zan", "Zbn", "Zcn", "Zab", "Zbc", "Zca", "X", "A", "B", "D");
        // Zan starts selected, so its section is the one the Pri/Sec listener refreshes until the
        // user picks another loop.
        this.RBC_ShowImpedanceCalculation.bol_State[0] = true;
        this.RBC_ShowImpedanceCalculation.INT_Select = 1;
        this.RBC_ShowImpedanceCalculation.ActiveButton();
        this.RBC_ShowImpedanceCalculation.SetMode(0);
        // Shows one loop's section and fills it from the current Float fields without
        // recalculating, so the fields must already hold values from BTN_CalcImpedance, a
        // GetInputData call or a rescale.
        this.RBC_ShowImpedanceCalculation.setListener(new RadioButtonCus.RadioButtonCusListener()
        {
            @Override
            public void SetValue(int number)
            {
                // All six sections are hidden first so that at most one shows afterwards, whatever
                // was visible before; a number outside 1 to 6 leaves all six hidden.
                LIN_ZanSection.setVisibility(View.GONE);
                LIN_ZbnSection.setVisibility(View.GONE);
                LIN_ZcnSection.setVisibility(View.GONE);
                LIN_ZabSection.setVisibility(View.GONE);
                LIN_ZbcSection.setVisibility(View.GONE);
                LIN_ZcaSection.setVisibility(View.GONE);

                // The section is made visible before its values are written, so if a write throws,
                // the empty catch leaves it shown with its previous text.
                try
                {
                    if (number==1)
                    {
                        LIN_ZanSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zan();
                    }
                    else if (number==2)
                    {
                        LIN_ZbnSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zbn();
                    }
                    else if (number==3)
                    {
                        LIN_ZcnSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zcn();
                    }
                    else if (number==4)
                    {
                        LIN_ZabSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zab();
                    }
                    else if (number==5)
                    {
                        LIN_ZbcSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zbc();
                    }
                    else if (number==6)
                    {
                        LIN_ZcaSection.setVisibility(View.VISIBLE);
                        SetOutputData_Zca();
                    }
                }
                catch (Exception e)
                {
                }
            }
        });
    } // END init

    /**
     * Overrides Main's hook with an empty body, so calling it through Main changes none of this
     * class's fields or views.
     */
    @Override
    void EmptyResult()
    {
    } // END EmptyResult

    /**
     * Computes all six loops in one pass. It first selects the active array set and FL_P, then the
     * line's R/X ratio and K0, then each phase-to-neutral loop and finally each phase-to-phase
     * loop. Results land only in the Float fields, so a SetOutputData call is needed to show them.
     */
    void BTN_CalcImpedance()
    {
        try {
            // Array set 1 becomes active when the Pri selection agrees with the primary flags,
            // meaning Pri with either flag set or Sec with neither; the other two combinations
            // activate set 2.
            if (subProgramImpedance.RBC_PriSecIMP.bol_State[0])
            {
                if (subProgramComtradeFile.CFG1.CurrentPrimary | subProgramComtradeFile.CFG1.VoltagePrimary)
                {
                    subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan1;
                    subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                    subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn1;
                    subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab1;
                    subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                    subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca1;
                }
                else
                {
                    subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan2;
                    subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                    subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn2;
                    subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab2;
                    subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                    subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca2;
                }
            }
            else
            {
                if (subProgramComtradeFile.CFG1.CurrentPrimary | subProgramComtradeFile.CFG1.VoltagePrimary)
                {
                    subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan2;
                    subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn2;
                    subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn2;
                    subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab2;
                    subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc2;
                    subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca2;
                }
                else
                {
                    subProgramComtradeFile.CFG1.DP_Array_Zan = subProgramComtradeFile.CFG1.DP_Array_Zan1;
                    subProgramComtradeFile.CFG1.DP_Array_Zbn = subProgramComtradeFile.CFG1.DP_Array_Zbn1;
                    subProgramComtradeFile.CFG1.DP_Array_Zcn = subProgramComtradeFile.CFG1.DP_Array_Zcn1;
                    subProgramComtradeFile.CFG1.DP_Array_Zab = subProgramComtradeFile.CFG1.DP_Array_Zab1;
                    subProgramComtradeFile.CFG1.DP_Array_Zbc = subProgramComtradeFile.CFG1.DP_Array_Zbc1;
                    subProgramComtradeFile.CFG1.DP_Array_Zca = subProgramComtradeFile.CFG1.DP_Array_Zca1;
                }
            }

            // Scale factor between the measured side and the selected impedance side
            if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_P = 1F;
            else if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & !subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_P = subProgramLineCharacteristics.FL_RR;
            else if (!subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_P = 1F / subProgramLineCharacteristics.FL_RR;
            else FL_P = 1F;

            // FL_RLXL is R divided by X. In rectangular mode FL_RZ1 and FL_XA1 are used directly,
            // e.g. 2 and 10 give 0.2; in polar mode they are first converted as magnitude and
            // angle. The result is a float, so an X of zero yields infinity or NaN rather than an
            // exception, and bol_CalcError stays false.
            if (subProgramLineCharacteristics.bol_Rec)
            {
                // Rectangular
                FL_RLXL = subProgramLineCharacteristics.FL_RZ1 / subProgramLineCharacteristics.FL_XA1;
            }
            else
            {
                // Polar
                RD1 = PAG.PolToRec(subProgramLineCharacteristics.FL_RZ1, subProgramLineCharacteristics.FL_XA1);
                FL_RLXL = RD1.R / RD1.X;
            }

            // k0 to rec
            RD_K0 = PAG.PolToRec(subProgramLineCharacteristics.FL_K0, subProgramLineCharacteristics.FL_K0Angle);

            // x1
            RD_RmXm = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS / subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_VaA -subProgramCurrentVoltage.FL_IaA);
            // Solves for X1. With ZL = X1·(FL_RLXL + j) and the loop equal to ZL·(1 + K0) plus a
            // purely resistive RF, the reactive part is X1·(1 + K0r + K0x·FL_RLXL), and it must
            // equal the measured Xm. Example: K0 0.5 at angle 0 gives K0r 0.5 and K0x 0; with
            // FL_RLXL 0.2 and Xm 12, X1 = 12 / 1.5 = 8.
            FL_X1 = RD_RmXm.X / (1F + RD_K0.R + RD_K0.X * FL_RLXL);

            // ZL = x1 * angle RL/XL
            PD_ZL = PAG.RecToPol(FL_X1*FL_RLXL, FL_X1);

            // a
            FL_ZanZ = subProgramCurrentVoltage.FL_VaABS / subProgramCurrentVoltage.FL_IaABS * FL_P;
            // The loop angle is the voltage angle minus the current angle, which is the angle of
            // Va/Ia, and it is not multiplied by FL_P.
            FL_ZanA = subProgramCurrentVoltage.FL_VaA - subProgramCurrentVoltage.FL_IaA;
            FL_ZanR = RD_RmXm.R * FL_P;
            FL_ZanX = RD_RmXm.X * FL_P;
            // In the running example ZL is (1.6, 8): R is X1·FL_RLXL = 8·0.2, and the magnitude is
            // about 8.16.
            FL_AnZLZ = PD_ZL.Abs * FL_P;
            FL_AnZLA = PD_ZL.Angle;
            FL_AnZLR = FL_X1 * FL_RLXL * FL_P;
            FL_AnZLX = FL_X1 * FL_P;

            // ZE = ko*ZL
            RD_ZE = PAG.PolToRec(subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs, PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle);
            // ZE is K0·ZL multiplied in polar form, with magnitudes multiplied and angles added;
            // with K0 0.5 at angle 0 and |ZL| about 8.16, |ZE| is about 4.08 at ZL's angle.
            FL_AnZEZ = subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs * FL_P;
            FL_AnZEA = PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle;
            FL_AnZER = RD_ZE.R * FL_P;
            // The RF computed next is what remains of Rm after the real part of ZL·(1 + K0) is
            // removed. In the example with Rm 5, RF = 5 + 8·(0 − 0.2 − 0.1) = 2.6, and (1.6 +
            // j8)·1.5 = 2.4 + j12 plus 2.6 gives back 5 + j12.
            FL_AnZEX = RD_ZE.X * FL_P;

            // RF = Rm + (x1 * (KOx - Kor*(RL/XL) - (RL/XL)))
            FL_AnRF = (RD_RmXm.R + FL_X1 * (RD_K0.X - FL_RLXL - FL_RLXL * RD_K0.R)) * FL_P;

            // b
            RD_RmXm = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS / subProgramCurrentVoltage.FL_IbABS, subProgramCurrentVoltage.FL_VbA -subProgramCurrentVoltage.FL_IbA);
            // Phase b repeats the phase a steps with Vb and Ib and reuses RD_K0 and FL_RLXL.
            // RD_RmXm, FL_X1, PD_ZL and RD_ZE are overwritten, so after this block they describe
            // phase b only.
            FL_X1 = RD_RmXm.X / (1F + RD_K0.R + RD_K0.X * FL_RLXL);
            PD_ZL = PAG.RecToPol(FL_X1*FL_RLXL, FL_X1);
            FL_ZbnZ = subProgramCurrentVoltage.FL_VbABS / subProgramCurrentVoltage.FL_IbABS * FL_P;
            FL_ZbnA = subProgramCurrentVoltage.FL_VbA - subProgramCurrentVoltage.FL_IbA;
            FL_ZbnR = RD_RmXm.R * FL_P;
            FL_ZbnX = RD_RmXm.X * FL_P;
            FL_BnZLZ = PD_ZL.Abs * FL_P;
            FL_BnZLA = PD_ZL.Angle;
            FL_BnZLR = FL_X1 * FL_RLXL * FL_P;
            FL_BnZLX = FL_X1 * FL_P;
            RD_ZE = PAG.PolToRec(subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs, PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle);
            FL_BnZEZ = subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs * FL_P;
            FL_BnZEA = PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle;
            FL_BnZER = RD_ZE.R * FL_P;
            FL_BnZEX = RD_ZE.X * FL_P;
            FL_BnRF = (RD_RmXm.R + FL_X1 * (RD_K0.X - FL_RLXL - FL_RLXL * RD_K0.R)) * FL_P;

            // c
            RD_RmXm = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS / subProgramCurrentVoltage.FL_IcABS, subProgramCurrentVoltage.FL_VcA -subProgramCurrentVoltage.FL_IcA);
            // Phase c follows the same sequence; the three blocks differ only in the phasors they
            // read and the fields they write, so a formula change has to be made in all three.
            FL_X1 = RD_RmXm.X / (1F + RD_K0.R + RD_K0.X * FL_RLXL);
            PD_ZL = PAG.RecToPol(FL_X1*FL_RLXL, FL_X1);
            FL_ZcnZ = subProgramCurrentVoltage.FL_VcABS / subProgramCurrentVoltage.FL_IcABS * FL_P;
            FL_ZcnA = subProgramCurrentVoltage.FL_VcA - subProgramCurrentVoltage.FL_IcA;
            FL_ZcnR = RD_RmXm.R * FL_P;
            FL_ZcnX = RD_RmXm.X * FL_P;
            FL_CnZLZ = PD_ZL.Abs * FL_P;
            FL_CnZLA = PD_ZL.Angle;
            FL_CnZLR = FL_X1 * FL_RLXL * FL_P;
            FL_CnZLX = FL_X1 * FL_P;
            RD_ZE = PAG.PolToRec(subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs, PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle);
            FL_CnZEZ = subProgramLineCharacteristics.FL_K0 * PD_ZL.Abs * FL_P;
            FL_CnZEA = PD_ZL.Angle + subProgramLineCharacteristics.FL_K0Angle;
            FL_CnZER = RD_ZE.R * FL_P;
            FL_CnZEX = RD_ZE.X * FL_P;
            FL_CnRF = (RD_RmXm.R + FL_X1 * (RD_K0.X - FL_RLXL - FL_RLXL * RD_K0.R)) * FL_P;

            // AB: Zab = (va-vb) / (ia-ib)
            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS, subProgramCurrentVoltage.FL_VaA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS, subProgramCurrentVoltage.FL_VbA);
            // Phasors are subtracted in rectangular form and then turned back to polar for the
            // division below.
            PD1 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);

            // RD1 and RD2 are reused for the currents only after PD1 has captured the voltage
            // difference; forming PD1 later would subtract currents instead.
            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_IaA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_IbABS, subProgramCurrentVoltage.FL_IbA);
            PD2 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);
            // Division in polar form, with magnitudes divided and angles subtracted; RD1 then
            // holds the quotient's R and X for the fields below.
            RD1 = PAG.PolToRec(PD1.Abs / PD2.Abs, PD1.Angle - PD2.Angle);

            FL_ZabZ = (PD1.Abs / PD2.Abs) * FL_P;
            FL_ZabA = PD1.Angle - PD2.Angle;
            FL_ZabR = RD1.R * FL_P;
            FL_ZabX = RD1.X * FL_P;

            // PD1 is overwritten here, after FL_ZabZ and FL_ZabA have read the voltage difference
            // from it, so moving this line up would corrupt both. The phase-to-phase ZL takes X
            // from the loop and R from FL_RLXL, with no K0 term.
            PD1 = PAG.RecToPol(RD1.X * FL_RLXL, RD1.X);
            FL_ABZLZ = PD1.Abs * FL_P;
            FL_ABZLA = PD1.Angle;
            FL_ABZLR = RD1.X * FL_RLXL * FL_P;
            FL_ABZLX = RD1.X * FL_P;
            // RF is twice the loop R left over after ZL's R: with loop R 3, X 10 and FL_RLXL 0.2,
            // RF = (3 − 2)·2 = 2 before FL_P.
            FL_ABRF = (RD1.R - RD1.X * FL_RLXL) * 2F * FL_P;

            // BC: Zbc = (vb-vc) / (ib-ic)
            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS, subProgramCurrentVoltage.FL_VbA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS, subProgramCurrentVoltage.FL_VcA);
            // BC and CA repeat the AB steps with pairs b−c and c−a. Reversing both subtractions
            // together leaves the quotient unchanged, while reversing only one shifts its angle by
            // half a turn.
            PD1 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);

            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_IbABS, subProgramCurrentVoltage.FL_IbA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_IcABS, subProgramCurrentVoltage.FL_IcA);
            PD2 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);
            RD1 = PAG.PolToRec(PD1.Abs / PD2.Abs, PD1.Angle - PD2.Angle);

            FL_ZbcZ = (PD1.Abs / PD2.Abs) * FL_P;
            FL_ZbcA = PD1.Angle - PD2.Angle;
            FL_ZbcR = RD1.R * FL_P;
            FL_ZbcX = RD1.X * FL_P;

            PD1 = PAG.RecToPol(RD1.X * FL_RLXL, RD1.X);
            FL_BCZLZ = PD1.Abs * FL_P;
            FL_BCZLA = PD1.Angle;
            FL_BCZLR = RD1.X * FL_RLXL * FL_P;
            FL_BCZLX = RD1.X * FL_P;
            FL_BCRF = (RD1.R - RD1.X * FL_RLXL) * 2F * FL_P;

            // CA: Zca = (vc-va) / (ic-ia)
            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS, subProgramCurrentVoltage.FL_VcA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS, subProgramCurrentVoltage.FL_VaA);
            PD1 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);

            RD1 = PAG.PolToRec(subProgramCurrentVoltage.FL_IcABS, subProgramCurrentVoltage.FL_IcA);
            RD2 = PAG.PolToRec(subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_IaA);
            PD2 = PAG.RecToPol(RD1.R - RD2.R, RD1.X - RD2.X);
            RD1 = PAG.PolToRec(PD1.Abs / PD2.Abs, PD1.Angle - PD2.Angle);

            FL_ZcaZ = (PD1.Abs / PD2.Abs) * FL_P;
            FL_ZcaA = PD1.Angle - PD2.Angle;
            FL_ZcaR = RD1.R * FL_P;
            FL_ZcaX = RD1.X * FL_P;

            PD1 = PAG.RecToPol(RD1.X * FL_RLXL, RD1.X);
            FL_CAZLZ = PD1.Abs * FL_P;
            FL_CAZLA = PD1.Angle;
            FL_CAZLR = RD1.X * FL_RLXL * FL_P;
            FL_CAZLX = RD1.X * FL_P;
            FL_CARF = (RD1.R - RD1.X * FL_RLXL) * 2F * FL_P;

            // Reached only after all six loops. An exception part-way leaves earlier loops updated
            // and later ones holding their previous values.
            bol_CalcError = false;
        }
        catch (Exception e)
        {
            bol_CalcError = true;
        }
    } // END BTN_CalcImpedance

    /**
     * Computes the six loops by another route: each phase voltage is divided by its current plus
     * K0 times In, and the phase-to-phase loops are formed as in BTN_CalcImpedance. Every result
     * goes into a local that the next step replaces, so bol_CalcError is the only field this
     * method assigns.
     */
    void BTN_CalcImpedanceRotationRF()
    {
        try
        {
            // Follows the same selector rule as FL_P in BTN_CalcImpedance, e.g. FL_RR 10 gives 10
            // or 0.1 when the two Pri/Sec selectors differ and 1 when they agree.
            Float FL_Rotation = 1F;
            if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_Rotation = 1F;
            else if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & !subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_Rotation = subProgramLineCharacteristics.FL_RR;
            else if (!subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] & subProgramImpedance.RBC_PriSecIMP.bol_State[0]) FL_Rotation = 1F / subProgramLineCharacteristics.FL_RR;
            else FL_Rotation = 1F;

            // Data (Rectangular)
            PhasorAndGraph.RecData ia_RecData = PAG.new RecData();
            PhasorAndGraph.RecData in_RecData = PAG.new RecData();

            PhasorAndGraph.PolData in_PolData = PAG.new PolData();
            PhasorAndGraph.PolData idiff_PolData = PAG.new PolData();

            PhasorAndGraph.RecData ir_RecData;
            PhasorAndGraph.RecData z_RecData;

            // Ia convert with r,x
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_IaA);
            // K0·In is formed in polar form, with In's magnitude times FL_K0 and In's angle plus
            // FL_K0Angle, and then added to the phase current in rectangular form. Example: Ia 1
            // at angle 0 and K0·In 0.5 at angle 0 sum to 1.5 at angle 0.
            in_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_InABS * subProgramLineCharacteristics.FL_K0, subProgramCurrentVoltage.FL_InA + subProgramLineCharacteristics.FL_K0Angle);
            in_PolData = PAG.RecToPol(ia_RecData.R+in_RecData.R, ia_RecData.X+in_RecData.X);

            // Impedance
            z_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS / in_PolData.Abs, subProgramCurrentVoltage.FL_VaA - in_PolData.Angle);

            // Ib convert with r,x
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IbABS, subProgramCurrentVoltage.FL_IbA);
            // The compensating term uses the same In and K0 for every phase, so in_RecData comes
            // out equal in all three blocks and only the phase current changes.
            in_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_InABS * subProgramLineCharacteristics.FL_K0, subProgramCurrentVoltage.FL_InA + subProgramLineCharacteristics.FL_K0Angle);
            in_PolData = PAG.RecToPol(ia_RecData.R+in_RecData.R, ia_RecData.X+in_RecData.X);

            // Impedance
            z_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS / in_PolData.Abs, subProgramCurrentVoltage.FL_VbA - in_PolData.Angle);

            // Ic convert with r,x
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IcABS, subProgramCurrentVoltage.FL_IcA);
            in_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_InABS * subProgramLineCharacteristics.FL_K0, subProgramCurrentVoltage.FL_InA + subProgramLineCharacteristics.FL_K0Angle);
            in_PolData = PAG.RecToPol(ia_RecData.R+in_RecData.R, ia_RecData.X+in_RecData.X);

            // Impedance
            z_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS / in_PolData.Abs, subProgramCurrentVoltage.FL_VcA - in_PolData.Angle);

            // Ab
            PhasorAndGraph.RecData va_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS,subProgramCurrentVoltage.FL_VaA );
            PhasorAndGraph.RecData vb_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS,subProgramCurrentVoltage.FL_VbA );
            // vdiff_PolData holds the voltage difference Va − Vb, and idiff_PolData below holds
            // the current difference Ia − Ib.
            PhasorAndGraph.PolData vdiff_PolData = PAG.RecToPol(va_RecData.R - vb_RecData.R,va_RecData.X - vb_RecData.X );
            // ia_RecData and ir_RecData hold the first and second current of each pair, whatever
            // phases the pair names.
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IaABS,subProgramCurrentVoltage.FL_IaA );
            ir_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IbABS,subProgramCurrentVoltage.FL_IbA );
            idiff_PolData = PAG.RecToPol(ia_RecData.R - ir_RecData.R,ia_RecData.X - ir_RecData.X );

            // Impedance
            z_RecData = PAG.PolToRec(vdiff_PolData.Abs / idiff_PolData.Abs,vdiff_PolData.Angle - idiff_PolData.Angle );

            // Bc
            vb_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VbABS,subProgramCurrentVoltage.FL_VbA );
            PhasorAndGraph.RecData vc_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS,subProgramCurrentVoltage.FL_VcA );
            vdiff_PolData = PAG.RecToPol(vb_RecData.R - vc_RecData.R,vb_RecData.X - vc_RecData.X );
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IbABS,subProgramCurrentVoltage.FL_IbA );
            ir_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IcABS,subProgramCurrentVoltage.FL_IcA );
            idiff_PolData = PAG.RecToPol(ia_RecData.R - ir_RecData.R,ia_RecData.X - ir_RecData.X );

            // Impedance
            z_RecData = PAG.PolToRec(vdiff_PolData.Abs / idiff_PolData.Abs,vdiff_PolData.Angle - idiff_PolData.Angle );

            // Ca
            vc_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VcABS,subProgramCurrentVoltage.FL_VcA );
            va_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS,subProgramCurrentVoltage.FL_VaA );
            vdiff_PolData = PAG.RecToPol(vc_RecData.R - va_RecData.R,vc_RecData.X - va_RecData.X );
            ia_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IcABS,subProgramCurrentVoltage.FL_IcA );
            ir_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_IaABS,subProgramCurrentVoltage.FL_IaA );
            idiff_PolData = PAG.RecToPol(ia_RecData.R - ir_RecData.R,ia_RecData.X - ir_RecData.X );

            // Impedance
            z_RecData = PAG.PolToRec(vdiff_PolData.Abs / idiff_PolData.Abs,vdiff_PolData.Angle - idiff_PolData.Angle );

            // Zan
            z_RecData = PAG.PolToRec(subProgramCurrentVoltage.FL_VaABS / subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_VaA -subProgramCurrentVoltage.FL_IaA);

            bol_CalcError = false;
        }
        catch (Exception e)
        {
            bol_CalcError = true;
        }
    } // END BTN_CalcImpedanceRotationRF

    /**
     * Parses the Zan section's TextViews back into the Float fields in display order, so the
     * views' text replaces the stored values. Float.parseFloat throws NumberFormatException on
     * empty or non-numeric text, and the empty catch then stops: fields before the bad view hold
     * new values and the rest keep their old ones.
     */
    void GetInputData_Zan()
    {
        try
        {
            FL_ZanZ = Float.parseFloat(TV_ZanZ.getText().toString());
            FL_ZanA = Float.parseFloat(TV_ZanA.getText().toString());
            FL_ZanR = Float.parseFloat(TV_ZanR.getText().toString());
            FL_ZanX = Float.parseFloat(TV_ZanX.getText().toString());

            FL_AnZLZ = Float.parseFloat(TV_AnZLZ.getText().toString());
            FL_AnZLA = Float.parseFloat(TV_AnZLA.getText().toString());
            FL_AnZLR = Float.parseFloat(TV_AnZLR.getText().toString());
            FL_AnZLX = Float.parseFloat(TV_AnZLX.getText().toString());

            FL_AnZEZ = Float.parseFloat(TV_AnZEZ.getText().toString());
            FL_AnZEA = Float.parseFloat(TV_AnZEA.getText().toString());
            FL_AnZER = Float.parseFloat(TV_AnZER.getText().toString());
            FL_AnZEX = Float.parseFloat(TV_AnZEX.getText().toString());
            FL_AnRF = Float.parseFloat(TV_AnRF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zan

    /**
     * Same scheme for the Zbn section; a parse failure leaves the fields partly updated in the
     * same way.
     */
    void GetInputData_Zbn()
    {
        try
        {
            FL_ZbnZ = Float.parseFloat(TV_ZbnZ.getText().toString());
            FL_ZbnA = Float.parseFloat(TV_ZbnA.getText().toString());
            FL_ZbnR = Float.parseFloat(TV_ZbnR.getText().toString());
            FL_ZbnX = Float.parseFloat(TV_ZbnX.getText().toString());

            FL_BnZLZ = Float.parseFloat(TV_BnZLZ.getText().toString());
            FL_BnZLA = Float.parseFloat(TV_BnZLA.getText().toString());
            FL_BnZLR = Float.parseFloat(TV_BnZLR.getText().toString());
            FL_BnZLX = Float.parseFloat(TV_BnZLX.getText().toString());

            FL_BnZEZ = Float.parseFloat(TV_BnZEZ.getText().toString());
            FL_BnZEA = Float.parseFloat(TV_BnZEA.getText().toString());
            FL_BnZER = Float.parseFloat(TV_BnZER.getText().toString());
            FL_BnZEX = Float.parseFloat(TV_BnZEX.getText().toString());
            FL_BnRF = Float.parseFloat(TV_BnRF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zbn

    /**
     * Same scheme for the Zcn section, reading thirteen views in display order.
     */
    void GetInputData_Zcn()
    {
        try
        {
            FL_ZcnZ = Float.parseFloat(TV_ZcnZ.getText().toString());
            FL_ZcnA = Float.parseFloat(TV_ZcnA.getText().toString());
            FL_ZcnR = Float.parseFloat(TV_ZcnR.getText().toString());
            FL_ZcnX = Float.parseFloat(TV_ZcnX.getText().toString());

            FL_CnZLZ = Float.parseFloat(TV_CnZLZ.getText().toString());
            FL_CnZLA = Float.parseFloat(TV_CnZLA.getText().toString());
            FL_CnZLR = Float.parseFloat(TV_CnZLR.getText().toString());
            FL_CnZLX = Float.parseFloat(TV_CnZLX.getText().toString());

            FL_CnZEZ = Float.parseFloat(TV_CnZEZ.getText().toString());
            FL_CnZEA = Float.parseFloat(TV_CnZEA.getText().toString());
            FL_CnZER = Float.parseFloat(TV_CnZER.getText().toString());
            FL_CnZEX = Float.parseFloat(TV_CnZEX.getText().toString());
            FL_CnRF = Float.parseFloat(TV_CnRF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zcn

    /**
     * Reads nine values, four fewer than a phase-to-neutral section, because phase-to-phase loops
     * have no ZE group.
     */
    void GetInputData_Zab()
    {
        try
        {
            FL_ZabZ = Float.parseFloat(TV_ZabZ.getText().toString());
            FL_ZabA = Float.parseFloat(TV_ZabA.getText().toString());
            FL_ZabR = Float.parseFloat(TV_ZabR.getText().toString());
            FL_ZabX = Float.parseFloat(TV_ZabX.getText().toString());

            FL_ABZLZ = Float.parseFloat(TV_ABZLZ.getText().toString());
            FL_ABZLA = Float.parseFloat(TV_ABZLA.getText().toString());
            FL_ABZLR = Float.parseFloat(TV_ABZLR.getText().toString());
            FL_ABZLX = Float.parseFloat(TV_ABZLX.getText().toString());
            FL_ABRF = Float.parseFloat(TV_ABRF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zab

    /**
     * Same nine-value scheme for the Zbc section.
     */
    void GetInputData_Zbc()
    {
        try
        {
            FL_ZbcZ = Float.parseFloat(TV_ZbcZ.getText().toString());
            FL_ZbcA = Float.parseFloat(TV_ZbcA.getText().toString());
            FL_ZbcR = Float.parseFloat(TV_ZbcR.getText().toString());
            FL_ZbcX = Float.parseFloat(TV_ZbcX.getText().toString());

            FL_BCZLZ = Float.parseFloat(TV_BCZLZ.getText().toString());
            FL_BCZLA = Float.parseFloat(TV_BCZLA.getText().toString());
            FL_BCZLR = Float.parseFloat(TV_BCZLR.getText().toString());
            FL_BCZLX = Float.parseFloat(TV_BCZLX.getText().toString());
            FL_BCRF = Float.parseFloat(TV_BCRF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zbc

    /**
     * Same nine-value scheme for the Zca section.
     */
    void GetInputData_Zca()
    {
        try
        {
            FL_ZcaZ = Float.parseFloat(TV_ZcaZ.getText().toString());
            FL_ZcaA = Float.parseFloat(TV_ZcaA.getText().toString());
            FL_ZcaR = Float.parseFloat(TV_ZcaR.getText().toString());
            FL_ZcaX = Float.parseFloat(TV_ZcaX.getText().toString());

            FL_CAZLZ = Float.parseFloat(TV_CAZLZ.getText().toString());
            FL_CAZLA = Float.parseFloat(TV_CAZLA.getText().toString());
            FL_CAZLR = Float.parseFloat(TV_CAZLR.getText().toString());
            FL_CAZLX = Float.parseFloat(TV_CAZLX.getText().toString());
            FL_CARF = Float.parseFloat(TV_CARF.getText().toString());
        }
        catch (Exception e)
        {
        }
    } // END GetInputData_Zca

    /**
     * Writes the Zan fields to their views. The ZL and ZE angles use DF1 while the loop angle and
     * every other value use DF3, and a later GetInputData call reads back whatever these
     * formatters produced. Nothing here checks for null fields, but both shown callers run inside
     * a try block.
     */
    void SetOutputData_Zan()
    {
        TV_ZanZ.setText(DF3.format(FL_ZanZ));
        TV_ZanA.setText(DF3.format(FL_ZanA));
        TV_ZanR.setText(DF3.format(FL_ZanR));
        TV_ZanX.setText(DF3.format(FL_ZanX));

        TV_AnZLZ.setText(DF3.format(FL_AnZLZ));
        TV_AnZLA.setText(DF1.format(FL_AnZLA));
        TV_AnZLR.setText(DF3.format(FL_AnZLR));
        TV_AnZLX.setText(DF3.format(FL_AnZLX));

        TV_AnZEZ.setText(DF3.format(FL_AnZEZ));
        TV_AnZEA.setText(DF1.format(FL_AnZEA));
        TV_AnZER.setText(DF3.format(FL_AnZER));
        TV_AnZEX.setText(DF3.format(FL_AnZEX));
        TV_AnRF.setText(DF3.format(FL_AnRF));
    } // END SetOutputData_Zan

    /**
     * Same layout for the Zbn fields, with DF1 again only for the two detail angles.
     */
    void SetOutputData_Zbn()
    {
        TV_ZbnZ.setText(DF3.format(FL_ZbnZ));
        TV_ZbnA.setText(DF3.format(FL_ZbnA));
        TV_ZbnR.setText(DF3.format(FL_ZbnR));
        TV_ZbnX.setText(DF3.format(FL_ZbnX));

        TV_BnZLZ.setText(DF3.format(FL_BnZLZ));
        TV_BnZLA.setText(DF1.format(FL_BnZLA));
        TV_BnZLR.setText(DF3.format(FL_BnZLR));
        TV_BnZLX.setText(DF3.format(FL_BnZLX));

        TV_BnZEZ.setText(DF3.format(FL_BnZEZ));
        TV_BnZEA.setText(DF1.format(FL_BnZEA));
        TV_BnZER.setText(DF3.format(FL_BnZER));
        TV_BnZEX.setText(DF3.format(FL_BnZEX));
        TV_BnRF.setText(DF3.format(FL_BnRF));
    } // END SetOutputData_Zbn

    /**
     * Same layout for the Zcn fields.
     */
    void SetOutputData_Zcn()
    {
        TV_ZcnZ.setText(DF3.format(FL_ZcnZ));
        TV_ZcnA.setText(DF3.format(FL_ZcnA));
        TV_ZcnR.setText(DF3.format(FL_ZcnR));
        TV_ZcnX.setText(DF3.format(FL_ZcnX));

        TV_CnZLZ.setText(DF3.format(FL_CnZLZ));
        TV_CnZLA.setText(DF1.format(FL_CnZLA));
        TV_CnZLR.setText(DF3.format(FL_CnZLR));
        TV_CnZLX.setText(DF3.format(FL_CnZLX));

        TV_CnZEZ.setText(DF3.format(FL_CnZEZ));
        TV_CnZEA.setText(DF1.format(FL_CnZEA));
        TV_CnZER.setText(DF3.format(FL_CnZER));
        TV_CnZEX.setText(DF3.format(FL_CnZEX));
        TV_CnRF.setText(DF3.format(FL_CnRF));
    } // END SetOutputData_Zcn

    /**
     * Writes the nine Zab values; only the ZL angle uses DF1.
     */
    void SetOutputData_Zab()
    {
        TV_ZabZ.setText(DF3.format(FL_ZabZ));
        TV_ZabA.setText(DF3.format(FL_ZabA));
        TV_ZabR.setText(DF3.format(FL_ZabR));
        TV_ZabX.setText(DF3.format(FL_ZabX));

        TV_ABZLZ.setText(DF3.format(FL_ABZLZ));
        TV_ABZLA.setText(DF1.format(FL_ABZLA));
        TV_ABZLR.setText(DF3.format(FL_ABZLR));
        TV_ABZLX.setText(DF3.format(FL_ABZLX));
        TV_ABRF.setText(DF3.format(FL_ABRF));
    } // END SetOutputData_Zab

    /**
     * Same nine-value layout for the Zbc fields.
     */
    void SetOutputData_Zbc()
    {
        TV_ZbcZ.setText(DF3.format(FL_ZbcZ));
        TV_ZbcA.setText(DF3.format(FL_ZbcA));
        TV_ZbcR.setText(DF3.format(FL_ZbcR));
        TV_ZbcX.setText(DF3.format(FL_ZbcX));

        TV_BCZLZ.setText(DF3.format(FL_BCZLZ));
        TV_BCZLA.setText(DF1.format(FL_BCZLA));
        TV_BCZLR.setText(DF3.format(FL_BCZLR));
        TV_BCZLX.setText(DF3.format(FL_BCZLX));
        TV_BCRF.setText(DF3.format(FL_BCRF));
    } // END SetOutputData_Zbc

    /**
     * Same nine-value layout for the Zca fields.
     */
    void SetOutputData_Zca()
    {
        TV_ZcaZ.setText(DF3.format(FL_ZcaZ));
        TV_ZcaA.setText(DF3.format(FL_ZcaA));
        TV_ZcaR.setText(DF3.format(FL_ZcaR));
        TV_ZcaX.setText(DF3.format(FL_ZcaX));

        TV_CAZLZ.setText(DF3.format(FL_CAZLZ));
        TV_CAZLA.setText(DF1.format(FL_CAZLA));
        TV_CAZLR.setText(DF3.format(FL_CAZLR));
        TV_CAZLX.setText(DF3.format(FL_CAZLX));
        TV_CARF.setText(DF3.format(FL_CARF));
    } // END SetOutputData_Zca
} // END SubProgramImpedance
