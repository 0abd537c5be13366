/*
 * Tests the chart XML parsers by handing each a small graph document inline and checking the
 * JFreeChart dataset it builds, along with its side data: colours, sliced sections, hover texts,
 * links and point sizes. The pie and dual-Y parsers are made with their constructors, the line and
 * XY parsers through getInstance. Every test reads results only after the parser is created, so
 * parsing happens at creation. Rejected input shows up as a RuntimeException from that same step.
 */
package com.ralvafen.facesone.component.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvafen.facesone.component.chart.jfreechart.line.FusionChartLineParser;
import com.ralvafen.facesone.component.chart.jfreechart.overlaid.FusionMSColumnLineDualYParser;
import com.ralvafen.facesone.component.chart.jfreechart.pie.FusionChartPieParser;
import com.ralvafen.facesone.component.chart.jfreechart.xyline.FusionChartXYLineParser;

import java.util.Arrays;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

/** The chart XML parsers the chart renderers build their JFreeChart datasets from. */
public class FusionChartParserTest {

    @Test
    public void pieSectionsKeepOrderValuesColoursAndSlices() {
        // North sets a colour, a slice flag and a hover text, while South sets only a value, so
        // South shows what applies when those attributes are absent.
        FusionChartPieParser p = new FusionChartPieParser("<graph caption='Sales' showPercentageInLabel='1'>"
            + "<set name='North' value='30' color='FF0000' isSliced='1' hoverText='n'/>"
            + "<set name='South' value='70.5'/></graph>");
        PieDataset data = p.getPieDataSet();
        assertEquals(2, p.getSectionCount());
        // Section keys keep the order in which the sets appear in the XML.
        assertEquals("North", data.getKey(0));
        // Values are read as doubles, so South's 70.5 keeps its fraction.
        assertEquals(70.5, data.getValue("South").doubleValue(), 0);
        assertEquals("FF0000", p.getColorOfSection(0));
        // South gave no colour attribute, so its colour is null rather than some default.
        assertEquals(null, p.getColorOfSection(1));
        // Sliced sections are reported as index strings: only North, at index 0, has isSliced='1'.
        assertEquals(Arrays.asList("0"), p.get2DSlicedSectionsIndex());
        assertEquals("n", p.getNameHOverTxt().get("North"));
        assertEquals("Sales", p.getCaption());
        assertTrue(p.showPercentageInLabel());
        // tool tips and legend stay on unless set to 0
        assertTrue(p.showToolTips());
        // Tool tips are switched off through showhovercap, while the legend has its own showLegend
        // attribute.
        assertFalse(new FusionChartPieParser("<graph showhovercap='0' showLegend='0'/>").showToolTips());
        assertFalse(new FusionChartPieParser("<graph showLegend='0'/>").showLegend());
    }

