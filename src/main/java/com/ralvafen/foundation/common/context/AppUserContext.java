/*
 * Binds the current AppUser to the thread through a ThreadLocal. setCurrentUser first derives the
 * user's thread-local properties, then binds the user to the thread's "wrapperConnection" through
 * the database dialect, and only then stores the user. connHashCode remembers which real
 * connection was bound, so that repeating the same user on the same connection skips the dialect
 * call. unBindCurrentUser clears both slots. The Spring ApplicationContext is loaded lazily with
 * double-checked locking or injected through setApplicationContext.
 */
package com.ralvafen.foundation.common.context;

import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.commons.annotation.Framework;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.db.dialect.Dialect;
import com.ralvafen.foundation.module.db.dialect.DialectLocator;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionWrapper;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.para.ParaId;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.TimeZone;

import org.springframework.context.ApplicationContext;

/**
 * 用户context信息。当用户登录或session中用户信息改变时，往ThreadLocal中register该用户信息
 */
public class AppUserContext {
    private static Log log = Log.getLogger(AppUserContext.class);

    // 使用ThreadLocal传递当前用户信息
    private static ThreadLocal<AppUser> threadLocal = new ThreadLocal<AppUser>();

    // 保存已经与用户绑定到DB的connection的hashcode
    private static ThreadLocal<Integer> connHashCode = new ThreadLocal<Integer>();

    /**
     * Resolved once when the class loads and shared by all threads. bindAppUserToDB hands the
     * actual database binding to it.
     */
    private static Dialect dialect = DialectLocator.locateDialect();

    /** spring 容器，获取bean的主要方式 **/
    private static volatile ApplicationContext context = null;

    /**
     * Throws RTException when nothing is bound, so code that may run without a user should check
     * isUserInited first.
     */
    public static AppUser getCurrentUser() {
        Object obj = threadLocal.get();

        if (obj == null)
            throw new RTException("No AppUser");
        return (AppUser) obj;
    }

    public static void setCurrentUser(AppUser appUser) {
        // A null user only clears the user slot. connHashCode keeps its value, unlike in
        // unBindCurrentUser.
        if (appUser == null) {
            threadLocal.set(appUser);
        } else {
            // 设置AppUser中的线程隔离属性。
            setAppUserThreadLocalProperies(appUser);

            // When this yields null, bindAppUserToDB skips the database step and the user is still
            // stored.
            Connection conn = (Connection) ThreadBindResourceManager.getBindResource("wrapperConnection");
            // Must run before threadLocal.set, because isConnBind compares the new user against
            // the one still on the thread. Say user 7 is bound on connection C and user 9 arrives
            // on C: the old user 7 differs, so C is rebound. Setting the user first would make
            // user 9 match itself and skip binding.
            bindAppUserToDB(appUser, conn);

            threadLocal.set(appUser);
        }
    }

    public static void unBindCurrentUser() {
        // Clearing the hash too makes the next setCurrentUser bind again even on the same
        // connection.
        connHashCode.set(null);
        threadLocal.set(null);
    }

    /**
     * 用户信息是否已经初始化完毕
     * @return true/false,true:已经初始化;false:未初始化
     */
    public static boolean isUserInited() {
        Object obj = threadLocal.get();
        return (obj != null ? true : false);
    }

    private static void setAppUserThreadLocalProperies(AppUser appUser) {
        AppUserThreadLocalProperties threadLocalProperties = new AppUserThreadLocalProperties();
        // 用户业务处理日期
        threadLocalProperties.setTlbizProcessDate(getParaValue(ParaId.PUB_BUSI_PROC_DATE, appUser.getOrganId(), appUser.getDeptId()));
        // The business date and time offset are read through Para for the user's organ and dept.
        // The time zone depends only on the organ.
        threadLocalProperties.setTlOrganTimeOffSet(getParaValue(ParaId.PUB_ORGAN_TIME_OFFSET, appUser.getOrganId(), appUser.getDeptId()));
        threadLocalProperties.setTlOrganTimeZone(getTimeZoneID(ParaId.PUB_ORGNA_TIME_ZONE, appUser.getOrganId()));
        Collection accessOrgans = appUser.getAccessOrgans();
        StringBuffer organIds = new StringBuffer();
        if (accessOrgans != null && !accessOrgans.isEmpty()) {
            for (Iterator itr = accessOrgans.iterator(); itr.hasNext();) {
                CompanyOrganVO organVO = (CompanyOrganVO) itr.next();
                organIds.append(organVO.getOrganId()).append(",");
            }
            // Removes the trailing comma only when at least one organ was appended. Ids 10 and 20
            // give "10,20", and a null or empty collection gives "".
            organIds.delete(organIds.length() - 1, organIds.length());
        }
        threadLocalProperties.setTlAccessOrganIds(organIds.toString());
        appUser.setThreadLocalProperties(threadLocalProperties);
    }

