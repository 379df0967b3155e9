package com.BridaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class CFG extends LinearLayout {
	Activity Act;
    DataPoint[] DP_Array_Ia,  DP_Array_Ib,  DP_Array_Ic,  DP_Array_In,  DP_Array_Va,  DP_Array_Vb,  DP_Array_Vc,  DP_Array_Vn;
    DataPoint[] DP_Array_Ia1, DP_Array_Ib1, DP_Array_Ic1, DP_Array_In1, DP_Array_Va1, DP_Array_Vb1, DP_Array_Vc1, DP_Array_Vn1;
    DataPoint[] DP_Array_Ia2, DP_Array_Ib2, DP_Array_Ic2, DP_Array_In2, DP_Array_Va2, DP_Array_Vb2, DP_Array_Vc2, DP_Array_Vn2;
    DataPoint[] DP_Array_IaRMS1, DP_Array_IbRMS1, DP_Array_IcRMS1, DP_Array_InRMS1, DP_Array_VaRMS1, DP_Array_VbRMS1, DP_Array_VcRMS1, DP_Array_VnRMS1;
    DataPoint[] DP_Array_IaRMS2, DP_Array_IbRMS2, DP_Array_IcRMS2, DP_Array_InRMS2, DP_Array_VaRMS2, DP_Array_VbRMS2, DP_Array_VcRMS2, DP_Array_VnRMS2;
    DataPoint[] DP_Array_Zan1, DP_Array_Zbn1, DP_Array_Zcn1, DP_Array_Zab1, DP_Array_Zbc1, DP_Array_Zca1;
    DataPoint[] DP_Array_Zan2, DP_Array_Zbn2, DP_Array_Zcn2, DP_Array_Zab2, DP_Array_Zbc2, DP_Array_Zca2;
    /////  ASYNC
	public ProgressDialog AsyncPogressDialog;
    //////////////////////////////////////////////////////////////

	LineGraphSeries<DataPoint> LineH1_Voltage;
	LineGraphSeries<DataPoint> LineH2_Voltage;
	LineGraphSeries<DataPoint> LineV1_Voltage;
	LineGraphSeries<DataPoint> LineV2_Voltage;

	Paint paint_H1_Voltage;
	Paint paint_H2_Voltage;
	Paint paint_V1_Voltage;
	Paint paint_V2_Voltage;


	public GraphView GPH_CFG_Analog5;
	public GraphView GPH_CFG_Analog6;
	public GraphView GPH_CFG_Analog7;
	public GraphView GPH_CFG_Analog8;

	public Float SC_GH_H;
	public Float SC_GH_Voltage_V;
	public Float MoveHor_GH;
	public Float MoveVer_Voltage_GH;
	public Float LenCurrent_V1;
	public Float LenVoltage_V1;
	public Float LenCurrent_V2;
	public Float LenVoltage_V2;

	/**
	 * Default transformer ratings: CT 600/1 and VT 63000/110. CalcInst_RMS_IMP2 turns these into
	 * the current, voltage and impedance coefficients.
	 */
	float CTP = 600;
	float CTS = 1;
	float VTP = 63000;
	float VTS = 110;
	boolean CurrentPrimary = true;
	boolean VoltagePrimary = true;


	/**
	 * Redraws two vertical marker lines at X = H1 and H2 and two horizontal ones at Y = V1 and V2
	 * on all four analog graphs. The same series object is shared by every graph.
	 */
	void H1H2V1V2Voltage (Float H1, Float H2, Float V1, Float V2) {

		// The old series must be removed before the fields are reassigned below. Once they are
		// replaced, the previous lines can no longer be reached and would stay drawn.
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

		double H1_Voltage_X1 = (double)H1;
		// The vertical line is centred on MoveVer_Voltage_GH and reaches SC_GH_Voltage_V to each
		// side. With SC 100 and Move 20 it runs from Y = 120 to Y = -80. A null Float here throws,
		// and it is not caught.
		double H1_Voltage_Y1 = (double)( SC_GH_Voltage_V + MoveVer_Voltage_GH);

		double H1_Voltage_X2 = (double)H1;
		double H1_Voltage_Y2 = (double)(-SC_GH_Voltage_V + MoveVer_Voltage_GH);

		LineH1_Voltage_DataPoint_Array = new DataPoint[]{new DataPoint(H1_Voltage_X1, H1_Voltage_Y1),
				new DataPoint(H1_Voltage_X2, H1_Voltage_Y2)};


		LineH1_Voltage = new LineGraphSeries<DataPoint>(LineH1_Voltage_DataPoint_Array);
		// The paint fields need to be set before this method runs, because each series takes its
		// paint at creation.
		LineH1_Voltage.setCustomPaint(paint_H1_Voltage);
		LineH1_Voltage.setDrawAsPath(true);  // Draw actual segments in LineGraphSeries

		GPH_CFG_Analog5.addSeries(LineH1_Voltage);
		GPH_CFG_Analog6.addSeries(LineH1_Voltage);
		GPH_CFG_Analog7.addSeries(LineH1_Voltage);
		GPH_CFG_Analog8.addSeries(LineH1_Voltage);

		// ////====================== Draw vertical line H2 Voltage
		DataPoint[] LineH2_Voltage_DataPoint_Array;

		double H2_Voltage_X1 = (double)H2;
		double H2_Voltage_Y1 = (double)( SC_GH_Voltage_V + MoveVer_Voltage_GH);

		double H2_Voltage_X2 = (double)H2;
		double H2_Voltage_Y2 = (double)(-SC_GH_Voltage_V + MoveVer_Voltage_GH);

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

		// The horizontal line runs from MoveHor_GH to MoveHor_GH + SC_GH_H. With Move 5 and SC 50
		// it spans X = 5 to 55.
		double V1_Voltage_X1 = (double)( 0 + MoveHor_GH);
		double V1_Voltage_Y1 = (double) V1;

		double V1_Voltage_X2 = (double)( SC_GH_H + MoveHor_GH);
		double V1_Voltage_Y2 = (double)  V1;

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

		double V2_Voltage_X1 = (double)( 0 + MoveHor_GH);
		double V2_Voltage_Y1 = (double) V2;

		double V2_Voltage_X2 = (double)( SC_GH_H + MoveHor_GH);
		double V2_Voltage_Y2 = (double)  V2;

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
	 * Rebuilds every "2" array from the "1" arrays using the transformer ratios. Each "2" array
	 * takes its X from the raw arrays (Ia, Va, ...) and its Y from the matching "1" array, so all
	 * these arrays must be at least as long as DP_Array_Ia.
	 */
	void CalcInst_RMS_IMP2 () {
		try {
			// If DP_Array_Ia is null, the exception is thrown here, before any allocation, so the
			// "2" arrays keep their previous contents.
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

			// Either flag being true selects the secondary/primary ratio for both current and
			// voltage. With the defaults that gives CTRelation = 1/600 and VTRelation = 110/63000
			// ≈ 0.001746.
			if (CurrentPrimary | VoltagePrimary) {
				CTRelation = CTS / CTP;
				VTRelation = VTS / VTP;
			} else {
				CTRelation = CTP / CTS;
				VTRelation = VTP / VTS;
			}
			// With the defaults, ZCoeff ≈ 0.001746 × 600 ≈ 1.048. In the other branch it is
			// (63000/110) / 600 ≈ 0.955.
			ZCoeff = VTRelation / CTRelation;

			// Unboxing a null LenCurrent_V1 or LenVoltage_V1 throws here, after the new arrays
			// were allocated, so they stay filled with nulls.
			LenCurrent_V2 = LenCurrent_V1 * CTRelation;
			LenVoltage_V2 = LenVoltage_V1 * VTRelation;

			CurrentCoeff = (double) CTRelation;
			VoltageCoeff = (double) VTRelation;
			SC_CoeffZ = (double) ZCoeff;

			for (int count = 0; count < ArrayLength; count = count + 1) {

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

				// Impedance points scale both X and Y by the same factor, so each point's angle is
				// kept and only its magnitude changes.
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
 * Act must be set before this is called, since both the dialog and the task are built from it. The
 * dialog is created non-cancelable but is not shown here.
 */
void CalcRMS_IMP_ETC() {
	AsyncPogressDialog = new ProgressDialog(Act);
	AsyncPogressDialog.setMessage("Calculating RMS");
	AsyncPogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	AsyncPogressDialog.setCancelable(false);
	AsyncTaskProgress newAsyncTaskProgress = new AsyncTaskProgress(Act);
	newAsyncTaskProgress.execute("");
} // END void CalcRMS_IMP_ETC ()

}
