/*
 * Builds the DataInterceptor3 used when a Hibernate session is opened. When the Env key
 * hibernateDataInterceptor3 is set, the class it names is loaded and instantiated through its
 * no-argument constructor; otherwise a plain DataInterceptor3 is created.
 */
package com.ralvafen.foundation.module.db.hibernate;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import org.apache.commons.lang3.StringUtils;

public class DataInterceptorLocator3 {

    private static final Log logger = Log
            .getLogger(DataInterceptorLocator3.class);

    /**
     * A new instance is made on every call and nothing is cached. Any failure to load, instantiate
     * or cast the configured class is rethrown as a RuntimeException naming the configured value,
     * with no fallback to the default.
     */
    public static DataInterceptor3 getDataInterceptor() {
        DataInterceptor3 interceptor = null;
        if (!StringUtils.isBlank(Env
                .getValue("hibernateDataInterceptor3"))) {
            try {
                @SuppressWarnings("rawtypes")
                Class dataInterceptorClass = Class.forName(Env
                        .getValue("hibernateDataInterceptor3"));
                interceptor = (DataInterceptor3) dataInterceptorClass
                        .newInstance();
            } catch (Exception e) {
                throw new RuntimeException(
                        "Can't initialize hibernateDataInterceptor3: "
                                + Env.getValue("hibernateDataInterceptor3"), e);
            }
        }
        if (interceptor == null) {
            interceptor = new DataInterceptor3();
            logger.debug("new DataInterceptor");
        }

        return interceptor;
    }
}
