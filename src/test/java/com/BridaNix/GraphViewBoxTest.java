/*
 * Builds a GraphViewBox inside a test activity, fills its public line, circle, point and
 * log-series arrays, and inspects the series that PlotGH or the mode button put on GPH_graph. The
 * drawn series are told apart by their points: a two-point series is a line, a single point is a
 * marker, and in the first test anything else must lie on the circle. Each test fills an array,
 * sets its error field to 0 and only then plots or switches mode.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraphViewBoxTest {

    /**
     * Reads every DataPoint of a series by asking for x from -1000 to 1000, a range covering all
     * coordinates used here; the cast expects each series to hold DataPoints.
     */
    static List<DataPoint> points(Series<?> S) {
        List<DataPoint> L = new ArrayList<>();
        for (Iterator<?> it = S.getValues(-1000, 1000); it.hasNext(); ) L.add((DataPoint) it.next());
        return L;
    }

    @Test
    public void drawsLineCircleAndPointThenClearsThem() {
        AppCompatActivity act = CFGTest.activity();
        GraphViewBox GVB = new GraphViewBox(act);
        act.setContentView(GVB);
        PhasorAndGraph PAG = new PhasorAndGraph();
        // The Vector from (1,1) to (4,5) is expected to come out as one two-point series with
        // exactly those ends.
        GVB.LINE_1 = new GraphViewBox.LINE[]{GVB.new LINE(PAG.new Vector(1f, 1f, 4f, 5f), Color.YELLOW, Color.WHITE, 2, false, false, 0)};
        // Every point drawn for this circle is later expected at distance 2 from (5,5).
        GVB.CIRCLE_1 = new GraphViewBox.CIRCLE[]{GVB.new CIRCLE(5f, 5f, 2f, 0f, 0f, 360f, 1f, 5f, 0f, Color.WHITE, 1, false, false, true, false, true)};
        GVB.PNT_1 = new GraphViewBox.PNT[]{GVB.new PNT(3f, 7f, Color.YELLOW, Color.WHITE, 1, false, false, 0, 0)};
        GVB.INT_Line_Error = 0;
        GVB.INT_Circle_Error = 0;
        GVB.INT_Point_Error = 0;
        GVB.PlotGH();

        boolean line = false, point = false;
        int arcPoints = 0;
        for (Series<?> S : GVB.GPH_graph.getSeries()) {
            List<DataPoint> P = points(S);
            // Any series that is neither the line nor the point is taken as arc, so an extra
            // series of another shape would fail the radius check.
            if (P.size() == 2 && P.get(0).getX() == 1 && P.get(0).getY() == 1 && P.get(1).getX() == 4 && P.get(1).getY() == 5) line = true;
            else if (P.size() == 1 && P.get(0).getX() == 3 && P.get(0).getY() == 7) point = true;
            else for (DataPoint D : P) {
                assertEquals(2.0, Math.hypot(D.getX() - 5, D.getY() - 5), 1e-3);
                arcPoints++;
            }
        }
        assertTrue("line drawn", line);
        assertTrue("point drawn", point);
        // Seventy-two points over a full turn would be one every 5 degrees, so fewer means the
        // circle was drawn too coarsely or only in part.
        assertTrue("circle drawn: " + arcPoints, arcPoints >= 72);

        // A later PlotGH must also draw nothing, so clearing reaches the held line, circle and
        // point data and not only the series on the chart.
        GVB.BTN_Graph_Clear.performClick();
        assertEquals(0, GVB.GPH_graph.getSeries().size());
        GVB.PlotGH();
        assertEquals(0, GVB.GPH_graph.getSeries().size());
    }

    @Test
    public void logModeDrawsAShortLogSeriesAndLabelsYFromItsBase() {
        AppCompatActivity act = CFGTest.activity();
        GraphViewBox GVB = new GraphViewBox(act);
        act.setContentView(GVB);
        GVB.PublicSeriesAvailableLogLog_1 = new GraphViewBox.PublicSeriesAvailableLogLog[]{GVB.new PublicSeriesAvailableLogLog(
                new DataPoint[]{new DataPoint(1, 1), new DataPoint(10, 100)}, Color.YELLOW, 1, false, 0)};
        GVB.INT_PublicSeriesAvailableLogLog_Error = 0;
        GVB.BTN_Graph_Mode.performClick(); // to log mode, bases 1
        // With bases 1 the asserted coordinates fit log10(v) + 1: x values 1 and 10 become 1 and
        // 2, y values 1 and 100 become 1 and 3.
        boolean drawn = false;
        for (Series<?> S : GVB.GPH_graph.getSeries()) {
            List<DataPoint> P = points(S);
            drawn |= P.size() == 2 && P.get(0).getX() == 1 && P.get(0).getY() == 1 && P.get(1).getX() == 2 && P.get(1).getY() == 3;
        }
        assertTrue("log series drawn", drawn);
        // Y labels undo that mapping as 10^(y - 1): 1 gives 10^0 = 1 and 5 gives 10^4 = 10000.
        assertEquals("1", GVB.GPH_graph.getGridLabelRenderer().getLabelFormatter().formatLabel(1, false));
        assertEquals("10000", GVB.GPH_graph.getGridLabelRenderer().getLabelFormatter().formatLabel(5, false));
    }

    @Test
    public void crossingLinesSpanTheWholeViewInZoomMode1() {
        AppCompatActivity act = CFGTest.activity();
        GraphViewBox GVB = new GraphViewBox(act);
        act.setContentView(GVB);
        GVB.int_Graph_Zoom_Mode = 1; // view -10..10
        // With 2 in this argument the point is expected to add two crossing lines, one of them at
        // y = 7.
        GVB.PNT_1 = new GraphViewBox.PNT[]{GVB.new PNT(3f, 7f, Color.YELLOW, Color.WHITE, 1, false, false, 2, 0)};
        GVB.INT_Point_Error = 0;
        GVB.PlotGH();
        int lines = 0;
        for (Series<?> S : GVB.GPH_graph.getSeries()) {
            List<DataPoint> P = points(S);
            // The single-point marker is skipped; for the horizontal line the x ends are compared,
            // otherwise the y ends, and both must reach -10 and 10 within 1e-4.
            if (P.size() != 2) continue;
            boolean horizontal = P.get(0).getY() == 7 && P.get(1).getY() == 7;
            double a = horizontal ? P.get(0).getX() : P.get(0).getY(), b = horizontal ? P.get(1).getX() : P.get(1).getY();
            assertEquals(-10, Math.min(a, b), 1e-4);
            assertEquals(10, Math.max(a, b), 1e-4);
            lines++;
        }
        assertEquals(2, lines);
    }
}
