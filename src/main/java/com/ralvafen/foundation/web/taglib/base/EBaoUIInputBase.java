/*
 * Implements the shared base for JSF input components. It keeps about forty tag attributes, saves
 * them in the view state, builds a JavaScript constructor call with a config object for the client
 * widget, routes custom OnChange and OnBlur Ajax events, and runs extra server-side checks before
 * the usual validators. Most attribute getters use the value set on the component first, then a
 * value binding of the same name, then a default. Rendering goes through getClientComponent, then
 * getClientComponentConfig, then makeClientConfig. Subclasses can extend makeClientConfig,
 * getStringData and getConvertedDefaultValue. saveState and restoreState must keep the same slot
 * order.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.facesone.utils.ComponentUtils;
import com.ralvafen.foundation.web.faces.EventProcessHelper;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnBlurEvent;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SecurityHandler;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIInput;
import javax.faces.component.UIParameter;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * base class for all input component.
 */
public abstract class EBaoUIInputBase extends UIInput implements ClientComponent, WrappedComponent {

  /**
   * isReadonly returns this when neither the field nor a readonly binding supplies a value.
   */
  private static final boolean DEFAULT_READONLY = false;

  /**
   * getIo returns this by default; setIo accepts only in or out, in any letter case.
   */
  private static final String DEFAULT_IO = "in";

  /**
   * isAjaxEnabled falls back to this when no field value or binding result is present.
   */
  private final boolean DEFAULT_AJAX_ENABLED = false;

  /**
   * Labels are hidden unless the field or a hideLabel binding says otherwise.
   */
  private final boolean DEFAULT_HIDE_LABEL = true;

  /**
   * makeClientConfig sends async only when it differs from this value, so the client sees it only
   * when true.
   */
  private final boolean DEFAULT_ASYNC = false;

  public static final boolean DEFAULT_VALIDATE_REQUEST = false;

  public static final boolean DEFAULT_ALLOW_DOUBLE_TYPE = true;

  /**
   * Each attribute field holds a value set directly on the component. When it is null, or blank
   * for the string getters that test isNotBlank, the getter falls back to a value binding of the
   * same name and then to a default.
   */
  private String label;

  /**
   * Boolean wrappers are used instead of primitives so that null can mean "not set directly",
   * which lets the getters consult a binding.
   */
  private Boolean readonly;

  private Boolean disabled;

  /* Mask Value */
  private String maskRule;

  /* define the input type */
  private String io;

  /* input text */
  private String emptyText;

  private String helpText;

  private String prefixText;

  private String appendentText;

  private Boolean hidden;

  private Boolean hideLabel;

  /* control the width, it can accept px%. */
  private String width;

  private String style;

  private String styleClass;

  private String textAlignment;

  /**
   * When this is null, getColspan uses the binding, or 1 if there is no binding.
   */
  private Integer colspan;

  private Boolean ajaxEnabled;

  /**
   * broadcast invokes this with the OnChangeEvent as its only argument, and its presence turns on
   * onChangeEnabled in the client config. It is stored through saveAttachedState and
   * restoreAttachedState rather than directly in the state array.
   */
  private MethodBinding onChangeListener;

  /**
   * broadcast invokes this for OnBlurEvent, and its presence is the only thing that enables
   * onBlurEnabled on the client.
   */
  private MethodBinding onBlurListener;

  private String onstart;

  private String oncomplete;

  /**
   * When true, OnChange and OnBlur events are queued for apply request values, and the response is
   * rendered right after the listener runs.
   */
  private Boolean immediateAjax;

  /**
   * Holds the string form of the default; securityCheck converts it before comparing it with the
   * submitted value.
   */
  private String defaultValue;

  private Boolean escape;

  private String validationGroup;

  /**
   * When true, validateValue rejects non-empty string values that SecurityHandler flags for
   * special characters.
   */
  private Boolean validateRequest;

  private Integer tabindex;

  /**
   * Holds the id of a command component; makeClientConfig turns it into that component's client
   * id.
   */
  private String enterKeySource;

  private Boolean forceFocusOnError;

  private Boolean async;

  /**
   * broadcast appends this as a partial update target after an OnChangeEvent; a non-null field or
   * binding also enables onChange on the client.
   */
  private String autoUpdate;

  /**
   * Set through setChangedFlag and read through getValueChangedFlag.
   */
  private String valueChangedFlag;

  /**
   * When present, replaces the resource-based text of the required-field message.
   */
  private String requiredMessage;

  private Boolean allowDoubleType;

  /**
   * Passed to the client config as is when not blank.
   */
  private String clearBlank;

  private String oncreate;

  private String onactive;

  private String onrefresh;

  /**
   * Script strings for the client, separate from onBlurListener and onChangeListener, which are
   * server-side method bindings.
   */
  private String onblur;

  private String onchange;

  private String onclick;

