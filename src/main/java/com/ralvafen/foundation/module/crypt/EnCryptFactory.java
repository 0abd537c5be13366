/*
 * Supplies one process-wide encryption provider whose class name comes from the
 * ENCRYPT_PROVIDER_CLASS property of the encrypt configuration namespace and is instantiated by
 * reflection on first use. Both public getters share that instance through loadProvider, which
 * uses double-checked locking on the class. A failed load is only logged and leaves the cache
 * null, so getProvider can then return null and each later call attempts the whole load again.
 */
package com.ralvafen.foundation.module.crypt;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

/**
 * 加解密工厂模式
 * 
 */
public class EnCryptFactory {

    private static Log logger = Log.getLogger(EnCryptFactory.class);

    private static EnCryptFactory enCryptFactory = new EnCryptFactory();

    /**
     * volatile lets threads that read this outside the lock see a fully constructed provider.
     */
    private volatile static IEnCryptProvider enCryptProvider = null;

    private EnCryptFactory() {
    }

    public static EnCryptFactory getInstance() {
        return enCryptFactory;
    }

    /**
     * get the EnCryptProvider, whose class is configured by the parameter
     * ENCRYPT_PROVIDER_CLASS in the encrypt configuration
     * 
     * @return IEnCryptProvider
     */
    public IEnCryptProvider getProvider() {
        return loadProvider();
    }

    /**
     * get ICreditCardEnCryptProvider, whose class is configured by the parameter
     * ENCRYPT_PROVIDER_CLASS in the encrypt configuration, the provided EnCryptProvider should
     * implement 'ICreditCardEnCryptProvider' interface, notice 'ICreditCardEnCryptProvider' also is
     * 'IEnCryptProvider'
     * 
     * @return ICreditCardEnCryptProvider
     */
    public ICreditCardEnCryptProvider getCreditCardEnCryptProvider() {
        IEnCryptProvider provider = loadProvider();
        // When loading failed, provider is null, instanceof is false, and this exception is thrown
        // instead of returning null.
        if (provider instanceof ICreditCardEnCryptProvider) {
            return (ICreditCardEnCryptProvider) provider;
        } else {
            throw new RuntimeException(
                    "the class name configured in parameter ENCRYPT_PROVIDER_CLASS should be instanceof ICreditCardEnCryptProvider");
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static IEnCryptProvider loadProvider() {

        if (enCryptProvider != null) {
            return enCryptProvider;
        }

        synchronized (EnCryptFactory.class) {

            // Checked again under the lock because another thread may have finished loading while
            // this one waited.
            if (enCryptProvider != null) {
                return enCryptProvider;
            }

            try {

                Properties config = ModuleConfigManager.getInstance().getProperties(
                        ConfigNamespace.encrypt);
                String providerClassName = config.getProperty("ENCRYPT_PROVIDER_CLASS");

                // Thrown inside the try, so a missing name is only logged and the method returns
                // null.
                if (StringUtils.isNullOrEmpty(providerClassName)) {
                    throw new RuntimeException(
                            "configuration parameter ENCRYPT_PROVIDER_CLASS is not properly set");
                }

                Class providerClass =
                        EnCryptFactory.class.getClassLoader().loadClass(providerClassName);

                // Needs an accessible no-argument constructor; a class not implementing
                // IEnCryptProvider fails this cast, and both failures are caught and logged below.
                enCryptProvider = (IEnCryptProvider) providerClass.newInstance();
            } catch (Exception e) {
                // 如果异常则配置报错
                logger.error("Get credit card encrypt provider error:" + e.toString());
            }

            return enCryptProvider;

        }

    }
}
