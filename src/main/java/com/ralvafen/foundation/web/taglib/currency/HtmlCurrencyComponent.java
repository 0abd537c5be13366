package com.ralvafen.foundation.web.taglib.currency;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * JSF Currency Component.
 */
public class HtmlCurrencyComponent extends HtmlNumberComponent {

  /**
   * The Component type  .
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.CurrencyComponent";

  /**
   * The converter id.
   */
  private static final String CURRENCY_CONVERTER_ID = "currencyConverter";

  /**
   * The money code.
   */
  private String moneyCode;

  /**
   * @param context The faces Context
   * @param state The State.
   */
  @Override
  public void restoreState(FacesContext context, Object state) {
    // Index order must match saveState: the superclass state is at 0 and moneyCode at 1.
    Object[] values = (Object[])state;
    super.restoreState(context, values[0]);
    moneyCode = (String)values[1];
  }

  /**
   * @param context The Faces Context.
   * @return the Object.
   */
  @Override
  public Object saveState(FacesContext context) {
    Object values[] = new Object[2];
    values[0] = super.saveState(context);
    values[1] = moneyCode;
    return values;

  }

  /**
   * The MoneyCode.
   *
   * @return the money code.
   */
  public String getMoneyCode() {
    // A non-blank moneyCode set on the component takes precedence; otherwise the binding is
    // evaluated on every call.
    if (StringUtils.isNotBlank(moneyCode)) {
      return this.moneyCode;
    }
    ValueBinding vb = getValueBinding("moneyCode");
    if (vb != null) {
      return RendererUtils.getStringValue(getFacesContext(), vb);
    }
    return this.moneyCode;
  }


  /**
   * Gets the symbol.
   *
   * @return the symbol
   */
  public String getSymbol() {
    String moneySymbol = null;
    String moneyCode = getMoneyCode();
    if (StringUtils.isNotBlank(moneyCode)) {
      // A money code missing from the T_MONEY table is an error rather than a silent fallback; the
      // system symbol is used only when no code is given.
      moneySymbol = getData(moneyCode);
      if (StringUtils.isBlank(moneySymbol)) {
        throw new FacesException("Unsupport moneyCode : " + moneyCode);
      }
    } else {
      moneySymbol = SystemParameterManager.getInstance().getCurrencySymbol();
    }

    if (StringUtils.isNotBlank(moneySymbol)) {
      // The symbol is wrapped in parentheses, e.g. "$" is returned as "($)".
      return "(" + moneySymbol + ")";
    }

    return null;
  }

  /**
   * set money code.
   *
   * @param moneyCode the {@link String } object.
   */
  public void setMoneyCode(String moneyCode) {
    this.moneyCode = moneyCode;
  }

  /**
   * Get money sign by money code.
   *
   * @param moneyCode the money code.
   * @return moneySign.
   */
  public String getData(String moneyCode) {
    try {
      // Rows are matched on column 1 ignoring case, and the sign is read from column 2. Any
      // failure is printed and ends in null, which getSymbol then reports as an unsupported code.
      Table table = CodeTable.checkReload("T_MONEY");
      String[][] list = table.getAllData();
      for (int i = 0; i < list.length; i++) {
        String value = list[i][1];
        if (value.equalsIgnoreCase(moneyCode)) {
          return list[i][2];
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Gets the client library source.
   * @return the client library source
   */
  public String getClientLibrarySource() {
    // No client script is loaded for this component; only the client class name is given.
    return null;
  }

  /**
   * Get Client's component class name.
   * @return String
   */
  public String getClientComponentClassName() {
    // set the className here
    return "CurrencyField";
  }

  /**
   * If the text in the currency Component is right align or not .
   *
   * @return true it’s right align and else it not right align
   */
  @Override
  public boolean isRightTextAlign() {
    return true;
  }

  /**
   * Gets the default decimal precision.
   * Return currency decimal precision
   * @return int
   */
  public int getDefaultDecimalPrecision() {
    return SystemParameterManager.getInstance().getCurrencyDecimalPrecision();
  }

  /**
   * Get digit grouping.
   * @return String
   */
  public String getDigitGrouping() {
    return SystemParameterManager.getInstance().getCurrencyDigitGrouping();
  }

  /**
   * Get decimal separator.
   * @return String
   */
  public String getDecimalSeparator() {
    return SystemParameterManager.getInstance().getCurrencyDecimalSeparator();
  }

  /**
   * Gets the converter id.
   * @return the converter id
   */
  public String getConverterId() {
    return CURRENCY_CONVERTER_ID;
  }
}
