package com.ralvafen.pub.framework;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.pub.framework.internal.DefaultExceptionFactory;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * This util is to convert {@link java.lang.Exception} and
 * {@link java.lang.RuntimeException} to {@link com.ralvafen.pub.framework.GenericException}.
 * The conversion is delegated to the "exceptionFactory" bean if one is
 * defined, otherwise to the default implementation.
 */
public class ExceptionFactory {
    private static com.ralvafen.pub.framework.api.ExceptionFactory delegate = null;

    /**
     * Double-checked lazy lookup: the first call takes the "exceptionFactory" bean, or the default
     * factory when no such bean is defined; later calls reuse that choice.
     */
    private static com.ralvafen.pub.framework.api.ExceptionFactory getDelegate() {
        if (delegate == null) {
            synchronized (ExceptionFactory.class) {
                if (delegate == null) {
                    try {
                        delegate = (com.ralvafen.pub.framework.api.ExceptionFactory) BeanFactory
                                .getInstance().getBean("exceptionFactory");
                    } catch (NoSuchBeanDefinitionException e) {
                        // Only a missing bean definition falls back here; any other failure while
                        // getting the bean reaches the caller.
                        delegate = new DefaultExceptionFactory();
                    }
                }
            }
        }
        return delegate;
    }

    /**
     * Conversion from other exceptions to
     * {@link com.ralvafen.pub.framework.GenericException}.
     * 
     * @param e
     *            the exception to be converted
     * @return the converted GenericException
     */
    public static GenericException parse(Exception e) {
        return getDelegate().parse(e);
    }
}
