/*
 * Picks the spelling implementation for a language and builds a fresh instance of it each time it
 * is asked. The language id is looked up in properties read once from the module configuration's
 * currencyFormat namespace, and languages with no entry fall back to CurrencyFormatImpl011. A null
 * language id gives null instead of an instance.
 */
package com.ralvafen.foundation.module.util.format.currency;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.configframework.support.IGeneralReferencePropertiesConfigLocalizer;

import java.util.Properties;

public class CurrencyFormatFactory {

    private static Log logger = Log.getLogger(CurrencyFormatFactory.class);

    /**
     * Maps language id to class name; it is loaded on the first call with a non-null language and
     * reused by every later call.
     */
    private static Properties pros = null;

    private static final String DEFAULT_IMPLMENT = "com.ralvafen.foundation.module.util.format.currency.CurrencyFormatImpl011";

    public static CurrencyFormatInterface getCurrencyFormatImpl(
            String languageId) {
        if (languageId == null)
            return null;
        if (pros == null) {
            pros = ((IGeneralReferencePropertiesConfigLocalizer) ModuleConfigManager
                    .getInstance()
                    .getLocalizer(
                            IGeneralReferencePropertiesConfigLocalizer.class))
                    .findProperties(ConfigNamespace.currencyFormat);
        }

        // A mapped value is turned into a fully qualified class name with toString; an unmapped
        // language uses DEFAULT_IMPLMENT.
        String className = (pros.get(languageId) == null) ? DEFAULT_IMPLMENT : pros.get(languageId).toString();
        if (logger.isDebugEnabled())
            logger.debug("CurrencyFormatImpl is " + className);
        try {
            if (logger.isDebugEnabled())
                logger.debug(Class.forName(className).getClassLoader());
            // Each call creates a new object through the no-arg constructor; a class that does not
            // implement CurrencyFormatInterface fails this cast with a ClassCastException, which
            // is not wrapped.
            return (CurrencyFormatInterface) Class
                    .forName(className).newInstance();
        } catch (InstantiationException e) {
            // Reflection failures are rethrown unchecked, wrapped in RTException.
            throw new RTException(e);
        } catch (IllegalAccessException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
    }
}
