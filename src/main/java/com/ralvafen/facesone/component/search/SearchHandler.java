/*
 * Facelets tag handler that lays out a search screen from a template and keeps per-topic settings
 * in DataContext for SearchController and the templates. applyTemplateAttributes copies tag
 * attributes and SearchConfigDataMgr settings into DataContext. apply is then called for each
 * named insertion point and includes the matching sub-template or user-supplied page. Before each
 * include it sets dynamicSection_fields to the topic's input or output field list, which the
 * included template reads.
 */
package com.ralvafen.facesone.component.search;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

public class SearchHandler extends BaseFaceletsHandler {
	
	private static final String SEARCH_TEMPLATE = "/WEB-INF/templates/search/search_template.xhtml";
	
	private static final String SEARCH_OUTPUT_TEMPLATE = "/WEB-INF/templates/search/output_template.xhtml";
	
	private static final String SEARCH_INPUT_TEMPLATE = "/WEB-INF/templates/search/input_template.xhtml";
	
	/**
	 * DataContext key for the field list of the sub-template about to be included. apply
	 * overwrites it before every include.
	 */
	private static final String CONTEXT_FIELDS = "dynamicSection_fields";
	
	private static final String SEARCH_INPUT = "searchInput";
	
	private static final String SEARCH_INPUT_ADVANCE = "searchInput_advance";
	
	private static final String SEARCH_OUTPUT = "searchOutput";
	
	/**
	 * Used when the tag gives no searchInputColumns value.
	 */
	private static final String DEFAULT_SEARCH_INPUT_ROW_SIZE = "6";
	
	private static final String DETAILS_PLUGIN_OUTPUT = "detailsPlugin";
	
	private static final String DETAILS_LOAD_LISTENER = "loadDetailsMethodLiteral";
	
	public SearchHandler(TagConfig config) {
		super(config);
	}

	protected String getTemplate(FaceletContext ctx, UIComponent c) {
		return SEARCH_TEMPLATE;
	}
	
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		TagAttribute idAttribute = getRequiredAttribute("id");
		String id = idAttribute.getValue(ctx);
		// id, topic, subTopic and groupingFieldName are written on every application. The optional
		// ones are set to null when absent, so a value left by an earlier search tag does not
		// remain.
		DataContext.put("commonSearchId", id);
		
		TagAttribute topicAttribute = getRequiredAttribute("topic");
		String topic = topicAttribute.getValue(ctx);
		DataContext.put("searchTopic", topic);
		
		TagAttribute subTopicAttribute = getAttribute("subTopic");
		if (subTopicAttribute != null) {
			String subTopic = subTopicAttribute.getValue(ctx);
			DataContext.put("searchSubTopic", subTopic);
		} else {
			DataContext.put("searchSubTopic", null);
		}

		TagAttribute groupingFieldNameAttribute = getAttribute("groupingFieldName");
		if (groupingFieldNameAttribute != null) {
			String groupingFieldName = groupingFieldNameAttribute.getValue(ctx);
			DataContext.put("groupingFieldName", groupingFieldName);
		} else {
			DataContext.put("groupingFieldName", null);
		}
		
		TagAttribute advancedInputAttribute = getAttribute("advancedInput");
		if (advancedInputAttribute != null) {
			// This flag lives on the FaceletContext, not in DataContext, and
			// clearTemplateAttributes clears it again.
			ctx.setAttribute("hasAdvancedInput", "true");
		} else {
			ctx.setAttribute("hasAdvancedInput", null);
		}
		