  @Override
  public Object saveState(FacesContext context) {
    // Slot 0 holds the UIInput state and slots 1 to 41 hold one field each. restoreState reads the
    // same indexes, so a new field needs a larger array and the same index in both methods.
    Object[] values = new Object[42];
    values[0] = super.saveState(context);
    values[1] = label;
    values[2] = tabindex;
    values[3] = readonly;
    values[4] = io;
    values[5] = helpText;
    // Method bindings go through saveAttachedState so that restoreAttachedState can rebuild them
    // on postback.
    values[6] = saveAttachedState(context, onChangeListener);
    values[7] = ajaxEnabled;
    values[8] = width;
    values[9] = hideLabel;
    values[10] = saveAttachedState(context, onBlurListener);
    values[11] = defaultValue;
    values[12] = hidden;
    values[13] = appendentText;
    values[14] = prefixText;
    values[15] = textAlignment;
    values[16] = styleClass;
    values[17] = emptyText;
    values[18] = style;
    values[19] = escape;
    values[20] = enterKeySource;
    values[21] = forceFocusOnError;
    values[22] = async;
    values[23] = disabled;
    values[24] = onstart;
    values[25] = oncomplete;
    values[26] = validationGroup;
    values[27] = immediateAjax;
    values[28] = validateRequest;
    values[29] = autoUpdate;
    values[30] = valueChangedFlag;
    values[31] = colspan;
    values[32] = maskRule;
    values[33] = requiredMessage;
    values[34] = allowDoubleType;
    values[35] = clearBlank;
    values[36] = oncreate;
    values[37] = onactive;
    values[38] = onrefresh;
    values[39] = onblur;
    values[40] = onchange;
    values[41] = onclick;
    return values;
  }

  @Override
  public void restoreState(FacesContext context, Object state) {
    Object[] values = (Object[]) state;
    // Each cast must match the type saveState wrote at that index, or restoring the view throws
    // ClassCastException.
    super.restoreState(context, values[0]);
    label = (String) values[1];
    tabindex = (Integer) values[2];
    readonly = (Boolean) values[3];
    io = (String) values[4];
    helpText = (String) values[5];
    onChangeListener = (MethodBinding) restoreAttachedState(context, values[6]);
    ajaxEnabled = (Boolean) values[7];
    width = (String) values[8];
    hideLabel = (Boolean) values[9];
    onBlurListener = (MethodBinding) restoreAttachedState(context, values[10]);
    defaultValue = (String) values[11];
    hidden = (Boolean) values[12];
    appendentText = (String) values[13];
    prefixText = (String) values[14];
    textAlignment = (String) values[15];
    styleClass = (String) values[16];
    emptyText = (String) values[17];
    style = (String) values[18];
    escape = (Boolean) values[19];
    enterKeySource = (String) values[20];
    forceFocusOnError = (Boolean) values[21];
    async = (Boolean) values[22];
    disabled = (Boolean) values[23];
    onstart = (String) values[24];
    oncomplete = (String) values[25];
    validationGroup = (String) values[26];
    immediateAjax = (Boolean) values[27];
    validateRequest = (Boolean) values[28];
    autoUpdate = (String) values[29];
    valueChangedFlag = (String) values[30];
    colspan = (Integer) values[31];
    maskRule = (String) values[32];
    requiredMessage = (String) values[33];
    allowDoubleType = (Boolean) values[34];
    clearBlank = (String) values[35];
    oncreate = (String) values[36];
    onactive = (String) values[37];
    onrefresh = (String) values[38];
    onblur = (String) values[39];
    onchange = (String) values[40];
    onclick = (String) values[41];
  }

  /**
   * colspan is used to know much columns will this component use. usually it is used in CSS.
   * @return
   */
  public Integer getColspan() {
    // Precedence is the value set directly, then a colspan binding, then 1. A binding that
    // evaluates to null gives null, not 1.
    if (colspan != null) {
      return colspan;
    }
    ValueBinding vb = this.getValueBinding("colspan");
    return vb != null ? ((Integer) vb.getValue(this.getFacesContext())) : 1;
  }

  public void setColspan(Integer colspan) {
    this.colspan = colspan;
  }