    private static String getTimeZoneID(long paraId, String organId) {

        // A null TimeZone for the organ yields a null ID rather than an exception.
        TimeZone tz = LocalFormatUtils.getTimeZone(organId);

        if (tz == null) {
            return null;
        } else {
            return tz.getID();
        }
    }

    private static String getParaValue(long paraID, String organID, String deptID) {
        return Para.getParaValue(paraID, organID, deptID, null);
    }

    // 将AppUser绑定到connection上，已绑定过的connection不再重复绑定
    private static void bindAppUserToDB(AppUser appUser, Connection conn) {
        // When Env.NOT_USE_PLSQL is set, nothing is bound and no hash is recorded.
        if (Env.NOT_USE_PLSQL) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("bind user to connection..");
        }

        // A null connection, or one already bound to this same user, is left alone.
        if (conn == null || isConnBind(appUser, conn)) {
            return;
        }

        // The real connection's hash is recorded first, then the dialect does the binding.
        connHashCode.set(getHashCode(conn));
        dialect.bindAppUserToDB(appUser, conn);
    }

    /**
     * 将当前线程的用户绑定到connection上
     * @param conn 数据库连接
     */
    public static void bindAppUserToDB(Connection conn) {
        // Binds whatever user is currently on this thread.
        AppUser appUser = threadLocal.get();
        bindAppUserToDB(appUser, conn);
    }

    private static boolean isConnBind(AppUser appUser, Connection conn) {
        Integer hashCode = connHashCode.get();
        AppUser oldAppUser = threadLocal.get();
        // With no recorded hash or no user on the thread, the connection always counts as unbound.
        if (hashCode == null || oldAppUser == null) {
            return false;
        }
        // All three must match: the real connection hash (the Integer is unboxed), the user's
        // hashCode and the userId.
        if (hashCode == getHashCode(conn) && oldAppUser.hashCode() == appUser.hashCode()
                && oldAppUser.getUserId() == appUser.getUserId()) {
            return true;
        }
        return false;
    }

    private static int getHashCode(Connection conn) {
        // Unwraps first, so the hash identifies the underlying connection and two wrappers over
        // one physical connection count as the same. Throws NullPointerException when the wrapper
        // holds no real connection.
        if (conn instanceof ConnectionWrapper) {
            conn = ((ConnectionWrapper) conn).getReallyConnection();
        }

        if (conn != null) {
            return conn.hashCode();
        }

        throw new NullPointerException("no real connection");
    }

    public static void setOnlyThreadLocal(AppUser appUser) {
        // Stores the user only: no thread-local properties, no database binding, and connHashCode
        // untouched.
        threadLocal.set(appUser);

    }

    public static ApplicationContext getApplicationContext() {
        if (context != null) {
            return context;
        }
        // The volatile field lets the unlocked first read see a fully assigned reference. The
        // second check inside the lock stops two threads from both loading it from BeanFactory.
        synchronized (ApplicationContext.class) {
            if (context != null) {
                return context;
            }
            context = BeanFactory.getInstance().getApplicationContext();
        }

        return context;
    }

    @Framework
    public static void setApplicationContext(ApplicationContext ctx) {
        // Plain assignment that replaces any context, including one already loaded lazily.
        context = ctx;
    }

    public static boolean isApplicationContextInit() {
        if (context == null) {
            return false;
        }
        return true;
    }

    /**
     * 得到语言ID， 如果当前没有用户，则返回默认的语言ID
     */
    public static String getCurrentUserLangId() {
        Object obj = threadLocal.get();

        if (obj == null)
            return Env.DEFAULT_LANGUAGE_ID;
        return ((AppUser) obj).getLangId();
    }


    public static boolean isCurrentUserSuperAdmin() {
        Object obj = threadLocal.get();

        if (obj == null)
            return false;
        return ((AppUser) obj).isSuperAdmin();
    }
}
