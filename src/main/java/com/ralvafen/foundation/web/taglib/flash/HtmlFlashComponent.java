/*
 * JSF output component for a Flash chart. It queues the FusionCharts scripts when created and
 * resolves each attribute from its local value first and its value binding second. It derives a
 * bean name and a method name from the dataSource expression, and updateFusionChart uses them to
 * queue an Ajax script that reloads the chart. saveState and restoreState carry the four local
 * fields across requests.
 */
package com.ralvafen.foundation.web.taglib.flash;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * <p> Flash Component. </p>
 * 
 */
public class HtmlFlashComponent extends UIOutput {
	
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.FlashComponent";
    
    private static final String DEFAULT_WIDTH = "400";
    
    private static final String DEFAULT_HEIGHT = "281";
    
    private String src;

    private String dataSource;

    private String width;

    private String height;

    public HtmlFlashComponent() {
        // Every construction registers the same three scripts again, including when the component
        // tree is rebuilt.
        ResourceHolder rh=(ResourceHolder)BeanHelper.getBean("resourceHolder");
        rh.addJsResource("/web/js/lib/fusioncharts/FusionCharts.js");
        rh.addJsResource("/web/js/lib/fusioncharts/FusionCharts-ext.js");
        rh.addJsResource("/web/js/lib/fusioncharts/swfobject.js");
    }

    public String getSrc() {
        if (src != null)
            return src;
        // A local value set through setSrc wins over the binding; with neither, the result is
        // null.
        ValueBinding vb = getValueBinding("src");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDataSource() {
        if (dataSource != null)
            return dataSource;
        ValueBinding vb = getValueBinding("dataSource");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }
    
    public String getDataSourceEL() {
        ValueBinding vb = getValueBinding("dataSource");
        // Strips the EL delimiters from the binding's expression text, so #{chartBean.loadXml}
        // yields chartBean.loadXml. A dataSource set as a plain value has no binding, and then
        // this method and both name getters return null.
        return vb != null ? vb.getExpressionString().replace("#{", "").replace("}", "") : null;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getBeanName() {
        String dataSourceLiteral = this.getDataSourceEL();
        if (StringUtils.isNotBlank(dataSourceLiteral)) {
            // Splits on dots, so chartBean.loadXml gives chartBean; a longer path such as a.b.c
            // gives a here and b from getMethodName.
            return StringUtils.split(dataSourceLiteral, ".")[0];
        }
        return null;
    }

    public String getMethodName() {
        String dataSourceLiteral = this.getDataSourceEL();
        if (StringUtils.isNotBlank(dataSourceLiteral)) {
            // Index 1 needs at least one dot; an expression without one, such as #{chartBean},
            // makes this throw ArrayIndexOutOfBoundsException.
            return StringUtils.split(dataSourceLiteral, ".")[1];
        }
        return null;
    }

    public String getHeight() {
        if (height != null)
            return height;
        ValueBinding vb = getValueBinding("height");
        // The defaults of 281 and 400 apply only when there is neither a local value nor a
        // binding; a binding that evaluates to null still returns null.
        return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_HEIGHT;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        if (width != null)
            return width;
        ValueBinding vb = getValueBinding("width");
        return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_WIDTH;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getClientId(FacesContext facesContext) {
        String clientId = super.getClientId(facesContext);
        // Each colon becomes an underscore, then the first underscore is dropped. For example,
        // form:chart becomes formchart, :form:chart becomes form_chart, and my_form:chart becomes
        // myform_chart.
        clientId = clientId.replaceAll(":", "_").replaceFirst("_", "");
        return clientId;
    }
    
    public void updateFusionChart() {
        // Queues the script only when AjaxUtils reports an Ajax request and isInvokeApplication is
        // true. The script passes beanName and methodName as a query string plus the client id of
        // the chart.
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
    
    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        // The state is a five-slot array in the order saveState writes it: superclass state,
        // dataSource, src, width, height. Changing one method's order without the other would swap
        // fields on restore.
        super.restoreState(context, values[0]);
        dataSource = (String) values[1];
        src = (String) values[2];
        width = (String) values[3];
        height = (String) values[4];
    }

    public Object saveState(FacesContext context) {
        Object values[] = new Object[5];
        values[0] = super.saveState(context);
        values[1] = dataSource;
        values[2] = src;
        values[3] = width;
        values[4] = height;
        return values;
    }
}
