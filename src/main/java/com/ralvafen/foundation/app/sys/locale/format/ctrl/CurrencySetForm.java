/*
 * Struts form bean carrying one currency parameter edit: the actionType, the target parameter or
 * language, and the currency settings as text. CurrencySetAction reads these fields. Every value
 * stays a string and is parsed there, so fields such as paramId and valueType arrive unchecked.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class CurrencySetForm extends GenericForm {
  /**
   * Compared against "add", "update" and "delete"; any other value only reloads the list.
   */
  private String actionType;
  
  /**
   * Parsed to a Long for update and delete.
   */
  private String paramId;

  /**
   * Parsed with Integer.parseInt when adding.
   */
  private String valueType;

  private String langId;

  /**
   * Last segment of the value that buildParamValue joins; currencyCC is the segment before it.
   */
  private String currencyCS;
  
  private String currencyCC;
  
  /**
   * currencyDS, currencyGS and currencyMS fill the first three segments, ahead of an empty fourth.
   */
  private String currencyDS;
  
  private String currencyGS;
  
  private String currencyMS;
  
  private String currencyPS;
  
  /**
   * currencyNGZ, currencyMINFD and currencyMAXFD fill segments five to seven.
   */
  private String currencyNGZ;
  
  private String currencyMINFD;
  
  private String currencyMAXFD;

  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public String getValueType() {
    return valueType;
  }

  public void setValueType(String valueType) {
    this.valueType = valueType;
  }

  public String getLangId() {
    return langId;
  }

  public void setLangId(String langId) {
    this.langId = langId;
  }

  public String getCurrencyCC() {
    return currencyCC;
  }

  public void setCurrencyCC(String currencyCC) {
    this.currencyCC = currencyCC;
  }

  public String getCurrencyCS() {
    return currencyCS;
  }

  public void setCurrencyCS(String currencyCS) {
    this.currencyCS = currencyCS;
  }

  public String getCurrencyDS() {
    return currencyDS;
  }

  public void setCurrencyDS(String currencyDS) {
    this.currencyDS = currencyDS;
  }

  public String getCurrencyGS() {
    return currencyGS;
  }

  public void setCurrencyGS(String currencyGS) {
    this.currencyGS = currencyGS;
  }

  public String getCurrencyMAXFD() {
    return currencyMAXFD;
  }

  public void setCurrencyMAXFD(String currencyMAXFD) {
    this.currencyMAXFD = currencyMAXFD;
  }

  public String getCurrencyMINFD() {
    return currencyMINFD;
  }

  public void setCurrencyMINFD(String currencyMINFD) {
    this.currencyMINFD = currencyMINFD;
  }

  public String getCurrencyMS() {
    return currencyMS;
  }

  public void setCurrencyMS(String currencyMS) {
    this.currencyMS = currencyMS;
  }

  public String getCurrencyNGZ() {
    return currencyNGZ;
  }

  public void setCurrencyNGZ(String currencyNGZ) {
    this.currencyNGZ = currencyNGZ;
  }

  public String getCurrencyPS() {
    return currencyPS;
  }

  public void setCurrencyPS(String currencyPS) {
    this.currencyPS = currencyPS;
  }

  public String getParamId() {
    return paramId;
  }

  public void setParamId(String paramId) {
    this.paramId = paramId;
  }
  
}
