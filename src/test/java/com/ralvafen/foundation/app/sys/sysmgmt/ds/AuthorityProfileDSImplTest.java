/*
 * Checks saving a list of authority profiles together with a list of profile organs. The profile
 * already exists in T_GROUPROLE under organ 1, and the single organ entry names nothing. The
 * expected outcome is that the profile's stored organ stays 1. A T_ORG_ROLE row should also link
 * the profile to organ 1. Cleanup removes the link row before the profile.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static com.ralvafen.foundation.module.db.DBeanTest.ids;
import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.ProfileOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Saving uploaded profiles with their organs against the configured H2 database. */
public class AuthorityProfileDSImplTest {

    @BeforeClass
    public static void createProfile() throws Exception {
        DBeanTest.openDatabase();
        // Profile 9331 exists beforehand, so the save takes the path for an existing profile.
        execute("insert into T_GROUPROLE (GROUPROLE_ID, GROUPROLE_NAME, ORG_ID, DISABLED) values (9331, 'Unit profile', 1, 'N')");
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        execute("delete from T_ORG_ROLE where ROLE_ID = 9331");
        execute("delete from T_GROUPROLE where GROUPROLE_ID = 9331");
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    @Test
    public void anExistingProfileThatNoOrganListsKeepsItsOrganAndIsLinked() throws Exception {
        AuthorityProfile profile = new AuthorityProfile();
        profile.setRoleId(Long.valueOf(9331));
        profile.setOrgId(Long.valueOf(1));
        profile.setRoleName("Unit profile");
        new AuthorityProfileDSImpl().saveTheProfileAndCorrespondingOrg(Collections.singletonList(profile),
            Collections.singletonList(new ProfileOrganVO()));
        // Organ 1 is kept on the profile row.
        assertEquals(Arrays.asList(Long.valueOf(1)), ids("select ORG_ID as id from T_GROUPROLE where GROUPROLE_ID = 9331"));
        // There is exactly one link row, and it points to organ 1.
        assertEquals(Arrays.asList(Long.valueOf(1)), ids("select ORG_ID as id from T_ORG_ROLE where ROLE_ID = 9331"));
    }
}