		// Runs only while isGlobalEnabled is absent, so the mode, labels and searchInput map are
		// set up once. Later applications keep the user's current mode and criteria.
		if (DataContext.get("isGlobalEnabled") == null) {
			Boolean globalEnabled = SearchConfigDataMgr.getConfigData(topic).getGlobalSearchEnabled();
			// The configured flag sets both the starting mode and whether global search is offered
			// at all. switchGlobalBasicSearch later changes only isGlobalSearch.
			if (globalEnabled) {
				DataContext.put("isGlobalSearch", Boolean.TRUE);
				DataContext.put("isGlobalEnabled", Boolean.TRUE);
			} else {
				DataContext.put("isGlobalSearch", Boolean.FALSE);
				DataContext.put("isGlobalEnabled", Boolean.FALSE);
			}
			DataContext.put("globalLabel", SearchConfigDataMgr.getConfigData(topic).getGlobalSearchLabel());
			DataContext.put("globalEmptyText", SearchConfigDataMgr.getConfigData(topic).getGlobalSearchEmptyText());
			DataContext.put("globalHelpText", SearchConfigDataMgr.getConfigData(topic).getGlobalSearchHelpText());
			DataContext.put("globalWidth", SearchConfigDataMgr.getConfigData(topic).getGlobalSearchWidth());
			// the criteria the input template binds (searchInput.<field>) and SearchController reads
			DataContext.put(SEARCH_INPUT, new HashMap<String, Object>());

			TagAttribute searchInputColumns = getAttribute("searchInputColumns");
			if (searchInputColumns != null) {
				// getValue() is called without the context, so the attribute's literal text is
				// stored rather than an evaluated expression.
				DataContext.put("searchInputColumns", searchInputColumns.getValue());
			} else {
				DataContext.put("searchInputColumns", DEFAULT_SEARCH_INPUT_ROW_SIZE);
			}

			TagAttribute searchInputWidthAllocation = getAttribute("searchInputWidthAllocation");
			if (searchInputWidthAllocation != null) {
				DataContext.put("searchInputWidthAllocation", searchInputWidthAllocation.getValue());
			} else {
				DataContext.put("searchInputWidthAllocation", "13%,20%");
			}
			

			
			TagAttribute detailsAttribute = getAttribute(DETAILS_PLUGIN_OUTPUT);
			if (detailsAttribute != null) {
				// Stored only when given. SearchController.loadDetailsFrameMethod later wraps
				// loadDetailsMethodLiteral in #{...}.
				DataContext.put(DETAILS_PLUGIN_OUTPUT, detailsAttribute.getValue());
			}
			
			TagAttribute detailsLoadListenerAttribute = getAttribute(DETAILS_LOAD_LISTENER);
			if (detailsLoadListenerAttribute != null) {
				DataContext.put(DETAILS_LOAD_LISTENER, detailsLoadListenerAttribute.getValue());
			}

		}

	}
	
	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// Resets the flag set in applyTemplateAttributes so it does not carry into other content
		// built with the same context.
		ctx.setAttribute("hasAdvancedInput", null);
	}
	
	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return SEARCH_TEMPLATE;
	}
	
	@Override
	public boolean apply(FaceletContext ctx, UIComponent parent, String name) throws IOException, FacesException,
			FaceletException, ELException {
		// Names are matched ignoring case. true means content was included here, and false means
		// the optional attribute was missing so nothing was added.
		if (SEARCH_INPUT.equalsIgnoreCase(name)) {
			TagAttribute topicAttribute = getAttribute("topic");
			String topic = topicAttribute.getValue(ctx);
			SearchConfigDataMgr.getConfigData(topic);
			DataContext.put(CONTEXT_FIELDS, SearchConfigDataMgr.getConfigData(topic).getInputs());
			
			// A system-wide input template path, when set, takes precedence over the built-in one.
			if (StringUtils.isNotBlank(SystemParameterManager.getInstance().getSearchInputTemplatePath())) {
				includeFacelet(ctx, parent, SystemParameterManager.getInstance().getSearchInputTemplatePath());
			} else {
				includeFacelet(ctx, parent, SEARCH_INPUT_TEMPLATE);
			}
			return true;
		} else if (SEARCH_INPUT_ADVANCE.equalsIgnoreCase(name)) {
			TagAttribute advancedInputAttribute = getAttribute("advancedInput");
			if (advancedInputAttribute != null) {
				String advanceInput = advancedInputAttribute.getValue(ctx);
				includeFacelet(ctx, parent, advanceInput);
				return true;
			} else {
				return false;
			}
		} else if (SEARCH_OUTPUT.equalsIgnoreCase(name)) {
			TagAttribute topicAttribute = getAttribute("topic");
			String topic = topicAttribute.getValue(ctx);
			SearchConfigDataMgr.getConfigData(topic);
			DataContext.put(CONTEXT_FIELDS, SearchConfigDataMgr.getConfigData(topic).getOutputs());
			
			includeFacelet(ctx, parent, SEARCH_OUTPUT_TEMPLATE);
			
			return true;
		} else if (DETAILS_PLUGIN_OUTPUT.equalsIgnoreCase(name)) {
			TagAttribute detailsAttribute = getAttribute(DETAILS_PLUGIN_OUTPUT);
			if (detailsAttribute != null) {
				String details = detailsAttribute.getValue(ctx);
				includeFacelet(ctx, parent, details);
				return true;
			} else {
				return false;
			}
		} else {
			return super.apply(ctx, parent, name);
		}
	}
	
	public void includeFacelet(FaceletContext ctx, UIComponent parent, String src) throws IOException, FacesException,
			FaceletException, ELException {
		// The include runs under a wrapped variable mapper, so variables the included page defines
		// stay local to it. The finally block restores the original mapper even when the include
		// throws.
		VariableMapper orig = ctx.getVariableMapper();
		ctx.setVariableMapper(new VariableMapperWrapper(orig));
		try {
			ctx.includeFacelet(parent, src);
		} finally {
			ctx.setVariableMapper(orig);
		}
	}

}
