package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.security.EditControlTag;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * <span style="color:#990000;"> <b>Tag function description:</b> <br>
 * 1) type = submit,confirm / reset,cancel <br>
 * 2) 用户可以修改checkNotNull属性 <br>
 * </span>
 * </p>
 * 
 */
public class ButtonTag extends InputTag {
    /**
     * Decides whether the generated onclick calls checkNotNullFORMSCOPE. It stays false unless
     * setType or setCheckNotNull changes it.
     */
    private boolean checkNotNull = false;

    /**
     * record whether the value of the checkNotNull attribute be set by user
     */
    private boolean userSetCheckNotNull = false;

    /**
     * The raw type string as passed to setType. It stays null if setType was never called.
     */
    private String actType = null;

    /**
     * generate the index attribute value of onclick
     */
    protected void processOnclick() {
        // b. determine whether non-null and determine the character set The front added if condition
        String wholeOnclick = "if(true";
        // Every check is ANDed onto "if(true", so when any check fails the click returns false and
        // nothing else runs.
        String endBracket = "}else {return false;}";
        String onclick = "";

        // Add the validate non-null method, the default checkNotNull is false,
        // and the element of the submit type is true
        if (isCheckNotNull()) {
            wholeOnclick += "&&checkNotNullFORMSCOPE(this.form)";
        }

        // Whether to validate the character set
        if (!StringUtils.isNullOrEmpty(Env.TAG_VALIDATE_CHARSET)) {
            wholeOnclick += "&&"
                    + "checkCharsetFORMSCOPE(this.form, '${charset}')"
                            .replaceAll("\\$\\{charset\\}",
                                    Env.TAG_VALIDATE_CHARSET);
        }
        // Closes the condition and opens the block that only runs when all checks pass.
        wholeOnclick += "){";

        // cancel and reset buttons do not transfer the submit values
        if ((actType != null) && !actType.equalsIgnoreCase("cancel")
                && !actType.equalsIgnoreCase("reset")) {
            wholeOnclick += "transSubmitValue();";
        }

        onclick = (String) getAttribute("onclick");

        if (!StringUtils.isNullOrEmpty(onclick)) {
            // Ensures the user script ends in ";" so rollbackSubmitValue stays a separate
            // statement. The last character is checked before trimming, so "foo() " becomes
            // "foo();" and "foo(); " becomes "foo();;".
            if (onclick.lastIndexOf(";") != (onclick.length() - 1)) {
                onclick = onclick.trim() + ";";
            }
            wholeOnclick += onclick;
        }

        // Placed after the user script, so rollback only happens when every check passed and the
        // user script did not return first.
        if (Env.TAG_BTN_AUTO_ROLLBACK) {
            wholeOnclick += "rollbackSubmitValue();";
        }

        // finally, add the closed brackets
        wholeOnclick += endBracket;

        // wholeOnclick is never empty here, so this always replaces the user's onclick with the
        // combined script.
        if (!StringUtils.isNullOrEmpty(wholeOnclick)) {
            addAttribute("onclick", wholeOnclick);
        }
    }

    /*
     * generate the index attribute "type"
     */
    public void setType(String type) throws Exception {
        // Type matching ignores case. Confirm and cancel render as plain buttons, and only submit
        // and confirm default to the not-null check. The default value strings are message keys
        // that processValue resolves.
        actType = type;
        String buttonType = null;
        if ("submit".equalsIgnoreCase(type)) {
            buttonType = "submit";
            // setCheckNotNull also sets the user-set flag, so the default applied here counts as
            // user-set. Until release, a later setType cannot change it, and a later
            // setCheckNotNull call still overrides it.
            if (!isUserSetCheckNotNull()) {
                setCheckNotNull(true);
            }

            if (getAttribute("value") == null) {
                addAttribute("value", "MSG_990004808");
            }

        }
        else if ("reset".equalsIgnoreCase(type)) {
            buttonType = "reset";
            if (!isUserSetCheckNotNull()) {
                setCheckNotNull(false);
            }

            if (getAttribute("value") == null) {
                addAttribute("value", "MSG_990008849");
            }
        }
        else if ("confirm".equalsIgnoreCase(type)) {
            buttonType = "button";
            if (!isUserSetCheckNotNull()) {
                setCheckNotNull(true);
            }

            if (getAttribute("value") == null) {
                addAttribute("value", "MSG_990004808");
            }
        }
        else if ("cancel".equalsIgnoreCase(type)) {
            buttonType = "button";
            if (!isUserSetCheckNotNull()) {
                setCheckNotNull(false);
            }
            if (getAttribute("value") == null) {
                addAttribute("value", "MSG_990004787");
            }
        }
        else {
            // Any other type, including null, fails the tag.
            throw new Exception("Unknown type:" + type);
        }
        addAttribute("type", buttonType);
    }

    /**
     * set the checkNotNull attribute and record that it has been set
     * 
     * @param checkNotNull
     *            boolean
     */
    public void setCheckNotNull(boolean checkNotNull) {
        this.checkNotNull = checkNotNull;
        // Every call counts as a user setting, even the calls setType makes for its defaults.
        setUserSetCheckNotNull(true);
    }

    /**
     * record whether user set the checkNotNull attribute
     * 
     * @param userSetCheckNotNull
     *            boolean
     */
    public void setUserSetCheckNotNull(boolean userSetCheckNotNull) {
        this.userSetCheckNotNull = userSetCheckNotNull;
    }

    public boolean isUserSetCheckNotNull() {
        return userSetCheckNotNull;
    }

    public boolean isCheckNotNull() {
        return checkNotNull;
    }

    protected String getOutHtml() throws Exception {
        return HtmlUtils.getInput(getAttributes());
    }

    /**
     * process the value attribute
     * 
     * @param req
     *            ServletRequest
     */
    protected void processValue(HttpServletRequest req) throws Exception {
        String displayValue = "";
        // The value is looked up through StringResource. A missing value attribute renders as an
        // empty value.
        if (getAttribute("value") != null) {
            // Grab the temp name first: if multi-lang
            // in property find message key directly
            displayValue = StringResource.getStringData(
                    getAttribute("value").toString(), req);
            if ("true".equalsIgnoreCase(getEscapejs())) {
                displayValue = StringUtils.escapeJavaScript(displayValue);
            }
        }
        addAttribute("value", displayValue);
    }

    /**
     * process the styleClass
     */
    protected void processCssClass() {
        if (getAttribute("class") == null) {
            addAttribute("class", "button btn");
        }
    }

    /**
     * process the security
     */
    protected void processSecurity() {
        // This needs the exact EditControlTag class. A subclass parent does not disable the
        // button.
        if ((this.getParent() != null)
                && ((Object) this.getParent()).getClass().equals(
                        EditControlTag.class)) {
            if (!((EditControlTag) this.getParent()).haveRight) {
                this.addAttribute("disabled", "true");
            }
        }
    }

    /**
     * Tag handlers can be reused, so per-use state goes back to its defaults.
     */
    public void release() {
        super.release();
        checkNotNull = false;
        userSetCheckNotNull = false;
        actType = null;
    }

}
