package com.BridaNix;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/**
 * Panel of eight graphs: graphs 1 to 4 show currents and graphs 5 to 8 show voltages. Each graph
 * has a title, a vertical caption and a text line, plus two vertical and two horizontal cursor
 * lines.
 */
public class CFG extends LinearLayout{
	
	//GRAPHs
	public GraphView GPH_CFG_Analog1;
	public GraphView GPH_CFG_Analog2;
	public GraphView GPH_CFG_Analog3;
	public GraphView GPH_CFG_Analog4;
	public GraphView GPH_CFG_Analog5;
	public GraphView GPH_CFG_Analog6;
	public GraphView GPH_CFG_Analog7;
	public GraphView GPH_CFG_Analog8;

	LineGraphSeries<DataPoint> LineH1_Current;
	LineGraphSeries<DataPoint> LineH1_Voltage;
	LineGraphSeries<DataPoint> LineH2_Current;
	LineGraphSeries<DataPoint> LineH2_Voltage;
	LineGraphSeries<DataPoint> LineV1_Current;
	LineGraphSeries<DataPoint> LineV1_Voltage;
	LineGraphSeries<DataPoint> LineV2_Current;
	LineGraphSeries<DataPoint> LineV2_Voltage;

	//Series

	LineGraphSeries<DataPoint> LineGraphSeries_IaData;
	LineGraphSeries<DataPoint> LineGraphSeries_IbData;
	LineGraphSeries<DataPoint> LineGraphSeries_IcData;
	LineGraphSeries<DataPoint> LineGraphSeries_InData;

	LineGraphSeries<DataPoint> LineGraphSeries_VaData;
	LineGraphSeries<DataPoint> LineGraphSeries_VbData;
	LineGraphSeries<DataPoint> LineGraphSeries_VcData;
	LineGraphSeries<DataPoint> LineGraphSeries_VnData;

	//TextViews
	TextView TextView_CFG_Analog1;
	TextView TextView_CFG_Analog2;
	TextView TextView_CFG_Analog3;
	TextView TextView_CFG_Analog4;
	TextView TextView_CFG_Analog5;
	TextView TextView_CFG_Analog6;
	TextView TextView_CFG_Analog7;
	TextView TextView_CFG_Analog8;

	//TextVerticals
	TextVertical TextVertical_CFG_Analog1;
	TextVertical TextVertical_CFG_Analog2;
	TextVertical TextVertical_CFG_Analog3;
	TextVertical TextVertical_CFG_Analog4;
	TextVertical TextVertical_CFG_Analog5;
	TextVertical TextVertical_CFG_Analog6;
	TextVertical TextVertical_CFG_Analog7;
	TextVertical TextVertical_CFG_Analog8;



	private void H2CursorOutput() {
		SetValue(Value, false);
		return;
	}

	float[] Value = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	boolean bol_Error = false;

	int INT_Thickness = 5;
	
	
	Paint paint_H1_Current;
	Paint paint_H2_Current;

	Paint paint_V1_Current;
	Paint paint_V2_Current;


	//Graph Variable
	public Float SC_GH_H;					//Half of the length of the axis H, xaxis
	public Float SC_GH_Current_V;				//The scale value for displaying Current V axis
	public Float SC_GH_Voltage_V;
	/**
	 * Offset added to the x of both ends of the horizontal cursor lines.
	 */
	public Float MoveHor_GH;
	/**
	 * Offset added to the y of both ends of the vertical current cursors.
	 */
	public Float MoveVer_Current_GH;
	public Float MoveVer_Voltage_GH;


	public Float Len_H;					//Length of the axis H, xaxis
	public Float LenCurrent_V;					//the total length of the V axis, yaxis
	public Float LenVoltage_V;
	/**
	 * Applies one shared title, axis range, label colour and layout to the four current graphs,
	 * then derives the current cursor scales from the axis lengths. Both axes use manual bounds so
	 * the range stays fixed when series change.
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

        // Resets the shared horizontal offset. setParamsVoltage resets the same offset, so
        // whichever of the two runs last decides the horizontal cursor placement for all eight
        // graphs.
        MoveHor_GH = MoveVer_Current_GH = 0f;
		// Len_H and LenCurrent_V must be set before this call. Unboxing a null Float here throws.
		SC_GH_H = Len_H / 2;
		SC_GH_Current_V = LenCurrent_V / 2;

	}

	/**
	 * Same as setParamsCurrent, but for the four voltage graphs, 5 to 8, and the voltage scale.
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

        // Also resets the horizontal offset used by the current cursors, not only the voltage one.
        MoveHor_GH = MoveVer_Voltage_GH = 0f;
		// Len_H and LenVoltage_V must be set before this call. Unboxing a null Float here throws.
		SC_GH_H = Len_H / 2;
		SC_GH_Voltage_V = LenVoltage_V / 2;
	}

	/**
	 * Sets the vertical caption, the graph title and the text line for graph 1. The other
	 * setStringAnalog methods do the same for their own graph.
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
	 * Adds the existing cursor series as they are. Calling this while they are already attached
	 * adds them a second time, so use it after Clear.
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
	 * Removes every series, data and cursors alike, from all eight graphs. The series fields keep
	 * their objects, so PlotGH and PlotCursors can add them back.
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
	 * Redraws the eight data series, currents Ia to In on graphs 1 to 4 and voltages Va to Vn on
	 * graphs 5 to 8. When bol_Error is set, nothing is touched and whatever was plotted before
	 * stays on screen.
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

			// All eight data series use the same line width, INT_Thickness.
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
	 * Rebuilds the four current cursors on graphs 1 to 4. The old series are removed before the
	 * fields are reassigned, because once a field points to a new object the old line could no
	 * longer be removed and would stay drawn. This needs setParamsCurrent to have run first: the
	 * Float fields start null, and unboxing them here would throw.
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

		// Worked example: with Len_H = 20, LenCurrent_V = 8, no vertical move and H1 = 3, this is
		// a vertical line at x = 3 from y = -4 to y = 4.
		DataPoint[] data = new DataPoint[] {
				new DataPoint(H1, SC_GH_Current_V+MoveVer_Current_GH),
				new DataPoint(H1, -SC_GH_Current_V+MoveVer_Current_GH)
		};

		// One series object is shared by all four current graphs, so its paint and points apply to
		// each of them.
		LineH1_Current = new LineGraphSeries<>(data);
		LineH1_Current.setCustomPaint(paint_H1_Current);
		// The cursor is drawn as a single path using its custom paint.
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

		// Horizontal cursor at height V1, running from the horizontal offset across half the X
		// length. For example, with Len_H = 20 and V1 = 1.5 it goes from (0, 1.5) to (10, 1.5).
		// GraphView expects points in non-decreasing x order, so SC_GH_H must not be negative.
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

}
