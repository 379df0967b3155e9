package com.BridaNix;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import com.jjoe64.graphview.series.DataPoint;

/**
 * View that holds the sampled phase and neutral waveforms and the RMS, angle and impedance arrays
 * derived from them. Every DataPoint array is indexed by sample number.
 */
public class CFG extends LinearLayout {

    // SAMPLE TIME In Seconds Used to Calculate RMS and IMPEDANCE
    double SampleTime = 0.001;

    // time in seconds for one full cycle
    // used for Instantaneous RMS
    float MainTime = 0.02F;

    // Fault Locator Frequency.
    float FL_Frequency = 50.0F;


    /**
     * Va…In hold the raw samples and are the inputs. The RMS and Z arrays are the outputs that are
     * read after the task has run.
     */
    DataPoint[] DP_Array_Va, DP_Array_Vb, DP_Array_Vc, DP_Array_Vn,
            DP_Array_Ia, DP_Array_Ib, DP_Array_Ic, DP_Array_In,
            DP_Array_VaRMS, DP_Array_VbRMS, DP_Array_VcRMS, DP_Array_VnRMS,
            DP_Array_IaRMS, DP_Array_IbRMS, DP_Array_IcRMS, DP_Array_InRMS,
            DP_Array_Zan, DP_Array_Zbn, DP_Array_Zcn, DP_Array_Zab, DP_Array_Zbc, DP_Array_Zca;
    /**
     * Working buffers filled by the background task. They are assigned to the matching output
     * fields only after a whole pass succeeds.
     */
    DataPoint[] DP_Array_VaRMS1, DP_Array_VbRMS1, DP_Array_VcRMS1, DP_Array_VnRMS1,
            DP_Array_IaRMS1, DP_Array_IbRMS1, DP_Array_IcRMS1, DP_Array_InRMS1,
            DP_Array_Zan1, DP_Array_Zbn1, DP_Array_Zcn1, DP_Array_Zab1, DP_Array_Zbc1, DP_Array_Zca1;


    /**
     * Phase angle per sample for each channel. These are filled in the RMS pass and read by the
     * impedance pass at the same index.
     */
    float[] Float_Array_IaA, Float_Array_IbA, Float_Array_IcA, Float_Array_InA,
            Float_Array_VaA, Float_Array_VbA, Float_Array_VcA, Float_Array_VnA;

    // -----------------------------------------------------------------------------------------------------
    // Used For Creating and Reformatting Phasors

    PhasorAndGraph PAG = new PhasorAndGraph();

    // -----------------------------------------------------------------------------------------------------
    // Define the ProgressDialog
    public ProgressDialog AsyncPogressDialog;

    // -----------------------------------------------------------------------------------------------------

    private class AsyncTaskProgress extends AsyncTask<String, Integer, String> {

        /**
         * Runs two passes in order: RMS and angle first, then impedances built from them. The
         * second pass reads the first pass's buffers, so the order cannot be swapped.
         */
        @Override
        protected String doInBackground(String... strings) {
            // Any exception here abandons the rest of this pass with no report, and the impedance
            // pass is still attempted. Va…In must be at least as long as Ia, or indexing throws.
            try {

                AsyncPogressDialog.setMessage("Calculating RMS");

                // Define the Data Point Length for these Variables
                int ArrayLength = DP_Array_Ia.length;
                // The output fields are replaced now, so until the publish step they hold arrays
                // of nulls, not the previous results.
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
                float TheNumber = (float) SamplePerCycle;
                // 2π as a float, matching the float arithmetic of the sums.
                float DOUBLE_PI = 6.2831855f;
                // DFT scale for the fundamental. With 20 samples it is 2 / 20 = 0.1, which turns
                // the summed products into a peak amplitude.
                float Factor = 2.0f / TheNumber;

                // Set the Progress Dialog Maximum
                AsyncPogressDialog.setMax(ArrayLength);

                // Used to Calculate the RMS and Angle
                for (int i = 0; i < ArrayLength; i++) {

                    // Update the Progress Dialog
                    publishProgress(i);

                    // The sums are reset for each output sample because every point uses its own
                    // one-cycle window.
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
                        // The window covers samples i−N−1 up to i−2, so samples i and i−1 are not
                        // used. Negative indices are skipped. As a result the first two points sum
                        // nothing and give 0, and only from i = N+1 (21 by default) is the window
                        // full.
                        LastDataPoint = i - SamplePerCycle + j - 1;
                        if (LastDataPoint >= 0) {
                            float Temp_Float = (float) j;
                            // Reference angle of sample j within the window: 2π·j/N. With j = 5
                            // and N = 20 it gives π/2.
                            float ThetaValue = DOUBLE_PI * Temp_Float / TheNumber;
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
            }   // end of the try/catch


            // ---------------------------------------------------------------------

            try {


                // This pass depends on the RMS and angle buffers from the first pass. If that pass
                // failed, their entries are null, the first getY() throws, and this whole pass is
                // skipped.
                AsyncPogressDialog.setMessage("Calculating Impedances");

                // The length is read from Ia again, so every output keeps the same length as the
                // first pass.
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

                PAG.new RecData();

                PAG.new PolData();
                PAG.new PolData();

                // Set the Progress Dialog Maximum
                AsyncPogressDialog.setMax(ArrayLength);

                // Used to Calculate the Impedance
                for (int i = 0; i < ArrayLength; i++) {

                    // Update the Progress Dialog
                    publishProgress(i);

                    // Ground Fault Block ---------------------------------------------------------------------------
                    // Calculate the Impedance ZAN
                    PhasorAndGraph.RecData OutputData_ZAN1 = PAG.PolToRec((float) DP_Array_VaRMS1[i].getY() / (float) DP_Array_IaRMS1[i].getY(), Float_Array_VaA[i] - Float_Array_IaA[i]);
                    // For impedance points X is R and Y is the reactance, not time.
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

                    // Same steps for the B–C loop: Vbc = Vb − Vc and Ibc = Ib − Ic.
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

                    // Same steps for the C–A loop. The order is C minus A, which keeps the cyclic
                    // ab, bc, ca sequence.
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
            }
            // Runs whether or not either pass above failed.
            CalcInst_RMS_IMP2();
            return null;
        }
    }
}