    @Test
    public void pieRejectsBadXmlAndSectionsWithoutValue() {
        try {
            // Neither the graph nor the set element is ever closed, so parsing fails while the
            // parser is being created.
            new FusionChartPieParser("<graph><set name='a' value='1'>");
            fail("unclosed XML was accepted");
        } catch (RuntimeException expected) {
        }
        try {
            // A set with a name but no value attribute is refused too, not taken as zero.
            new FusionChartPieParser("<graph><set name='a'/></graph>");
            fail("a section without value was accepted");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void singleLineTakesNamedNumericPointsOnly() {
        // Of the four sets only Jan and Mar have both a name and a numeric value: Feb's 'x' is not
        // a number and the third set has no name, so both are dropped.
        FusionChartLineParser p = FusionChartLineParser.getInstance("<graph anchorRadius='4'>"
            + "<set name='Jan' value='1'/><set name='Feb' value='x'/><set value='3'/><set name='Mar' value='2.5' hoverText='m'/></graph>");
        DefaultCategoryDataset data = (DefaultCategoryDataset) p.getDataSet();
        assertEquals(Arrays.asList("Jan", "Mar"), data.getColumnKeys());
        // A single-line chart puts all its points in one row, whose key is the empty string.
        assertEquals(2.5, data.getValue("", "Mar").doubleValue(), 0);
        // the hover text follows its point's column, not the position among the sets
        assertEquals("m", p.getHoverTextMap().get("1"));
        // With no categories or dataset elements, the graph is treated as a single line.
        assertFalse(p.isMutiLine());
        // the root anchor radius gives the diameter; without it the point is 6 wide
        assertEquals(8.0, p.getRootSeriesShapeSize(), 0);
        // With no anchorRadius on the root, the point size falls back to 6; with anchorRadius='4'
        // above, it was 4 doubled, giving 8.
        assertEquals(6.0, FusionChartLineParser.getInstance("<graph/>").getRootSeriesShapeSize(), 0);
    }

    @Test
    public void multiLineMatchesPointsToCategoriesAndRefusesExtraPoints() {
        // The root radius 5 and series A's own radius 3 let the test tell the two apart; series B
        // has one set against two categories.
        FusionChartLineParser p = FusionChartLineParser.getInstance("<graph anchorRadius='5'>"
            + "<categories><category name='Q1'/><category name='Q2'/></categories>"
            + "<dataset seriesName='A' anchorRadius='3'><set value='1'/><set value='2'/></dataset>"
            + "<dataset seriesName='B'><set value='4'/></dataset></graph>");
        DefaultCategoryDataset data = (DefaultCategoryDataset) p.getDataSet();
        assertTrue(p.isMutiLine());
        // A's second set lands on the second category, Q2, so points are matched to categories by
        // position.
        assertEquals(2.0, data.getValue("A", "Q2").doubleValue(), 0);
        // B's only set takes the first category, and Q2 is left without a B value.
        assertEquals(4.0, data.getValue("B", "Q1").doubleValue(), 0);
        // a series' own radius is used as given, the others take the root's diameter
        assertEquals(3.0, p.getSeriesShapesSize()[0], 0);
        // B has no radius of its own, so it gets the root's 5 doubled, 10, while A keeps its 3
        // unchanged.
        assertEquals(10.0, p.getSeriesShapesSize()[1], 0);
        try {
            // Two sets against a single category: the extra point is refused with a
            // RuntimeException, not silently dropped.
            FusionChartLineParser.getInstance("<graph><categories><category name='Q1'/></categories>"
                + "<dataset><set value='1'/><set value='2'/></dataset></graph>");
            fail("more points than categories were accepted");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void xyLinePointsKeepTheirSetsHoverTextsAndLinks() {
        // x names not in ascending order: the hover text and link stay with their own point
        FusionChartXYLineParser p = FusionChartXYLineParser.getInstance("<graph>"
            + "<set name='3' value='5' hoverText='three' link='l3'/><set name='1' value='2' hoverText='one' link='l1'/></graph>");
        XYSeriesCollection data = (XYSeriesCollection) p.getDataSet();
        // Item 1 of series 0 has x 1, the point built from the second set, whose name is '1'.
        assertEquals(1.0, data.getXValue(0, 1), 0);
        assertEquals("one", p.getHoverTextMap().get("1"));
        // Asked for series 0, item 1, the URL generator returns that point's own link, l1, not the
        // first set's l3.
        assertEquals("l1", p.getUrlGenerator().generateURL(data, 0, 1));
        // a set with an empty value keeps its place, so the next set's link stays with its point
        p = FusionChartXYLineParser.getInstance("<graph><categories><category name='1'/><category name='2'/>"
            + "<category name='3'/></categories><dataset><set value='4'/><set value=''/><set value='6' link='l3'/></dataset></graph>");
        data = (XYSeriesCollection) p.getDataSet();
        // With categories 1 to 3, the empty-valued second set still holds item 1, so the third set
        // becomes item 2, with x 3.
        assertEquals(3.0, data.getXValue(0, 2), 0);
        // Item 2 therefore carries l3, the link of the third set.
        assertEquals("l3", p.getUrlGenerator().generateURL(data, 0, 2));
    }

    @Test
    public void dualYSkipsSetsWithoutANumericCategory() {
        // the second category has no numeric name and the third set no category: both add no point
        FusionMSColumnLineDualYParser p = new FusionMSColumnLineDualYParser("<graph><categories><category name='1'/>"
            + "<category name='Q2'/></categories><dataset parentYAxis='P'><set value='4'/><set value='5'/>"
            + "<set value='6'/></dataset></graph>");
        // Only the first set yields a point: its category '1' is numeric, 'Q2' is not, and the
        // third set has no category at all.
        assertEquals(1, p.getPYDataSets().getItemCount(0));
        assertEquals(4.0, p.getPYDataSets().getYValue(0, 0), 0);
    }
}
