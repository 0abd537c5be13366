/*
 * Base unchecked exception that holds a numeric error code and optional named message parameters,
 * from which getMessage builds its text. When a localized message has been set, that message is
 * returned directly, and the cause's message is appended only for the unknown system code.
 * Otherwise the text is looked up in string resources under "ERR_" plus the code, in the current
 * request's language, with the parameters passed along. A failed lookup produces a fallback
 * message instead of propagating, and any cause's message is appended.
 */
package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.common.context.WebContext;
import com.ralvafen.foundation.commons.annotation.API;
import com.ralvafen.foundation.commons.annotation.Framework;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.HashMap;
import java.util.Map;

@API
public abstract class GenericException extends RuntimeException {

    public static final long CODE_UNKNOW_SYS_ERROR = 10010010001L;
    
    public static final long E_SYS_ERROR_TYPE = 10010010002L;

    private long errorCode;

    /**
     * Created lazily by either add method, so getMessageParameter returns null until one of them
     * has been called.
     */
    private HashMap<String, String> messageParameter = null;

    private String localizedErrorMessage = null;

    public GenericException(long pErrorCode) {
        this.errorCode = pErrorCode;
    }

    public GenericException(long pErrorCode, Throwable cause) {
        super(cause);
        this.errorCode = pErrorCode;
    }

    @Override
	public String getMessage() {
        if (this.localizedErrorMessage != null) {
            String message = this.localizedErrorMessage;
            // The cause detail is added only for the unknown code, because that code alone does
            // not say what went wrong.
            if (this.errorCode == CODE_UNKNOW_SYS_ERROR && this.getCause() != null) {
                message = message + ":" + this.getCause().getMessage();
            }
            return message;
        }

        String message = null;
        try {
            // For example, error code 42 is looked up under the key ERR_42 with the current
            // parameter map, which may be null.
            message = StringResource.getStringData("ERR_" + this.errorCode, MultiLangUtils
                    .getLanguageId(WebContext.getServletRequest()), this.getMessageParameter());
        }
        catch (Exception e) {
            String sErrorClassName = e.getClass().getName();
            // Exceptions from java packages contribute their message; any other exception
            // contributes only its class name.
            if (sErrorClassName.startsWith("java")) {
                message = "Error while get error message," + e.getMessage();
            }
            else {
                message = "Error while get error message," + sErrorClassName;
            }
        }

        if (this.getCause() != null) {
            message = message + " Nested Exception is:" + this.getCause().getMessage();
        }
        return message;
    }

    /**
     * @return Returns the errorCode.
     */
    public long getErrorCode() {
        return this.errorCode;
    }

    /**
     * Add all items of the given map to message parameter.
     * 
     * @param pPara the parameters to add
     */
    public void addMessageParameter(Map<String, String> pPara) {
        // A null argument still creates the empty map, so later calls to getMessageParameter
        // return an empty map instead of null.
        if (this.messageParameter == null) {
            this.messageParameter = new HashMap<String, String>();
        }
        if (pPara != null) {
            this.messageParameter.putAll(pPara);
        }
    }

    public void addMessageParameter(String key, String value) {

        if (messageParameter == null) {
            messageParameter = new HashMap<String, String>();
        }
        // A repeated key replaces the earlier value.
        this.messageParameter.put(key, value);
    }

    /**
     * @return Returns the messageParameter.
     */
    @Framework
    public Map<String, String> getMessageParameter() {
        return messageParameter;
    }

    @Deprecated
    @Framework
    public void setLocalizedErrorMessage(String localizedErrorMessage) {
        this.localizedErrorMessage = localizedErrorMessage;
    }
}
