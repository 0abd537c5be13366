/*
 * Builds XY tooltips in which the x part is replaced per item, either by hover text from a map set
 * through setHoverText or by the raw x value's own string.
 */
package com.ralvafen.facesone.component.chart.jfreechart.xyline;

import java.text.NumberFormat;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class EbaoXYToolTipGenerator extends StandardXYToolTipGenerator {
    private static Log logger = LogFactory.getLog(EbaoXYToolTipGenerator.class);

    private Map<String, String> hOverText = null;

    public EbaoXYToolTipGenerator(String formatString, NumberFormat xFormat, NumberFormat yFormat) {
        super(formatString, xFormat, yFormat);
    }

    public void setHoverText(Map<String, String> pHOverText) {
        hOverText = pHOverText;
    }

    /**
     * Slot 1 of the array fills the {1} placeholder, which is the x value. The map key is the item
     * index alone, so all series share the text at one index. Without text, toString skips the x
     * format, so a BigDecimal 2.50 shows as "2.50".
     */
    protected Object[] createItemArray(XYDataset dataset, int series, int item) {
        Object[] objs = super.createItemArray(dataset, series, item);
        if (objs != null && hOverText != null) {
            String hOverTxt = hOverText.get(item + "");
            if (logger.isDebugEnabled()) {
                logger.debug("hOverText:: " + hOverText);
                logger.debug("objs[1]=" + objs[1] + " to " + hOverTxt + "; key is " + item + "");
            }
            if (StringUtils.isNotEmpty(hOverTxt)) {
                objs[1] = hOverTxt;
            }
            else {
                objs[1] = dataset.getX(series, item).toString();
            }
        }
        else objs[1] = dataset.getX(series, item).toString();
        return objs;
    }
}
