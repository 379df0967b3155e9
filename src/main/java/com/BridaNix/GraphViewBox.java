/*
 * Provides a reusable plotting panel: a custom LinearLayout that inflates a layout holding a
 * GraphView together with cursor seek bars, zoom and pan arrows, a mode button and check boxes
 * that show or hide those panels. Callers fill the public arrays of series, lines, points and
 * circles, set the matching error flag to 0, and then call PlotGH, which clears the graph and
 * rebuilds every enabled group from those arrays. The view span SC_GH, the offsets MoveHor_GH and
 * MoveVer_GH, int_Graph_Zoom_Mode and LogLog form shared state: the click handlers change it, set
 * the viewport from it and call PlotGH again, and the drawing methods read it to scale Fix
 * objects, size marker arms and place cursor lines. In log-log mode every plotted coordinate v
 * becomes 1 + log10(v / base), drawn over a hand-built four-decade grid that spans graph units 1
 * to 5.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * All three constructors end in init, so every instance has its child views looked up and its
 * listeners attached before a caller can reach setParams or PlotGH.
 */
public class GraphViewBox extends LinearLayout {
    /**
     * PlotGH adds every series in Series unchanged, without Fix scaling or log conversion, and
     * enables or disables the whole group through INT_PublicSeries_Error alone.
     */
    public class PublicSeries{
        public List<LineGraphSeries<DataPoint>> Series;
        public int SeriesColor =Color.YELLOW;
        public int ThickNess=1;
        public Boolean Fix=false;
        public int Error=1;
    }

    /**
     * Holds raw points in DP; ShowPublicSeriesAvailableLogLog rebuilds Series from DP or from its
     * log copy DP_Log on every pass, so a change of LogLog takes effect at the next PlotGH. The
     * object is drawn only while Error is 0.
     */
    public class PublicSeriesAvailableLogLog{
        public LineGraphSeries<DataPoint> Series;
        /**
         * DP_Log is overwritten entry by entry in log mode and must be at least as long as DP.
         */
        public DataPoint[] DP= new DataPoint[100],DP_Log= new DataPoint[100];
        public int SeriesColor =Color.YELLOW;
        public int ThickNess=1;
        public Boolean Fix=false;
        public int Error=1;

        /**
         * Keeps the 100-slot arrays from the field initializers, whose entries start null, so DP
         * needs real points before the object is drawn.
         */
        public PublicSeriesAvailableLogLog(){
            SeriesColor =Color.YELLOW;
            ThickNess=1;
            Fix=false;
            Error=1;
        }

        /**
         * DP refers to the caller's array itself, so edits to P's elements appear on the next
         * draw; DP_Log gets a new array of the same length so the log loop can fill every index.
         */
        public PublicSeriesAvailableLogLog(DataPoint[] P,int seriesColor,int Thickness,boolean fix,int error){
            DP=P;
            DP_Log=new DataPoint[P.length];
            SeriesColor =seriesColor;
            ThickNess=Thickness;
            Fix=fix;
            Error=error;
        }

    }

    /**
     * Pairs one arc series with a flag. MakeArc sets Bol to true, and CalcCircle adds a series to
     * the graph only when its flag is true.
     */
    class GraphWithBoolean {
        LineGraphSeries<DataPoint> Circle_P = null;
        Boolean Bol = false;
    }

    /**
     * Describes a circle or arc: center (X, Y), radii R1 and R2, an angle range A1 to A2 in
     * degrees walked in direction Dir, and AB, which selects the plain case (1) or the two-arc
     * construction. CalcCircle may overwrite A1, A2 and Dir, and it stores up to three arc pieces
     * in the GWB slots.
     */
    public class CIRCLE
    {

        /**
         * Three slots, because CalcCircle splits one arc into at most three monotonic pieces.
         */
        GraphWithBoolean GWB_P1=new GraphWithBoolean() , GWB_P2=new GraphWithBoolean(),GWB_P3=new GraphWithBoolean();
        /**
         * The defaults give a full circle of radius 5 around the origin, sampled every 5 degrees,
         * and AB = 1 takes the single-arc path in ShowCircles.
         */
        Float X=0.0f,Y=0.0f,R1=5.0f,R2=0.0f,A1=0.0f,A2=360.0f,AB=1.0f,DeltaAngle=5.0f,Angle=0.0f;
        int CircleColor=Color.WHITE;
        /**
         * The dash pattern is 8 on and 5 off; the paint is applied only to arcs whose Dash is
         * true.
         */
        Paint paint=new Paint();
        int ThickNess=1;
        Boolean Fix=false,Dash=false,Dir=true,ArcCenter=false,Display=true;
        public CIRCLE()
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(CircleColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }

        /**
         * The paint's stroke width and color come from the arguments, which keeps dashed arcs
         * matching the solid style of this circle.
         */
        public CIRCLE(float x,float y,float r1,float r2,float a1,float a2,float ab,float deltaAngle,float angle,int circleColor,int thickness,boolean fix,boolean dash,boolean dir,boolean arcCenter,boolean display)
        {
            X=x;
            Y=y;
            R1=r1;
            R2=r2;
            A1=a1;
            A2=a2;
            AB=ab;
            Angle=angle;
            DeltaAngle=deltaAngle;
            CircleColor=circleColor;
            ThickNess=thickness;
            Fix=fix;
            Dash=dash;
            Dir=dir;
            ArcCenter=arcCenter;
            Display=display;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thickness);
            paint.setColor(circleColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }
    }

    /**
     * A segment taken from vector V. Mode 0 draws the plain segment, 1 adds markers at both ends,
     * 2 adds a single marker at the tip in ArrowColor, and 3 adds two arrowhead wings. Line,
     * Line_LA and Line_RA are rebuilt by ShowLines on every pass.
     */
    public class LINE
    {
        LineGraphSeries<DataPoint> Line,Line_LA,Line_RA;
        Paint paint=new Paint();
        /**
         * Built from the enclosing view's PAG, since LINE is an inner class; the default segment
         * runs from (0, 0) to (10, 10).
         */
        PhasorAndGraph.Vector V=PAG.new Vector(0.0f,0.0f,10.0f,10.0f);
        int LineColor=Color.YELLOW;
        int ArrowColor=Color.WHITE;
        int ThickNess=1;
        Boolean Fix=false;
        Boolean Dash=false;
        int Mode=0;

        public LINE()
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(LineColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }

        public LINE(PhasorAndGraph.Vector v,int lineColor,int ArrowColor,int thickness,boolean fix,boolean dash,int mode)
        {
            V=v;
            LineColor=lineColor;
            this.ArrowColor=ArrowColor;
            ThickNess=thickness;
            Fix=fix;
            Dash=dash;
            Mode=mode;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thickness);
            paint.setColor(lineColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }
    }

    /**
     * A point at DP_Pont. Mode 0 draws only a marker, 1 adds a small plus sign whose arm is a
     * twentieth of the visible width, and 2 adds horizontal and vertical lines across the whole
     * view. It is drawn only while Error is 0.
     */
    public class PNT
    {
        DataPoint DP_Pont=new DataPoint(0.0f,0.0f);
        /**
         * Line_LR and Line_UD hold the horizontal and vertical strokes of modes 1 and 2; they are
         * rebuilt on every ShowPoints pass.
         */
        LineGraphSeries<DataPoint> Line_LR,Line_UD,Point;
        Paint paint=new Paint();
        int PointColor=Color.YELLOW;
        int PlusColor=Color.WHITE;
        int ThickNess=1;
        Boolean Dash=false;
        int Mode=0;
        Boolean Fix=false;
        int Error=1;

        public PNT()
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            // The paint takes PlusColor because ShowPoints applies it only to the crosshair
            // strokes of mode 2 and never to the marker.
            paint.setColor(PlusColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }

        public PNT(float x,float y,int pointColor,int plusColor,int thickness,Boolean dash,boolean fix,int mode,int error)
        {
            DP_Pont=new DataPoint(x,y);
            PointColor=pointColor;
            PlusColor=plusColor;
            ThickNess=thickness;
            Dash=dash;
            Mode=mode;
            Fix=fix;
            Error=error;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thickness);
            paint.setColor(plusColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));
        }
    }

    /**
     * setListener stores the callback; init resets the field to null, so each new view starts
     * without one.
     */
    public interface GraphViewBoxListener {
        public void SetValue(int BoxID, String TAG);
    }

    private GraphViewBoxListener GraphViewBoxlistener;

    public void setListener(GraphViewBoxListener listener) {
        this.GraphViewBoxlistener = listener;
    }

    /**
     * Cursor positions in graph units: H1 and H2 are x positions of vertical lines, and V1 and V2
     * are y positions of horizontal lines. The seek bar listener writes them and H1H2V1V2 draws
     * them.
     */
    Float FLOAT_H1=0.0f,FLOAT_H2=0.0f,FLOAT_V1=0.0f,FLOAT_V2=0.0f;
    /**
     * Shared dashed black stroke for all four cursor lines; init sets it up.
     */
    Paint paint_H1H2V1V2=new Paint();
    /**
     * The current cursor series are kept in fields so H1H2V1V2 and the cursor check box can remove
     * the previous lines before new ones are added.
     */
    LineGraphSeries<DataPoint> LineH1 ,LineH2,LineV1,LineV2;
    public int GraphViewBoxID;
    /**
     * Stroke width for the cursor paint only.
     */
    int ThickNess=5;
    TextView TV_H1,TV_H2,TV_V1,TV_V2,TV_H1H2,TV_V1V2;
    Button BTN_Graph_Clear,BTN_Graph_Calc,BTN_Graph_Mode;
    TextView TextView_Graph_Label;
    TextVertical TextVertical_Graph_Label;
    Activity Act;
    public GraphView GPH_graph;
    /**
     * The five shape arrays belong to the caller and are iterated directly by the drawing methods,
     * so each one must be non-null whenever its group's error flag is 0.
     */
    public CIRCLE[] CIRCLE_1;
    public PNT[] PNT_1;
    public LINE[] LINE_1;
    public PublicSeries[] PublicSeries_1;
    public PublicSeriesAvailableLogLog[] PublicSeriesAvailableLogLog_1;
    /**
     * Formats with at most three decimals and no trailing zeros, for example 3.3333 gives "3.333"
     * and 1000.0 gives "1000".
     */
    DecimalFormat DF = new DecimalFormat("#.###");
    PhasorAndGraph PAG=new PhasorAndGraph();
    /**
     * The last labels passed to setString for each mode; the mode button puts the matching one
     * back when it switches.
     */
    String STR_NormLabel="",STR_LogLabel="";
    ImageView IMG_Arrow_Up,IMG_Arrow_Down,IMG_Arrow_Left,IMG_Arrow_Right,IMG_ZoomIn,IMG_ZoomOut;
    /**
     * A flag value of 0 means draw and every other value means skip; they all start at 1, so
     * nothing is plotted until the caller enables a group. Zoom mode 0 shows offset to offset +
     * SC_GH, and mode 1 shows offset − SC_GH to offset + SC_GH.
     */
    public int int_Graph_Zoom_Mode=0,INT_Line_Error=1,INT_PublicSeriesAvailableLogLog_Error=1,INT_PublicSeries_Error=1,INT_Point_Error=1,INT_Circle_Error=1;
    public Boolean LogLog=false;

    public GraphViewBox(Context context) {
        super(context);
        init();
    }

    public GraphViewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphViewBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    LinearLayout LIN_Command,LIN_CheckBox,LIN_Cursor,LIN_ZoomControl;
    CheckBox CKB_Cursor,CKB_ZoomControl,CKB_Command;
    SeekBar SKB_H1,SKB_H2,SKB_V1,SKB_V2;

    /**
     * The layout must be inflated first, because every later lookup reads its children. The
     * listener fields are assigned by field initializers, which run before any constructor body,
     * so they are non-null when attached here.
     */
    private void init() {
        inflate(getContext(), R.layout.graph_view_box, this);

        GraphViewBoxlistener=null;

        LIN_Command=(LinearLayout)findViewById(R.id.LIN_Command);
        LIN_CheckBox=(LinearLayout)findViewById(R.id.LIN_CheckBox);
        LIN_Cursor=(LinearLayout)findViewById(R.id.LIN_Cursor);
        LIN_ZoomControl=(LinearLayout)findViewById(R.id.LIN_ZoomControl);

        CKB_Cursor=(CheckBox) findViewById(R.id.CKB_Cursor);
        CKB_ZoomControl=(CheckBox) findViewById(R.id.CKB_ZoomControl);
        CKB_Command=(CheckBox) findViewById(R.id.CKB_Command);

        // All three check boxes share one listener that tells them apart by view id.
        CKB_Cursor.setOnClickListener(listener_CKB);
        CKB_ZoomControl.setOnClickListener(listener_CKB);
        CKB_Command.setOnClickListener(listener_CKB);

        SKB_H1=(SeekBar) findViewById(R.id.SKB_H1);
        SKB_H2=(SeekBar) findViewById(R.id.SKB_H2);
        SKB_V1=(SeekBar) findViewById(R.id.SKB_V1);
        SKB_V2=(SeekBar) findViewById(R.id.SKB_V2);

        // Cursor readouts are forced to black text.
        TV_H1=(TextView)findViewById(R.id.TV_H1);TV_H1.setTextColor(getResources().getColor(R.color.black));
        TV_H2=(TextView)findViewById(R.id.TV_H2);TV_H2.setTextColor(getResources().getColor(R.color.black));
        TV_V1=(TextView)findViewById(R.id.TV_V1);TV_V1.setTextColor(getResources().getColor(R.color.black));
        TV_V2=(TextView)findViewById(R.id.TV_V2);TV_V2.setTextColor(getResources().getColor(R.color.black));
        TV_H1H2=(TextView)findViewById(R.id.TV_H1H2);TV_H1H2.setTextColor(getResources().getColor(R.color.black));
        TV_V1V2=(TextView)findViewById(R.id.TV_V1V2);TV_V1V2.setTextColor(getResources().getColor(R.color.black));

        paint_H1H2V1V2.setStyle(Paint.Style.STROKE);
        paint_H1H2V1V2.setStrokeWidth(ThickNess);
        paint_H1H2V1V2.setColor(getResources().getColor(R.color.black));
        paint_H1H2V1V2.setPathEffect(new DashPathEffect(new float[]{8,5}, 0));

        // A maximum of 1000 lets the listener treat progress / 1000 as a fraction of the visible
        // span; 333 and 666 put the cursors at about one and two thirds.
        SKB_H1.setMax(1000);SKB_H1.setProgress(333);
        SKB_H2.setMax(1000);SKB_H2.setProgress(666);
        SKB_V1.setMax(1000);SKB_V1.setProgress(333);
        SKB_V2.setMax(1000);SKB_V2.setProgress(666);

        // Matches the starting seek bar positions: with SC_GH = 10 and zero offsets the cursors
        // start at 3.33 and 6.66.
        FLOAT_H1=0.333f*SC_GH+MoveHor_GH; FLOAT_H2=0.666f*SC_GH+MoveHor_GH; FLOAT_V1=0.333f*SC_GH+MoveVer_GH;FLOAT_V2=0.666f*SC_GH+MoveVer_GH;

        SKB_H1.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_H2.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_V1.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_V2.setOnSeekBarChangeListener(OnSeekBarChangeLis);

        // Replaces the PhasorAndGraph made by the field initializer, so LINE objects created later
        // use this instance.
        this.PAG=new PhasorAndGraph();

        GPH_graph=(GraphView) findViewById(R.id.GPH_graph);
        GPH_graph.setTitle("");
        GPH_graph.setTitleColor(Color.WHITE);
        GPH_graph.setTitleTextSize(30);

        // The initial 0 to 10 bounds match the field defaults SC_GH = 10 and zero offsets.
        GPH_graph.getViewport().setXAxisBoundsManual(true);
        GPH_graph.getViewport().setMinX(0);
        GPH_graph.getViewport().setMaxX(10);

        GPH_graph.getViewport().setYAxisBoundsManual(true);
        GPH_graph.getViewport().setMinY(0);
        GPH_graph.getViewport().setMaxY(10);

        GPH_graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_graph.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);

        TextVertical_Graph_Label=(TextVertical)findViewById(R.id.TextVertical_Graph_Label);
        TextView_Graph_Label=(TextView)findViewById(R.id.TextView_Graph_Label);

        BTN_Graph_Clear=(Button) findViewById(R.id.BTN_Graph_Clear);
        BTN_Graph_Clear.setOnClickListener(ONClickListener);

        BTN_Graph_Calc=(Button) findViewById(R.id.BTN_Graph_Calc);
        BTN_Graph_Calc.setOnClickListener(ONClickListener);

        BTN_Graph_Mode=(Button) findViewById(R.id.BTN_Graph_Mode);
        BTN_Graph_Mode.setOnClickListener(ONClickListener);

        IMG_Arrow_Up=(ImageView) findViewById(R.id.IMG_ArrowUp);
        IMG_Arrow_Up.setOnClickListener(ONClickListener);

        IMG_Arrow_Down=(ImageView) findViewById(R.id.IMG_ArrowDown);
        IMG_Arrow_Down.setOnClickListener(ONClickListener);

        IMG_Arrow_Left=(ImageView) findViewById(R.id.IMG_ArrowLeft);
        IMG_Arrow_Left.setOnClickListener(ONClickListener);

        IMG_Arrow_Right=(ImageView) findViewById(R.id.IMG_ArrowRight);
        IMG_Arrow_Right.setOnClickListener(ONClickListener);

        IMG_ZoomIn=(ImageView) findViewById(R.id.IMG_ZoomIn);
        IMG_ZoomIn.setOnClickListener(ONClickListener);

        IMG_ZoomOut=(ImageView) findViewById(R.id.IMG_ZoomOut);
        IMG_ZoomOut.setOnClickListener(ONClickListener);


    }

    public int Len=200;
    /**
     * SC_GH is the current span that zoom changes, and SC_GH_Fix is the span set by setParams or
     * setOptimize; Fix objects scale by SC_GH / SC_GH_Fix. The two bases divide values before
     * log10 in log mode.
     */
    public Float XBaseLogLog=1.0f,YBaseLogLog=1.0f,SC_GH_Fix=10.0f,SC_GH=10.0f,MoveHor_GH=0.0f,MoveVer_GH=0.0f;

    /**
     * Sets title, label colors, bounds and graph layout, and resets zoom and pan. Only the x range
     * sets the span; the y bounds are applied but do not enter SC_GH.
     */
    public void setParams( int TitleColor, int TitleSize, float MinX,float MaxX, float MinY, float MaxY,int LabelColor,LinearLayout.LayoutParams LP) {

        GPH_graph.setTitleColor(TitleColor);
        GPH_graph.setTitleTextSize(TitleSize);

        GPH_graph.getViewport().setXAxisBoundsManual(true);
        GPH_graph.getViewport().setMinX(MinX);
        GPH_graph.getViewport().setMaxX(MaxX);

        GPH_graph.getViewport().setYAxisBoundsManual(true);
        GPH_graph.getViewport().setMinY(MinY);
        GPH_graph.getViewport().setMaxY(MaxY);

        // In mode 1 the view spans ±SC_GH, so the span is half the width: MinX = −5 and MaxX = 5
        // give SC_GH = 5, while mode 0 would give 10.
        if (this.int_Graph_Zoom_Mode==0) {this.SC_GH_Fix=SC_GH=MaxX-MinX;}
        else{this.SC_GH_Fix=SC_GH=(MaxX-MinX)/2.0f;}
        GPH_graph.getGridLabelRenderer().setHorizontalLabelsColor(LabelColor);
        GPH_graph.getGridLabelRenderer().setVerticalLabelsColor(LabelColor);

        // The layout params go to the inner GraphView, not to this box.
        GPH_graph.setLayoutParams(LP);

        // Zero offsets make later zoom and pan steps measure from the origin.
        MoveHor_GH=0.0f;MoveVer_GH=0.0f;

    }

    /**
     * Changes only the bounds and resets span and offsets as setParams does, leaving title, colors
     * and layout untouched.
     */
    public void setOptimize(float MinX,float MaxX, float MinY, float MaxY) {

        GPH_graph.getViewport().setXAxisBoundsManual(true);
        GPH_graph.getViewport().setMinX(MinX);
        GPH_graph.getViewport().setMaxX(MaxX);

        GPH_graph.getViewport().setYAxisBoundsManual(true);
        GPH_graph.getViewport().setMinY(MinY);
        GPH_graph.getViewport().setMaxY(MaxY);

        if (this.int_Graph_Zoom_Mode==0) {this.SC_GH_Fix=SC_GH=MaxX-MinX;}
        else{this.SC_GH_Fix=SC_GH=(MaxX-MinX)/2.0f;}

        MoveHor_GH=0.0f;MoveVer_GH=0.0f;

    }

    /**
     * Empty labels hide their views. Only the label for the current LogLog mode is stored, and the
     * other mode's stored label stays as it was. Null arguments throw, because equals is called on
     * them.
     */
    public void setString( String Title, String GraphLabel, String NormLabel, String LogLabel) {

        if (!GraphLabel.equals(""))
        {
            TextVertical_Graph_Label.setText(GraphLabel);
        }
        else
        {
            TextVertical_Graph_Label.setVisibility(GONE);
        }

        GPH_graph.setTitle(Title);

        // The label under the graph depends on the mode, and the mode button swaps it later from
        // STR_NormLabel or STR_LogLabel.
        if (LogLog)
        {
            if (!LogLabel.equals(""))
            {
                TextView_Graph_Label.setText(LogLabel);
            }
            else
            {
                TextView_Graph_Label.setVisibility(GONE);
            }
            STR_LogLabel=LogLabel;
        }
        else
        {
            if (!NormLabel.equals(""))
            {
                TextView_Graph_Label.setText(NormLabel);
            }
            else
            {
                TextView_Graph_Label.setVisibility(GONE);
            }
            STR_NormLabel=NormLabel;
        }

    }

    public void SetButton( boolean Clear, boolean Calc, boolean Mode, String CalcName) {

        if (Clear)
        {
            // mutate gives this button its own drawable state, so changing alpha does not dim
            // other views that share the same background. 255 is fully opaque and 100 marks a
            // disabled button.
            BTN_Graph_Clear.getBackground().mutate().setAlpha(255);
        }
        else
        {
            BTN_Graph_Clear.getBackground().mutate().setAlpha(100);
        }

        if (Calc)
        {
            BTN_Graph_Calc.getBackground().mutate().setAlpha(255);
        }
        else
        {
            BTN_Graph_Calc.getBackground().mutate().setAlpha(100);
        }

        if (Mode)
        {
            BTN_Graph_Mode.getBackground().mutate().setAlpha(255);
        }
        else
        {
            BTN_Graph_Mode.getBackground().mutate().setAlpha(100);
        }

        // Enabled state follows the same flags as the alpha above, so a dimmed button also ignores
        // clicks.
        BTN_Graph_Clear.setEnabled(Clear);
        BTN_Graph_Calc.setEnabled(Calc);
        BTN_Graph_Mode.setEnabled(Mode);

        BTN_Graph_Calc.setText(CalcName);

    }

    /**
     * Full redraw: removes every series, then in log mode redraws the grid and labels first, and
     * adds the enabled groups in a fixed order: public series, log-capable series, lines, points,
     * circles, and finally the cursors.
     */
    public void PlotGH() {

        // This also drops the cursor lines and the log grid, which is why both are rebuilt below.
        GPH_graph.removeAllSeries();

        if (LogLog) {
            LogLogGrid();
            SetLogLogLabel();
        }

        // Any exception ends this pass with a message, and groups not yet added stay off the graph.
        try
        {

            // The series are added as given, one list per PublicSeries entry.
            if (INT_PublicSeries_Error==0)
            {
                for(int i=0;i<PublicSeries_1.length;i++)
                {
                    for(int j=0;j<PublicSeries_1[i].Series.size();j++)
                    {
                        GPH_graph.addSeries(PublicSeries_1[i].Series.get(j));
                    }
                }
            }

            if (INT_PublicSeriesAvailableLogLog_Error==0)
            {
                ShowPublicSeriesAvailableLogLog();
            }

            if (INT_Line_Error==0)
            {
                ShowLines();
            }

            if (INT_Point_Error==0)
            {
                ShowPoints();
            }

            if (INT_Circle_Error==0)
            {
                ShowCircles();
            }

            // Cursors are redrawn only while their check box is ticked, using the last seek bar
            // positions.
            if (CKB_Cursor.isChecked()) {H1H2V1V2(FLOAT_H1,FLOAT_H2,FLOAT_V1,FLOAT_V2);}

        } catch (Exception e) {Toast.makeText(getContext(), "There is an error in drawing the graph!", Toast.LENGTH_SHORT).show();}

    }

    /**
     * Draws each enabled point as a single-point series with markers, plus the strokes its Mode
     * asks for. With Fix set the coordinates scale with zoom: if SC_GH is zoomed from 10 to 5, a
     * point at (4, 2) is plotted at (2, 1), keeping its place on screen.
     */
    void ShowPoints(){

        Float SCX=1.0f;

        for (PNT Pnt:PNT_1){

            // Points with a nonzero Error are skipped one by one, unlike the group flag checked in
            // PlotGH.
            if (Pnt.Error!=0){continue;}

            SCX=1.0f;

            if (Pnt.Fix){SCX=SC_GH/SC_GH_Fix;}
            // A one-element series draws nothing as a line, so setDrawDataPoints below is what
            // makes it visible.
            DataPoint[] DPArray=new DataPoint[1]; // Points

            DPArray[0]=new DataPoint(Pnt.DP_Pont.getX()*SCX,Pnt.DP_Pont.getY()*SCX);
            // Log conversion happens after Fix scaling, so the scaled value is what goes into
            // log10.
            if (LogLog) {DPArray=ConvertArrayDPToLog(DPArray);}
            Pnt.Point=new LineGraphSeries<>(DPArray);
            Pnt.Point.setDrawDataPoints(true);

            if (Pnt.Mode==1)
            {
                // The arm is a twentieth of the visible width: SC_GH = 10 gives 0.5 in mode 0, and
                // doubling in zoom mode 1 keeps the same ratio because that view is twice as wide.
                Float Arm=SC_GH/20;
                if (int_Graph_Zoom_Mode==1){Arm*=2;}

                DataPoint[] TempArray=new DataPoint[2]; // Horizontal arm of the plus sign
                TempArray[0]=new DataPoint(Pnt.DP_Pont.getX()*SCX-Arm,Pnt.DP_Pont.getY()*SCX);
                TempArray[1]=new DataPoint(Pnt.DP_Pont.getX()*SCX+Arm,Pnt.DP_Pont.getY()*SCX);
                if (LogLog) {TempArray=ConvertArrayDPToLog(TempArray);}
                Pnt.Line_LR=new LineGraphSeries<>(TempArray);
                Pnt.Line_LR.setColor(Pnt.PlusColor);
                Pnt.Line_LR.setThickness(Pnt.ThickNess);

                // Same center, with the arm now applied to y for the vertical stroke.
                TempArray[0]=new DataPoint(Pnt.DP_Pont.getX()*SCX,Pnt.DP_Pont.getY()*SCX-Arm); // Line Up to Down
                TempArray[1]=new DataPoint(Pnt.DP_Pont.getX()*SCX,Pnt.DP_Pont.getY()*SCX+Arm);
                if (LogLog) {TempArray=ConvertArrayDPToLog(TempArray);}
                Pnt.Line_UD=new LineGraphSeries<>(TempArray);
                Pnt.Line_UD.setColor(Pnt.PlusColor);
                Pnt.Line_UD.setThickness(Pnt.ThickNess);

                GPH_graph.addSeries(Pnt.Line_LR);
                GPH_graph.addSeries(Pnt.Line_UD);
            }
            else if (Pnt.Mode==2)
            {
                // Here the strokes span the whole view. HIGH = SC_GH + MoveHor_GH is the right
                // edge and LOW = HIGH − Arm is the left edge, for example 2 to 12 for SC_GH = 10
                // and an offset of 2 in mode 0.
                Float Arm=SC_GH;
                if (int_Graph_Zoom_Mode==1){Arm*=2;}
                DataPoint[] TempArray=new DataPoint[2]; // Horizontal line across the view
                Float HIGH=SC_GH+MoveHor_GH,LOW=HIGH-Arm;
                // In log mode the ends are fixed at base × 1 and base × 10000, which convert to 1
                // and 5, the full range set by SetGrid(false).
                if (LogLog) {HIGH=XBaseLogLog*10000f; LOW=XBaseLogLog*1f;}
                TempArray[0]=new DataPoint(LOW,Pnt.DP_Pont.getY()*SCX);
                TempArray[1]=new DataPoint(HIGH,Pnt.DP_Pont.getY()*SCX);
                if (LogLog) {TempArray=ConvertArrayDPToLog(TempArray);}
                Pnt.Line_LR=new LineGraphSeries<>(TempArray);
                Pnt.Line_LR.setColor(Pnt.PlusColor);
                Pnt.Line_LR.setThickness(Pnt.ThickNess);

                // The vertical stroke uses the vertical offset in the same way.
                HIGH=SC_GH+MoveVer_GH;
                LOW=HIGH-Arm;
                if (LogLog) {HIGH=YBaseLogLog*10000f; LOW=YBaseLogLog*1f;}

                TempArray[0]=new DataPoint(Pnt.DP_Pont.getX()*SCX,HIGH); // Vertical line across the view
                TempArray[1]=new DataPoint(Pnt.DP_Pont.getX()*SCX,LOW);
                if (LogLog) {TempArray=ConvertArrayDPToLog(TempArray);}
                Pnt.Line_UD=new LineGraphSeries<>(TempArray);
                Pnt.Line_UD.setColor(Pnt.PlusColor);
                Pnt.Line_UD.setThickness(Pnt.ThickNess);

                // Dashing applies only to the two crosshair strokes and never to the marker.
                if (Pnt.Dash)
                {
                    Pnt.Line_UD.setCustomPaint(Pnt.paint);
                    Pnt.Line_UD.setDrawAsPath(true);
                    Pnt.Line_LR.setCustomPaint(Pnt.paint);
                    Pnt.Line_LR.setDrawAsPath(true);
                }

                GPH_graph.addSeries(Pnt.Line_LR);
                GPH_graph.addSeries(Pnt.Line_UD);
            }

            // Color and thickness are set for the marker in every mode, after any arm strokes have
            // been added.
            Pnt.Point.setColor(Pnt.PointColor);
            Pnt.Point.setThickness(Pnt.ThickNess);
            GPH_graph.addSeries(Pnt.Point);
        }

    }

    /**
     * Draws each line from the endpoints returned by PAG.Drawable(Line.V), scaled by SCX when Fix
     * is set, then adds mode-specific markers or arrowhead wings. Unlike points, lines carry no
     * per-object Error check.
     */
    void ShowLines() {

        Float SCX=1.0f;
        for (LINE Line:LINE_1){

            SCX=1.0f;

            if (Line.Fix){SCX=SC_GH/SC_GH_Fix;}

            // The main segment uses the Drawable form of V, while modes 2 and 3 below place their
            // extras at V's own tip (x2, y2).
            PhasorAndGraph.Vector TempVec=PAG.Drawable(Line.V);

            DataPoint[] TempArray=new DataPoint[2];
            TempArray[0]=new DataPoint(TempVec.x1*SCX,TempVec.y1*SCX);
            TempArray[1]=new DataPoint(TempVec.x2*SCX,TempVec.y2*SCX);
            if (LogLog) {TempArray=ConvertArrayDPToLog(TempArray);}
            Line.Line=new LineGraphSeries<>(TempArray);

            if (Line.Dash)
            {
                Line.Line.setCustomPaint(Line.paint);
                Line.Line.setDrawAsPath(true);
            }

            // Mode 0 draws the segment with no markers, and mode 1 marks both ends.
            if (Line.Mode == 0) {
                Line.Line.setDrawDataPoints(false);
            } else if (Line.Mode == 1) {
                Line.Line.setDrawDataPoints(true);
            } else if (Line.Mode == 2) {

                Line.Line.setDrawDataPoints(false);
                // Both entries are the tip, so this series shows only its marker at the tip.
                TempArray[0] = new DataPoint(Line.V.x2 * SCX, Line.V.y2 * SCX);
                TempArray[1] = new DataPoint(Line.V.x2 * SCX, Line.V.y2 * SCX);
                if (LogLog) {
                    TempArray = ConvertArrayDPToLog(TempArray);
                }
                Line.Line_LA = new LineGraphSeries<>(TempArray);
                Line.Line_LA.setColor(Line.ArrowColor);
                Line.Line_LA.setDrawDataPoints(true);
            } else if (Line.Mode == 3) {

                // Arrowhead wings of length Arm, one twentieth of the visible width, doubled in
                // zoom mode 1 like the point arms.
                Float Arm = SC_GH / 20;
                if (int_Graph_Zoom_Mode==1){Arm*=2;}
                Line.Line.setDrawDataPoints(false);
                // The polar form of V, with its length replaced by Arm and its angle turned 180
                // degrees, points from the tip back toward the start.
                PhasorAndGraph.PolData PolData1 = PAG.PolOfVector(Line.V);
                PolData1.Abs = Arm;
                PolData1.Angle += 180.0f;

                // The tip in rectangular form, scaled by SCX, converted to polar below so it can
                // be combined with the wing vector.
                PhasorAndGraph.RecData TempRecData = PAG.new RecData();
                TempRecData.R = Line.V.x2 * SCX;
                TempRecData.X = Line.V.y2 * SCX;

                PhasorAndGraph.PolData PolData3, PolData2 = PAG.RecToPol(TempRecData);

                PhasorAndGraph.RecData RecData1, RecData2;

                // The first wing sits 30 degrees to one side of the backward direction; for a
                // segment at 0 degrees the backward angle is 180 and this wing is at 150.
                PolData1.Angle -= 30.0f;
                PolData3 = PAG.SumVectors(PolData2, PolData1);
                RecData1 = PAG.PolToRec(PolData3);

                // Adding 30 undoes the first offset and the second 30 moves to the other side, 210
                // degrees in the example above.
                PolData1.Angle = PolData1.Angle + 30.0f + 30.0f;
                PolData3 = PAG.SumVectors(PolData2, PolData1);
                RecData2 = PAG.PolToRec(PolData3);

                // Each wing runs from the tip to the end computed above, and passes through
                // PAG.Drawable like the main segment.
                TempArray = new DataPoint[2];
                PhasorAndGraph.Vector TempVector = PAG.new Vector(Line.V.x2 * SCX, Line.V.y2 * SCX, RecData1.R, RecData1.X);
                TempVector = PAG.Drawable(TempVector);
                TempArray[0] = new DataPoint(TempVector.x1, TempVector.y1);
                TempArray[1] = new DataPoint(TempVector.x2, TempVector.y2);
                if (LogLog) {
                    TempArray = ConvertArrayDPToLog(TempArray);
                }
                Line.Line_LA = new LineGraphSeries<>(TempArray);
                Line.Line_LA.setColor(Line.ArrowColor);
                Line.Line_LA.setThickness(Line.ThickNess);

                TempVector = PAG.new Vector(Line.V.x2 * SCX, Line.V.y2 * SCX, RecData2.R, RecData2.X);
                TempVector = PAG.Drawable(TempVector);
                TempArray[0] = new DataPoint(TempVector.x1, TempVector.y1);
                TempArray[1] = new DataPoint(TempVector.x2, TempVector.y2);
                if (LogLog) {
                    TempArray = ConvertArrayDPToLog(TempArray);
                }
                Line.Line_RA = new LineGraphSeries<>(TempArray);
                Line.Line_RA.setColor(Line.ArrowColor);
                Line.Line_RA.setThickness(Line.ThickNess);

            }

            // Color and thickness are applied to the main segment in every mode.
            Line.Line.setColor(Line.LineColor);
            Line.Line.setThickness(Line.ThickNess);

            GPH_graph.addSeries(Line.Line);

            // The main segment is added before the arrow parts, and the wings are built only in
            // mode 3 and the tip marker only in mode 2.
            if (Line.Mode == 3) {
                GPH_graph.addSeries(Line.Line_RA);
                GPH_graph.addSeries(Line.Line_LA);
            } else if (Line.Mode == 2) {
                GPH_graph.addSeries(Line.Line_LA);
            }

        }
    }

    /**
     * Circles with Display off are skipped. AB = 1 draws a single arc (mode 0), and any other AB
     * draws the two arcs CalcCircle builds in modes 1 and 2.
     */
    void ShowCircles() {

        for (CIRCLE Circle:CIRCLE_1){

            if (Circle.Display) {

                if (Circle.AB == 1.0f) {
                    CalcCircle(Circle, 0);
                } else {
                    CalcCircle(Circle, 1);
                    CalcCircle(Circle, 2);
                }
            }

        }
    }

    /**
     * Rebuilds Series for each enabled entry from DP in linear mode or from DP_Log in log mode.
     * With both bases at 1 a point (100, 10) becomes (3, 2).
     */
    void ShowPublicSeriesAvailableLogLog(){

        Float SCX=1.0f;

        for (PublicSeriesAvailableLogLog PSA:this.PublicSeriesAvailableLogLog_1)
        {
            // A nonzero Error hides only that entry.
            if (PSA.Error!=0){continue;}

            SCX=1.0f;

            if (PSA.Fix){SCX=SC_GH/SC_GH_Fix;}

            if (LogLog) {
                // Reads every entry of DP and writes the same entries of DP_Log, which the
                // constructor sizes to match.
                for (int i = 0; i < PSA.DP.length; i++) {
                    PSA.DP_Log[i] = new DataPoint(1 + (float) Math.log10(PSA.DP[i].getX() / XBaseLogLog),1 + (float) Math.log10(PSA.DP[i].getY() / YBaseLogLog));
                }
                PSA.Series = new LineGraphSeries<>(PSA.DP_Log);
            } else {
                PSA.Series = new LineGraphSeries<>(PSA.DP);
            }

            PSA.Series.setColor(PSA.SeriesColor);
            PSA.Series.setThickness(PSA.ThickNess);
            GPH_graph.addSeries(PSA.Series);

        }
    }

    /**
     * Samples an arc, stepping the arm angle from AngleFrom toward AngleTo by AngleStep and adding
     * the arm to PolData0 with PAG.SumVectors to get each point. The exact AngleTo point is always
     * added last, so 0 to 12 in steps of 5 gives angles 0, 5, 10, 12, and 0 to 10 gives 0, 5, 10,
     * 10. AngleStep must be nonzero or the loop never ends.
     */
    GraphWithBoolean MakeArc(float AngleFrom, float AngleTo, float AngleStep, PhasorAndGraph.PolData PolData0, PhasorAndGraph.PolData PolDataArm) {

        DataPoint[] TempArray;
        GraphWithBoolean GWB = new GraphWithBoolean();
        ArrayList<DataPoint> DPAL = new ArrayList<DataPoint>();
        PhasorAndGraph.RecData TempRecData;
        PhasorAndGraph.PolData TempPolData;
        TempRecData = PAG.new RecData();
        TempPolData = PAG.new PolData();

        // The step's sign picks the loop: a negative step walks down while AngleFrom ≥ AngleTo,
        // and a positive step walks up while AngleFrom ≤ AngleTo.
        if (AngleStep < 0) {
            while (AngleFrom >= AngleTo) {
                // PolDataArm belongs to the caller and is changed here; it ends at AngleTo, and
                // every later call sets the angle before using it.
                PolDataArm.Angle = AngleFrom;
                TempPolData = PAG.SumVectors(PolData0, PolDataArm);
                TempRecData = PAG.PolToRec(TempPolData);
                DPAL.add(new DataPoint(TempRecData.R, TempRecData.X));
                AngleFrom += AngleStep;
            }
            PolDataArm.Angle = AngleTo;
            TempPolData = PAG.SumVectors(PolData0, PolDataArm);
            TempRecData = PAG.PolToRec(TempPolData);
            DPAL.add(new DataPoint(TempRecData.R, TempRecData.X));
        } else {
            while (AngleFrom <= AngleTo) {
                PolDataArm.Angle = AngleFrom;
                TempPolData = PAG.SumVectors(PolData0, PolDataArm);
                TempRecData = PAG.PolToRec(TempPolData);
                DPAL.add(new DataPoint(TempRecData.R, TempRecData.X));
                AngleFrom += AngleStep;
            }
            PolDataArm.Angle = AngleTo;
            TempPolData = PAG.SumVectors(PolData0, PolDataArm);
            TempRecData = PAG.PolToRec(TempPolData);
            DPAL.add(new DataPoint(TempRecData.R, TempRecData.X));
        }
        TempArray = DPAL.toArray(new DataPoint[DPAL.size()]);

        GWB.Circle_P = new LineGraphSeries<>(TempArray);
        // Marks the slot as filled so CalcCircle adds this series.
        GWB.Bol = true;

        return GWB;
    }

    /**
     * Returns a new array with 1 + log10(value / base) on each axis. With bases of 1, (10, 1000)
     * becomes (2, 4). Zero values give negative infinity and negative values give NaN, following
     * Math.log10.
     */
    DataPoint[] ConvertArrayDPToLog(DataPoint[] DP) {

        DataPoint[] DPA=new DataPoint[DP.length];

        for (int J = 0; J < DP.length; J++) {
            DPA[J] = new DataPoint(1 + (float) Math.log10(DP[J].getX() / XBaseLogLog), 1 + (float) Math.log10(DP[J].getY() / YBaseLogLog));
        }

        return DPA;
    }

    /**
     * Single-point form of ConvertArrayDPToLog, using the same formula.
     */
    DataPoint ConvertDPToLog(DataPoint DP) {
        DataPoint DPI=new DataPoint(0,0);

        DPI =new DataPoint(1+(float)Math.log10(DP.getX()/XBaseLogLog),1+(float)Math.log10(DP.getY()/YBaseLogLog));

        return DPI;
    }

    /**
     * Works out the center (RecData) and radius (PolData.Abs) of one arc, splits its angle range
     * at 0, 180 and 360 degrees into at most three monotonic pieces with MakeArc, and adds the
     * pieces to the graph. When AB is not 1, the computed A1, A2 and Dir are written back into the
     * CIRCLE, replacing the caller's values.
     */
    void CalcCircle(CIRCLE Circle, int Mode) {

        PhasorAndGraph.RecData RecData, TempRecData0;
        PhasorAndGraph.PolData PolData, TempPolData0, TempPolData1;
        Float SCX = 1.0f;
        double A1, A2;

        // Fix scales every length and center coordinate with zoom, as it does for points and
        // lines.
        if (Circle.Fix){SCX=SC_GH/SC_GH_Fix;}

        // RecData holds the arc center, PolData the arc radius
        RecData = PAG.new RecData();
        PolData = PAG.new PolData();

        // With ArcCenter set, R1 and R2 are combined into a radius and an offset center instead of
        // drawing R1 around (X, Y).
        if (Circle.ArcCenter) {

            TempRecData0 = PAG.new RecData();
            TempPolData0 = PAG.new PolData();
            TempPolData1 = PAG.new PolData();

            if (Circle.AB == 1.0f) {

                // Radius R1 + R2 with the center moved by R1 − R2 along Angle: R1 = 5, R2 = 1 and
                // Angle = 0 give radius 6 centered at X + 4.
                PolData.Abs = (Circle.R1 + Circle.R2) * SCX;
                TempPolData0.Abs = (Circle.R1 - Circle.R2) * SCX;
                TempPolData0.Angle = Circle.Angle;
                TempRecData0 = PAG.PolToRec(TempPolData0);
                RecData.R = Circle.X * SCX + TempRecData0.R;
                RecData.X = Circle.Y * SCX + TempRecData0.X;

            } else {

                // DC acts as a chord length. Radius = DC(AB² + 1) / (4AB), so DC = 4 and AB = 2
                // give 4 × 5 / 8 = 2.5.
                Float DC = (Circle.R1 + Circle.R2) * 2 * SCX;
                PolData.Abs = DC * (Circle.AB * Circle.AB + 1) / (Circle.AB * 4);
                // The center x is X + radius − AB × DC / 2, which is X + 2.5 − 4 = X − 1.5 in the
                // example above.
                RecData.R = Circle.X * SCX + PolData.Abs - Circle.AB * DC / 2;
                RecData.X = Circle.Y * SCX + (DC / 2 - Circle.R2 * 2 * SCX);
                TempPolData0 = PAG.RecToPol(RecData);
                TempPolData0.Angle = TempPolData0.Angle - 90 + Circle.Angle;

                if (Mode == 1) {

                    // DC / (2 × radius) equals 2AB / (AB² + 1), which stays within −1 to 1, so
                    // asin is defined. In the example asin(0.8) is about 53.13 degrees, giving an
                    // arc from Angle + 36.87 to Angle + 143.13.
                    A1 = Circle.Angle + 90 - Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A1 = (float) A1;
                    A2 = Circle.Angle + 90 + Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A2 = (float) A2;
                    Circle.Dir = true;
                    RecData = PAG.PolToRec(TempPolData0);
                }

                // The second arc: the center moves by 2 × radius − AB × DC along Angle + 90 (2.5 ×
                // 2 − 8 = −3 in the example), and the angles mirror those of mode 1 around Angle −
                // 90 with Dir reversed.
                if (Mode == 2) {

                    TempPolData1.Abs = PolData.Abs * 2 - Circle.AB * DC;
                    TempPolData1.Angle = Circle.Angle + 90;

                    TempPolData0 = PAG.SumVectors(TempPolData0, TempPolData1);
                    RecData = PAG.PolToRec(TempPolData0);
                    A1 = Circle.Angle + -90 + Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A1 = (float) A1;
                    A2 = Circle.Angle + -90 - Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A2 = (float) A2;
                    Circle.Dir = false;
                }
            }
        }
        else
        {

            // The plain case: radius R1 around (X, Y), and the caller's A1, A2 and Dir are kept.
            if (Circle.AB == 1.0f)
            {

                PolData.Abs = Circle.R1 * SCX;
                RecData.R = Circle.X * SCX;
                RecData.X = Circle.Y * SCX;

            } else {

                // Same construction as the ArcCenter branch, using 2 × R1 as the chord and no
                // vertical shift of the center.
                Float DC = Circle.R1 * 2 * SCX;
                PolData.Abs = DC * (Circle.AB * Circle.AB + 1) / (Circle.AB * 4);
                TempPolData0 = PAG.new PolData();
                RecData.R = Circle.X * SCX + PolData.Abs - Circle.AB * DC / 2;
                RecData.X = Circle.Y * SCX + 0;
                TempPolData0 = PAG.RecToPol(RecData);
                TempPolData0.Angle = TempPolData0.Angle - 90 + Circle.Angle;
                // Every mode other than 0 starts from this rotated center and the mode 1 angles,
                // and mode 2 then shifts them below.
                RecData = PAG.PolToRec(TempPolData0);

                A1 = Circle.Angle + 90 - Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                Circle.A1 = (float) A1;
                A2 = Circle.Angle + 90 + Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                Circle.A2 = (float) A2;
                Circle.Dir = true;

                // Mode 2 moves the center by 2 × radius − AB × DC along Angle + 90 and flips the
                // angle range and direction, as in the ArcCenter branch.
                if (Mode == 2) {

                    TempPolData1 = PAG.new PolData();
                    TempPolData0 = PAG.RecToPol(RecData);
                    TempPolData1.Abs = PolData.Abs * 2 - Circle.AB * DC;
                    TempPolData1.Angle = Circle.Angle + 90;
                    TempPolData0 = PAG.SumVectors(TempPolData0, TempPolData1);
                    RecData = PAG.PolToRec(TempPolData0);

                    A1 = Circle.Angle + -90 + Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A1 = (float) A1;
                    A2 = Circle.Angle + -90 - Math.asin(DC / (PolData.Abs * 2)) * 180 / Math.PI;
                    Circle.A2 = (float) A2;
                    Circle.Dir = false;

                }
            }
        }

        // Clearing the flags keeps arcs from an earlier pass from being added again when this pass
        // fills fewer slots.
        Circle.GWB_P1.Bol = false;
        Circle.GWB_P2.Bol = false;
        Circle.GWB_P3.Bol = false;

        // MakeArc takes the center in polar form because it adds the arm with PAG.SumVectors.
        PhasorAndGraph.PolData CenterPolData = PAG.RecToPol(RecData);
        // The angles are normalized and written back before the branch tests, so the comparisons
        // and the split points at 0, 180 and 360 all work on the same range.
        Circle.A1 = PAG.SetRangeOfAngle(Circle.A1, true);
        Circle.A2 = PAG.SetRangeOfAngle(Circle.A2, true);
        boolean bolUp1 = PAG.IsAngleInUpArea(Circle.A1), bolUp2 = PAG.IsAngleInUpArea(Circle.A2);

        // The ends lie on different sides (as IsAngleInUpArea reports), and the direction crosses
        // 180, so two pieces are drawn from 180 out to each end, one walking down and one walking
        // up.
        if ((!bolUp2 & bolUp1 & Circle.Dir) | (!bolUp1 & bolUp2 & !Circle.Dir)) {

            if (bolUp1) {
                Circle.GWB_P1 = MakeArc(180, Circle.A1, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(180, Circle.A2, Circle.DeltaAngle, CenterPolData, PolData);
            } else {
                Circle.GWB_P1 = MakeArc(180, Circle.A2, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(180, Circle.A1, Circle.DeltaAngle, CenterPolData, PolData);
            }
        } else if ((!bolUp2 & bolUp1 & !Circle.Dir) | (!bolUp1 & bolUp2 & Circle.Dir)) {

            // Different sides, with the direction crossing 0/360 instead, so each end walks out to
            // 0 or to 360.
            if (bolUp1) {
                Circle.GWB_P1 = MakeArc(Circle.A1, 0, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A2, 360, Circle.DeltaAngle, CenterPolData, PolData);
            } else {
                Circle.GWB_P1 = MakeArc(Circle.A2, 0, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A1, 360, Circle.DeltaAngle, CenterPolData, PolData);
            }
        } else if ((bolUp1 & bolUp2 & ((Circle.A1 >= Circle.A2 & Circle.Dir) | (Circle.A1 < Circle.A2 & !Circle.Dir)))) {

            // Both ends are on the up side, and the direction wraps around through 0/360: two end
            // pieces plus the whole 180 to 360 half.
            if (Circle.A1 >= Circle.A2) {
                Circle.GWB_P1 = MakeArc(180, Circle.A1, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A2, 0, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P3 = MakeArc(180, 360, Circle.DeltaAngle, CenterPolData, PolData);
            } else {
                Circle.GWB_P1 = MakeArc(180, Circle.A2, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A1, 0, -Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P3 = MakeArc(180, 360, Circle.DeltaAngle, CenterPolData, PolData);
            }
        } else if ((bolUp2 & bolUp1 & ((Circle.A1 >= Circle.A2 & !Circle.Dir) | (Circle.A1 < Circle.A2 & Circle.Dir)))) {

            // Both ends are on the up side and the arc stays between them, so one piece walks down
            // from the larger angle to the smaller.
            if (Circle.A1 >= Circle.A2)
                Circle.GWB_P1 = MakeArc(Circle.A1, Circle.A2, -Circle.DeltaAngle, CenterPolData, PolData);
            else
                Circle.GWB_P1 = MakeArc(Circle.A2, Circle.A1, -Circle.DeltaAngle, CenterPolData, PolData);
        } else if (!bolUp1 & !bolUp2 & ((Circle.A1 <= Circle.A2 & Circle.Dir) | (Circle.A1 > Circle.A2 & !Circle.Dir))) {

            // Both ends are outside the up side and the arc stays between them, so one piece walks
            // up from the smaller angle to the larger.
            if (Circle.A1 <= Circle.A2) {
                Circle.GWB_P1 = MakeArc(Circle.A1, Circle.A2, Circle.DeltaAngle, CenterPolData, PolData);
            } else {
                Circle.GWB_P1 = MakeArc(Circle.A2, Circle.A1, Circle.DeltaAngle, CenterPolData, PolData);
            }
        } else if (!bolUp1 & !bolUp2 & ((Circle.A1 <= Circle.A2 & !Circle.Dir) | (Circle.A1 > Circle.A2 & Circle.Dir))) {

            // Both ends are outside the up side and the direction wraps: a piece from 180 to the
            // first end, a piece from the second end to 360, and the whole 180 to 0 half walked
            // downward.
            if (Circle.A1 <= Circle.A2) {
                Circle.GWB_P1 = MakeArc(180, Circle.A1, Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A2, 360, Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P3 = MakeArc(180, 0, -Circle.DeltaAngle, CenterPolData, PolData);

            } else {
                Circle.GWB_P1 = MakeArc(180, Circle.A2, Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P2 = MakeArc(Circle.A1, 360, Circle.DeltaAngle, CenterPolData, PolData);
                Circle.GWB_P3 = MakeArc(180, 0, -Circle.DeltaAngle, CenterPolData, PolData);
            }
        }

        // Each filled slot gets this circle's color, thickness and optional dash before it is
        // added.
        if (Circle.GWB_P1.Bol) {
            Circle.GWB_P1.Circle_P.setColor(Circle.CircleColor);
            Circle.GWB_P1.Circle_P.setThickness(Circle.ThickNess);

            if (Circle.Dash)
            {
                Circle.GWB_P1.Circle_P.setCustomPaint(Circle.paint);
                Circle.GWB_P1.Circle_P.setDrawAsPath(true);
            }

            GPH_graph.addSeries(Circle.GWB_P1.Circle_P);
        }

        if (Circle.GWB_P2.Bol) {
            Circle.GWB_P2.Circle_P.setColor(Circle.CircleColor);
            Circle.GWB_P2.Circle_P.setThickness(Circle.ThickNess);

            if (Circle.Dash)
            {
                Circle.GWB_P2.Circle_P.setCustomPaint(Circle.paint);
                Circle.GWB_P2.Circle_P.setDrawAsPath(true);
            }

            GPH_graph.addSeries(Circle.GWB_P2.Circle_P);
        }
        if (Circle.GWB_P3.Bol) {
            Circle.GWB_P3.Circle_P.setColor(Circle.CircleColor);
            Circle.GWB_P3.Circle_P.setThickness(Circle.ThickNess);

            if (Circle.Dash)
            {
                Circle.GWB_P3.Circle_P.setCustomPaint(Circle.paint);
                Circle.GWB_P3.Circle_P.setDrawAsPath(true);
            }

            GPH_graph.addSeries(Circle.GWB_P3.Circle_P);
        }
    }

    /**
     * Removes every series and turns off lines, points, circles and the log-capable series;
     * PublicSeries keep their flag, so they come back on the next PlotGH. The grid is then reset
     * for the current mode.
     */
    void Clear(){

        GPH_graph.removeAllSeries();

        INT_Line_Error=1;
        INT_Point_Error=1;
        INT_Circle_Error=1;
        INT_PublicSeriesAvailableLogLog_Error=1;

        // In log mode, each log-capable series and each point is also switched off on its own, and
        // the empty log grid is drawn again after SetGrid(false) has reset the viewport.
        if (this.LogLog)
        {

            this.SetGrid(false);
            this.LogLogGrid();

            for (PublicSeriesAvailableLogLog PS:PublicSeriesAvailableLogLog_1)
            {
                PS.Error=1;
            }

            for (PNT point:PNT_1)
            {
                point.Error=1;
            }

        }
        else
        {
            this.SetGrid(true);
        }

    }

    /**
     * Draws four decades of vertical and horizontal white lines at 1 + log10(n × M) for n = 1 to
     * 10 and M = 1, 10, 100, 1000, so they run from 1 to 5 in graph units. Each decade boundary is
     * drawn twice, for example 10 comes both from n = 10, M = 1 and from n = 1, M = 10.
     */
    void LogLogGrid() {

        LineGraphSeries<DataPoint> Line;
        int J, K, M = 1;

        for (J = 0; J < 4; J++) {
            for (K = 0; K < 10; K++) {
                double x1 = 1 + Math.log10(K * M + M);
                // The lines run from 0 to 10, past the 1 to 5 viewport, so they still reach the
                // edges after panning.
                Line = new LineGraphSeries<>(new DataPoint[]{
                        new DataPoint(x1, 10),
                        new DataPoint(x1, 0)
                });
                Line.setColor(Color.WHITE);
                Line.setThickness(1);
                this.GPH_graph.addSeries(Line);

                double y1 = 1 + Math.log10(K * M + M);
                Line = new LineGraphSeries<>(new DataPoint[]{
                        new DataPoint(0, y1),
                        new DataPoint(10, y1)
                });
                Line.setColor(Color.WHITE);
                Line.setThickness(1);
                this.GPH_graph.addSeries(Line);
            }
            M *= 10;
        }
    }

    /**
     * Removes all series and sets up the log or linear frame. Log mode turns off the built-in grid
     * and border and fixes the view to 1 to 5 on both axes with SC_GH = 4 and offsets of 1, so
     * SC_GH + offset = 5 agrees with the pan and zoom limits. Linear mode restores SC_GH_Fix and a
     * view from 0 to SC_GH.
     */
    void SetGrid(boolean Grid) {

        GPH_graph.removeAllSeries();

        if (!Grid) {
            GPH_graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
            this.GPH_graph.getViewport().setMinY(1);
            this.GPH_graph.getViewport().setMinX(1);
            this.GPH_graph.getViewport().setMaxX(5);
            this.GPH_graph.getViewport().setMaxY(5);
            this.GPH_graph.getViewport().setDrawBorder(false);
            MoveHor_GH=1.0f;MoveVer_GH=1.0f;SC_GH=4.0f;
            SetLogLogLabel();
        } else{
            MoveHor_GH=0.0f;MoveVer_GH=0.0f;
            SC_GH=SC_GH_Fix;
            this.GPH_graph.getViewport().setMinY(0);
            this.GPH_graph.getViewport().setMinX(0);
            this.GPH_graph.getViewport().setMaxX(SC_GH);
            this.GPH_graph.getViewport().setMaxY(SC_GH);
            GPH_graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
            this.GPH_graph.getViewport().setDrawBorder(true);
        }
    }

    void SetLogLogLabel() {

        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(GPH_graph);
        // Casting (SC_GH + 1) to int gives floor(SC_GH) + 1, the same number of passes the loop
        // below makes: SC_GH = 4 gives 5 labels, and SC_GH = 3.636 after one zoom-in gives 4.
        String vl[] = new String[(int) (SC_GH + 1)];
        String hl[] = new String[(int) (SC_GH + 1)];
        Float FY = YBaseLogLog,FX=XBaseLogLog;

        // FX feeds the horizontal labels and starts at XBaseLogLog. FY feeds the vertical labels
        // and starts at YBaseLogLog. Each whole step of the view start above 1 multiplies them by
        // 10. With MoveHor_GH=1, SC_GH=4 and a base of 1, the horizontal labels read 1, 10, 100,
        // 1000, 10000.
        for (int J=1;J<MoveHor_GH;J++) { FX*=10; }
        for (int J=1;J<MoveVer_GH;J++) { FY*=10; }

        // Each label is ten times the one before, one per whole graph unit of the log grid.
        for (int J = 0; J <= SC_GH; J++) {
            vl[J] = DF.format(FY);
            hl[J] = DF.format(FX);
            FY *= 10;
            FX *= 10;
        }
        staticLabelsFormatter.setHorizontalLabels(hl);
        staticLabelsFormatter.setVerticalLabels(vl);
        GPH_graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
    }

    /**
     * Installs a formatter with no static labels, replacing the decade labels when the mode button
     * leaves log mode.
     */
    void SetNoLabel() {
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(GPH_graph);
        staticLabelsFormatter.setHorizontalLabels(null);
        staticLabelsFormatter.setVerticalLabels(null);
        GPH_graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
    }

    /**
     * Replaces the four cursor lines. The top of each vertical line is SC_GH + MoveVer_GH and its
     * bottom is MoveVer_GH, or MoveVer_GH − SC_GH in zoom mode 1, so mode 1 with SC_GH = 5 and no
     * offset spans 5 down to −5. Horizontal lines span the x range the same way.
     */
    void H1H2V1V2(Float FH1, Float FH2, Float FV1 ,Float FV2) {

        // Old lines are removed first so repeated seek bar moves do not leave earlier lines on the
        // graph.
        GPH_graph.removeSeries(LineH1);
        GPH_graph.removeSeries(LineH2);
        GPH_graph.removeSeries(LineV1);
        GPH_graph.removeSeries(LineV2);

        Float Neg=0.0f;

        if (int_Graph_Zoom_Mode==1){Neg=-SC_GH;}

        DataPoint[] LineH1Arr={new DataPoint(FH1,SC_GH+MoveVer_GH),new DataPoint(FH1,Neg+0.0f+MoveVer_GH)};
        LineH1=new LineGraphSeries<>(LineH1Arr);
        LineH1.setCustomPaint(paint_H1H2V1V2);
        GPH_graph.addSeries(LineH1);

        DataPoint[] LineH2Arr={new DataPoint(FH2,SC_GH+MoveVer_GH),new DataPoint(FH2,Neg+0.0f+MoveVer_GH)};
        LineH2=new LineGraphSeries<>(LineH2Arr);
        LineH2.setCustomPaint(paint_H1H2V1V2);
        GPH_graph.addSeries(LineH2);

        DataPoint[] LineV1Arr={new DataPoint(Neg+0.0f+MoveHor_GH,FV1),new DataPoint(SC_GH+MoveHor_GH,FV1)};
        LineV1=new LineGraphSeries<>(LineV1Arr);
        LineV1.setCustomPaint(paint_H1H2V1V2);
        GPH_graph.addSeries(LineV1);

        DataPoint[] LineV2Arr={new DataPoint(Neg+0.0f+MoveHor_GH,FV2),new DataPoint(SC_GH+MoveHor_GH,FV2)};
        LineV2=new LineGraphSeries<>(LineV2Arr);
        LineV2.setCustomPaint(paint_H1H2V1V2);
        GPH_graph.addSeries(LineV2);

    }

    /**
     * Zoom and pan change SC_GH or an offset, set the viewport from those values, and call PlotGH
     * so Fix objects, plus arms and cursors are rebuilt at the new scale. Exceptions in any branch
     * are dropped.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.IMG_ZoomIn) {

                try {
                    // Each zoom-in divides the span by 1.1, so 10 becomes about 9.09.
                    SC_GH = (float) (SC_GH / 1.1);

                    GPH_graph.getViewport().setXAxisBoundsManual(true);
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    // Log labels are rebuilt from the new SC_GH, since their count depends on it.
                    if (LogLog) { SetLogLogLabel(); }

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinX(0.0f+MoveHor_GH);
                        GPH_graph.getViewport().setMinY(0.0f+MoveVer_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinX(-SC_GH+MoveHor_GH);
                        GPH_graph.getViewport().setMinY(-SC_GH+MoveVer_GH);
                    }

                    // Both the upper and lower bounds follow the same span and offset rules used
                    // everywhere else.
                    GPH_graph.getViewport().setMaxX(SC_GH+MoveHor_GH);
                    GPH_graph.getViewport().setMaxY(SC_GH+MoveVer_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            } else if (v.getId() == R.id.IMG_ZoomOut) {

                try {
                    // Each zoom-out multiplies the span by 1.1.
                    SC_GH = (float) (SC_GH * 1.1);

                    GPH_graph.getViewport().setXAxisBoundsManual(true);
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (LogLog) {
                        // The log grid covers four decades, so the span is capped at 4, and the
                        // offset is pulled back one decade if the top would pass 5; for example,
                        // SC_GH = 4 with an offset of 2 drops the offset to 1.
                        if (SC_GH>4){SC_GH=4f;}
                        if ((SC_GH+MoveHor_GH)>5){MoveHor_GH-=1;}
                        if ((SC_GH+MoveVer_GH)>5){MoveVer_GH-=1;}
                        SetLogLogLabel();
                    }

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinX(0.0f+MoveHor_GH);
                        GPH_graph.getViewport().setMinY(0.0f+MoveVer_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinX(-SC_GH+MoveHor_GH);
                        GPH_graph.getViewport().setMinY(-SC_GH+MoveVer_GH);
                    }

                    GPH_graph.getViewport().setMaxX(SC_GH+MoveHor_GH);
                    GPH_graph.getViewport().setMaxY(SC_GH+MoveVer_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            }
            else if (v.getId() == R.id.IMG_ArrowRight) {

                try {


                    if (LogLog) {
                        // In log mode panning moves by whole decades, and the step is undone if
                        // the right edge would pass 5: SC_GH = 4 with an offset of 1 stays at 1.
                        MoveHor_GH+=1;

                        if ((MoveHor_GH+SC_GH)>5){MoveHor_GH-=1;}
                        SetLogLogLabel();

                    }else {

                        // Linear panning moves a tenth of the span, 1 unit when SC_GH = 10.
                        MoveHor_GH += SC_GH / 10;

                    }

                    GPH_graph.getViewport().setXAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinX(0.0f+MoveHor_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinX(-SC_GH+MoveHor_GH);
                    }

                    GPH_graph.getViewport().setMaxX(SC_GH+MoveHor_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            } else if (v.getId() == R.id.IMG_ArrowLeft) {

                try {

                    if (LogLog) {
                        // The log grid starts at 1, so a step that would put the offset below 1 is
                        // undone.
                        MoveHor_GH-=1;
                        if (MoveHor_GH<1){MoveHor_GH+=1;}
                        SetLogLogLabel();
                    }else {

                        MoveHor_GH -=SC_GH / 10;
                    }

                    GPH_graph.getViewport().setXAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinX(0.0f + MoveHor_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinX(-SC_GH+MoveHor_GH);
                    }

                    GPH_graph.getViewport().setMaxX(SC_GH+MoveHor_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            } else if (v.getId() == R.id.IMG_ArrowUp) {

                try {

                    // The vertical pan applies the same whole-decade rule with a top limit of 5.
                    if (LogLog) {
                        MoveVer_GH+=1;
                        if ((MoveVer_GH+SC_GH)>5){MoveVer_GH-=1;}
                        SetLogLogLabel();
                    }else {
                        MoveVer_GH += SC_GH / 10;
                    }

                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinY(0.0f + MoveVer_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }

                    GPH_graph.getViewport().setMaxY(SC_GH+MoveVer_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            } else if (v.getId() == R.id.IMG_ArrowDown) {

                try {

                    if (LogLog) {
                        // The bottom limit of 1 matches the horizontal case.
                        MoveVer_GH-=1;
                        if (MoveVer_GH<1){MoveVer_GH+=1;}
                        SetLogLogLabel();
                    }else {

                        MoveVer_GH -= SC_GH / 10;
                    }

                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode==0) {
                        GPH_graph.getViewport().setMinY(0.0f + MoveVer_GH);
                    }
                    else {
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }

                    GPH_graph.getViewport().setMaxY(SC_GH + MoveVer_GH);
                    PlotGH();

                } catch (Exception ignored) {}

            }
            else if (v.getId() == R.id.BTN_Graph_Clear) {

                try {

                    // Clear removes every series and resets the frame, without a later PlotGH.
                    Clear();

                } catch (Exception ignored) {}

            }
            else if (v.getId() == R.id.BTN_Graph_Calc) {

                // The calculate button does nothing inside this view

            }
            else if (v.getId() == R.id.BTN_Graph_Mode) {

                try {

                    // Toggles between linear and log drawing; the button text names the mode it
                    // will switch to next, and the label under the graph switches to the text
                    // stored for the new mode.
                    if (LogLog) {
                        LogLog = false;
                        SetGrid(true);
                        SetNoLabel();
                        // Leaving log mode drops the decade labels and restores the linear
                        // viewport from SC_GH_Fix.
                        BTN_Graph_Mode.setText("Log");
                        TextView_Graph_Label.setText(STR_NormLabel);
                    } else if (!LogLog) {
                        // Entering log mode resets the viewport to 1 to 5 and draws the decade
                        // grid before the replot.
                        LogLog = true;
                        SetGrid(false);

                        LogLogGrid();

                        BTN_Graph_Mode.setText("Norm");
                        TextView_Graph_Label.setText(STR_LogLabel);


                    }
                    // Replots the enabled groups in the new coordinate mode.
                    PlotGH();

                } catch (Exception ignored) {}

            }

        }
    };


    /**
     * Maps a seek bar's progress to a cursor position: SC_GH × Multiply × progress / 1000 + offset
     * + EM. In mode 0, with SC_GH = 10, an offset of 2 and progress 500, this gives 7; in mode 1,
     * with SC_GH = 5, no offset and progress 250, it gives 5 × 2 × 0.25 − 5 = −2.5.
     */
    private SeekBar.OnSeekBarChangeListener OnSeekBarChangeLis=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            Float Multiply=1.0f,EM=0.0f;

            // Mode 1 doubles the range and shifts it down by SC_GH, so progress 0 to 1000 covers
            // the full −SC_GH to +SC_GH view.
            if (int_Graph_Zoom_Mode==1){Multiply=2.0f;EM=-SC_GH;}

            if(seekBar.getId()==R.id.SKB_H1) {
                // Positions are stored in graph units, so after a later zoom or pan a cursor keeps
                // its graph coordinate while the seek bar keeps its old progress.
                FLOAT_H1 = SC_GH * Multiply * (progress / 1000f)+MoveHor_GH+EM;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_H1.setText(DF.format(FLOAT_H1));
            }else if(seekBar.getId()==R.id.SKB_H2) {
                FLOAT_H2 = SC_GH * Multiply * (progress / 1000f)+MoveHor_GH+EM;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_H2.setText(DF.format(FLOAT_H2));
            }else if(seekBar.getId()==R.id.SKB_V1) {
                FLOAT_V1 = SC_GH * Multiply * (progress / 1000f)+MoveVer_GH+EM;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_V1.setText(DF.format(FLOAT_V1));
            }else if(seekBar.getId()==R.id.SKB_V2) {
                FLOAT_V2 = SC_GH * Multiply * (progress / 1000f)+MoveVer_GH+EM;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_V2.setText(DF.format(FLOAT_V2));
            }
            // Both differences refresh after any bar moves, because either end of a pair may have
            // changed.
            TV_H1H2.setText(DF.format(FLOAT_H2-FLOAT_H1));
            TV_V1V2.setText(DF.format(FLOAT_V2-FLOAT_V1));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * The three check boxes show or hide their panels. The cursor box also draws or removes the
     * four lines itself, because PlotGH draws cursors only while that box is checked.
     */
    private OnClickListener listener_CKB=new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId()==R.id.CKB_Cursor) {

                if (((CheckBox) v).isChecked()) {

                    LIN_Cursor.setVisibility(VISIBLE);
                    H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);

                } else {

                    LIN_Cursor.setVisibility(GONE);
                    // Hiding the panel also takes the stored cursor series off the graph.
                    GPH_graph.removeSeries(LineH1);GPH_graph.removeSeries(LineH2);GPH_graph.removeSeries(LineV1);GPH_graph.removeSeries(LineV2);

                }
            }else if (v.getId()==R.id.CKB_Command) {

                if (((CheckBox) v).isChecked()) {

                    LIN_Command.setVisibility(VISIBLE);

                } else {
                    LIN_Command.setVisibility(GONE);
                }
            }else if (v.getId()==R.id.CKB_ZoomControl) {

                if (((CheckBox) v).isChecked()) {

                    LIN_ZoomControl.setVisibility(VISIBLE);

                } else {
                    LIN_ZoomControl.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Sets each panel's visibility directly from its flag, including the check box row itself.
     */
    public void SetSection(boolean Cursor,boolean ZoomControl,boolean Command,boolean CheckBox){

        if (Cursor){LIN_Cursor.setVisibility(VISIBLE);} else {LIN_Cursor.setVisibility(GONE);}

        if (ZoomControl){LIN_ZoomControl.setVisibility(VISIBLE);} else {LIN_ZoomControl.setVisibility(GONE);}

        if (Command){LIN_Command.setVisibility(VISIBLE);} else {LIN_Command.setVisibility(GONE);}

        if (CheckBox){LIN_CheckBox.setVisibility(VISIBLE);} else {LIN_CheckBox.setVisibility(GONE);}

    }


}
