/*
 * Starts and tears down the Hibernate 3 session factories through HibernateSessionFactory3 as an
 * Initializable step. Any Exception is wrapped in InitialResourceException, keeping the original
 * as its cause.
 */
package com.ralvafen.foundation.module.web.initialize;

import com.ralvafen.foundation.module.db.data.internal.HibernateSessionFactory3;

public class InitialHibernate3 implements Initializable {

    
    public void init() throws InitialResourceException {
        try {
           System.out.println("init hibernate 3 session factory");
            HibernateSessionFactory3.initSessionFactory();
        } catch (Exception e) {
            throw new InitialResourceException("InitialHibernate Error", e);
        }
    }

   
    public void destory() throws InitialResourceException {
        try {
            System.out.println("destory hibernate 3 session factory");
            HibernateSessionFactory3.destroyAll();
        } catch (Exception e) {
            throw new InitialResourceException("DestoryHibernate Error", e);
        }
    }

}
