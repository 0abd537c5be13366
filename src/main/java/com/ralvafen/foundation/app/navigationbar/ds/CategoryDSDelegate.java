/*
 * Static entry points for saving and updating a category: each call obtains a CategoryDS from
 * DSProxy, forwards the VO, and keeps no state between calls.
 */
package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.internal.DSProxy;

/**
 * Description: This is Delegate class, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public class CategoryDSDelegate {
    public static Long save(CategoryVO vo) throws GenericException {
        try {
            CategoryDS service = (CategoryDS) DSProxy.newInstance(CategoryDS.class);
            return (service.save(vo));
        } catch (Exception ex) {
            // Catching Exception means any failure is passed through ExceptionFactory.parse and
            // the result is thrown, whether it comes from building the proxy or from the service.
            throw ExceptionFactory.parse(ex);

        }

    }

    public static void update(CategoryVO vo) throws GenericException {

        try {
            CategoryDS service = (CategoryDS) DSProxy.newInstance(CategoryDS.class);
            service.update(vo);
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }

    }

}
