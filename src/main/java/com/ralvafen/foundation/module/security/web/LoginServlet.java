/*
 * Activates an account from a username and activation code given as request parameters, generates
 * a new password and prints it on an HTML page. The servlet's service method builds an
 * ActivateUserCode, calls updateUserPwd and maps the returned status constant to one of four
 * messages. updateUserPwd checks the activation window against the password_change timestamp. It
 * then stores the hashed password and marks the account active only when the status still contains
 * N.
 */
package com.ralvafen.foundation.module.security.web;

import com.ralvafen.foundation.app.sys.pwd.ds.PwdDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.context.DateContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * <p>Description: Activates an account and shows its generated password</p>
 */
public class LoginServlet extends HttpServlet {
    
    /**
     * Status values returned by updateUserPwd and matched in service; any value other than the
     * first three is shown as an unknown user.
     */
    public static final int SHOW_OK = 1;
    public static final int SHOW_ALREADY = 2;
    public static final int VALIDATE_TIMEOUT = 3;
    public static final int NO_USER = 4;

    public void init() throws ServletException {
        super.init();
        System.out.println("init servlet!");
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws
            ServletException, IOException {
        doPost(req, resp);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws
            ServletException, IOException {
    }

    /**
     * Overriding this service method means every request is handled here directly, whatever the
     * HTTP method.
     */
    public void service(HttpServletRequest req, HttpServletResponse res) throws
            IOException {
        res.setContentType("text/html");
        String username = req.getParameter("username");
        String code = req.getParameter("code");
        PrintWriter out = res.getWriter();
        // Both parameters are required; a missing one shows the register-again message without
        // touching the database.
        if (username != null && code != null) {

            ActivateUserCode activateCode = new ActivateUserCode(username, code);
            int result = activateCode.updateUserPwd();
            if (result == SHOW_OK) {
                out.println(
                        "<html><head><title>Password Message!</title></head>");
                out.println("<body>");
                // Both values are HTML-escaped before being written into the page; the password
                // shown is the plain generated one, not the stored hash.
                out.println("<h2>" + "Your account username is:" + StringEscapeUtils.escapeHtml4(activateCode.username) +
                        "<br/>" + "And your password is: " + StringEscapeUtils.escapeHtml4(activateCode.getPwd()) + "</h2></body></html>");
            } else if (result == SHOW_ALREADY) {
                out.println(
                        "<html><head><title>Password Show Warning!</title></head>");
                out.println("<body>");
                out.println(
                        "<h2>You have already get your password!</h2></body></html>");
            } else if (result == VALIDATE_TIMEOUT) {
                out.println(
                        "<html><head><title>Password Show Error!</title></head>");
                out.println("<body>");
                out.println(
                        "<h2>Your password has time out for activation!</h2></body></html>");
            } else {
                out.println(
                        "<html><head><title>Password Show Error!</title></head>");
                out.println("<body>");
                out.println(
                        "<h2>There is not such user, please register !</h2></body></html>");
            }
        } else {
            out.println("<html><head><title>Password Show Error!</title></head>");
            out.println("<body>");
            out.println(
                    "<h2>There is not such user, please register again!</h2></body></html>");
        }
    }

    /**
     * Carries one activation attempt: the username and code from the request and, after
     * updateUserPwd, the generated plain password.
     */
    public class ActivateUserCode {

        private String username;
        private String code;
        private String pwd;

        public ActivateUserCode(String username, String code) {
            this.username = username;
            this.code = code;
        }

        public String getPwd() {
            return pwd;
        }

        /**
         * Counts rows matching both user name and activation code and, when at least one exists,
         * sets activate_status to Y for those rows; returns false when nothing matches.
         */
        public boolean activateUserbyActivateCode() throws IOException {
            String findByUser = "Select count(*) count from t_user where user_name=? and activate_code=?";
            String activateUser =
                    "update t_user set activate_status='Y'where user_name=? and activate_code=?";

            DBean db = new DBean();
            PreparedStatement stat = null;
            PreparedStatement update = null;
            ResultSet rs = null;
            try {
                db.connect();
                Connection con = db.getConnection();
                stat = con.prepareStatement(findByUser);
                stat.setString(1, username);
                stat.setString(2, code);
                rs = stat.executeQuery();
                if (rs.next()) {
                    long count = rs.getLong("count");
                    if (count <= 0) {
                        return false;
                    }
                } else {
                    return false;
                }
                update = con.prepareStatement(activateUser);
                update.setString(1, username);
                update.setString(2, code);
                update.executeUpdate();
                return true;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                // Any database error is wrapped in an IOException; the finally block closes the
                // update statement first, then the result set, query statement and connection.
                if (update != null) {
                    try {
                        update.close();
                    } catch (Exception ignored) {
                        // closing failures are not relevant here
                    }
                }
                DBean.closeAll(rs, stat, db);
            }
        }

        /**
         * Generates a fresh password up front, so pwd holds a value for every outcome even though
         * only SHOW_OK displays it.
         */
        public int updateUserPwd() throws IOException {
            pwd = generatePWD();
            String encryptedPwd = PwdDSLocator.getPwdDS().encryptPwd(pwd);
            final String updateSQL =
                    "update t_user set password=?,activate_status='Y'" + " where user_name=?";
            final String getpasswordTime =
                    "select password_change,activate_status from t_user where user_name=? and activate_code=?";
            int interval = 60*60*1000;
            // VALIDATE_TIME is read in minutes with a default of 60, e.g. 60 * 60 * 1000 =
            // 3,600,000 ms; the one-hour value set above is always overwritten.
            String validateTime =  Env.getValue("VALIDATE_TIME","60");
            Integer time = Integer.valueOf(validateTime);
            interval = 60*time * 1000;
            DBean db = new DBean();
            PreparedStatement stat = null;
            PreparedStatement update = null;
            ResultSet rs = null;
            try{
                db.connect();
                Connection con = db.getConnection();
                stat = con.prepareStatement(getpasswordTime);
                stat.setString(1, username);
                stat.setString(2, code);
                rs = stat.executeQuery();
                // No row for this user name and code pair means NO_USER.
                if(rs.next()) {
                    UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserName(username);
                    String status = rs.getString("activate_status");
                    Date date = rs.getTimestamp("password_change");
                    // The current time is taken in the user's organ and department context and
                    // compared with the stored password_change timestamp.
                    Date userDate =  DateContext.getLocalTime(userVO.getOrganId(), userVO.getDeptId());
                    // Expired once the current time reaches password_change plus the interval;
                    // e.g. changed at 10:00 with the default 60 minutes, a request at 11:00 or
                    // later returns VALIDATE_TIMEOUT.
                    if(userDate.getTime() >= date.getTime() + interval){
                        return VALIDATE_TIMEOUT;
                    } else {
                        // A status containing N is still pending: the hashed password is stored
                        // and the status set to Y, matching the row by user name alone.
                        if(status.contains("N")){
                            update = con.prepareStatement(updateSQL);
                            update.setString(1, encryptedPwd);
                            update.setString(2, username);
                            update.executeUpdate();
                            return SHOW_OK;
                        } else {
                            // Already activated accounts get SHOW_ALREADY; a status with neither N
                            // nor Y is reported as NO_USER.
                            if(status.contains("Y")){
                                return SHOW_ALREADY;
                            } else {
                                return NO_USER;
                            }
                        }
                    }
                } else {
                    return NO_USER;
                }

            } catch (Exception e) {
                // Lookup and update errors, including those from the user and date services called
                // inside the try, surface as IOException.
                throw new IOException(e);
            } finally {
                if (update != null) {
                    try {
                        update.close();
                    } catch (Exception ignored) {
                        // closing failures are not relevant here
                    }
                }
                DBean.closeAll(rs, stat, db);
            }
        }

        /**
         * Delegates to the password service; the returned value is kept in plain form for display
         * and hashed separately by updateUserPwd.
         */
        public String generatePWD() {
            boolean validate = false;
            String generatedPwd = null;

            generatedPwd = PwdDSLocator.getPwdDS().generatePwd();
            return generatedPwd;
        }

    }


}
