package com.ralvafen.facesone.component.tooltip;

/**
 * Style Classes used in Tooltip
 * 
 */
public interface TooltipStyleClass {

	/**
	 * Default outer class, applied when the tooltip's styleClass is blank.
	 */
	String DEFAULT_TOOL_TIP_CLASS = "ef-tooltip";
	String TOOL_TIP_HEADER = "hd";
	String TOOL_TIP_BODY = "bd";
	String TOOL_TIP_FOOTER = "ft";

}
