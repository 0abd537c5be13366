/*
 * Holds the settings for one chart and the method binding that produces its XML data. Each setting
 * getter returns the locally set value first, then the value binding of the same attribute name,
 * then a default. The data source's expression text is split into a bean name and a method name,
 * which the renderer puts into the Flash data URL and updateFusionChart puts into an Ajax script.
 * The constructor registers the FusionCharts scripts with the request's resource holder. saveState
 * and restoreState share one fixed array layout.
 */
package com.ralvafen.facesone.component.chart;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * The JSF component of impelements charts display, like pie, bar and line by Flash file.
 *
 * @see com.ralvafen.facesone.component.chart.HtmlChartRenderer
 */
public class HtmlChartComponent extends UIOutput {
	/**
	 * Component type
	 */
	public static final String COMPONENT_TYPE=
		"com.ralvafen.facesone.component.ChartComponent";

	/**
	 * Used when width or height is neither set nor bound; they are strings because they are copied
	 * verbatim into the generated FusionCharts script.
	 */
	private static final String DEFAULT_WIDTH = "400";
	private static final String DEFAULT_HEIGHT = "281";

	/**
	 * Type of chart, e.g. bar, pie, line.
	 */
	private String type;

	/**
	 * Provide the datasource for Chart
	 */
	private MethodBinding dataSource;

	/**
	 * Chart effect 2d, 3d.
	 */
	private String effect;
	
	/**
	 * Display mode is flash or jfreechart
	 */
	private String displayMode;
	
	/**
	 * Orientation is vertical or horizontal
	 */
	private String orientation;
	
	/**
	 * Width in Pixels
	 */
	private String width;
	
	/**
	 * Height in Pixels
	 */
	private String height;

	/**
	 * Each new instance registers the same three FusionCharts scripts with the bean named
	 * "resourceHolder", so that bean must be resolvable whenever the component is created.
	 */
	public HtmlChartComponent() {
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addJsResource("/web/js/lib/fusioncharts/FusionCharts.js");
		rh.addJsResource("/web/js/lib/fusioncharts/FusionCharts-ext.js");
		rh.addJsResource("/web/js/lib/fusioncharts/swfobject.js");
	}
	
	public String getOrientation() {
		if(this.orientation != null){
			return this.orientation;
		}
		ValueBinding vb = getValueBinding("orientation");
		// A binding that evaluates to null yields null here, not "vertical"; the default applies
		// only when no binding exists.
		return vb != null ? (String)vb.getValue(getFacesContext()) : "vertical";
	}

	/**
	 * Specify the orientation of bar chart, vertical or horizontal
	 * @param orientation string
	 */
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getDisplayMode() {
		if(this.displayMode != null){
			return this.displayMode;
		}
		ValueBinding vb = getValueBinding("displayMode");
		return vb != null ? (String)vb.getValue(getFacesContext()) : "flash";
	}

	/**
	 * Display mode in flash or jfreechart
	 * @param displayMode
	 */
	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	public String getEffect() {
		if(this.effect != null){
			return this.effect;
		}
		ValueBinding vb = getValueBinding("effect");
		return vb != null ? (String)vb.getValue(getFacesContext()) : "2d";
	}

	/**
	 * Chart's effect 2d,3d
	 * @param effect
	 */
	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getType() {
		if(this.type != null){
			return this.type;
		}
		ValueBinding vb = getValueBinding("type");
		// Unlike the other settings, type has no default, and the renderer rejects an empty
		// result.
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;

	}

	public void setType(String type) {
		this.type = type;
	}

    /**
     * Works on the raw "dataSource" value binding text, not on the dataSource field. For example
     * "#{reportController.fillChartFlashData}" becomes "reportController.fillChartFlashData".
     */
    public String getDataSourceEL(){
        ValueBinding vb = getValueBinding("dataSource");
        return vb != null ? vb.getExpressionString().replace("#{","").replace("}",""):null;
    }

	/**
	 * Builds the binding lazily from the "dataSource" expression text with no parameter types, and
	 * caches it in the field so later calls and saveState reuse it. Returns null when nothing is
	 * set or bound, or when the expression is blank.
	 */
	public MethodBinding getDataSource() {
		if(this.dataSource != null){
			return this.dataSource;
		}
        String dataSourceExpression = null;
        ValueBinding vb = getValueBinding("dataSource");
        if (vb != null){
            dataSourceExpression = vb.getExpressionString();
        }

		if (StringUtils.isNotBlank(dataSourceExpression)){
			this.dataSource = getFacesContext().getApplication().createMethodBinding(
                    dataSourceExpression,
                    null);
        }
		
		return this.dataSource;
	}