  /**
   * checks if the value should be checked for special characters
   * @return
   */
  public boolean isValidateRequest() {
    // With no field value and no non-null binding result this is false, so special-character
    // checking is off by default.
    if (this.validateRequest != null) {
      return this.validateRequest;
    }
    ValueBinding vb = this.getValueBinding("validateRequest");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  public void setValidateRequest(boolean validateRequest) {
    this.validateRequest = validateRequest;
  }

  public String getHelpText() {
    // A blank field counts as unset. A binding value, once read, is written back into the field,
    // so later calls and saveState use that string without evaluating the binding again. Both
    // paths pass through getStringData.
    if (StringUtils.isNotBlank(this.helpText)) {
      return this.getStringData(this.helpText);
    }

    ValueBinding vb = this.getValueBinding("helpText");
    if (vb != null) {
      this.helpText = RendererUtils.getStringValue(this.getFacesContext(), vb);
      return getStringData(this.helpText);
    }

    return null;
  }

  public void setHelpText(String helpText) {
    this.helpText = helpText;
  }

  /**
   * Hook for subclasses to turn a help text into display text; this base returns it unchanged.
   */
  protected String getStringData(String resourceId) {
    return resourceId;
  }

  public String getIo() {
    // A blank field falls back to the io binding, then to in.
    if (StringUtils.isNotBlank(this.io)) {
      return io;
    }
    ValueBinding vb = this.getValueBinding("io");
    String v = vb != null ? (String) vb.getValue(this.getFacesContext()) : null;
    return v != null ? v : DEFAULT_IO;
  }

  public void setIo(String io) {
    // The match ignores case and the value is stored as given, so IN stays IN. Any other value
    // throws FacesException, and a null argument throws NullPointerException from
    // equalsIgnoreCase.
    if (io.equalsIgnoreCase("in") || io.equalsIgnoreCase("out")) {
      this.io = io;
    } else {
      throw new FacesException("IO property must be in or out.");
    }
  }

  public String getLabel() {
    // Unlike most string getters, only null counts as unset here, so an empty label set directly
    // is returned as is.
    if (this.label != null) {
      return this.label;
    }

    ValueBinding vb = getValueBinding("label");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public boolean isReadonly() {
    // makeClientConfig uses this, and so does securityCheck, which rejects changed values on
    // read-only fields when the data integrity check is on.
    if (this.readonly != null) {
      return this.readonly;
    }
    ValueBinding vb = this.getValueBinding("readonly");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : DEFAULT_READONLY;
  }

  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
  }

  public Integer getTabindex() {
    if (this.tabindex != null) {
      return tabindex;
    }

    ValueBinding vb = this.getValueBinding("tabindex");
    return vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
  }

  public void setTabindex(Integer tabIndex) {
    this.tabindex = tabIndex;
  }

  /**
   * Add validator
   * @param validatorId
   */
  public void addCustomValidator(String validatorId) {
    // Blank ids are ignored. Each call creates a new validator through the Application and appends
    // it, so two calls with one id run that validator twice.
    if (StringUtils.isNotBlank(validatorId)) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      Validator validator = facesContext.getApplication().createValidator(validatorId);
      addValidator(validator);
    }
  }

