/*
 * Checks the numeric codes that doAuthenticateUser returns for a null user and for stored users.
 * Each case turns on one more account flag and always gives a wrong password, so each code shows
 * which check fails first.
 */
package com.ralvafen.foundation.module.security.auth.providers.jdbc;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.security.SecurityUser;

import org.junit.Test;

/** The authentication codes of a stored user, checked in the order the login page reports them. */
public class JdbcUserPassAuthenticateProviderTest {

    private final JdbcUserPassAuthenticateProvider provider = new JdbcUserPassAuthenticateProvider();

    /**
     * Builds a stored user with a fixed name and password hash, so only the three account flags
     * differ between cases.
     */
    private static SecurityUser user(boolean enabled, boolean nonLocked, boolean nonExpired) {
        SecurityUser u = new SecurityUser();
        u.setUserName("clerk");
        u.setPassword("hash");
        u.setEnabled(enabled);
        u.setAccountNonLocked(nonLocked);
        u.setAccountNonExpired(nonExpired);
        return u;
    }

    @Test
    public void accountStateComesBeforeThePassword() throws Exception {
        assertEquals(1, provider.doAuthenticateUser(null, "hash"));
        // From here the code rises by one each time a flag is switched on, as the failing check
        // moves later. With enabled, non-locked and non-expired all true, only the wrong password
        // is left, which gives 5.
        assertEquals(2, provider.doAuthenticateUser(user(false, false, false), "wrong"));
        assertEquals(3, provider.doAuthenticateUser(user(true, false, false), "wrong"));
        assertEquals(4, provider.doAuthenticateUser(user(true, true, false), "wrong"));
        assertEquals(5, provider.doAuthenticateUser(user(true, true, true), "wrong"));
    }
}
