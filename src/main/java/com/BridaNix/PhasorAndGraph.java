/*
 * Provides phasor arithmetic and line-geometry helpers for drawing vectors with GraphView on
 * Android. Values move between polar form (PolData, magnitude and angle in degrees) and
 * rectangular form (RecData, R as the horizontal and X as the vertical component). Sums,
 * differences and the three-phase current sum convert to rectangular, add component-wise and
 * convert back through RecToPol. SetLine turns a Vector segment into a two-point LineGraphSeries
 * after Drawable orders its endpoints by x. Conversion errors are caught and shown as a Toast on
 * the Activity stored by setMainActivity, so that context should be set before any conversion
 * runs.
 */
package com.BridaNix;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.Toast;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PhasorAndGraph
{
    /**
     * Context for the error Toasts shown by the conversion methods; it stays null until
     * setMainActivity is called.
     */
    Activity Act;
    /**
     * Six per-phase drawing holders. Each starts with its paint and both series null until
     * assigned.
     */
    public VectorData VD_HVPhA = new VectorData();
    public VectorData VD_HVPhB = new VectorData();
    public VectorData VD_HVPhC = new VectorData();
    public VectorData VD_LVPhA = new VectorData();
    public VectorData VD_LVPhB = new VectorData();
    public VectorData VD_LVPhC = new VectorData();


    /**
     * The nested types are inner, non-static classes, so creating one needs an existing
     * PhasorAndGraph instance, as in new PhasorAndGraph().new PolData().
     */
    public class PolData
    {
        /**
         * Magnitude of the phasor. Angle is in degrees; RecToPol produces values in the range -180
         * (exclusive) to 180 (inclusive).
         */
        public float Abs=0;
        public float Angle=0;
    }
    public class RecData
    {
        /**
         * Rectangular form: R is the horizontal (real) part and X the vertical (imaginary) part.
         * FindPoint also uses it as an x/y point.
         */
        public float R=0;
        public float X=0;
    }
    public class Vector//vector of line
    {
        //xy1 position,xy2 position
        public float x1=0;
        public float y1=0;

        public float x2=0;
        public float y2=0;

        public Vector ()
        {

        }
        public Vector(float x1,float y1,float  x2,float y2 )
        {
            this.x1=x1;this.y1=y1;
            this.x2=x2;this.y2=y2;
        }
    }
    /**
     * A straight line through (X0, Y0). Angle is in degrees and is only turned into a slope for
     * Mode 0 lines. The fields are boxed Floats, so a null would fail when unboxed in FindPoint.
     */
    public class LineEquation
    {
        public Float X0=0f;
        public Float Y0=0f;
        public Float Angle=45f;
        public int Mode=0;//0=true mode , 1=horizontal (y=Y0) , 2=vertical (x=X0)
    }
    public class VectorData
    {
        public Paint paint;
        public LineGraphSeries<DataPoint> seriesVector;
        public LineGraphSeries seriesPoint;
    }
    public class Phasor3PhData
    {
        public PolData IPhA;
        public PolData IPhB;
        public PolData IPhC;
    }
    public void setMainActivity(Activity act)
    {
        Act = act;
    }

    /**
     * Takes end minus start as a rectangular offset and converts it to polar. For example, (1,1)
     * to (4,5) gives R=3, X=4, so Abs=5 and Angle≈53.13.
     */
    public PolData PolOfVector(Vector VectorPointPos)
    {
        PolData PolarOfVectorPointPos=new PolData();
        RecData RecVectorPointPos=new RecData();//rec position of vector
        //rec position of vector
        RecVectorPointPos.R=VectorPointPos.x2-VectorPointPos.x1;
        RecVectorPointPos.X=VectorPointPos.y2-VectorPointPos.y1;
        PolarOfVectorPointPos=RecToPol(RecVectorPointPos);
        return PolarOfVectorPointPos;
    }
    public PolData PolOfVector(float x1,float y1,float x2,float y2)
    {
        PolData PolarOfVectorPointPos=new PolData();
        RecData RecVectorPointPos=new RecData();//rec position of vector
        //rec position of vector
        RecVectorPointPos.R=x2-x1;
        RecVectorPointPos.X=y2-y1;
        PolarOfVectorPointPos=RecToPol(RecVectorPointPos);
        return PolarOfVectorPointPos;
    }
    /**
     * Gives the same end-minus-start offset as PolOfVector but stays in rectangular form.
     */
    public RecData RecOfVector(Vector VectorPointPos)
    {
        RecData RecVectorPointPos=new RecData();//rec position of vector
        //rec position of vector
        RecVectorPointPos.R=VectorPointPos.x2-VectorPointPos.x1;
        RecVectorPointPos.X=VectorPointPos.y2-VectorPointPos.y1;
        return RecVectorPointPos;
    }
    public RecData RecOfVector(float x1,float y1,float x2,float y2)
    {
        RecData RecVectorPointPos=new RecData();//rec position of vector
        RecVectorPointPos.R=x2-x1;
        RecVectorPointPos.X=y2-y1;
        return RecVectorPointPos;
    }
    /**
     * Adds two phasors component-wise in rectangular form, because polar magnitudes cannot be
     * added directly. For example, 10∠0 plus 10∠90 gives R=10, X=10, so the result is 14.142∠45.
     */
    public PolData SumVectors(PolData PolarOfVector1,PolData PolarOfVector2)
    {
        PolData PolarOfSumVectors=new PolData();
        RecData RecPV1=new RecData();
        RecData RecPV2=new RecData();
        RecData RecSumOfVectors=new RecData();//SumOfVectors to Rec
        //sum of vectors
        RecPV1=PolToRec(PolarOfVector1);
        RecPV2=PolToRec(PolarOfVector2);
        RecSumOfVectors.R=RecPV1.R+RecPV2.R;
        RecSumOfVectors.X=RecPV1.X+RecPV2.X;
        PolarOfSumVectors=RecToPol(RecSumOfVectors);
        return PolarOfSumVectors;
    }
    public PolData SumVectors(float PolarOfVector1Abs,float PolarOfVector1Angle,float PolarOfVector2Abs,float PolarOfVector2Angle)
    {
        PolData PolarOfSumVectors=new PolData();
        RecData RecPV1=new RecData();
        RecData RecPV2=new RecData();
        RecData RecSumOfVectors=new RecData();//SumOfVectors to Rec
        //sum of vectors
        RecPV1=PolToRec(PolarOfVector1Abs,PolarOfVector1Angle);
        RecPV2=PolToRec(PolarOfVector2Abs,PolarOfVector2Angle);
        RecSumOfVectors.R=RecPV1.R+RecPV2.R;
        RecSumOfVectors.X=RecPV1.X+RecPV2.X;
        PolarOfSumVectors=RecToPol(RecSumOfVectors);
        return PolarOfSumVectors;
    }
    /**
     * Computes the first phasor minus the second, component-wise in rectangular form. For example,
     * 10∠0 minus 10∠180 gives R=20, X≈0, so the result is 20∠0.
     */
    public PolData SubVectors(PolData PolarOfVector1,PolData PolarOfVector2)
    {
        PolData PolarOfSubVectors=new PolData();
        RecData RecPV1=new RecData();
        RecData RecPV2=new RecData();
        RecData RecSubOfVectors=new RecData();//SubOfVectors to Rec
        //difference of vectors
        RecPV1=PolToRec(PolarOfVector1);
        RecPV2=PolToRec(PolarOfVector2);
        RecSubOfVectors.R=RecPV1.R-RecPV2.R;
        RecSubOfVectors.X=RecPV1.X-RecPV2.X;
        PolarOfSubVectors=RecToPol(RecSubOfVectors);
        return PolarOfSubVectors;
    }
    public PolData SubVectors(float PolarOfVector1Abs,float PolarOfVector1Angle,float PolarOfVector2Abs,float PolarOfVector2Angle)
    {
        PolData PolarOfSubVectors=new PolData();
        RecData RecPV1=new RecData();
        RecData RecPV2=new RecData();
        RecData RecSubOfVectors=new RecData();//SubOfVectors to Rec
        //difference of vectors
        RecPV1=PolToRec(PolarOfVector1Abs,PolarOfVector1Angle);
        RecPV2=PolToRec(PolarOfVector2Abs,PolarOfVector2Angle);
        RecSubOfVectors.R=RecPV1.R-RecPV2.R;
        RecSubOfVectors.X=RecPV1.X-RecPV2.X;
        PolarOfSubVectors=RecToPol(RecSubOfVectors);
        return PolarOfSubVectors;
    }
    /**
     * Swaps the endpoints when x1 > x2, so the segment keeps its place but loses its direction. An
     * already ordered input, including equal x values, is returned as the same instance, not a
     * copy.
     */
    public Vector Drawable(Vector VectorPointPos)
    {
        //return a vector whose x2 is not less than x1
        Vector DrawableVector=new Vector();
        if(VectorPointPos.x1>VectorPointPos.x2)
        {
            DrawableVector.x2=VectorPointPos.x1;
            DrawableVector.y2=VectorPointPos.y1;
            DrawableVector.x1=VectorPointPos.x2;
            DrawableVector.y1=VectorPointPos.y2;
            VectorPointPos=DrawableVector;
        }
        return VectorPointPos;
    }
    /**
     * Unlike the Vector overload, this always builds a new Vector, swapping the endpoints when x1
     * > x2.
     */
    public Vector Drawable(float x1,float y1,float x2,float y2)
    {
        //return a vector whose x2 is not less than x1
        Vector DrawableVector=new Vector();
        if(x1>x2)
        {
            DrawableVector.x2=x1;
            DrawableVector.y2=y1;
            DrawableVector.x1=x2;
            DrawableVector.y1=y2;
        }
        else
        {
            DrawableVector.x2=x2;
            DrawableVector.y2=y2;
            DrawableVector.x1=x1;
            DrawableVector.y1=y1;
        }
        return DrawableVector;
    }
    /**
     * Builds a two-point line series for the segment. Only the exact value 1 enables each of the
     * three flags; any other int leaves that feature off.
     */
    public LineGraphSeries<DataPoint> SetLine(Vector VectorPointPos,int line_color,int line_thickness,Paint paint,int DrawDataPoints_Enable,int CustomPaint_Enable,int AddArrow_Enable)
    {//set line by graph facilities
        PolData PolarOfVectorPointPos=new PolData();
        RecData RecVectorPointPos=new RecData();//rec position of vector
        Vector DrawableVector=new Vector();
        // The arrow branch computes edge points near the end point from a tenth of the vector's
        // length. The series below is still built only from the two segment endpoints.
        if(AddArrow_Enable==1)
        {
            PolarOfVectorPointPos=PolOfVector(VectorPointPos);//find polar
            PolarOfVectorPointPos.Abs*=0.1;
            PolarOfVectorPointPos.Angle+=180;
            //find edges of arrow
            RecVectorPointPos.R=VectorPointPos.x2;
            RecVectorPointPos.X=VectorPointPos.y2;

            RecData RecPA1=new RecData();
            RecData RecPA2=new RecData();
            PolData PolarOfVectorEnd=RecToPol(RecVectorPointPos);
            //right edge
            PolarOfVectorPointPos.Angle=PolarOfVectorPointPos.Angle+180+10;
            RecPA2=PolToRec(SumVectors(PolarOfVectorEnd,PolarOfVectorPointPos));//find point of one edge by polarOfOneEdge and SumVectors()
            //left edge
            PolarOfVectorPointPos.Angle=PolarOfVectorPointPos.Angle+180-10-10;
            RecPA2=PolToRec(SumVectors(PolarOfVectorEnd,PolarOfVectorPointPos));//find point of one edge by polarOfOneEdge and SumVectors()
        }
        //GraphGen
        DrawableVector=Drawable(VectorPointPos);
        DataPoint B[] = {new DataPoint(DrawableVector.x1, DrawableVector.y1)
                ,new DataPoint(DrawableVector.x2, DrawableVector.y2)};

        LineGraphSeries<DataPoint> BLineGraphSeriesWithDataPoint=new LineGraphSeries<DataPoint>(B);
        BLineGraphSeriesWithDataPoint.setColor(line_color);
        BLineGraphSeriesWithDataPoint.setThickness(line_thickness);
        // The custom paint only takes effect together with path drawing, so both are set under the
        // same flag.
        if (CustomPaint_Enable==1) {
            BLineGraphSeriesWithDataPoint.setCustomPaint(paint);
            BLineGraphSeriesWithDataPoint.setDrawAsPath(true);
        }
        if (DrawDataPoints_Enable==1) {
            BLineGraphSeriesWithDataPoint.setDrawDataPoints(true);
        }
        return BLineGraphSeriesWithDataPoint;
    }
    /**
     * True for angles from 0 to 180 inclusive, so the input should be normalized to -180..180
     * first. For example, -90 gives false and 180 gives true. A null argument throws when unboxed.
     */
    public Boolean IsAngleInUpArea(Float VectorAngle)
    {
        Boolean InUp=(VectorAngle>=0)&(VectorAngle<=180);
        return InUp;
    }
    /**
     * Removes one turn per step and recurses while the angle is still beyond ±360, then folds it
     * into -180..180. For example, 725 becomes 365 and then 5, 200 becomes -160, and exactly 360
     * becomes 0.
     */
    Float SetRangeOfAngle(Float VectorAngle)
    {
        //normalize angle, return -180 to 180 deg
        if(VectorAngle>360)
        {
            VectorAngle-=360;
            if(VectorAngle>360)
                VectorAngle=SetRangeOfAngle(VectorAngle);
        }
        else if(VectorAngle<-360)
        {
            VectorAngle+=360;
            if(VectorAngle<-360)
                VectorAngle=SetRangeOfAngle(VectorAngle);
        }
        if(VectorAngle>180)
            VectorAngle+=-360;
        else if(VectorAngle<-180)
            VectorAngle+=360;
        return VectorAngle;
    }
    /**
     * Works like the one-argument form when Range0To360 is false. When it is true, only negative
     * angles gain 360, so -90 becomes 270 while exactly 360 stays 360.
     */
    public Float SetRangeOfAngle(Float VectorAngle,boolean Range0To360)
    {
        //normalize angle, return -180 to 180 deg
        //or return 0 to 360 deg
        if(VectorAngle>360)
        {
            VectorAngle-=360;
            if(VectorAngle>360)
                VectorAngle=SetRangeOfAngle(VectorAngle,Range0To360);
        }
        else if(VectorAngle<-360)
        {
            VectorAngle+=360;
            if(VectorAngle<-360)
                VectorAngle=SetRangeOfAngle(VectorAngle,Range0To360);
        }
        if(!Range0To360)
        {
            if(VectorAngle>180)
                VectorAngle+=-360;
            else if(VectorAngle<-180)
                VectorAngle+=360;
        }
        else
        {
            if(VectorAngle<0)
                VectorAngle+=360;
        }
        return VectorAngle;
    }
    /**
     * Sums the three phase currents as phasors to get the neutral current. A balanced set of 10∠0,
     * 10∠120 and 10∠-120 sums to nearly zero, and RecToPol's rounding then reports Angle 0.
     */
    public PolData CalcInull(Phasor3PhData Phasor3PhData)
    {
        PolData PolarOfInull=new PolData();
        RecData RecInull=new RecData();
        // A null phase current throws inside PolToRec's try block. It is caught there, shows a
        // Toast and adds (0,0) to the sum.
        RecData RecIA=PolToRec(Phasor3PhData.IPhA);
        RecData RecIB=PolToRec(Phasor3PhData.IPhB);
        RecData RecIC=PolToRec(Phasor3PhData.IPhC);
        RecInull.R=
                RecIA.R+
                RecIB.R+
                RecIC.R;
        RecInull.X=
                RecIA.X+
                RecIB.X+
                RecIC.X;
        PolarOfInull= RecToPol(RecInull);
         return PolarOfInull;
    }
    /**
     * Gets the magnitude from Pythagoras and the base angle from atan(X/R). atan only covers
     * -90..90, so the corrections below move the angle into the left half-plane.
     */
    public PolData RecToPol(RecData VectorPointPos)
    {
        PolData PolarOfVectorPointPos=new PolData();
        try
        {
            //find PolarOfVectorPointPos
            PolarOfVectorPointPos.Abs=(float)Math.sqrt(Math.pow(VectorPointPos.R,2)+Math.pow(VectorPointPos.X,2));
            // Float division never throws here: R=0 gives ±Infinity, so atan returns ±90 degrees,
            // and 0/0 gives NaN, which a later check replaces.
            PolarOfVectorPointPos.Angle= (float) Math.atan(VectorPointPos.X/ VectorPointPos.R);
            //rad to deg: deg=rad*180/pi
            PolarOfVectorPointPos.Angle = (float)(
                    PolarOfVectorPointPos.Angle * 180
                            /3.141592653589793
            );
            //special condition for angle
            try {
                // Values are rounded to three decimals in US format before comparing with zero.
                // This treats residues such as 0.0004 from float trigonometry as zero, so a
                // zero-length vector gets angle 0 instead of NaN.
                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(PolarOfVectorPointPos.Abs)
                )==0) {PolarOfVectorPointPos.Angle =0;}
                // Third quadrant: for R=-1, X=-1, atan gives 45, and subtracting 180 gives -135.
                if(VectorPointPos.X<0&VectorPointPos.R<0)
                {PolarOfVectorPointPos.Angle +=-180;}
                // Second quadrant: for R=-1, X=1, atan gives -45, and adding 180 gives 135.
                if(VectorPointPos.X>0&VectorPointPos.R<0)
                {PolarOfVectorPointPos.Angle +=180;}

                // These checks run last, so a near-zero X overrides the earlier results: 180 on
                // the negative R axis and 0 otherwise.
                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(VectorPointPos.X)
                )==0&VectorPointPos.R<0)
                {PolarOfVectorPointPos.Angle =180;}

                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(VectorPointPos.X)
                )==0&VectorPointPos.R>=0)
                {PolarOfVectorPointPos.Angle =0;}
            }
            catch(Exception e)
            {
                Toast.makeText(
                        Act,
                        "There is a error in calculatin!",
                        Toast.LENGTH_SHORT
                ).show();
            }

        }
        catch(Exception e)
        {
            Toast.makeText(
                    Act,
                    "There is a error in calculatin!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        return PolarOfVectorPointPos;
    }

    /**
     * Works like the RecData overload but takes the two components directly.
     */
    public PolData RecToPol(float RecVectorR,float RecVectorX)
    {
        PolData PolarOfVectorPointPos=new PolData();
        try
        {
            //find PolarOfVectorPointPos
            PolarOfVectorPointPos.Abs=(float)Math.sqrt(Math.pow(RecVectorR,2)+Math.pow(RecVectorX,2));
            // The first argument is the real part and the second the imaginary part. The angle
            // rules match the RecData overload.
            PolarOfVectorPointPos.Angle= (float) Math.atan(RecVectorX/ RecVectorR);
            //rad to deg: deg=rad*180/pi
            PolarOfVectorPointPos.Angle = (float)(
                    PolarOfVectorPointPos.Angle * 180
                            /3.141592653589793
            );
            //special condition for angle
            try {
                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(PolarOfVectorPointPos.Abs)
                )==0) {PolarOfVectorPointPos.Angle =0;}
                if(RecVectorX<0&RecVectorR<0)
                {PolarOfVectorPointPos.Angle +=-180;}
                if(RecVectorX>0&RecVectorR<0)
                {PolarOfVectorPointPos.Angle +=180;}

                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(RecVectorX)
                )==0&RecVectorR<0)
                {PolarOfVectorPointPos.Angle =180;}

                if(Float.parseFloat(
                        new DecimalFormat("#.###",DecimalFormatSymbols.getInstance(Locale.US)).format(RecVectorX)
                )==0&RecVectorR>=0)
                {PolarOfVectorPointPos.Angle =0;}
            }
            catch(Exception e)
            {
                Toast.makeText(
                        Act,
                        "There is a error in calculatin!",
                        Toast.LENGTH_SHORT
                ).show();
            }

        }
        catch(Exception e)
        {
            Toast.makeText(
                    Act,
                    "There is a error in calculatin!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        return PolarOfVectorPointPos;
    }

    /**
     * Converts degrees to radians and takes cos and sin times the magnitude. The degree-pi product
     * is cast to float first. For example, 10∠90 gives X=10 and an R that is tiny but not exactly
     * zero.
     */
    public RecData PolToRec(PolData VectorPol)
    {
        RecData RecCMRandCMX=new RecData();
        try
        {
            RecCMRandCMX.R=(float)(
                    VectorPol.Abs
                            *Math.cos(
                            (float)(VectorPol.Angle * 3.141592653589793)/180
                    )
            );

            RecCMRandCMX.X=(float)(
                    VectorPol.Abs
                            * Math.sin(
                            (float)(VectorPol.Angle * 3.141592653589793)/180
                    )
            );
        }
        catch(Exception e)
        {
            Toast.makeText(
                    Act,
                    "There is a error in calculation!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        return  RecCMRandCMX;
    }

    /**
     * Does the same conversion as the PolData overload, taking magnitude and angle directly.
     */
    public RecData PolToRec(float VectorPolAbs,float VectorPolAngle)
    {
        RecData RecCMRandCMX=new RecData();
        try
        {
            RecCMRandCMX.R = (float)(
                    Math.cos(
                            (float)(VectorPolAngle * 3.141592653589793)/180
                    )
                            *VectorPolAbs
            );

            RecCMRandCMX.X=(float)(
                    Math.sin(
                            (float)(VectorPolAngle * 3.141592653589793)/180
                    )
                            *VectorPolAbs
            );
        }
        catch(Exception e)
        {
            Toast.makeText(
                    Act,
                    "There is a error in calculation!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        return  RecCMRandCMX;
    }

    /**
     * Slope of a line as the tangent of its angle converted to radians. At ±90 the float result is
     * very large but finite, which is why the FindPoint variants treat vertical lines separately.
     */
    public Float AngleToShib(float AngleValue)
    {
        //slope of a line from its angle in degrees
        Float Shib=(float)0;
        Shib=(float)Math.tan(AngleValue*3.141592653589793/180);
        return Shib;
    }
    /**
     * Intersects two lines. For Mode 0 it solves y=m1(x-X0₁)+Y0₁ against the second line's
     * equation. For example, a line through (0,0) at 45° and a line through (0,2) at -45° give
     * x=(0-0-0+2)/(1+1)=1 and y=1.
     */
    public RecData FindPoint(LineEquation D1,LineEquation D2)
    {
        //intersection point of two lines
        //true mode: Y=m*(X-X0)+Y0
        RecData Point=new RecData();
        // Two horizontal or two vertical lines meet in no single point and leave x and y at NaN.
        Float x=Float.NaN,y=Float.NaN;
        Float m1=(float)0;
        Float m2=(float)0;
        if(D1.Angle!=0)
            m1=AngleToShib(D1.Angle);
        if(D2.Angle!=0)
            m2=AngleToShib(D2.Angle);
        // Two Mode 0 lines with equal slopes divide by zero here, giving infinite or NaN
        // coordinates.
        if((D1.Mode==0)&(D2.Mode==0))
        {
            x=((m1*D1.X0)-D1.Y0-(m2*D2.X0)+D2.Y0)/(m1-m2);
            y=(m1*(x-D1.X0))+D1.Y0;
        }
        else if((D1.Mode==1)&(D2.Mode==1)|(D1.Mode==2)&(D2.Mode==2))//جواب یکسان
        {

        }
        else if((D1.Mode==0)&(D2.Mode==1))
        {
            // A horizontal D2 fixes y, and x is solved from D1's slope. A zero m1 divides by zero.
            y=D2.Y0;
            x=(y-D1.Y0+(m1*D1.X0))/m1;
        }
        else if((D1.Mode==0)&(D2.Mode==2))
        {
            x=D2.X0;
            y=(m1*(x-D1.X0))+D1.Y0;
        }
        else if((D1.Mode==1)&(D2.Mode==0))
        {
            y=D1.Y0;
            x=(y-D2.Y0+(m2*D2.X0))/m2;
        }
        else if((D1.Mode==2)&(D2.Mode==0))
        {
            x=D1.X0;
            y=(m2*(x-D2.X0))+D2.Y0;
        }
        else if((D1.Mode==1)&(D2.Mode==2))
        {
            // A horizontal and a vertical line meet at the vertical line's X0 and the horizontal
            // line's Y0. Mode values outside 0..2 match no branch and return NaN.
            x=D2.X0;
            y=D1.Y0;
        }
        else if((D1.Mode==2)&(D2.Mode==1))
        {
            x=D1.X0;
            y=D2.Y0;
        }

        Point.R=x;
        Point.X=y;
        return Point;
    }

    /**
     * Intersects two lines, each given by a point and an angle. Angles of exactly ±90 or ±270
     * count as vertical; any other angle, including 0, is handled through its slope.
     */
    public RecData FindPoint(float D1X0,float D1Y0,float D1Angle,float D2X0,float D2Y0,float D2Angle)
    {
        //intersection point of two lines given by a point and an angle
        RecData Point=new RecData();
        // The defaults stay when both lines are vertical, because those branches set nothing, so
        // that case returns (0,0).
        Float x=(float)0;
        Float y=(float)0;
        if(
                (D1Angle!=90)&
                (D1Angle!=-90)&
                (D1Angle!=270)&
                (D1Angle!=-270)
                &
                (D2Angle!=90)&
                (D2Angle!=-90)&
                (D2Angle!=270)&
                (D2Angle!=-270)
        )
        {
            Float m1=AngleToShib(D1Angle);
            Float m2=AngleToShib(D2Angle);
            // This uses the same equation as the LineEquation form. For example, D1 through (0,0)
            // at 45° and D2 through (0,2) at 135° (slope -1) meet at (1,1).
            x=((m1*D1X0)-D1Y0-(m2*D2X0)+D2Y0)/(m1-m2);
            y=(m1*(x-D1X0))+D1Y0;
        }
        else
        {
            //if only D2 is vertical
            if(
                    (D1Angle!=90)&
                    (D1Angle!=-90)&
                    (D1Angle!=270)&
                    (D1Angle!=-270)
                            &(
                            (D2Angle==90)|
                            (D2Angle==-90)|
                            (D2Angle==270)|
                            (D2Angle==-270))
            )
            {
                // A vertical D2 fixes x at D2X0, and y follows D1's slope. For example, D1 through
                // (0,1) at 0° and D2 through (3,0) at 90° meet at (3,1).
                Float m1=AngleToShib(D1Angle);
                y=(m1*(D2X0-D1X0))+D1Y0;
                x=D2X0;
            }
            //if only D1 is vertical
            else if(
                    ((D1Angle==90)|
                            (D1Angle==-90)|
                            (D1Angle==270)|
                            (D1Angle==-270))
                            &
                            (D2Angle!=90)&
                                    (D2Angle!=-90)&
                                    (D2Angle!=270)&
                                    (D2Angle!=-270)
            )
            {
                // A vertical D1 fixes x at D1X0, and y follows D2's slope.
                Float m2=AngleToShib(D2Angle);
                y=(m2*(D1X0-D2X0))+D2Y0;
                x=D1X0;
            }else
            {
                //both vertical
                if(D1Angle>D2Angle)
                {

                }
                else if(D1Angle==D2Angle)
                {
                    //parallel or same
                }
                else if(D1Angle>-D2Angle)
                {

                }
            }

        }
        Point.R=x;
        Point.X=y;
        return Point;
    }

    /**
     * Declared void, this is an ordinary method that does nothing, not a constructor. Instances
     * are built with the implicit no-argument constructor.
     */
    public void PhasorAndGraph()
    {
    }

}