	public String getXMLData() {
        String data = "";
        if(this.getDataSource()!=null){
            MethodBinding mb = this.getDataSource();
            if (mb != null){
                // The bound method is invoked with no arguments and its result is cast to String,
                // so it must return the chart XML as a String.
                data = (String)mb.invoke(FacesContext.getCurrentInstance(), null);
            }
        }

        // Stays "" when there is no data source.
        return data;

	}

	public void setDataSource(MethodBinding dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Get the beanName of the dataSource.
	 * For example, if the markup <f:param name="dataSource"
	 * 		value="#{reportController.fillChartFlashData}" />
	 * <br>the bean name is 'reportController'
	 * @return
	 */
	public String getBeanName() {
		String dataSourceLiteral = getDataSourceEL();

		return StringUtils.isNotBlank(dataSourceLiteral)? StringUtils.split(dataSourceLiteral, ".")[0] : null;
	}

	/**
	 * Get the methodName of the dataSource.
	 * For example, if the markup <f:param name="dataSource"
	 * 		value="#{reportController.fillChartFlashData}" />
	 * <br>the method name is 'fillChartFlashData'
	 * @return
	 */
	public String getMethodName() {
		String dataSourceLiteral = getDataSourceEL();
		
		// Takes the second dot-separated segment, so the expression must contain at least one dot.
		// For "#{a.b.c}" the result is "b".
		return StringUtils.isNotBlank(dataSourceLiteral) ? 
				StringUtils.split(dataSourceLiteral, ".")[1] : null;
	}
	
	public String getHeight() {
		if(this.height != null){
			return this.height;
		}
		ValueBinding vb = getValueBinding("height");
		return vb != null ? (String)vb.getValue(getFacesContext()) : DEFAULT_HEIGHT;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		if(this.width != null){
			return this.width;
		}
		ValueBinding vb = getValueBinding("width");
		return vb != null ? (String)vb.getValue(getFacesContext()) : DEFAULT_WIDTH;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getClientId(FacesContext facesContext){
		String clientId = super.getClientId(facesContext);

		// Turns the naming-container id into one usable in script. For example ":form:chart"
		// becomes "_form_chart", and dropping the first underscore gives "form_chart". For
		// "form:chart" the result is "formchart".
		clientId = clientId.replaceAll(":", "_");
		clientId = clientId.replaceFirst("_", "");

		return clientId;
	}

	public void updateFusionChart() {
		// Emits script only when AjaxUtils reports an Ajax request in the invoke-application
		// phase. It queues updateFusionChart('beanName=x&methodName=y', '<clientId>') for the
		// client to run.
		if (AjaxUtils.isAjaxRequest(getFacesContext())
				&& AjaxUtils.isInvokeApplication()) {
			
			StringBuilder toUpdateFusionChart = new StringBuilder(50);
			toUpdateFusionChart.append("updateFusionChart('");
			toUpdateFusionChart.append("beanName=").append(getBeanName());
			toUpdateFusionChart.append("&methodName=").append(getMethodName());
			toUpdateFusionChart.append("', '");
			toUpdateFusionChart.append(getClientId(getFacesContext()));
			toUpdateFusionChart.append("');\n");
			
			AjaxContext.addAjaxScript(toUpdateFusionChart.toString());
		}
	}

	public void restoreState(FacesContext facesContext, Object state) {
		// The indexes must match the layout written by saveState. The binding goes through
		// restoreAttachedState because it was saved with saveAttachedState.
		Object[] values = (Object[])state;
		super.restoreState(facesContext, values[0]);
		this.dataSource = (MethodBinding) restoreAttachedState(facesContext, values[1]);
		this.type = (String)values[2];
		this.width = (String)values[3];
		this.height = (String)values[4];
		this.effect = (String)values[5];
		this.displayMode = (String)values[6];
		this.orientation = (String)values[7];
	}

	public Object saveState(FacesContext facesContext) {
		Object values[] = new Object[8];
		// Slot 0 carries the UIOutput state, and slots 1–7 carry this class's fields in a fixed
		// order.
		values[0] = super.saveState(facesContext);
		values[1] = saveAttachedState(facesContext, dataSource);
		values[2] = this.type;
		values[3] = this.width;
		values[4] = this.height;
		values[5] = this.effect;
		values[6] = this.displayMode;
		values[7] = this.orientation;
		return values;
	}
}