  /**
   * Add converter
   * @param converterId
   */
  public void addCustomConverter(String converterId) {
    // Replaces any converter already set, unlike addCustomValidator, which adds to the existing
    // list.
    if (StringUtils.isNotBlank(converterId)) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      Converter converter = facesContext.getApplication().createConverter(converterId);
      setConverter(converter);
    }
  }

  /**
   * return symbol at the right of edit field
   * @return
   */
  public String getSymbol() {
    // The base returns no symbol; subclasses can override.
    return null;
  }

  /**
   * 是否允许实时发送onChange Event.
   * @return
   */
  public boolean isOnChangeEnabled() {
    // An autoUpdate set on the field or supplied through a value binding enables onChange here.
    return this.getOnChangeListener() != null || this.autoUpdate != null
        || this.getAutoUpdate() != null;
  }

  public MethodBinding getOnChangeListener() {
    return onChangeListener;
  }

  public void setOnChangeListener(MethodBinding onChangeListener) {
    this.onChangeListener = onChangeListener;
  }

  public boolean isOnBlurEnabled() {
    // Only a bound listener enables blur events; there is no autoUpdate path like the one in
    // isOnChangeEnabled.
    return this.getOnBlurListener() != null;
  }

  public MethodBinding getOnBlurListener() {
    return onBlurListener;
  }

  public void setOnBlurListener(MethodBinding onBlurListener) {
    this.onBlurListener = onBlurListener;
  }

  public boolean isAjaxEnabled() {

    if (this.ajaxEnabled != null) {
      return this.ajaxEnabled;
    }
    ValueBinding vb = this.getValueBinding("ajaxEnabled");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : DEFAULT_AJAX_ENABLED;
  }

  public void setAjaxEnabled(boolean ajaxEnabled) {
    this.ajaxEnabled = ajaxEnabled;
  }

  public String getWidth() {
    // A blank width counts as unset; with no binding the result is null.
    if (StringUtils.isNotBlank(this.width)) {
      return width;
    }
    ValueBinding vb = this.getValueBinding("width");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public boolean isHideLabel() {
    // Defaults to true, so labels are hidden unless configured otherwise.
    if (this.hideLabel != null) {
      return hideLabel;
    }
    ValueBinding vb = this.getValueBinding("hideLabel");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : DEFAULT_HIDE_LABEL;
  }

  public void setHideLabel(boolean hideLabel) {
    this.hideLabel = hideLabel;
  }

  public boolean isHidden() {
    if (this.hidden != null) {
      return hidden;
    }
    // securityCheck reads this alongside isReadonly to reject changed values on hidden fields.
    ValueBinding vb = this.getValueBinding("hidden");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public String getDefaultValue() {
    // Returned as a raw string; securityCheck converts it through getConvertedDefaultValue.
    if (StringUtils.isNotBlank(this.defaultValue)) {
      return defaultValue;
    }

    ValueBinding vb = this.getValueBinding("defaultValue");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getClassName() {
    // Falls back to the textfield class when no style class is set or bound.
    String _styleClass = this.getStyleClass();
    if (StringUtils.isNotBlank(_styleClass)) {
      return _styleClass;
    } else {
      return "textfield";
    }
  }

  public String getPrefixText() {
    // Unlike most string getters, the prefix, appendent and alignment getters return an empty
    // string rather than null when nothing is set or bound. The result is null only when a binding
    // evaluates to null.
    if (StringUtils.isNotBlank(this.prefixText)) {
      return prefixText;
    }

    ValueBinding vb = this.getValueBinding("prefixText");
    return vb != null ? (String) vb.getValue(getFacesContext()) : "";
  }

  public void setPrefixText(String prefixText) {
    this.prefixText = prefixText;
  }

  public String getAppendentText() {
    if (StringUtils.isNotBlank(this.appendentText)) {
      return appendentText;
    }

    ValueBinding vb = this.getValueBinding("appendentText");
    return vb != null ? (String) vb.getValue(getFacesContext()) : "";
  }

  public void setAppendentText(String appendentText) {
    this.appendentText = appendentText;
  }

  public String getTextAlignment() {
    if (StringUtils.isNotBlank(this.textAlignment)) {
      return textAlignment;
    }

    ValueBinding vb = this.getValueBinding("textAlignment");
    return vb != null ? (String) vb.getValue(getFacesContext()) : "";
  }

  public void setTextAlignment(String textAlignment) {
    this.textAlignment = textAlignment;
  }

  public boolean isEscape() {
    if (escape != null) {
      return escape;
    }

    ValueBinding vb = this.getValueBinding("escape");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    // Escaping is on by default.
    return v != null ? v : true;
  }

  public void setEscape(boolean escape) {
    this.escape = escape;
  }

  public String getEnterKeySource() {
    if (StringUtils.isNotBlank(this.enterKeySource)) {
      return enterKeySource;
    }

    ValueBinding vb = this.getValueBinding("enterKeySource");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setEnterKeySource(String enterKeySource) {
    this.enterKeySource = enterKeySource;
  }

  public boolean isForceFocusOnError() {
    if (forceFocusOnError != null) {
      return forceFocusOnError;
    }
    ValueBinding vb = this.getValueBinding("forceFocusOnError");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  public void setForceFocusOnError(boolean forceFocusOnError) {
    this.forceFocusOnError = forceFocusOnError;
  }

  public boolean isImmediateAjax() {
    // queueEvent reads this to pick the phase, and broadcast reads it to decide whether to jump
    // straight to rendering.
    if (immediateAjax != null) {
      return immediateAjax;
    }

    ValueBinding vb = this.getValueBinding("immediateAjax");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  public void setImmediateAjax(boolean immediateAjax) {
    this.immediateAjax = immediateAjax;
  }

  @Override
  public void queueEvent(FacesEvent event) {
    // Only OnChange and OnBlur events whose source is this component get a new phase; events from
    // children or of other types keep their phase. With immediateAjax the listener runs during
    // apply request values, before conversion, validation and model update. Otherwise it runs in
    // invoke application, after the model is updated.
    if (event != null && this == event.getSource()) {
      if (event instanceof OnChangeEvent || event instanceof OnBlurEvent) {
        if (this.isImmediateAjax()) {
          event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
        } else {
          event.setPhaseId(PhaseId.INVOKE_APPLICATION);
        }
      }
    }

    // Every event, whether its phase changed or not, is still queued through UIInput so the
    // lifecycle later delivers it to broadcast.
    super.queueEvent(event);
  }

  @Override
  public void broadcast(FacesEvent event) throws AbortProcessingException {
    // Value change events keep the standard UIInput handling. Event types other than the three
    // handled here are not passed to the superclass.
    if (event instanceof ValueChangeEvent) {
      super.broadcast(event);
    } else if (event instanceof OnChangeEvent) {

      // If no listener is bound, the event still reaches the autoUpdate step below.
      MethodBinding onChangeListenerBinding = this.getOnChangeListener();
      if (onChangeListenerBinding != null) {
        try {
          onChangeListenerBinding.invoke(this.getFacesContext(), new Object[]{event});
          if (this.isImmediateAjax()) {
            // After an immediate listener, renderResponse skips the remaining lifecycle phases for
            // this request.
            getFacesContext().renderResponse();
          }
        } catch (EvaluationException e) {
          // An AbortProcessingException thrown by the listener arrives wrapped in
          // EvaluationException. Unwrapping it lets the lifecycle treat it as an abort; any other
          // cause is rethrown still wrapped.
          Throwable cause = e.getCause();
          if (cause != null && cause instanceof AbortProcessingException) {
            throw (AbortProcessingException) cause;
          } else {
            throw e;
          }
        }
      }

      // Targets are appended after the listener returns normally, and also when no listener is
      // bound; an exception above skips this step.
      String autoUpdate = getAutoUpdate();
      if (StringUtils.isNotBlank(autoUpdate)) {
        AjaxUtils.appendPartialUpdateTarget(autoUpdate);
      }
    } else if (event instanceof OnBlurEvent) {
      // Handled the same way as OnChangeEvent, but blur has no autoUpdate step.
      MethodBinding onBlurListenerBinding = this.getOnBlurListener();
      if (onBlurListenerBinding != null) {
        try {
          onBlurListenerBinding.invoke(this.getFacesContext(), new Object[]{event});
          if (this.isImmediateAjax()) {
            getFacesContext().renderResponse();
          }
        } catch (EvaluationException e) {
          Throwable cause = e.getCause();
          if (cause != null && cause instanceof AbortProcessingException) {
            throw (AbortProcessingException) cause;
          } else {
            throw e;
          }
        }
      }
    }
  }

  public String getComponentId() {
    return FacesHelper.getCurrentInstance().getComponentId(this);
  }

  public String getClientComponentConfig() {
    // Builds a JavaScript object literal from makeClientConfig. Strings are single-quoted and
    // skipped when blank, other values are written with toString, and null values are dropped. For
    // example, required false and allowDoubleType true give { required:false, allowDoubleType:true
    // }.
    Map<String, Object> config = this.makeClientConfig();
    StringBuilder builder = new StringBuilder();
    builder.append("{ ");
    for (Map.Entry<String, Object> configEntry : config.entrySet()) {
      Object v = configEntry.getValue();
      if (v != null) {
        if (v instanceof String) {
          String val = (String) v;
          if (StringUtils.isNotBlank(val)) {
            builder.append(configEntry.getKey());
            builder.append(":");
            builder.append("'" + configEntry.getValue() + "'");
            builder.append(", ");
          }
        } else {
          builder.append(configEntry.getKey());
          builder.append(":");
          builder.append(configEntry.getValue());
          builder.append(", ");
        }
      }
    }

    // Removes only the last comma and keeps its trailing space, so "true, " becomes "true " before
    // the closing brace.
    if (!builder.toString().trim().equals("{")) {
      builder.delete(builder.length() - 2, builder.length() - 1);
    }

    String onstart = this.getOnstart();
    if (StringUtils.isNotBlank(onstart)) {
      // The script text is wrapped as an anonymous function body and appended after the map
      // entries with a leading comma. makeClientConfig always adds required, so an entry always
      // comes before that comma.
      onstart = "function(){" + onstart + ";}";
      builder.append(", onstart" + ":")
          .append(onstart);
    }

    String oncomplete = this.getOncomplete();
    if (StringUtils.isNotBlank(oncomplete)) {
      oncomplete = "function(){" + oncomplete + ";}";
      builder.append(", oncomplete" + ":")
          .append(oncomplete);
    }

    builder.append("}");

    return builder.toString();
  }

  protected Map<String, Object> makeClientConfig() {
    // LinkedHashMap keeps insertion order, so keys appear in the literal in the order they are put
    // here.
    Map<String, Object> config = new LinkedHashMap<String, Object>();

    String helpText = getHelpText();
    String emptyText = getEmptyText();
    boolean readOnly = this.isReadonly();
    boolean ajaxEnabled = this.isAjaxEnabled();
    boolean onChangeEnabled = this.isOnChangeEnabled();
    boolean onBlurEnabled = this.isOnBlurEnabled();
    boolean fieldInvalid = FacesHelper.getCurrentInstance().isFieldInvalid(this);
    boolean forceFocusOnError = this.isForceFocusOnError();
    boolean async = this.isAsync();
    boolean disabled = this.isDisabled();
    boolean required = this.isRequired();
    String sourceClientId = null;
    String enterKeySource = this.getEnterKeySource();

    // required is always sent, true or false. Most flags below are added only when true, so an
    // absent key means false.
    config.put("required", required);

    // enterKeySource is sent as the client id of the component it names. If the id is not found,
    // or names something other than a UICommand, nothing is sent.
    if (StringUtils.isNotBlank(enterKeySource)) {
      UIComponent component = FacesHelper.getCurrentInstance().findComponent(enterKeySource);
      if (component != null && component instanceof UICommand) {
        sourceClientId = component.getClientId(this.getFacesContext());
      }
    }

    if (StringUtils.isNotBlank(helpText)) {
      // Escaped for JavaScript because getClientComponentConfig places strings inside single
      // quotes, where an unescaped quote would end the literal early.
      config.put("helpText", StringEscapeUtils.escapeJavaScript(helpText));
    }

    if (readOnly) {
      config.put("readOnly", readOnly);
    }
    if (ajaxEnabled) {
      config.put("ajaxEnabled", ajaxEnabled);
    }
    if (onChangeEnabled) {
      config.put("onChangeEnabled", onChangeEnabled);
    }
    if (onBlurEnabled) {
      config.put("onBlurEnabled", onBlurEnabled);
    }
    if (fieldInvalid) {
      config.put("fieldInvalid", fieldInvalid);
    }
    if (StringUtils.isNotBlank(emptyText)) {
      config.put("emptyText", StringEscapeUtils.escapeJavaScript(emptyText));
    }

    if (StringUtils.isNotBlank(sourceClientId)) {
      config.put("enterKeySource", sourceClientId);
    }

    if (forceFocusOnError) {
      config.put("forceFocusOnError", forceFocusOnError);
    }

    // Sent only when it differs from DEFAULT_ASYNC.
    if (async != DEFAULT_ASYNC) {
      config.put("async", async);
    }

    if (disabled) {
      config.put("disabled", disabled);
    }

    // Always added; getAllowDoubleType falls back to ComponentUtils when neither the field nor a
    // binding decides.
    config.put("allowDoubleType", this.getAllowDoubleType());

    String clearBlank = this.getClearBlank();
    if (StringUtils.isNotBlank(clearBlank)) {
      config.put("clearBlank", clearBlank);
    }

    return config;
  }

  public String getClientComponent() {
    String clientId = this.getClientId(getFacesContext());
    String clientComponentConfig = this.getClientComponentConfig();
    String clientComponentClassName = this.getClientComponentClassName();
    // Produces a constructor call of the form new X('form:name',{ ... }), where X comes from
    // getClientComponentClassName.
    String clientComponent =
        "new " + clientComponentClassName + "('" + clientId + "'," + clientComponentConfig + ")";
    return clientComponent;
  }

  public String convertToScriptParameter(Object value) {
    // null stays null; any other value is passed as its toString.
    return value != null ? value.toString() : null;
  }

  private String getErrorRequiredMessage() {
    // A custom required message wins; otherwise the resource text is formatted with the label as
    // its first argument.
    String message = getRequiredMessage();
    if (message == null) {
      message = MessageFormat.format(JSFHelper.getResource("xxx.can.not.be.empty"), getLabel());
    }
    return message;
  }

  @Override
  protected void validateValue(FacesContext context, Object convertedValue) {
    // Replaces UIInput's own validation with three checks in order: the data integrity check, the
    // special-character check, and the required check followed by the registered validators.
    SystemParameterManager manager = SystemParameterManager.getInstance();
    // When the system-wide data integrity check is on, a changed read-only or hidden value marks
    // the component invalid and adds an error message; the checks below still run afterwards.
    if (manager.isDataIntegrityCheckEnabled()) {
      try {
        securityCheck(context, convertedValue);
      } catch (ValidatorException e) {
        setValid(false);
        FacesMessage facesMessage = e.getFacesMessage();
        if (facesMessage != null) {
          // Severity is forced to error because securityCheck creates its message without setting
          // one.
          facesMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
          context.addMessage(this.getClientId(context), facesMessage);
        }
      }
    }

    boolean validateRequest = isValidateRequest();
    // Only non-empty strings are checked; null and non-string converted values skip this step.
    if (validateRequest && convertedValue != null
        && (convertedValue instanceof String)
        && ((String) convertedValue).length() != 0) {

      // SecurityHandler returns true when the string passes. On failure the message names the
      // label and the configured special characters, and the return skips the required check and
      // the validators.
      boolean bypass = SecurityHandler.checkSpecialCharactersForInput(convertedValue
          .toString());

      if (!bypass) {

        String specialCharacters =
            SystemParameterManager.getInstance().getSpecialCharacters();
        String summary =
            MessageFormat.format(
                JSFHelper.getResource("message.of.special.characters.check"),
                this.getLabel(), specialCharacters);
        FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, "");
        facesMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
        context.addMessage(this.getClientId(context), facesMessage);
        this.setValid(false);
        return;
      }
    }

    // The required check and the validators run only when EventProcessHelper says that both this
    // component and the current request call for validation.
    if (EventProcessHelper.isDoValidation(this) &&
        EventProcessHelper.isCauseValidation(context)) {
      // Only null and the zero-length string count as empty; a string of spaces is a value and
      // passes the required check.
      boolean empty =
          convertedValue == null || (convertedValue instanceof String)
              && ((String) convertedValue).length() == 0;
      if (this.isRequired() && empty) {
        // Required is enabled, but no value was entered
        String message = getErrorRequiredMessage();
        FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, message, "");
        context.addMessage(this.getClientId(context), errorMessage);
        // Should skip the other validations when this input component is
        // required and the input value is empty.
        this.setValid(false);
        return;
      }
      // The registered validators run through JSFHelper, which receives this component and the
      // converted value.
      JSFHelper.callValidators(context, this, convertedValue);
    }
  }

  protected void securityCheck(FacesContext context, Object convertedValue)
      throws ValidatorException {
    // Throws when a read-only or hidden field arrives with a value that differs both from its
    // default and from its current value. For example, with current A, no default and submitted B,
    // compareValues(null, B) and compareValues(A, B) are both true, so it throws. Submitting A
    // passes because it matches the current value.
    Object previousValue = this.getValue();
    boolean readOnly = this.isReadonly();
    boolean hidden = this.isHidden();
    String defaultValue = this.getDefaultValue();
    // The default is converted first so that it compares with the submitted value in the same
    // type. With no default, the converted default is null, so any non-null submission differs
    // from it.
    Object defaultConvertedValue =
        defaultValue == null ? null : getConvertedDefaultValue(context, defaultValue);
    if (readOnly) {
      if (this.compareValues(defaultConvertedValue, convertedValue)) {
        if (compareValues(previousValue, convertedValue)) {
          throw new ValidatorException(new FacesMessage(
              "The value of " + this.getLabel() + " is changed, but it's readOnly."));
        }
      }
    }
    if (hidden) {
      if (this.compareValues(defaultConvertedValue, convertedValue)) {
        if (compareValues(previousValue, convertedValue)) {
          throw new ValidatorException(new FacesMessage(
              "The value of " + this.getLabel() + " is changed, but it's hidden."));
        }
      }
    }
  }

  protected Object getConvertedDefaultValue(FacesContext context, String defaultValue) {
    // Subclasses can override this to convert the default differently; the base uses UIInput's
    // getConvertedValue.
    return getConvertedValue(context, defaultValue);
  }

  public UIData findUIData(UIComponent uicomponent) {
    return FacesHelper.getCurrentInstance().findUIData(uicomponent);
  }

  public boolean isRightTextAlign() {
    return false;
  }

  @Override
  public void setId(String id) {
    // A blank id is replaced by a view-unique id from the view root; if there is no view root yet,
    // the id is left unchanged.
    if (StringUtils.isBlank(id)) {
      // generate a unique id when none is given.
      UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
      if (viewRoot != null) {
        String autoCreatedUniqueId = viewRoot.createUniqueId();
        super.setId(autoCreatedUniqueId);
      }
    } else {
      super.setId(id);
    }
  }

  public String getClientObjName() {
    String clientObjName = null;
    String id = this.getClientId(getFacesContext());
    // Dots and colons cannot appear in a JavaScript identifier, so they become underscores;
    // form:name.first becomes form_name_first_obj.
    id = id.replace(".", "_").replace(":", "_");
    clientObjName = id + "_obj";
    return clientObjName;
  }

  public String getStyleClass() {
    if (StringUtils.isNotBlank(this.styleClass)) {
      return styleClass;
    }

    ValueBinding vb = this.getValueBinding("styleClass");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
  }

  public String getEmptyText() {
    if (StringUtils.isNotBlank(this.emptyText)) {
      return emptyText;
    }
    ValueBinding vb = this.getValueBinding("emptyText");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setEmptyText(String emptyText) {
    this.emptyText = emptyText;
  }

  public String getStyle() {
    if (StringUtils.isNotBlank(this.style)) {
      return style;
    }
    ValueBinding vb = this.getValueBinding("style");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  public String getWrappedClientId() {
    return this.getClientId(this.getFacesContext()) + "_wrap";
  }

  public boolean isAsync() {
    if (this.async != null) {
      return this.async;
    }

    ValueBinding vb = this.getValueBinding("async");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : DEFAULT_ASYNC;
  }

  public void setAsync(boolean async) {
    this.async = async;
  }

  /**
   * The base names no converter; subclasses can return an id.
   */
  public String getConverterId() {
    return null;
  }

  public String getValidatorId() {
    return null;
  }

  public boolean isDisabled() {
    if (this.disabled != null) {
      return this.disabled;
    }
    ValueBinding vb = this.getValueBinding("disabled");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  public String getMaskRule() {
    if (StringUtils.isNotBlank(this.maskRule)) {
      return maskRule;
    }
    ValueBinding vb = this.getValueBinding("maskRule");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setMaskRule(String maskRule) {
    this.maskRule = maskRule;
  }

  public String getOnstart() {
    if (StringUtils.isNotBlank(this.onstart)) {
      return onstart;
    }
    ValueBinding vb = this.getValueBinding("onstart");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnstart(String onstart) {
    this.onstart = onstart;
  }

  public String getOncomplete() {
    if (StringUtils.isNotBlank(this.oncomplete)) {
      return oncomplete;
    }
    ValueBinding vb = this.getValueBinding("oncomplete");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOncomplete(String oncomplete) {
    this.oncomplete = oncomplete;
  }

  public String getValidationGroup() {
    if (StringUtils.isNotBlank(this.validationGroup)) {
      return validationGroup;
    }
    ValueBinding vb = this.getValueBinding("validationGroup");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setValidationGroup(String validationGroup) {
    this.validationGroup = validationGroup;
  }

  protected boolean compareValues(Object previous, Object value) {
    // Returns true when the values differ. A null previous value differs from every non-null
    // value, including an empty string.
    if (previous == null) {
      return value == null ? false : true;
    } else if (previous instanceof BigDecimal) {
      if (value == null || StringUtils.isBlank(String.valueOf(value))) {
        return true;
      } else {
        BigDecimal newValue = new BigDecimal(String.valueOf(value));
        return ((BigDecimal) previous).compareTo(newValue) == 0 ? false : true;
      }
    } else {
      // Other types compare by string form, so Integer 5 and the string 5 count as equal.
      return String.valueOf(previous).equals(String.valueOf(value)) ? false : true;
    }
  }

  public Object getParameterValue(String name) {
    // Scans only direct children and returns the value of the first UIParameter whose name
    // matches. It returns null both when none matches and when the match has a null value, and a
    // null name throws NullPointerException.
    List children = this.getChildren();
    Iterator it = children.iterator();
    while (it.hasNext()) {
      UIComponent component = (UIComponent) it.next();
      if (component instanceof UIParameter) {
        UIParameter parameter = (UIParameter) component;
        if (name.equals(parameter.getName())) {
          return parameter.getValue();
        }
      }
    }
    return null;
  }

  public String getAutoUpdate() {
    // A blank field counts as unset; broadcast and isOnChangeEnabled both read the result.
    if (StringUtils.isNotBlank(this.autoUpdate)) {
      return autoUpdate;
    }
    ValueBinding vb = this.getValueBinding("autoUpdate");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setAutoUpdate(String autoUpdate) {
    this.autoUpdate = autoUpdate;
  }

  public String getValueChangedFlag() {
    if (StringUtils.isNotBlank(this.valueChangedFlag)) {
      return valueChangedFlag;
    }
    ValueBinding vb = this.getValueBinding("valueChangedFlag");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  /**
   * The setter name differs from the field and the getter, which use valueChangedFlag.
   */
  public void setChangedFlag(String changedFlag) {
    this.valueChangedFlag = changedFlag;
  }

  public String getRequiredMessage() {
    if (StringUtils.isNotBlank(this.requiredMessage)) {
      return requiredMessage;
    }
    ValueBinding vb = this.getValueBinding("requiredMessage");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setRequiredMessage(String requiredMessage) {
    this.requiredMessage = requiredMessage;
  }

  public Boolean getAllowDoubleType() {
    if (this.allowDoubleType != null) {
      return this.allowDoubleType;
    }

    ValueBinding vb = this.getValueBinding("allowDoubleType");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    // A binding that evaluates to null also falls through to ComponentUtils, so makeClientConfig
    // always has a value to send.
    return v != null ? v : ComponentUtils.getAllowDoubleType(this).booleanValue();
  }

  public void setAllowDoubleType(Boolean allowDoubleType) {
    this.allowDoubleType = allowDoubleType;
  }

  public String getClearBlank() {
    // A blank field falls back to the binding; makeClientConfig sends the result only when it is
    // not blank.
    if (StringUtils.isNotBlank(this.clearBlank)) {
      return clearBlank;
    }
    ValueBinding vb = this.getValueBinding("clearBlank");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setClearBlank(String clearBlank) {
    this.clearBlank = clearBlank;
  }

  public String getOncreate() {
    if (StringUtils.isNotBlank(this.oncreate)) {
      return oncreate;
    }
    ValueBinding vb = this.getValueBinding("oncreate");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOncreate(String oncreate) {
    this.oncreate = oncreate;
  }

  public String getOnactive() {
    if (StringUtils.isNotBlank(this.onactive)) {
      return onactive;
    }
    ValueBinding vb = this.getValueBinding("onactive");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnactive(String onactive) {
    this.onactive = onactive;
  }

  public String getOnrefresh() {
    if (StringUtils.isNotBlank(this.onrefresh)) {
      return onrefresh;
    }
    ValueBinding vb = this.getValueBinding("onrefresh");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnrefresh(String onrefresh) {
    this.onrefresh = onrefresh;
  }

  public String getOnblur() {
    if (StringUtils.isNotBlank(this.onblur)) {
      return onblur;
    }
    ValueBinding vb = this.getValueBinding("onblur");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnblur(String onblur) {
    this.onblur = onblur;
  }

  public String getOnchange() {
    if (StringUtils.isNotBlank(this.onchange)) {
      return onchange;
    }
    ValueBinding vb = this.getValueBinding("onchange");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnchange(String onchange) {
    this.onchange = onchange;
  }

  public String getOnclick() {
    if (StringUtils.isNotBlank(this.onclick)) {
      return onclick;
    }
    ValueBinding vb = this.getValueBinding("onclick");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

}
