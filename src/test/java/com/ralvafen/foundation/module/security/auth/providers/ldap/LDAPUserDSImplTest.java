/*
 * Tests that LDAPUserDSImpl looks users up in the directory with the configured admin account.
 * DirectoryFactory, named as the JNDI factory in the LDAPEnv set for the class, serves every
 * connection. Each context it makes records its SECURITY_PRINCIPAL in a static list and answers
 * every search with one uid=alice entry. Each test clears that list before the call it checks and
 * then compares the order of principals. The environment is reset to null once the class is done.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The directory's users, looked up with the configured admin account. */
public class LDAPUserDSImplTest {

    static final String ADMIN = "cn=admin,dc=test";

    /**
     * Stands in for the directory (the LDAP_FACTORY of the environment): records the principal of
     * each connection; a search finds one entry, whatever the filter.
     */
    public static class DirectoryFactory implements InitialContextFactory {
        /**
         * Shared by every context and never emptied by the factory, so the test clears it before
         * each call it checks.
         */
        static final List<String> PRINCIPALS = new ArrayList<String>();

        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            // The principal is recorded before the context is returned, so the list order is the
            // order in which connections were opened.
            PRINCIPALS.add((String) environment.get(Context.SECURITY_PRINCIPAL));
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { DirContext.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only search is answered. Every other DirContext method, close included,
                        // returns null.
                        if ("search".equals(method.getName())) {
                            return new Results(Collections.singletonList(
                                new SearchResult("uid=alice", null, new BasicAttributes("uid", "alice"))).iterator());
                        }
                        return null;
                    }
                });
        }
    }

    /**
     * Wraps a plain iterator as the NamingEnumeration that a search returns. close has nothing to
     * release.
     */
    static class Results implements NamingEnumeration<SearchResult> {
        private final Iterator<SearchResult> it;

        Results(Iterator<SearchResult> it) {
            this.it = it;
        }

        public boolean hasMore() {
            return it.hasNext();
        }

        public SearchResult next() {
            return it.next();
        }

        public boolean hasMoreElements() {
            return it.hasNext();
        }

        public SearchResult nextElement() {
            return it.next();
        }

        public void close() {
        }
    }

    @BeforeClass
    public static void configureTheDirectory() {
        LDAPEnv env = new LDAPEnv();
        // The factory is given by class name, so JNDI creates it itself. That requires the public
        // static nested class and its implicit public no-argument constructor.
        env.setFactory(DirectoryFactory.class.getName());
        env.setUrl("ldap://directory.test");
        env.setSearchBase("ou=people,dc=test");
        env.setUidSearchName("uid");
        env.setPrincipal(ADMIN);
        env.setCredentials("admin-secret");
        LDAPEnv.setEnv(env);
    }

    @AfterClass
    public static void forgetTheDirectory() {
        // Setting the environment to null keeps later test classes from connecting through this
        // factory.
        LDAPEnv.setEnv(null);
    }

    @Test
    public void searchesAsTheAdminAfterAUserLogsIn() throws Exception {
        LDAPUserDSImpl ds = new LDAPUserDSImpl();
        DirectoryFactory.PRINCIPALS.clear();
        // The second principal joins the found entry name, uid=alice, with the search base
        // ou=people,dc=test.
        assertTrue(ds.doAuthenticateUser("alice", "alice-password"));
        // found by the admin, then bound as the user
        assertEquals(Arrays.asList(ADMIN, "uid=alice,ou=people,dc=test"), DirectoryFactory.PRINCIPALS);

        DirectoryFactory.PRINCIPALS.clear();
        assertEquals("alice", ds.getUserAttribute("alice", "uid"));
        // Reading an attribute opens a single connection, as the admin, and no user bind.
        assertEquals(Arrays.asList(ADMIN), DirectoryFactory.PRINCIPALS);
    }
}
