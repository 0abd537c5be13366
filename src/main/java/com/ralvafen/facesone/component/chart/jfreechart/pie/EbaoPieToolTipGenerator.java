/*
 * Builds pie-chart tooltip items through the standard JFreeChart generator, then replaces the
 * section-name entry with custom hover text when the map has an entry for it. The map is supplied
 * by setHoverText after construction. Until then, or while it is null, tooltips stay exactly as
 * the superclass builds them.
 */
package com.ralvafen.facesone.component.chart.jfreechart.pie;

import java.text.NumberFormat;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

public class EbaoPieToolTipGenerator extends StandardPieToolTipGenerator {

	private static final long serialVersionUID = -717953323260748914L;

	private static Log logger = LogFactory
			.getLog(EbaoPieToolTipGenerator.class);

	
	/**
	 * Maps section key text to the text shown in place of {0}. A null map means no substitution.
	 */
	private Map<String, String> keyHOverTxt = null;

	public EbaoPieToolTipGenerator() {
		super();
	}

	public EbaoPieToolTipGenerator(String labelFormat, NumberFormat numberFormat,
			NumberFormat percentFormat) {
		super(labelFormat, numberFormat, percentFormat);
	}

	/**
	 * @param pKeyHOverTxt the keyHOverTxt to set
	 */
	public void setHoverText(Map<String, String> pKeyHOverTxt) {
		this.keyHOverTxt = pKeyHOverTxt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jfree.chart.labels.StandardPieToolTipGenerator#createItemArray(org.jfree.data.general.PieDataset,
	 *      java.lang.Comparable)
	 */
	@Override
	protected Object[] createItemArray(PieDataset dataset, Comparable key) {
		// Index 0 holds the section key as text, 1 the formatted value and 2 the formatted
		// percentage. Only index 0 is replaced, so a pattern such as "{0} ={2}" shows the hover
		// text followed by the percentage.
		Object[] objs = super.createItemArray(dataset, key);
		if (objs != null && this.keyHOverTxt != null) {
			String hOverTxt = this.keyHOverTxt.get((String) objs[0]);
			if (logger.isDebugEnabled()) {
				logger.debug("keyHOverTxt:: " + this.keyHOverTxt);
				logger.debug("objs[0]=" + objs[0] + " to " + hOverTxt
						+ "; key is " + (String) objs[0] + "");
			}
			if (StringUtils.isNotEmpty(hOverTxt)) {
				objs[0] = hOverTxt;
			}

		}
		return objs;
	}
}
