/*
 * Builds sample rows for a data table from the table's own column layout, so the table can render
 * without a real backend. For each of five rows, prepareData walks the table's UIColumn children
 * in order. setDemoValue looks at each column's first child and, when it is an EBaoUIInputBase,
 * has setProperty store a value typed to that component in the row's property "valueN". It then
 * binds the component's value to "#{row.valueN}". getDataset ignores paging, conditions and
 * sorting and always returns all five rows.
 */
package com.ralvafen.foundation.web.faces.webflow;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.facesone.component.unitedtable.UnitedTableComponent;
import com.ralvafen.foundation.web.faces.pagination.DataSet;
import com.ralvafen.foundation.web.faces.pagination.IDatasetProviderBase;
import com.ralvafen.foundation.web.taglib.agentcode.HtmlAgentCodeComponent;
import com.ralvafen.foundation.web.taglib.applycode.HtmlApplyCodeComponent;
import com.ralvafen.foundation.web.taglib.bankaccount.HtmlBankAccountComponent;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.certicode.HtmlCertiCodeComponent;
import com.ralvafen.foundation.web.taglib.currency.HtmlCurrencyComponent;
import com.ralvafen.foundation.web.taglib.datetime.HtmlDateTimeComponent;
import com.ralvafen.foundation.web.taglib.email.HtmlEmailComponent;
import com.ralvafen.foundation.web.taglib.fax.HtmlFaxComponent;
import com.ralvafen.foundation.web.taglib.integer.HtmlIntegerComponent;
import com.ralvafen.foundation.web.taglib.mobile.HtmlMobileComponent;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
import com.ralvafen.foundation.web.taglib.organization.HtmlOrganizationComponent;
import com.ralvafen.foundation.web.taglib.percent.HtmlPercentComponent;
import com.ralvafen.foundation.web.taglib.phone.HtmlPhoneComponent;
import com.ralvafen.foundation.web.taglib.policynumber.HtmlPolicyNumberComponent;
import com.ralvafen.foundation.web.taglib.premium.HtmlPremiumComponent;
import com.ralvafen.foundation.web.taglib.sa.HtmlSAComponent;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;
import com.ralvafen.foundation.web.taglib.textarea.TextArea;
import com.ralvafen.foundation.web.taglib.unitnumber.HtmlUnitNumberComponent;
import com.ralvafen.foundation.web.taglib.year.HtmlYearComponent;
import com.ralvafen.foundation.web.taglib.yearmonth.HtmlYearMonthComponent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Supplies five rows of sample data for a data table, filling each column by its input component type.
 */
public class PrototypeListDatasetProvider implements IDatasetProviderBase{

    /**
     * Rebuilt by every getDataset call. It is instance state, so two calls running at once on the
     * same provider would share it.
     */
    private List<PrototypeBo> dataset = null;

    public DataSet getDataset(int startRow, int pageSize, Map conditions,
                              String sortColumn, boolean sortAscending, HtmlDataTable htmlDataTable) {
        prepareData(htmlDataTable);
        DataSet ds = new DataSet();
        ds.setResults(dataset);
        // The count is always five, the fixed row count used in prepareData.
        ds.setCount(dataset.size());
        return ds;
    }

    public Map buildConditions(HtmlDataTable dataTable) {
        return new HashMap();
    }

    public Object createBlankListObject(HtmlDataTable dataTable) {
        return null;
    }

