/*
 * Decides whether an entity should be handled by interceptors by matching its runtime class name
 * against two static sets of compiled patterns, accepts and refuses. The static initializer fills
 * both sets once from the Hibernate interceptor config localizer. The synchronized add, remove and
 * clean methods can change them later. Each configured name is a class name in which '*' stands
 * for any run of characters, checked against a character rule before being turned into an anchored
 * regex.
 */
package com.ralvafen.foundation.module.db.hibernate;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.hibernate3.IHibernateInterceptorConfigLocalizer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * <p>
 * Description: 根据配置的接受/拒绝类名模式判断实体是否需要被拦截器处理。
 * </p>
 */
public class InterceptorFilter {
    private static Set accepts = new HashSet();

    private static Set refuses = new HashSet();

    private static final Log logger = Log.getLogger(InterceptorFilter.class);

    private final static String CFG_FILE_NAME = "InterceptorFilter.cfg.xml";

    private static Pattern ptnValidClassName = null;

    static {
        // Valid names contain only '*', '.' and word characters. So 'com.foo.*' passes, while a
        // name with '$', spaces or other symbols is silently dropped by toPattern.
        ptnValidClassName = Pattern.compile("^(\\x2a|\\x2e|\\w)+$");
        loadFilter();
    }

    private InterceptorFilter() {
    }

    private static void loadFilter() {
        IHibernateInterceptorConfigLocalizer configLocalizer = (IHibernateInterceptorConfigLocalizer) ModuleConfigManager
                .getInstance().getLocalizer(
                        IHibernateInterceptorConfigLocalizer.class);

        String key;
        Pattern pattern;
        Set<String> tmp = configLocalizer.findAcceptableInterceptors();

        for (String accept : tmp) {
            key = accept;
            pattern = toPattern(key);
            if (pattern != null) {
                accepts.add(pattern);
            }
        }

        tmp = configLocalizer.findRejectiveInterceptors();

        for (String refuse : tmp) {
            key = refuse;
            pattern = toPattern(key);
            if (pattern != null) {
                refuses.add(pattern);
            }
        }
    }

    private static Pattern toPattern(String className) {
        if (isValidClassName(className)) {
            className = toPatternStr(className);
            return Pattern.compile(className);
        }
        return null;
    }

    /**
     * Each '.' becomes an escaped literal dot and each '*' becomes a group matching any
     * characters, with both ends anchored. So 'com.foo.*' matches 'com.foo.Bar' and
     * 'com.foo.sub.Baz' but not 'com.fooBar'.
     */
    private static String toPatternStr(String className) {
        className = className.replaceAll("[\\x2e]", "\\\\x2e");
        className = className.replaceAll("[\\x2a]", "((.)*)");
        className = "^" + className;
        className = className + "$";
        return className;
    }

    private static boolean isValidClassName(String className) {
        return (ptnValidClassName.matcher(className).matches());
    }

    /**
     * Invalid names are ignored. Because Pattern compares by identity, adding the same name twice
     * stores two entries, and one remove call then deletes only one of them.
     */
    public static synchronized void addAcceptPattern(String className) {
        Pattern p = toPattern(className);
        if (p != null) {
            accepts.add(p);
        }
    }

    /**
     * A linear search on the pattern text is needed because Pattern uses identity equality, so a
     * freshly compiled pattern would never be found by remove. Null or empty input is ignored.
     * When no pattern matches, toDel stays null and the set is unchanged.
     */
    public static synchronized void removeAcceptPattern(String className) {
        if (StringUtils.isNullOrEmpty(className)) {
            return;
        }
        Pattern p = null;
        Pattern toDel = null;
        for (Iterator itr = accepts.iterator(); itr.hasNext();) {
            p = (Pattern) itr.next();
            if (p.pattern().equals(toPatternStr(className))) {
                toDel = p;
                break;
            }
        }
        accepts.remove(toDel);
    }

    public static synchronized void cleanAcceptPatterns() {
        accepts.clear();
    }

    public static synchronized void addRefusedPattern(String className) {
        Pattern p = toPattern(className);
        if (p != null) {
            refuses.add(p);
        }
    }

    public static synchronized void removeRefusedPattern(String className) {
        if (StringUtils.isNullOrEmpty(className)) {
            return;
        }
        Pattern p = null;
        Pattern toDel = null;
        for (Iterator itr = refuses.iterator(); itr.hasNext();) {
            p = (Pattern) itr.next();
            if (p.pattern().equals(toPatternStr(className))) {
                toDel = p;
                break;
            }
        }
        refuses.remove(toDel);
    }

    public static synchronized void cleanRefusedPatterns() {
        refuses.clear();
    }

    /**
     * Refusal wins: a class matching any refused pattern is rejected even if it also matches an
     * accept pattern. With no accept patterns, every entity that is not refused is accepted.
     */
    public static boolean accept(Object entity) {
        if (!isRefusedEntity(entity)) {
            return isAcceptEntity(entity);
        }
        return false;
    }

    private static boolean isAcceptEntity(Object entity) {
        if (accepts.isEmpty()) {
            return true;
        }
        return matchPatternCollection(accepts, entity.getClass().getName());
    }

    private static boolean isRefusedEntity(Object entity) {
        return matchPatternCollection(refuses, entity.getClass().getName());
    }

    /**
     * Returns true at the first pattern that matches the whole string; an empty collection gives
     * false.
     */
    private static boolean matchPatternCollection(Collection l, String s) {
        Pattern p = null;
        for (Iterator itr = l.iterator(); itr.hasNext();) {
            p = (Pattern) itr.next();
            if (p.matcher(s).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The second call tests the class name java.lang.String, not the text passed in, since accept
     * looks only at the runtime class.
     */
    public static void main(String[] args) {
        System.out.println(InterceptorFilter.accept(new Integer(1)));
        System.out.println(InterceptorFilter
                .accept("com.ralvafen.abc.ReportLoga"));
        System.out.println("abcdef".replaceAll("a", "\\\\x2e"));
    }
}
