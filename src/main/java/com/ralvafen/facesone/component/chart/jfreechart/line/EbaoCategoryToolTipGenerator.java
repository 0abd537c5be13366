/*
 * Puts per-column hover text into the category slot of each tooltip, replacing the category key.
 * The map is supplied after construction and looked up by column index as a decimal string.
 * Without a map, or without a non-empty entry for that column, the standard tooltip is kept.
 */
package com.ralvafen.facesone.component.chart.jfreechart.line;

import java.text.NumberFormat;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class EbaoCategoryToolTipGenerator extends StandardCategoryToolTipGenerator{
  private static Log logger = LogFactory.getLog(EbaoCategoryToolTipGenerator.class);
	private static final long serialVersionUID = -1823157347102823026L;
	private Map<String, String> hOverText=null;
	public EbaoCategoryToolTipGenerator(String labelFormat) {
		super(labelFormat, NumberFormat.getInstance());
	}

	public EbaoCategoryToolTipGenerator(String labelFormat, NumberFormat numberFormat) {
		super(labelFormat, numberFormat);
	}

	

	public void setHoverText(Map<String, String> pHOverText) {
		this.hOverText = pHOverText;
	}

	protected Object[] createItemArray(CategoryDataset dataset, int row, int column) {
		Object[] objs = super.createItemArray(dataset, row, column);
		if (objs != null&&hOverText!=null) {
			String hOverTxt = hOverText.get(column + "");

			if(logger.isDebugEnabled())
			{
			   logger.debug("hOverText:: "+ hOverText);
			   logger.debug("objs[1]="+objs[1]+" to "+hOverTxt+"; key is "+column+"");
			}
			
			if (StringUtils.isNotEmpty(hOverTxt)) {
				// Index 1 is the category slot that the label format refers to as {1}.
				objs[1] = hOverTxt;
			}
		}

		return objs;
	}


}
