/*
 * Tests BeanUtils with two beans that share property names but not types: a Form whose properties
 * are all strings, and an Entity with a Long id, a primitive int age preset to -1 and a Date. The
 * tests convert text into typed properties, control whether nulls overwrite, and clone beans and
 * collections. They also move values through maps, compare beans field by field, and fill Entity
 * beans from the rows of an in-memory H2 table by column name.
 */
package com.ralvafen.foundation.module.util.beanutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Copying between forms, value objects and entities, and filling beans from rows.
 */
public class BeanCopyTest {

    /**
     * Source bean whose three properties are all strings, with the same names as Entity's
     * properties but not the same types.
     */
    public static class Form {
        private String userId;
        private String userName;
        private String age;
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
    }

    public static class Entity {
        private Long userId;
        private String userName;
        /**
         * Starts at -1 so a test can see when nothing was written; a null source or a null column
         * leaves it unchanged.
         */
        private int age = -1;
        private Date insertTime;
        public Long getUserId() { return userId; }
        public void setUserId(Long userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public Date getInsertTime() { return insertTime; }
        public void setInsertTime(Date insertTime) { this.insertTime = insertTime; }
    }

    private static Form form(String id, String name, String age) {
        Form f = new Form();
        f.setUserId(id);
        f.setUserName(name);
        f.setAge(age);
        return f;
    }

    @Test
    public void copyConvertsTextToTheDestinationTypes() {
        Entity e = new Entity();
        // The destination comes first. "42" becomes Long 42 and "30" becomes int 30.
        BeanUtils.copyProperties(e, form("42", "admin", "30"));
        assertEquals(Long.valueOf(42), e.getUserId());
        assertEquals("admin", e.getUserName());
        assertEquals(30, e.getAge());
    }

    @Test
    public void nullUpdateDecidesWhetherNullsOverwrite() {
        Entity e = new Entity();
        e.setUserName("kept");
        e.setAge(5);
        // With false as the extra argument, null source values are skipped, so the preset name
        // survives. The two-argument call below does copy the null name.
        BeanUtils.copyProperties(e, form("1", null, null), false);
        assertEquals("kept", e.getUserName());
        BeanUtils.copyProperties(e, form("1", null, null));
        assertNull(e.getUserName());
        assertEquals("a null never reaches a primitive", 5, e.getAge());
    }

    @Test
    public void cloneAndCollectionsMakeNewBeans() {
        Entity e = new Entity();
        e.setUserName("x");
        // A java.sql.Date goes in, but the clone's property holds a plain java.util.Date, as the
        // class check below shows.
        e.setInsertTime(new java.sql.Date(0));
        Entity c = (Entity) BeanUtils.cloneBean(e);
        assertNotSame(e, c);
        assertEquals("x", c.getUserName());
        assertEquals(java.util.Date.class, c.getInsertTime().getClass());

        // The null element still counts toward the result, which has 2 entries. The first entry is
        // a new Form with the Entity's name copied into it.
        Collection copies = BeanUtils.copyCollection(Form.class, Arrays.asList(e, null));
        assertEquals(2, copies.size());
        assertEquals("x", ((Form) copies.iterator().next()).getUserName());
        // Converting an empty HashSet to List gives a list equal to an empty ArrayList.
        assertEquals(new ArrayList(), BeanUtils.convert(new HashSet(), List.class, null));
    }

    @Test
    public void mapsAndPropertiesTravelBothWays() {
        Map values = new HashMap();
        values.put("userId", "7");
        // A key with no matching property is ignored, and the copy goes on.
        values.put("unknown", "ignored");
        Entity e = (Entity) BeanUtils.copyMap(Entity.class, values);
        assertEquals(Long.valueOf(7), e.getUserId());
        // getProperties keeps typed values (Long 7 here) and has no class entry.
        Map props = BeanUtils.getProperties(e);
        assertEquals(Long.valueOf(7), props.get("userId"));
        assertFalse(props.containsKey("class"));
        assertEquals(Long.valueOf(7), BeanUtils.getProperty(e, "userId"));
    }

    @Test
    public void reflectionEqualityComparesFields() {
        Entity a = new Entity();
        Entity b = new Entity();
        a.setUserName("n");
        b.setUserName("n");
        // The two beans are equal because they carry the same name and the same defaults
        // everywhere else. Changing age alone makes them unequal.
        assertTrue(BeanUtils.reflectionEquals(a, b));
        assertEquals(BeanUtils.reflectionHashCode(a), BeanUtils.reflectionHashCode(b));
        b.setAge(3);
        assertFalse(BeanUtils.reflectionEquals(a, b));
    }

    @Test
    public void rowsFillBeansByColumnName() throws Exception {
        // In-memory H2 database. It goes away when its last connection closes, so the close in
        // finally discards the table.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:beancopy");
        try {
            Statement st = con.createStatement();
            // The column names are snake_case, and getBeanList matches them to camelCase
            // properties, for example user_id to userId.
            st.execute("create table t_user (user_id number(10), user_name varchar(20), age number(3))");
            st.execute("insert into t_user values (1, 'admin', 40)");
            st.execute("insert into t_user values (2, 'guest', null)");
            ResultSet rs = st.executeQuery("select user_id, user_name, age from t_user order by user_id");
            // Each row of the result becomes a new Entity, in result order.
            List list = BeanUtils.getBeanList(Entity.class, rs);
            assertEquals(2, list.size());
            Entity first = (Entity) list.get(0);
            assertEquals(Long.valueOf(1), first.getUserId());
            assertEquals("admin", first.getUserName());
            assertEquals(40, first.getAge());
            // The second row's age column is null, so nothing is written and the preset -1
            // remains.
            assertEquals(-1, ((Entity) list.get(1)).getAge());
        } finally {
            con.close();
        }
    }
}