    public List getSelectedRows(HtmlDataTable dataTable) {
        return null;
    }

    
    /**
     * Picks a sample value from the component's class and writes it to the named property of the
     * row. The branches are tested in order and the first match wins. HtmlCertiCodeComponent
     * therefore gets "Test Data", not a Long. Any component not listed gets the string "1".
     */
    private String setProperty(UIComponent child, PrototypeBo demoBo,
                               String propertyName) {
        Object value = null;
        if (child instanceof HtmlTextComponent ||
                child instanceof TextArea ||
                child instanceof HtmlOrganizationComponent ||
                child instanceof HtmlCertiCodeComponent) {
            value = "Test Data";
        } else if (child instanceof HtmlEmailComponent) {
            value = "tester@demo.example";
        } else if (child instanceof HtmlIntegerComponent) {
            value = new Integer(123);
        } else if (child instanceof HtmlPremiumComponent ||
                child instanceof HtmlSAComponent ||
                child instanceof HtmlCurrencyComponent) {
            value = new BigDecimal(123);
        } else if (child instanceof HtmlPhoneComponent ||
                child instanceof HtmlMobileComponent ||
                child instanceof HtmlBankAccountComponent ||
                child instanceof HtmlFaxComponent ||
                child instanceof HtmlPolicyNumberComponent ||
                child instanceof HtmlAgentCodeComponent ||
                child instanceof HtmlApplyCodeComponent ||
                child instanceof HtmlCertiCodeComponent) {
            value = new Long(123);
        } else if (child instanceof HtmlPercentComponent ||
                child instanceof HtmlUnitNumberComponent ||
                child instanceof HtmlNumberComponent) {
            value = new Double(123);
        } else if (child instanceof UnitedTableComponent ||
                child instanceof CodeTableComponent) {
            // Code-table style components get a one-element list holding "1".
            List<String> list = new ArrayList<String>();
            list.add("1");
            value = list;
        } else if (child instanceof HtmlYearComponent ||
                child instanceof DateComponent ||
                child instanceof HtmlDateTimeComponent ||
                child instanceof HtmlYearComponent ||
                child instanceof HtmlYearMonthComponent) {
            value = new Date();
        } else {
            value = "1";
        }

        // If setting the property fails, the stack trace is printed and the exception swallowed,
        // so that row simply keeps its previous value for that property.
        if (propertyName != null) {
            try {
                PropertyUtilsBean propertyUtilsBean = BeanUtilsBean.getInstance().getPropertyUtils();
                propertyUtilsBean.setProperty(demoBo, propertyName, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return propertyName;
    }
    

    /**
     * columnOrder is the 1-based position among UIColumn children only. For example, children
     * [column, output, column] map to value1 and value2. Only the column's first child is
     * considered, and only input components derived from EBaoUIInputBase get a value and a
     * binding.
     */
    protected void setDemoValue(UIComponent component, PrototypeBo demoBo,
                                int columnOrder) {
        List children = component.getChildren();
        if (children != null && children.size() > 0) {
            UIComponent child = (UIComponent) children.get(0);
            String propertyName = null;
            if (child instanceof EBaoUIInputBase) {
                propertyName = "value" + columnOrder;
                setProperty(child, demoBo, propertyName);
                if (propertyName != null) {
                    String valueLiteral = "row." + propertyName;
                    // Needs a current FacesContext. The expression reads the property through a
                    // variable named "row". Because prepareData runs this for every row, the same
                    // binding is set again five times per column.
                    ValueBinding valueBinding = FacesContext.getCurrentInstance().getApplication().createValueBinding("#{" + valueLiteral + "}");
                    ((EBaoUIInputBase)child).setValueBinding("value", valueBinding);
                }
            }
        }
    }

    private void prepareData(HtmlDataTable dataTable) {
        dataset = new ArrayList<PrototypeBo>();

        List children = dataTable.getChildren();
        // Fixed number of sample rows returned regardless of the requested page size.
        int rowCount = 5;
        for (int i = 0; i < rowCount; i++) {
            PrototypeBo demoBo = new PrototypeBo();
            int columnOrder = 0;
            // Non-column children are skipped and do not advance columnOrder, so property
            // numbering matches only the visible column order.
            for (int j = 0, size = children.size(); j < size; j++) {
                UIComponent child = (UIComponent) children.get(j);
                boolean columnRendering = child instanceof UIColumn;
                if (columnRendering) {
                    columnOrder += 1;
                    setDemoValue(child, demoBo, columnOrder);
                }
            }
            dataset.add(demoBo);
        }
    }

}
