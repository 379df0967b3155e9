package com.BridaNix;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The vector diagram: draws the phasors of subProgramCurrentVoltage as arrows from the origin.
 * RBC_PhaseShow chooses one family at a time (1 Ia Ib Ic In, 2 Va Vb Vc Vn, 3 I1 I2 I0, 4 V1 V2 V0),
 * and each family is drawn per unit of its largest phase (FL_MaxI or FL_MaxV).
 */
public class SubProgramGraph extends Main {
    Activity Act;
    LinearLayout.LayoutParams params;
    RadioButtonCus RBC_PhaseShow;
    GraphViewBox GVB_Graph1;
    //bol_CalcError -> check calculation
    boolean bol_CalcError = true;

    void SetLayoutParam(LinearLayout.LayoutParams Params) {
        params = Params;
    }

    void init(Activity Act_A) {
        Act = Act_A;

        GVB_Graph1 = (GraphViewBox) Act.findViewById(R.id.GVB_Graph1);
        // Zoom mode 1 keeps the view centred on 0; it has to be set before setParams.
        GVB_Graph1.int_Graph_Zoom_Mode = 1;
        GVB_Graph1.setParams(Color.WHITE, 30, -1.2f, 1.2f, -1.2f, 1.2f, Color.WHITE, params);
        GVB_Graph1.setString("", "", "", "");
        GVB_Graph1.SetButton(true, false, false, "");

        RBC_PhaseShow = (RadioButtonCus) Act.findViewById(R.id.RBC_PhaseShow);
        RBC_PhaseShow.SetAct(Act);
        RBC_PhaseShow.SetTitle(true, "Phasors : ");
        RBC_PhaseShow.SetButton(4, "Ia Ib Ic In", "Va Vb Vc Vn", "I1 I2 I0", "V1 V2 V0", "", "", "", "", "", "");
        RBC_PhaseShow.bol_State[0] = true;
        RBC_PhaseShow.INT_Select = 1;
        RBC_PhaseShow.ActiveButton();
        RBC_PhaseShow.SetMode(0);
        RBC_PhaseShow.setListener(new RadioButtonCus.RadioButtonCusListener() { @Override public void SetValue(int Number) {
            // Main sets bol_State and calls ActiveButton without INT_Select, so it is kept in step here.
            RBC_PhaseShow.INT_Select = Number;
            BTN_PlotPhases();
        } });
    }

    /**
     * Draws the family chosen on RBC_PhaseShow. Values not yet computed (null) set bol_CalcError and
     * leave the diagram as it was.
     */
    void BTN_PlotPhases() {
        try {
            float[] FL_ABS = null, FL_A = null;
            float FL_Max = 1f;
            if (RBC_PhaseShow.INT_Select == 1) {
                FL_ABS = new float[]{subProgramCurrentVoltage.FL_IaABS, subProgramCurrentVoltage.FL_IbABS, subProgramCurrentVoltage.FL_IcABS, subProgramCurrentVoltage.FL_InABS};
                FL_A = new float[]{subProgramCurrentVoltage.FL_IaA, subProgramCurrentVoltage.FL_IbA, subProgramCurrentVoltage.FL_IcA, subProgramCurrentVoltage.FL_InA};
                FL_Max = subProgramCurrentVoltage.FL_MaxI;
            } else if (RBC_PhaseShow.INT_Select == 2) {
                FL_ABS = new float[]{subProgramCurrentVoltage.FL_VaABS, subProgramCurrentVoltage.FL_VbABS, subProgramCurrentVoltage.FL_VcABS, subProgramCurrentVoltage.FL_VnABS};
                FL_A = new float[]{subProgramCurrentVoltage.FL_VaA, subProgramCurrentVoltage.FL_VbA, subProgramCurrentVoltage.FL_VcA, subProgramCurrentVoltage.FL_VnA};
                FL_Max = subProgramCurrentVoltage.FL_MaxV;
            } else if (RBC_PhaseShow.INT_Select == 3) {
                FL_ABS = new float[]{subProgramCurrentVoltage.FL_I1ABS, subProgramCurrentVoltage.FL_I2ABS, subProgramCurrentVoltage.FL_I0ABS};
                FL_A = new float[]{subProgramCurrentVoltage.FL_I1A, subProgramCurrentVoltage.FL_I2A, subProgramCurrentVoltage.FL_I0A};
                FL_Max = subProgramCurrentVoltage.FL_MaxI;
            } else if (RBC_PhaseShow.INT_Select == 4) {
                FL_ABS = new float[]{subProgramCurrentVoltage.FL_V1ABS, subProgramCurrentVoltage.FL_V2ABS, subProgramCurrentVoltage.FL_V0ABS};
                FL_A = new float[]{subProgramCurrentVoltage.FL_V1A, subProgramCurrentVoltage.FL_V2A, subProgramCurrentVoltage.FL_V0A};
                FL_Max = subProgramCurrentVoltage.FL_MaxV;
            }
            // Phase a red, b yellow, c cyan, neutral white, light on the dark graph; the sequences 1, 2, 0 take the first three.
            int[] INT_Colors = {Color.RED, Color.YELLOW, Color.CYAN, Color.WHITE};
            GraphViewBox.LINE[] Lines = new GraphViewBox.LINE[FL_ABS.length];
            for (int i = 0; i < FL_ABS.length; i++) {
                PhasorAndGraph.RecData RD = PAG.PolToRec(FL_ABS[i] / FL_Max, FL_A[i]);
                // Mode 3 draws the arrowhead at the end of the vector.
                Lines[i] = GVB_Graph1.new LINE(PAG.new Vector(0f, 0f, RD.R, RD.X), INT_Colors[i], INT_Colors[i], 4, false, false, 3);
            }
            GVB_Graph1.LINE_1 = Lines;
            GVB_Graph1.INT_Line_Error = 0;
            GVB_Graph1.PlotGH();
            bol_CalcError = false;
        } catch (Exception e) { bol_CalcError = true; }
    }

    /**
     * Draws the chosen family and fits the square, zero-centred axes to the longest arrow.
     */
    void BTN_Optimize() {
        BTN_PlotPhases();
        if (bol_CalcError) return;
        float FL_Range = 0f;
        for (GraphViewBox.LINE Line : GVB_Graph1.LINE_1) {
            FL_Range = Math.max(FL_Range, Math.max(Math.abs(Line.V.x2), Math.abs(Line.V.y2)));
        }
        // A fifth more leaves room for the arrowheads.
        FL_Range = FL_Range * 1.2f;
        GVB_Graph1.setOptimize(-FL_Range, FL_Range, -FL_Range, FL_Range);
        GVB_Graph1.PlotGH();
    }

}
