/*
 * Serves the query screens. It reads request parameters from a QueryEvent, builds Oracle SQL text
 * from them, runs that SQL through DBean and writes the outcome back into the same event, as named
 * data plus the JSP to show next. disposeDisplayTable shows one row of a configured table: it asks
 * QueryDS for the table definition, turns the key columns into a WHERE_CLAUSE, adds computed
 * values for a few tables and picks a special or generic page. disposeDoQuery routes on QueryType
 * to one search method, which collects matching keys into an "in (...)" list capped at MAX_ROW
 * entries, or pages the results for policy fees and for claims searched with criteria. The only
 * shared state is the event given to the constructor; every method here that executes a statement
 * creates its own DBean and releases it with DBean.closeAll in a finally block, and failures are
 * printed, rethrown and converted to GenericException by the two public methods.
 */
package com.ralvafen.pub.query.disp.ctrl;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.i18n.lang.CodeTable;
import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.disp.ds.QueryDS;
import com.ralvafen.pub.query.disp.ds.QueryDSImp;
import com.ralvafen.pub.query.disp.util.Tools;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.DateUtils;
import com.ralvafen.pub.util.Log;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * One instance works on the single QueryEvent passed to its constructor; the public methods return
 * nothing, and every result lands in that event as data entries and a next page.
 */
public class QueryDisposal {
    /**
     * Source of TableDefinition objects by table name; both display paths use it for the key
     * columns, the log-table flag and the name looked up in the T_QUERY_TABLE code table.
     */
    private QueryDS dsImper = new QueryDSImp();

    // Normal display URL
    private static final String NORMAL_TABLE_DISPLAY_URL = "/query/new/normal_table.jsp";

    // Policy change display URL
    private static final String POLICY_CHANGE_TABLE_DISPLAY_URL = "/query/new/policy_change_table.jsp";

    /**
     * Next page set by every search method reached from disposeDoQuery except queryByCustomer,
     * which leaves the event's next page as it was.
     */
    private static final String INIT_PAGE = "/query/new/search.jsp";

    private static final String GROUP_INSURED_FIRST = "/query/new/special/insured_first_search.jsp";

    private static final String GROUP_POLICY_INSURED_FIRST = "/query/new/special/policy_insured_first_search.jsp";

    private static final String SV_CACULATE = "/query/new/special/sv_caculate.jsp";

    private static final String POLICY_PREM = "/query/new/special/policy_prem_search.jsp";

    private static final String POLICY_PRS_URL = "/query/new/special/policy_prs_search.jsp";

    private static final String POLICY_SRS_URL = "/query/new/special/policy_srs_search.jsp";

    /**
     * Rows per page for the paged searches, which are claims with criteria and policy fees. It is
     * also sent to the page as page_count and fixes the start row, for example page 2 starts at (2
     * - 1) * 50 + 1 = 51.
     */
    private static final int PAGE_COUNT = 50;

    /**
     * Handed to the result page as src_url by the paged searches only, together with a query
     * string naming the action and the query type.
     */
    private static final String QUERY_SERVLET_URL = "/life/servlet/com.ralvafen.life.query.servlet.QueryServlet";

    /**
     * Request being served: parameters are read from it, and every result, including the next
     * page, is written into it. It is set once by the constructor.
     */
    private QueryEvent event = null;

    /**
     * Cap on the keys placed in a result list. Most searches ask for rownum < MAX_ROW + 2, which
     * is at most 51 rows; rows 1 to 50 go into the in-list, and a 51st row only sets
     * HAS_MORE_RESULT to Y.
     */
    private static final int MAX_ROW = 50;

    // The table name - the URL of the special table display page
    private static Hashtable mhSpecialTable = new Hashtable();

    static {
        // Maps a table name to its dedicated display page. displayCommonTable looks the name up
        // exactly as passed, so T_POLICY_FEE goes to policy_fee.jsp, while a name missing from
        // this table, or given in another letter case, falls back to NORMAL_TABLE_DISPLAY_URL. Log
        // tables never consult this map because they go through displayPolicyChangeTable.
        mhSpecialTable.put("T_CUSTOMER",
                "/query/new/special/customer.jsp");
        mhSpecialTable.put("T_CONTRACT_MASTER",
                "/query/new/special/contract_master.jsp");
        mhSpecialTable.put("T_COMPANY_CUSTOMER",
                "/query/new/special/company_customer.jsp");
        mhSpecialTable.put("T_POLICY_CHANGE",
                "/query/new/special/policy_change.jsp");
        mhSpecialTable.put("T_POLICY", "/query/new/special/policy.jsp");
        mhSpecialTable.put("T_GROUP_POLICY",
                "/query/new/special/group_policy.jsp");
        mhSpecialTable.put("T_GROUP_POLICY_PRODUCT",
                "/query/new/special/group_policy_product.jsp");
        mhSpecialTable.put("T_GROUP_PRODUCT",
                "/query/new/special/group_product.jsp");
        mhSpecialTable.put("T_POLICY_PRODUCT",
                "/query/new/special/policy_product.jsp");
        mhSpecialTable.put("T_CONTRACT_PRODUCT",
                "/query/new/special/contract_product.jsp");
        mhSpecialTable.put("T_POLICY_NOTICE",
                "/query/new/special/policy_notice.jsp");
        mhSpecialTable.put("T_POLICY_PROBLEM",
                "/query/new/special/policy_problem.jsp");
        mhSpecialTable.put("T_POLICY_CHECK",
                "/query/new/special/policy_check.jsp");
        mhSpecialTable.put("T_CLAIM_CASE",
                "/query/new/special/claim_case.jsp");
        mhSpecialTable.put("T_REPORT_CASE",
                "/query/new/special/report_case.jsp");
        mhSpecialTable.put("T_INSURED_FIRST",
                "/query/new/special/insured_first.jsp");
        mhSpecialTable.put("T_DUMMY_INSURED",
                "/query/new/special/dummy_insured.jsp");
        mhSpecialTable.put("T_LOAN_ACCOUNT",
                "/query/new/special/loan_account.jsp");
        mhSpecialTable.put("T_CUST_DEPOSIT",
                "/query/new/special/cust_deposit.jsp");
        mhSpecialTable.put("T_BANK_ACCOUNT",
                "/query/new/special/bank_account.jsp");
        mhSpecialTable.put("T_PAY_PLAN", "/query/new/special/pay_plan.jsp");
        mhSpecialTable.put("T_PAY_DUE", "/query/new/special/pay_due.jsp");
        mhSpecialTable.put("T_POLICY_FEE",
                "/query/new/special/policy_fee.jsp");
    }

    /**
     * The event is stored without a null check, and every method dereferences it, so a null event
     * fails at the first parameter read.
     */
    public QueryDisposal(QueryEvent event) {
        this.event = event;
    }

    /**
     * Turns a request value into the text of a numeric SQL literal. Null becomes the word null;
     * anything else is trimmed and parsed as a BigDecimal, so a non-numeric value throws
     * NumberFormatException before any SQL is built.
     */
    private static String toNumberLiteral(String value) {
        if (value == null) {
            return "null";
        }
        // toPlainString never uses exponent notation, so " 1E+3 " comes out as 1000 and " 12.50 "
        // as 12.50; an empty or blank string fails in the parse.
        return new BigDecimal(value.trim()).toPlainString();
    }

    /**
     * Stores the item's tax_prem*discount_rate under product_gst_value as a string, for example
     * 108.0. The key is left unset when no t_contract_product row has the item id, and a NULL
     * product yields 0.0 because getDouble maps SQL NULL to 0.
     */
    private void setProductGST(long itemId) throws Exception {

        // itemId is a long, so only digits and a minus sign can end up concatenated into the
        // statement.
        String sql = "select tax_prem*discount_rate as gst from t_contract_product where item_id ="
                + itemId;
        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery();
            if (rs.next()) {
                event.setData("product_gst_value", (rs
                        .getDouble("gst") + ""));
            }

            // The statement and result set are closed here on success; closeAll in the finally
            // block also releases them, with the connection, when the query throws.
            rs.close();
            pst.close();
        } catch (Exception e) {
            // The exception is printed and rethrown unchanged; displayCommonTable passes it on,
            // and disposeDisplayTable finally converts it with ExceptionFactory.parse.
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Sums tax_prem*discount_rate over the products of one policy whose insured_1 is the given
     * insured, and stores the total under insured_gst_value.
     */
    private void setInsuredGST(long policy_id, long insured_id)
            throws Exception {

        // An aggregate without GROUP BY always returns one row, so when no product matches, the
        // sum is NULL and the stored value becomes 0.0 rather than being left unset.
        String sql = "select sum(tax_prem*discount_rate) as gst from t_contract_product where policy_id ="
                + policy_id + " and insured_1=" + insured_id;
        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery();
            if (rs.next()) {
                event.setData("insured_gst_value", (rs.getDouble("gst") + ""));
            }

            rs.close();
            pst.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Same sum as setInsuredGST but over every product of the policy, stored under
     * policy_gst_value; no matching product also gives 0.0.
     */
    private void setPolicyGST(long policy_id) throws Exception {

        String sql = "select sum(tax_prem*discount_rate) as gst from t_contract_product where policy_id ="
                + policy_id;
        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery();
            if (rs.next()) {
                event.setData("policy_gst_value", (rs.getDouble("gst") + ""));
            }

            rs.close();
            pst.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Lists the other policies linked to this one through fees. It takes t_policy_fee rows b on
     * policyId with pay_mode 5 and fee_type 21 whose payable_id points at a t_payable_fee a of a
     * different policy, and returns that policy's id and policy_code. Each hit becomes a map of
     * type, policy_id and policy_code, all read as strings, and the list is stored as in_policy.
     */
    private void setInPolicyCodeByPolicyId(long policyId) throws Exception {
        // The list is stored even when empty, so after a successful run the page always finds an
        // in_policy entry.
        ArrayList list = new ArrayList(10);

        StringBuffer sqlBuf = new StringBuffer(1024);

        // type is the constant '1' here; the maps built by setOutPolicyCodeByPolicyId use the same
        // three keys with types 1 and 2.
        sqlBuf.append(" select '1' as type,a.policy_id,c.policy_code as code from t_payable_fee a,t_policy_fee b,t_contract_master c ");

        // b.policy_id != a.policy_id drops fees linked to a payable on the same policy, so a
        // policy never lists itself.
        sqlBuf.append(" where a.policy_id = c.policy_id and a.fee_id = b.payable_id and b.policy_id != a.policy_id ");

        sqlBuf.append(" and b.pay_mode = 5 and b.fee_type=21 and b.policy_id ="
                + policyId);
        // The complete statement, id included, is logged at info level.
        Log.info(QueryDisposal.class, "in policy code sql"
                + sqlBuf.toString());

        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();

            pst = db.getConnection().prepareStatement(sqlBuf.toString());

            rs = pst.executeQuery();

            while (rs.next()) {
                HashMap map = new HashMap(3);

                map.put("type", rs.getString("type"));

                map.put("policy_id", rs.getString("policy_id"));

                map.put("policy_code", rs.getString("code"));

                list.add(map);
            }

            rs.close();
            pst.close();

            event.setData("in_policy", list);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Works in the reverse direction of setInPolicyCodeByPolicyId. It starts from payable fees of
     * this policy (a.policy_id), lists the other policies whose t_policy_fee rows point at them,
     * and stores the list as out_policy.
     */
    private void setOutPolicyCodeByPolicyId(long policyId) throws Exception {
        ArrayList list = new ArrayList(10);

        StringBuffer sqlBuf = new StringBuffer(1024);

        // First branch, type '1': linked fees with fee_type 21, described by policy_code from
        // t_contract_master.
        sqlBuf.append(" select '1' as type,b.policy_id,c.policy_code as code from t_payable_fee a,t_policy_fee b,t_contract_master c ");

        sqlBuf.append(" where b.policy_id = c.policy_id and a.fee_id = b.payable_id and b.policy_id != a.policy_id ");

        sqlBuf.append(" and b.pay_mode = 5 and b.fee_type=21 and a.policy_id ="
                + policyId);

        // UNION rather than UNION ALL, so a row repeated with the same type, policy id and code
        // appears once.
        sqlBuf.append(" union ");

        // Second branch, type '2': linked fees with fee_type 11, described by send_code from
        // t_policy and limited to p_state_id below 53 or NULL.
        sqlBuf.append(" select '2' as type,b.policy_id,c.send_code as code from t_payable_fee a,t_policy_fee b,t_policy c ");

        sqlBuf.append(" where (c.p_state_id <53 or p_state_id is null) and b.policy_id = c.policy_id and a.fee_id = b.payable_id ");

        sqlBuf.append(" and b.policy_id != a.policy_id and b.pay_mode = 5 and b.fee_type=11 and a.policy_id ="
                + policyId);

        Log.info(QueryDisposal.class, "out policy code sql"
                + sqlBuf.toString());

        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();

            pst = db.getConnection().prepareStatement(sqlBuf.toString());

            rs = pst.executeQuery();

            while (rs.next()) {
                HashMap map = new HashMap(3);

                map.put("type", rs.getString("type"));

                map.put("policy_id", rs.getString("policy_id"));

                map.put("policy_code", rs.getString("code"));

                list.add(map);
            }

            rs.close();
            pst.close();

            event.setData("out_policy", list);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Same query and output as setInPolicyCodeByPolicyId but keyed on a single fee through
     * b.fee_id; the result also lands under in_policy.
     */
    private void setInPolicyCodeByFeeId(long fee_id) throws Exception {
        ArrayList list = new ArrayList(10);

        StringBuffer sqlBuf = new StringBuffer(1024);

        sqlBuf.append(" select '1' as type,a.policy_id,c.policy_code as code from t_payable_fee a,t_policy_fee b,t_contract_master c ");

        sqlBuf.append(" where a.policy_id = c.policy_id and a.fee_id = b.payable_id and b.policy_id != a.policy_id ");

        sqlBuf.append(" and b.pay_mode = 5 and b.fee_type=21 and b.fee_id ="
                + fee_id);

        Log.info(QueryDisposal.class, "in policy code sql"
                + sqlBuf.toString());

        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();

            pst = db.getConnection().prepareStatement(sqlBuf.toString());

            rs = pst.executeQuery();

            while (rs.next()) {
                HashMap map = new HashMap(3);

                map.put("type", rs.getString("type"));

                map.put("policy_id", rs.getString("policy_id"));

                map.put("policy_code", rs.getString("code"));

                list.add(map);
            }

            rs.close();
            pst.close();

            event.setData("in_policy", list);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Same two-branch union as setOutPolicyCodeByPolicyId, filtered by the payable fee a.fee_id
     * instead of the policy, and stored as out_policy.
     */
    private void setOutPolicyCodeByFeeId(long fee_id) throws Exception {
        ArrayList list = new ArrayList(10);

        StringBuffer sqlBuf = new StringBuffer(1024);

        sqlBuf.append(" select '1' as type,b.policy_id,c.policy_code as code from t_payable_fee a,t_policy_fee b,t_contract_master c ");

        sqlBuf.append(" where b.policy_id = c.policy_id and a.fee_id = b.payable_id and b.policy_id != a.policy_id ");

        sqlBuf.append(" and b.pay_mode = 5 and b.fee_type=21 and a.fee_id ="
                + fee_id);

        sqlBuf.append(" union ");

        sqlBuf.append(" select '2' as type,b.policy_id,c.send_code as code from t_payable_fee a,t_policy_fee b,t_policy c ");

        sqlBuf.append(" where (c.p_state_id <53 or p_state_id is null) and b.policy_id = c.policy_id and a.fee_id = b.payable_id ");

        sqlBuf.append(" and b.policy_id != a.policy_id and b.pay_mode = 5 and b.fee_type=11 and a.fee_id ="
                + fee_id);

        Log.info(QueryDisposal.class, "out policy code sql:"
                + sqlBuf.toString());

        // Create the connection
        DBean db = new DBean();
        // Prepare
        PreparedStatement pst = null;

        // the result set
        ResultSet rs = null;
        try {
            db.connect();

            pst = db.getConnection().prepareStatement(sqlBuf.toString());

            rs = pst.executeQuery();

            while (rs.next()) {
                HashMap map = new HashMap(3);

                map.put("type", rs.getString("type"));

                map.put("policy_id", rs.getString("policy_id"));

                map.put("policy_code", rs.getString("code"));

                list.add(map);
            }

            rs.close();
            pst.close();

            event.setData("out_policy", list);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Collects payment details of one t_policy_fee row into a map stored as fee_date, and stores
     * the pay mode as a string under pay_mode. Only pay modes 3 and 4 fill the map; for those,
     * bank text times and the bank authorisation code are looked up through the same Statement.
     */
    private void setFeeByFeeId(long fee_id) throws Exception {
        StringBuffer sqlBuf = new StringBuffer(500);

        sqlBuf
                .append(" select pay_mode,fee_status,insert_time,finish_time,transfer_file,send_id ");

        sqlBuf.append(" from t_policy_fee where fee_id =" + fee_id);

        // Create the connection
        DBean db = new DBean();
        // Prepare
        Statement st = null;

        // the result set
        ResultSet rs = null;

        // One map gathers values from up to three queries; with no fee row or another pay mode it
        // stays empty but is still stored.
        HashMap map = new HashMap(3);
        try {
            db.connect();

            st = db.getConnection().createStatement();

            rs = st.executeQuery(sqlBuf.toString());
            // Both values stay 0 when no fee row exists, which skips the bank lookups and stores
            // pay_mode as "0".
            long pay_mode = 0;
            long send_id = 0;
            if (rs.next()) {
                // Column 1 is pay_mode, read with getInt and widened to long; SQL NULL reads as 0.
                pay_mode = rs.getInt(1);
                if (pay_mode == 3 || pay_mode == 4) {
                    // Code values are turned into descriptions in the event's language, and the
                    // times are formatted by DateUtils.date2string with "-" as its second
                    // argument.
                    map.put("pay_mode", CodeTable.getCodeDesc(
                            "T_PAY_MODE", pay_mode, event.getLangId()));
                    map.put("fee_status", CodeTable.getCodeDesc(
                            "T_FEE_STATUS", rs.getLong(2),
                            event.getLangId()));
                    map.put("insert_time", DateUtils.date2string(rs
                            .getTimestamp(3), "-"));
                    map.put("finish_time", DateUtils.date2string(rs
                            .getTimestamp(4), "-"));
                    map.put("transfer_file", rs.getString(5));
                }
                // send_id is read for every fee row, whatever the pay mode, and is logged next.
                send_id = rs.getLong(6);
            }
            rs.close();
            Log.debug(QueryDisposal.class, "The send id of is:" + send_id
                    + "--the feeid is :" + fee_id);
            // The Statement is reused for the next two queries. Each earlier ResultSet is closed
            // first, and JDBC would close it anyway when the same Statement executes again.
            if (pay_mode == 3 || pay_mode == 4) {
                sqlBuf = new StringBuffer("select "
                        + " create_time,upload_time" + " from t_bank_text "
                        + " where send_id=" + send_id);
                rs = st.executeQuery(sqlBuf.toString());
                if (rs.next()) {

                    // send_id goes into the map only when a t_bank_text row exists for it.
                    map.put("send_id", String.valueOf(send_id));
                    map.put("create_time", DateUtils.date2string(rs
                            .getTimestamp(1), "-"));
                    map.put("upload_time", DateUtils.date2string(rs
                            .getTimestamp(2), "-"));
                }
                rs.close();

                sqlBuf = new StringBuffer("select auth_code from t_bank_auth"
                        + " where fee_id=" + fee_id);
                rs = st.executeQuery(sqlBuf.toString());
                // With several authorisation rows, the map keeps only the last auth_code read, in
                // whatever order the query returns them.
                while (rs.next()) {
                    map.put("auth_code", rs.getString(1));
                }
                rs.close();
            }
            st.close();

            event.setData("fee_date", map);
            event.setData("pay_mode", String.valueOf(pay_mode));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resource
            DBean.closeAll(rs, st, db);
        }
    }

    /**
     * Policy loan allowed value.
     * 
     * @param plcId
     * @throws Exception
     */
    private void setPolicyLoanAllowedValue(long plcId) throws Exception {

        // The connection
        DBean db = new DBean();

        // The prepared statement
        PreparedStatement pst = null;

        // The result set
        ResultSet rs = null;

        try {
            // Connect
            db.connect();

            // The package function takes the policy id and the current time. Only policies of type
            // 1 or 3 return a row; otherwise policy_loan_allowed_value stays unset. Both values
            // are bound as parameters rather than concatenated.
            String sql = "select PKG_LIFE_PS_PUB_LOAN.f_loan_allowed_policy(policy_id,?) as value from t_contract_master "
                    + "where policy_id=? and policy_type in(1,3)";

            pst = db.getConnection().prepareStatement(sql);

            // The current moment is the first bound value;
            // Calendar.getInstance().getTime().getTime() is the same instant that
            // System.currentTimeMillis() would give.
            pst.setTimestamp(1, new Timestamp(Calendar.getInstance().getTime()
                    .getTime()));

            pst.setLong(2, plcId);

            rs = pst.executeQuery();

            if (rs.next()) {
                // A NULL function result is stored as 0.0, since getDouble maps NULL to 0.
                event.setData("policy_loan_allowed_value", (rs
                        .getDouble("value") + ""));
            }

            rs.close();

            pst.close();

        } catch (Exception e) {
            // Any failure is converted with ExceptionFactory.parse; displayCommonTable catches it
            // and stores "error" instead of failing the page.
            throw ExceptionFactory.parse(e);
        } finally {
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Policy capital installment value.
     * 
     * @param plcId
     * @throws Exception
     */
    private void setPolicyCapInstValue(long plcId) throws Exception {
        // The connection
        DBean db = new DBean();

        // The connection
        Connection con = null;

        // The prepared statement
        PreparedStatement pst = null;

        // The result set
        ResultSet rs = null;

        try {
            // Connect
            db.connect();

            // Get the connection
            con = db.getConnection();

            // Same pattern as setPolicyLoanAllowedValue but calls f_policy_capi_inst and stores
            // policy_cap_inst_value; a policy outside types 1 and 3 leaves the key unset.
            String sql = "select PKG_LIFE_PS_PUB_LOAN.f_policy_capi_inst(policy_id,?) as value from t_contract_master where policy_id=? "
                    + "and policy_type in(1,3)";

            pst = con.prepareStatement(sql);

            pst.setTimestamp(1, new Timestamp(Calendar.getInstance().getTime()
                    .getTime()));

            pst.setLong(2, plcId);

            rs = pst.executeQuery();

            if (rs.next()) {
                event.setData("policy_cap_inst_value", (rs.getDouble("value") + ""));
            }

            rs.close();
            pst.close();

            con.close();
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        } finally {
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Builds the key condition for one row of a non-log table and publishes it with the table name
     * and description. It then runs extra lookups for four tables and selects the display page.
     */
    private void displayCommonTable(String pTableName) throws Exception {
        long t0 = System.currentTimeMillis();
        try {

            Log.debug(this.getClass(), pTableName);
            // Get the table definition
            TableDefinition tableDefinition = dsImper
                    .getTableDefinition(pTableName);

            // Get the key columns from the table definition
            ColumnDefinition[] keyColumns = tableDefinition.getKeyColumns();
            // Without key columns no condition could pick out a row, so the request stops with a
            // SysException carrying its numeric message code.
            if (keyColumns.length == 0) {
                // The no primary key
                throw new SysException(1130006L);
            }

            // The where clause
            String sWhereClause = "";
            // Joins one condition per key column with and. For example, key POLICY_ID of type
            // NUMBER with request parameter POLICY_ID=1001 gives POLICY_ID=1001, and a second,
            // character key adds and COL='value'. Each value is read from the request parameter
            // named exactly like the column.
            for (int i = 0; i < keyColumns.length; i++) {
                if (i > 0) {
                    sWhereClause = sWhereClause + " and ";
                }

                sWhereClause = sWhereClause + keyColumns[i].columnName + "=";

                // Number
                if ("NUMBER".equals(keyColumns[i].dataType)) {
                    // A missing parameter becomes POLICY_ID=null, which in SQL matches no row; a
                    // non-numeric one throws NumberFormatException and the page fails.
                    sWhereClause = sWhereClause
                            + toNumberLiteral(event.getParameter(keyColumns[i].columnName));
                }
                // String and other type
                else {
                    // Any type other than NUMBER, dates included, is compared as quoted text after
                    // passing through Tools.filterOracleSqlString.
                    sWhereClause = sWhereClause
                            + "'"
                            + Tools.filterOracleSqlString(event.getParameter(keyColumns[i].columnName))
                            + "'";
                }
            }

            // Add the where clause to the event
            t0 = System.currentTimeMillis();
            // These four entries describe the chosen row for the display page; TABLE_DESC is the
            // T_QUERY_TABLE code-table description in the user's language, and STYLE is always 3.
            event.setData("TABLE_NAME", pTableName);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_DESC", CodeTable.getCodeDesc(
                    "T_QUERY_TABLE", tableDefinition.getTableName(),
                    event.getLangId()));
            event.setData("STYLE", "3");

            // The extra values for specific tables read their own parameters (ITEM_ID, POLICY_ID,
            // INSURED_ID, FEE_ID) with Long.parseLong. A missing or non-numeric one throws
            // NumberFormatException, which fails the whole display, not only the extra value.
            if ("T_CONTRACT_PRODUCT".equals(pTableName)) {

                Log.info(this.getClass(), event.getParameter("ITEM_ID"));
                long itemId = Long.parseLong(event.getParameter("ITEM_ID"));
                this.setProductGST(itemId);
            } else if ("T_INSURED_FIRST".equals(pTableName)) {

                Log.info(this.getClass(), event.getParameter("POLICY_ID"));
                long policyId = Long
                        .parseLong(event.getParameter("POLICY_ID"));

                Log.info(this.getClass(), event.getParameter("INSURED_ID"));
                long insuredId = Long.parseLong(event.getParameter("INSURED_ID"));

                this.setInsuredGST(policyId, insuredId);
            }
            else if ("T_CONTRACT_MASTER".equals(pTableName)) {
                Log.info(this.getClass(), event.getParameter("POLICY_ID"));
                long policyId = Long
                        .parseLong(event.getParameter("POLICY_ID"));
                // inpolicy and out policy
                this.setOutPolicyCodeByPolicyId(policyId);
                this.setInPolicyCodeByPolicyId(policyId);
                this.setPolicyGST(policyId);

                try {
                    setPolicyLoanAllowedValue(policyId);
                } catch (Exception ex) {
                    event.setData("policy_loan_allowed_value", "error");
                }
                try {
                    setPolicyCapInstValue(policyId);
                } catch (Exception ex) {
                    event.setData("policy_cap_inst_value", "error");
                }
            } else if ("T_POLICY_FEE".equals(pTableName)) {
                // Fee rows get both linked-policy lists, keyed on the fee, plus the payment
                // details from setFeeByFeeId.
                long feeId = Long.parseLong(event.getParameter("FEE_ID"));
                this.setOutPolicyCodeByFeeId(feeId);
                this.setInPolicyCodeByFeeId(feeId);
                this.setFeeByFeeId(feeId);
            }

            // Determine the table is a special table,
            String sSpecialPage = (String) mhSpecialTable.get(pTableName);
            // The page is chosen after all the data, so a failed lookup above leaves the next page
            // unset.
            if (sSpecialPage != null) {
                event.setNextPage(sSpecialPage);
            }
            // Normal display
            else {
                event.setNextPage(NORMAL_TABLE_DISPLAY_URL);
            }

        } catch (Exception e) {
            // The exception is printed, rethrown unchanged and converted later by
            // disposeDisplayTable; the timing log below is skipped in that case.
            e.printStackTrace();
            throw e;
        }

        // t0 was reset after the where clause was built, so the logged time covers only event
        // setup, the extra lookups and the page choice.
        Log.debug(this.getClass(), "Use time:"
                + (System.currentTimeMillis() - t0));
    }

    /**
     * Works like displayCommonTable but for log tables. The key column OLD_NEW is left out of the
     * condition, so it matches the row under every OLD_NEW value; no extra lookups run, and the
     * page is always POLICY_CHANGE_TABLE_DISPLAY_URL.
     */
    private void displayPolicyChangeTable(String pTableName) throws Exception {
        try {
            // Get the table definition
            TableDefinition tableDefinition = dsImper
                    .getTableDefinition(pTableName);

            // Get the key columns from the table definition
            ColumnDefinition[] keyColumns = tableDefinition.getKeyColumns();
            if (keyColumns.length == 0) {
                // The no primary key
                throw new SysException(1130006L);
            }

            // The where clause
            String sWhereClause = "";
            // If OLD_NEW is the only key column, WHERE_CLAUSE ends up as an empty string.
            for (int i = 0; i < keyColumns.length; i++) {
                if ("OLD_NEW".equals(keyColumns[i].columnName)) {
                    // do nothing
                } else {
                    // The separator depends on the text already collected rather than on the loop
                    // index, because OLD_NEW may be the first key and would otherwise leave a
                    // leading and.
                    if (!"".equals(sWhereClause)) {
                        sWhereClause = sWhereClause + " and ";
                    }

                    sWhereClause = sWhereClause + keyColumns[i].columnName
                            + "=";

                    // Number
                    if ("NUMBER".equals(keyColumns[i].dataType)) {
                        sWhereClause = sWhereClause
                                + toNumberLiteral(event.getParameter(keyColumns[i].columnName));
                    }
                    // String and other
                    else {
                        sWhereClause = sWhereClause
                                + "'"
                                + Tools.filterOracleSqlString(event.getParameter(keyColumns[i].columnName))
                                + "'";
                    }
                }
            }
            // Add the where clause to the event
            event.setData("TABLE_NAME", pTableName);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_DESC", CodeTable.getCodeDesc(
                    "T_QUERY_TABLE", tableDefinition.getTableName(),
                    event.getLangId()));
            event.setData("STYLE", "3");

            event.setNextPage(POLICY_CHANGE_TABLE_DISPLAY_URL);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Entry point for showing a single row. The table comes from QUERY_TABLE_NAME, and the
     * definition's log-table flag decides between the old/new view and the common view. The
     * definition is fetched here and again inside the chosen display method.
     */
    public void disposeDisplayTable() throws GenericException {
        try {
            // The table name
            String sTableName = event.getParameter("QUERY_TABLE_NAME");

            // Get the table definition
            TableDefinition tableDefinition = dsImper
                    .getTableDefinition(sTableName);

            // The T_XXXX_LOG table
            if (tableDefinition.isLogTable()) {
                // Will display the NEW&OLD table
                this.displayPolicyChangeTable(sTableName);
            } else {
                // Display the common table
                this.displayCommonTable(sTableName);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Every exception, checked or not, leaves this method as the GenericException made by
            // ExceptionFactory.parse.
            throw ExceptionFactory.parse(ex);
        }
    }

    /*-----------BEGIN: According the query type to get the result list----------------*/

    /**
     * Query the customers by the customer information
     */
    private void queryByCustomer() throws Exception {
        // Searches t_customer: each non-empty parameter among RealName, CertiCode, CustomerId,
        // CustomerSex and CustomerBirth adds one and condition. With none given, the query returns
        // the first rows whose status is not '3'.
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_CUSTOMER"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        // rownum < 52 fetches at most 51 rows, one more than MAX_ROW, so an extra match can be
        // detected without reading the rest.
        String sql = "select customer_id from t_customer where status!='3' and rownum<"
                + String.valueOf(MAX_ROW + 2);

        String sPara = "";

        String sRealName = event.getParameter("RealName");

        // The customer id, certi code, gender and birthday
        String sCustomerId = event.getParameter("CustomerId");
        String sCertiCode = event.getParameter("CertiCode");
        String sSex = event.getParameter("CustomerSex");
        String sBirth = event.getParameter("CustomerBirth");

        if (sRealName != null && !"".equals(sRealName)) {
            sPara = sPara
                    + " and real_name='"
                    + Tools.filterOracleSqlString(sRealName) + "'";
        }

        // The certi code
        if (sCertiCode != null && !"".equals(sCertiCode)) {
            sPara = sPara
                    + " and certi_code='"
                    + Tools.filterOracleSqlString(sCertiCode) + "'";
        }

        if (sCustomerId != null && !"".equals(sCustomerId)) {
            // CustomerId is converted by Tools.toLong and concatenated as a number, without
            // quotes.
            sPara = sPara + " and customer_id="
                    + Tools.toLong(sCustomerId) + "";
        }

        // customer's gender
        if (sSex != null && !"".equals(sSex)) {
            sPara = sPara + " and gender = '" + Tools.filterOracleSqlString(sSex) + "' ";
        }

        // The birthday
        if (sBirth != null && !"".equals(sBirth)) {
            // The birthday must be written as YYYY-MM-DD for to_date. The comparison is exact, so
            // a stored value whose time part is not midnight does not match.
            sPara = sPara + "  and birthday = to_date('" + Tools.filterOracleSqlString(sBirth)
                    + "','YYYY-MM-DD')";
        }

        // Add the parameter
        sql += sPara;

        DBean db = new DBean();
        Statement st = null;
        ResultSet rs = null;
        try {
            // Connect
            db.connect();

            st = db.getConnection().createStatement();

            // Query
            rs = st.executeQuery(sql);
            // For ids 7, 8 and 9, the clause grows as " customer_id in (7", then ",8", then ",9",
            // and is closed below; a 51st row only switches HAS_MORE_RESULT to Y.
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // Has more than 50 result
                } else {
                    if (nCount == 1) {
                        sWhereClause = " customer_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("customer_id");
                }
            }

            // End of where clause if the count of record > 0
            if (nCount > 0) {
                // With no rows, WHERE_CLAUSE stays an empty string and COUNT is 0.
                sWhereClause = sWhereClause + ")";
            }

            // Put data to event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            // COUNT is the number of rows read, so it is 51 when HAS_MORE_RESULT is Y, one more
            // than the ids in the clause.
            event.setData("COUNT", new Integer(nCount));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the resources
            DBean.closeAll(rs, st, db);
        }
    }

    /**
     * Comany select by companyname, taxcode and telephone
     */
    private void queryByCompanyCustomer() throws Exception {

        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_COMPANY_CUSTOMER"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        // Company search limited to the user's organisation tree. The exists part keeps contracts
        // whose organ is the user's organ or below it, walking t_company_organ from that organ
        // down through parent_id.
        StringBuffer buf = new StringBuffer(528);
        buf.append(" select a.COMPANY_ID from t_company_customer a,t_contract_master b where rownum<"
                + String.valueOf(MAX_ROW + 2));// MAX_ROW + 1 rows at most

        buf.append(" and exists (");
        buf.append(" select 1 from t_company_organ c  ");
        buf
                .append(" where b.organ_id in (select organ_id from t_company_organ d ");

        // The user's organ id from event.getLifeUser() is placed in quotes as the starting point
        // of the tree walk.
        buf
                .append(" start with c.organ_id=d.organ_id and organ_id='"
                        + event.getLifeUser().getOrganId() + "' ");
        buf.append(" connect by parent_id=prior organ_id )");

        // The join with t_contract_master gives one row per contract. A company with three
        // matching contracts is therefore read three times, and each read counts toward COUNT and
        // the 50-entry limit.
        buf.append("  ) and a.company_id=b.company_id");

        String sql = buf.toString();

        String sPara = "";
        // The company name
        String sCompanyName = event.getParameter("CompanyName");

        // The tax code
        String sTaxCode = event.getParameter("TaxCode");

        // The company_tel
        String sCompanyTel = event.getParameter("CompanyTel");

        if (sCompanyName != null && !"".equals(sCompanyName)) {
            // The company name matches anywhere in company_name through like '%...%'; the tax code
            // and the telephone must match exactly.
            sPara = sPara
                    + " and a.company_name like '%"
                    + Tools.filterOracleSqlString(sCompanyName) + "%'";
        }

        // The tax code
        if (sTaxCode != null && !"".equals(sTaxCode)) {
            sPara = sPara
                    + " and a.tax_code='"
                    + Tools.filterOracleSqlString(sTaxCode) + "'";
        }

        // The compnay_tel
        if (sCompanyTel != null && !"".equals(sCompanyTel)) {
            sPara = sPara
                    + " and a.TELEPHONE='"
                    + Tools.filterOracleSqlString(sCompanyTel) + "'";
        }

        sql += sPara;
        Log.debug(QueryDisposal.class, "#########################");
        Log.debug(QueryDisposal.class, sql);
        Log.debug(QueryDisposal.class, "#########################");

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery();
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于50 条
                } else {
                    if (nCount == 1) {
                        // Unlike the other searches, this clause carries the alias prefix a., as
                        // in " a.company_id in (12,40)".
                        sWhereClause = " a.company_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("company_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭获得的资源

            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the contract master by the contract master code
     */
    private void queryByPolicy() throws Exception {
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_CONTRACT_MASTER"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        // Searches T_CONTRACT_MASTER by policy code, by a send code compared with apply_code, or
        // by a pre-receipt found in t_policy_prem; all the criteria given are combined with and.
        String sql = "select POLICY_ID from T_CONTRACT_MASTER where rownum<"
                + String.valueOf(MAX_ROW + 2); // MAX_ROW + 1 rows at most

        String sPara = "";
        // The policy code
        String sPolicyCode = event.getParameter("PolicyCode");
        if (sPolicyCode != null && !"".equals(sPolicyCode)) {
            sPara = sPara + " and policy_code = '"
                    + Tools.filterOracleSqlString(sPolicyCode) + "'";
        }

        // The send code of singleCode
        String sSendCode = event.getParameter("SendCode");
        // SendCode is compared with the apply_code column of the contract, not with a send_code
        // column.
        if (sSendCode != null && !"".equals(sSendCode)) {
            sPara = sPara
                    + " and apply_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "'";
        }

        // The preReceipt
        String sPolicyPreReceipt = event.getParameter("PolicyPreReceipt");
        if (sPolicyPreReceipt != null && !"".equals(sPolicyPreReceipt)) {
            sPara = sPara
                    + " and policy_id in  (select distinct policy_id from t_policy_prem where  pre_receipt='"
                    + Tools.filterOracleSqlString(sPolicyPreReceipt) + "')";
        }
        sql += sPara;
        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 连接数据库
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery();
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " policy_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("policy_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the group policy by the group apply code
     */
    private void queryByGroupApplication() throws Exception {
        // Searches T_GROUP_POLICY by send_code and by receipt code; the receipt code is matched
        // through t_policy_fee rows with policy_type 2.
        String sSendCode = event.getParameter("GroupSendCode");
        String sReceiptCode = event.getParameter("GroupReceiptCode");
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_GROUP_POLICY"; // The group policy table
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "select POLICY_ID from T_GROUP_POLICY where rownum<"
                + String.valueOf(MAX_ROW + 2);

        String sPara = "";

        // The send code
        if (sSendCode != null && !"".equals(sSendCode)) {
            sPara = sPara + " and send_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "'";
        }

        // The receiptCode
        if (sReceiptCode != null && !"".equals(sReceiptCode)) {
            sPara = sPara + " and policy_id in(select policy_id from t_policy_fee where ";
            sPara = sPara + " policy_type=2 and RECEIPT_CODE='" + Tools.filterOracleSqlString(sReceiptCode) + "') ";
        }
        // The parameter
        sql += sPara;

        Log.info(QueryDisposal.class, "The query of by groupSendCode is :"
                + sql);

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化数据库连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " policy_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("policy_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the policy (byInsuredFirst,by settlement,by all settlement)
     */
    private void queryByDeadPolicy() throws Exception {
        // Three modes are chosen by the parameters. A bill number searches T_INSURED_FIRST for
        // insured customers on that bill; otherwise a settlement id searches contracts whose
        // apply_code equals that settlement; with neither, it finds contracts whose apply_code is
        // any settlement id in t_billcard_settlement. BillNo wins when both parameters are given.
        String settlementId = event.getParameter("SettlementId");
        String billNo = event.getParameter("BillNo");

        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_CONTRACT_MASTER"; // The contract master table
        // name
        if (billNo != null && !"".equals(billNo)) {
            // This is the initial table for bill searches; it is switched back to
            // T_CONTRACT_MASTER below when the insured query finds nothing.
            sTableName = "T_INSURED_FIRST";// the table name
        }

        String sWhereClause = ""; // The where clause

        String sPolicyClause = ""; // The where clause
        String sInsuredClause = ""; // The where clause
        String sPolicyOnlyClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "";

        // The query sql of byInsuredFirst
        if (billNo != null && !"".equals(billNo)) {
            // Returns policy and insured id pairs for customers listed on the bill, keeping only
            // rows with insured_num > 0.
            sql += " select policy_id,insured_id from T_INSURED_FIRST where rownum<"
                    + String.valueOf(MAX_ROW + 2);

            sql += " and insured_id in (select bd.customer_id from t_billcard_detail bd,t_contract_master cm ";

            sql += " where bd.policy_id = cm.policy_id and bill_no='"
                    + Tools.filterOracleSqlString(billNo) + "' )";
            // the condition of dead clains
            sql += " and insured_num>0 ";

            // the query sql of by settlement
        } else if (settlementId != null && !"".equals(settlementId)) {
            sql = " select POLICY_ID from T_CONTRACT_MASTER where rownum<"
                    + String.valueOf(MAX_ROW + 2);
            sql += " and apply_code in (select settlement_id from t_billcard_settlement where ";
            sql += " settlement_id = '" + Tools.filterOracleSqlString(settlementId) + "' ) ";

            // the query sql of by all settlement
        } else {
            sql += "select POLICY_ID from T_CONTRACT_MASTER where rownum<"
                    + String.valueOf(MAX_ROW + 2);
            sql += " and apply_code in (select settlement_id from t_billcard_settlement )";
        }

        Log.info(QueryDisposal.class, "The query of by groupSendCode is :"
                + sql);

        DBean db = new DBean();
        Statement st = null;
        ResultSet rs = null;
        try {
            // 初始化数据库连接

            db.connect();
            Connection con = db.getConnection();
            st = con.createStatement();
            /* query the count of returned data begin */
            long total = 0;
            // The count wraps the bill query as a subquery and runs only in bill mode; it decides
            // between the insured-pair clause and the contract fallback.
            String countSql = "select count(*) total from (" + sql + ")";
            if (billNo != null && !"".equals(billNo)) {
                Log.debug(QueryDisposal.class, "In the query by billNo:"
                        + countSql);
                rs = st.executeQuery(countSql);
                if (rs.next()) {
                    total = rs.getLong(1);
                }
                rs.close();
                Log.debug(QueryDisposal.class, "The total count of now is :"
                        + total);

                // With no insured match, the search falls back to all contracts listed on the bill
                // in t_billcard_detail, with no rownum limit, and the table becomes
                // T_CONTRACT_MASTER.
                if (total <= 0) {
                    sql = " select policy_id  from t_contract_master where policy_id in ";
                    sql += "(select policy_id from t_billcard_detail where  bill_no='"
                            + Tools.filterOracleSqlString(billNo) + "')";
                    sTableName = "T_CONTRACT_MASTER";
                }
            }
            /* query the count of returned data end */
            Log.info(QueryDisposal.class, "The query of by groupSendCode is :"
                    + sql);
            // 执行sql
            rs = st.executeQuery(sql); // 执行 sql
            // In bill mode with matches, policy and insured ids are appended side by side: rows
            // (101, 7) and (102, 8) give " policy_id in (101,102)" and " and insured_id in(7,8)".
            // In the fallback, only policy ids are kept.
            while (rs.next()) {
                nCount++;
                if (billNo != null && !"".equals(billNo)) {
                    if (nCount > MAX_ROW) {
                        sHasMoreResult = "Y"; // 大于 50 条
                    } else {
                        if (nCount == 1) {
                            if (total > 0) {
                                sPolicyClause = " policy_id in (";
                                sInsuredClause = " and insured_id in(";
                            } else {
                                sPolicyOnlyClause = "policy_id in (";
                            }

                        } else {
                            if (total > 0) {
                                sPolicyClause = sPolicyClause + ",";
                                sInsuredClause = sInsuredClause + ",";
                            } else {
                                sPolicyOnlyClause = sPolicyOnlyClause + ",";
                            }

                        }
                        if (total > 0) {
                            sPolicyClause = sPolicyClause + rs.getLong("policy_id");
                            sInsuredClause = sInsuredClause + rs.getLong("insured_id");
                        } else {
                            sPolicyOnlyClause = sPolicyOnlyClause + rs.getLong("policy_id");
                        }
                    }
                } else {
                    if (nCount > MAX_ROW) {
                        sHasMoreResult = "Y"; // 大于 50 条
                    } else {
                        if (nCount == 1) {
                            sWhereClause = " policy_id in (";
                        } else {
                            sWhereClause = sWhereClause + ",";
                        }
                        sWhereClause = sWhereClause + rs.getLong("policy_id");
                    }
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                // The two bill lists are joined with a space, since the second one already starts
                // with and; the other modes close their single list.
                if (billNo != null && !"".equals(billNo)) {
                    if (total > 0) {
                        sPolicyClause = sPolicyClause + ")";
                        sInsuredClause = sInsuredClause + ")";
                        sWhereClause = sPolicyClause + " " + sInsuredClause;
                    } else {
                        sPolicyOnlyClause = sPolicyOnlyClause + ")";
                        sWhereClause = sPolicyOnlyClause;
                    }
                } else {
                    sWhereClause = sWhereClause + ")";
                }
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, st, db);
        }
    }

    /**
     * Query the policy and question of the single policy
     */
    private void queryBySingleApplication() throws Exception {
        // The sendCode of singleCode
        String sSendCode = event.getParameter("SingleSendCode");
        // The real_name
        String realName = event.getParameter("SingleRealName");
        // The certi_code
        String certiCode = event.getParameter("SingleCertiCode");

        // Searches single policies (policy_type not '2') through a union. The first branch matches
        // the holder's name or certificate in t_customer, the second matches an insured in
        // t_app_insured_first, and a send code applies to both branches.
        String sHasMoreResult = "N"; // Determine the query is more result
        String sTableName = "T_POLICY"; // The table name of policy_id
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "select POLICY_ID from T_POLICY where policy_type<>'2' ";

        String sPara = "";

        // The sendCode of singleCode
        if (sSendCode != null && !"".equals(sSendCode)) {
            sPara = sPara
                    + " and send_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "'";
        }

        // The real_name of singleCode
        if (realName != null && !"".equals(realName)) {

            sPara = sPara
                    + " and (holder_id in(select customer_id from t_customer where real_name='"
                    + Tools.filterOracleSqlString(realName) + "'))";

        }

        // The certi_code of singleCode
        if (certiCode != null && !"".equals(certiCode)) {
            sPara = sPara
                    + " and (holder_id in(select customer_id from t_customer where certi_code='"
                    + Tools.filterOracleSqlString(certiCode) + "'))";
        }

        // The union other sql
        sPara += " union " + sql;

        // The send_code
        if (sSendCode != null && !"".equals(sSendCode)) {
            sPara = sPara
                    + " and send_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "'";
        }

        // The real_name
        if (realName != null && !"".equals(realName)) {
            sPara = sPara
                    + " and policy_id in (select policy_id from t_app_insured_first where insured_id in "
                    + " (select customer_id from t_customer where real_name = '"
                    + Tools.filterOracleSqlString(realName) + "'))";
        }

        // The certi_code
        if (certiCode != null && !"".equals(certiCode)) {
            sPara = sPara
                    + " and policy_id in (select policy_id from t_app_insured_first where insured_id in "
                    + " (select customer_id from t_customer where certi_code = '"
                    + Tools.filterOracleSqlString(certiCode) + "'))";
        }

        // sql now becomes the base select, the first-branch conditions, union, then the second
        // branch. With only a send code, both branches carry the same condition, and the union
        // returns each policy once.
        sql += sPara;
        // 取51 条
        sql = "select POLICY_ID from (" + sql + ") where rownum <"
                + String.valueOf(MAX_ROW + 2);

        Log
                .info(QueryDisposal.class,
                        "The query sql of by singleSendCode is:" + sql);

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化数据库连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " policy_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("policy_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));

            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the change polcy informations
     */
    private void queryByPolicyChange() throws Exception {
        // Searches T_POLICY_CHANGE by notice code and by the contract's apply_code or policy_code;
        // the keys collected are change_id values.
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_POLICY_CHANGE"; // The table of the policy change
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "select CHANGE_ID from T_POLICY_CHANGE where rownum<"
                + String.valueOf(MAX_ROW + 2); // Get 51 records

        String sPara = "";

        // Policy change notice code
        String sPolicyChangeNoticeCode = event
                .getParameter("PolicyChangeNoticeCode");
        // The send_code
        String sendCode = event.getParameter("PolicyChangeSendCode");
        // the policy_code
        String policyCode = event.getParameter("PolicyChangePolicyCode");
        if (sPolicyChangeNoticeCode != null
                && !"".equals(sPolicyChangeNoticeCode)) {
            sPara = sPara
                    + " and notice_code = '"
                    + Tools.filterOracleSqlString(sPolicyChangeNoticeCode)
                    + "'";
        }

        // the policy_id of t_contract_master's send_code
        if (sendCode != null && !"".equals(sendCode)) {
            sPara = sPara
                    + " and policy_id in (select policy_id from t_contract_master where apply_code='"
                    + Tools.filterOracleSqlString(sendCode) + "')";
        }

        // the policy_id of t_contract_master's policy_code
        if (policyCode != null && !"".equals(policyCode)) {

            sPara = sPara
                    + " and policy_id in (select policy_id from t_contract_master where policy_code='"
                    + Tools.filterOracleSqlString(policyCode) + "') ";

        }

        sql += sPara;

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化数据库连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " change_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("change_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the claim informations
     */
    private void queryByClaim() throws Exception {
        // pageno defaults to 1; a non-numeric value throws NumberFormatException before any query
        // runs.
        String pageNo = (event.getParameter("pageno") == null ? "1" : event
                .getParameter("pageno"));
        int nPageNo = Integer.parseInt(pageNo);

        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_CLAIM_CASE"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count
        int nRecordCount = 0; // The total count of record

        String sPara = "";
        // flag turns true as soon as one criterion is given; the search is then counted and paged,
        // and otherwise only the first 51 cases are read without paging.
        boolean flag = false; // the flag of paged

        // Query by the claim case no, ClaimCaseNo
        String sClaimCaseNo = event.getParameter("ClaimCaseNo");
        if (sClaimCaseNo != null && !"".equals(sClaimCaseNo)) {
            sPara = sPara
                    + " and case_no = '"
                    + Tools.filterOracleSqlString(sClaimCaseNo) + "'";
            flag = true;
        }

        // The report_case report no, ClaimReportNo
        String sClaimReportNo = event.getParameter("ClaimReportNo");
        if (sClaimReportNo != null && !"".equals(sClaimReportNo)) {
            // The report-number subquery is compared with =, so it must return at most one
            // case_id, or Oracle raises a single-row subquery error.
            sPara = sPara
                    + " and case_id = (select case_id from t_report_case where REPORT_NO ='"
                    + Tools.filterOracleSqlString(sClaimReportNo) + "')";
            flag = true;
        }

        // query by sendcode ,sendCode
        String sSendCode = event.getParameter("ClaimSendCode");
        if (sSendCode != null && !"".equals(sSendCode)) {
            sPara = sPara
                    + " and case_id in (select case_id from t_claim_policy where policy_id in ";
            sPara = sPara + " (select policy_id from t_contract_master where apply_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "') )";
            flag = true;
        }

        // query by policycode ,policyCode
        String sPolicyCode = event.getParameter("ClaimPolicyCode");
        if (sPolicyCode != null && !"".equals(sPolicyCode)) {
            sPara = sPara
                    + " and case_id in (select case_id from t_claim_policy where policy_id in ";
            sPara = sPara
                    + " (select policy_id from t_contract_master where policy_code='"
                    + Tools.filterOracleSqlString(sPolicyCode) + "') )";
            flag = true;
        }

        // query by the batch no ,batchNo
        String sBatchNo = event.getParameter("ClaimBatchNo");
        if (sBatchNo != null && !"".equals(sBatchNo)) {

            sPara = sPara
                    + " and batch_id in(select batch_id from t_claim_batch where batch_no='"
                    + Tools.filterOracleSqlString(sBatchNo) + "')";
            flag = true;
        }

        String sql = "select CASE_ID from T_CLAIM_CASE where 1=1 ";
        if (!flag) {

            sql += " and rownum<" + String.valueOf(MAX_ROW + 2); // Get 51
            // records
        }
        // conbine the parameters
        sql += sPara;

        // Query the count of records
        String sqlRecordCount = "select count(case_id) as count from T_CLAIM_CASE where 1=1 "
                + sPara;

        DBean db = new DBean();
        Statement st = null;
        ResultSet rs = null;
        try {
            // 初始化连接
            db.connect();
            st = db.getConnection().createStatement();
            rs = st.executeQuery(sql);
            if (flag) {
                rs = st.executeQuery(sqlRecordCount);
                if (rs.next()) {
                    nRecordCount = rs.getInt("count");
                }
                rs.close(); // close the rs first
                // The start row is (nPageNo - 1) * PAGE_COUNT + 1, so page 3 asks DBean.pageSQL
                // for 50 rows starting at row 101.
                sql = DBean.pageSQL(sql, (nPageNo - 1) * PAGE_COUNT + 1, PAGE_COUNT);
                rs = st.executeQuery(sql); // 执行 sql
            } else {
                rs = st.executeQuery(sql); // 执行 sql
            }

            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " case_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("case_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // Paging data is set only in criteria mode: page size, total count, servlet URL, and a
            // query string holding the action and the query type that route back here through
            // disposeDoQuery.
            if (flag) { // paged
                event.setData("page_count", PAGE_COUNT + "");
                event.setData("record_count", nRecordCount + "");
                event.setData("src_url", QUERY_SERVLET_URL);

                StringBuffer query = new StringBuffer();
                // use these in the control role

                query.append("sAction=DO_QUERY");
                query.append("&QueryType=ByClaim");

                event.setData("query", query.toString());
            }

            // 设置页面跳转路径

            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, st, db);
        }
    }

    /**
     * Query the policy fee informations
     */
    private void queryByPolicyFee() throws Exception {
        // The fee search is always counted and paged: the count runs first, then DBean.pageSQL
        // wraps the id query for the requested page.
        String pageNo = (event.getParameter("pageno") == null ? "1" : event
                .getParameter("pageno"));
        int nPageNo = Integer.parseInt(pageNo);

        String sTableName = "T_POLICY_FEE"; // The table name
        String sWhereClause = ""; // The where clause
        String sSortClause = " fee_id "; // The sort clause
        int nCount = 0; // The record count
        int nRecordCount = 0; // The total count of record

        String sql = "select FEE_ID from T_POLICY_FEE where 1=1 ";

        String sPara = "";

        // Query by fee_id
        String sFeeId = event.getParameter("FeeId");

        // recepitNo
        String sReceiptNo = event.getParameter("ReceiptNo");

        // Query by bank_account
        String sCustBankAccount = event.getParameter("CustBankAccount");

        // Query by ibg_code
        String sIBGCode = event.getParameter("IBGCode");

        // CheckNo
        String sCheckNo = event.getParameter("CheckNo");

        if (sFeeId != null && !"".equals(sFeeId)) {
            // FeeId is compared as a number through toNumberLiteral, so "  42 " becomes FEE_ID =
            // 42.
            sPara = sPara + " and FEE_ID = "
                    + toNumberLiteral(sFeeId);
        }

        if (sReceiptNo != null && !"".equals(sReceiptNo)) {
            sPara = sPara + " and RECEIPT_CODE = '"
                    + Tools.filterOracleSqlString(sReceiptNo) + "'";
        }

        if (sCustBankAccount != null && !"".equals(sCustBankAccount)) {
            sPara = sPara + " and BANK_ACCOUNT = '"
                    + Tools.filterOracleSqlString(sCustBankAccount) + "'";
        }

        // Query by the ibg_code
        if (sIBGCode != null && !"".equals(sIBGCode)) {
            // An IBG code matches the fee's bank_code and bank_account pair against any pair in
            // t_bank_account that has that code.
            sPara = sPara
                    + " and (bank_code,bank_account) in (select distinct bank_code,bank_account from t_bank_account where ibg_code ='"
                    + Tools.filterOracleSqlString(sIBGCode) + "') ";
        }

        // checkNo
        if (sCheckNo != null && !"".equals(sCheckNo)) {
            sPara = sPara + " and CHEQUE_CODE = '"
                    + Tools.filterOracleSqlString(sCheckNo) + "'";
        }

        sql += sPara;

        // Query the count of records
        String sqlRecordCount = "select count(fee_id) as count from t_policy_fee where 1=1 "
                + sPara;

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化连接
            db.connect();
            pst = db.getConnection().prepareStatement(sqlRecordCount);
            // 执行 sql
            rs = pst.executeQuery();
            if (rs.next()) {
                nRecordCount = rs.getInt("count");
            }
            rs.close(); // close the rs first
            sql = DBean
                    .pageSQL(
                            sql.toString(),
                            (nPageNo - 1) * PAGE_COUNT + 1, PAGE_COUNT);
            // a prepared statement runs only its own SQL (JDBC): the page's SQL gets a statement of its own
            pst.close();
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery(); // 执行 sql

            // No MAX_ROW cap applies here: every row of the page joins the list and
            // HAS_MORE_RESULT is never set, while record_count carries the total.
            while (rs.next()) {
                nCount++;
                if (nCount == 1) {
                    sWhereClause = " fee_id in (";
                } else {
                    sWhereClause = sWhereClause + ",";
                }
                sWhereClause = sWhereClause + rs.getLong("fee_id");
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            rs.close();
            // 将获取的信息放入event
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            event.setData("page_count", PAGE_COUNT + "");
            event.setData("record_count", nRecordCount + "");
            event.setData("src_url", QUERY_SERVLET_URL);

            StringBuffer query = new StringBuffer();
            // use these in the control role

            query.append("sAction=DO_QUERY");
            query.append("&QueryType=ByPolicyFee");

            event.setData("query", query.toString());

            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }

    }

    /**
     * Query the policy question
     */
    private void queryByLetters() throws Exception {
        // Searches T_POLICY_PROBLEM as a union of two branches that share the notice-code and
        // policy-code conditions. The first branch ties a send code to policy_id through t_policy,
        // the second to group_policy_id through t_group_policy.
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_POLICY_PROBLEM"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "select ITEM_ID from T_POLICY_PROBLEM where 1=1";

        String sPara = "";

        // The policy problem notice code
        String sPolicyProblemNoticeCode = event
                .getParameter("PolicyProblemNoticeCode");
        if (sPolicyProblemNoticeCode != null
                && !"".equals(sPolicyProblemNoticeCode)) {
            sPara = sPara
                    + " and NOTICE_CODE = '"
                    + Tools.filterOracleSqlString(sPolicyProblemNoticeCode)
                    + "'";
        }

        // policy_id，由notice policy code 关联而来
        String sPolicyCode = event.getParameter("NoticePolicyCode");
        if (sPolicyCode != null && !"".equals(sPolicyCode)) {
            sPara = sPara
                    + " and policy_id in (select policy_id from t_contract_master where policy_code='"
                    + Tools.filterOracleSqlString(sPolicyCode) + "') ";
        }

        // relatioanl t_policy table's sendCode
        String sSendCode = event.getParameter("NoticeSendCode");
        if (sSendCode != null && !"".equals(sSendCode)) {

            sPara = sPara
                    + " and (policy_id in (select policy_id from t_policy where send_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "')) ";

        }

        // the second query policy_problem sql
        sPara = sPara + " union " + sql;

        // the notice_code
        if (sPolicyProblemNoticeCode != null
                && !"".equals(sPolicyProblemNoticeCode)) {
            sPara = sPara
                    + " and NOTICE_CODE = '"
                    + Tools.filterOracleSqlString(sPolicyProblemNoticeCode)
                    + "'";
        }

        if (sPolicyCode != null && !"".equals(sPolicyCode)) {
            sPara = sPara
                    + " and policy_id in (select policy_id from t_contract_master where policy_code='"
                    + Tools.filterOracleSqlString(sPolicyCode) + "') ";
        }

        // The group branch matches the send code against t_group_policy and compares it with
        // group_policy_id, not policy_id.
        if (sSendCode != null && !"".equals(sSendCode)) {

            sPara = sPara
                    + " and (group_policy_id in(select policy_id from t_group_policy where send_code='"
                    + Tools.filterOracleSqlString(sSendCode) + "') )";
        }
        sql += sPara;

        // 取51 条
        sql = "select ITEM_ID from (" + sql + ") where rownum <"
                + String.valueOf(MAX_ROW + 2);
        Log.debug(QueryDisposal.class,
                "!!!!!!!!!!!!!!!!!!!!--Policy Problem Search--!!!!!!!!!!!!!!!!!"
                        + sql);
        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化数据库连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        // Ids are written as quoted text, so ids 5 and 9 give " ITEM_ID in
                        // ('5','9')".
                        sWhereClause = " ITEM_ID in ('";
                    } else {
                        sWhereClause = sWhereClause + "','";
                    }
                    sWhereClause = sWhereClause + rs.getLong("ITEM_ID");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + "')";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Query the bank account informations
     */
    private void queryByBankAccount() throws Exception {
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_BANK_ACCOUNT"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        // Bank accounts have a two-column key, so bank_code and bank_account are collected into
        // two parallel in-lists.
        String sql = "select bank_code,bank_account from T_BANK_ACCOUNT where rownum<"
                + String.valueOf(MAX_ROW + 2);

        String sPara = "";

        // Bank certi code
        String sCertiCode = event.getParameter("BankCertiCode");
        if (sCertiCode != null && !"".equals(sCertiCode)) {
            sPara = sPara
                    + " and certi_code = '"
                    + Tools.filterOracleSqlString(sCertiCode) + "'";
        }

        // the bank_code
        String sBankCode = event.getParameter("BankCode");
        if (sBankCode != null && !"".equals(sBankCode)) {
            sPara = sPara
                    + " and bank_code = '"
                    + Tools.filterOracleSqlString(sBankCode) + "'";
        }

        // the bank_account
        String sBankAccount = event.getParameter("BankAccount");
        if (sBankAccount != null && !"".equals(sBankAccount)) {
            sPara = sPara
                    + " and bank_account = '"
                    + Tools.filterOracleSqlString(sBankAccount) + "'";
        }

        sql += sPara;
        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery(); // 执行 sql
            String sBankCodeWhere = "";
            String sBankAccountWhere = "";
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sBankCodeWhere = " bank_code in ('";
                        sBankAccountWhere = "bank_account in ('";
                    } else {
                        sBankCodeWhere = sBankCodeWhere + "','";
                        sBankAccountWhere = sBankAccountWhere + "','";
                    }
                    // Both values are read as strings and placed between quotes, joined by ','.
                    sBankCodeWhere = sBankCodeWhere + rs.getString("bank_code");
                    sBankAccountWhere = sBankAccountWhere
                            + rs.getString("bank_account");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sBankCodeWhere = sBankCodeWhere + "')";
                sBankAccountWhere = sBankAccountWhere + "')";
            }

            // Rows (B1, A1) and (B2, A2) give "bank_account in ('A1','A2') and  bank_code in
            // ('B1','B2')"; with no rows, WHERE_CLAUSE stays empty.
            if (!"".equals(sBankAccountWhere)) {
                sWhereClause = sBankAccountWhere + " and " + sBankCodeWhere;
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * 根据保费收据查询,保费主键,保费银行账号查询
     */
    private void queryByPolicyPrem() throws Exception {
        // Searches T_POLICY_PREM by prem id, bank code, bank account and pre-receipt, combined
        // with and.
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_POLICY_PREM"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count

        String sql = "select prem_id from T_POLICY_PREM where rownum<"
                + String.valueOf(MAX_ROW + 2);

        String sPara = "";

        // 保费id ,等于号
        String sPremId = event.getParameter("PremId");
        if (sPremId != null && !"".equals(sPremId)) {
            // PremId is compared as a number; a non-numeric value throws NumberFormatException.
            sPara = sPara + " and prem_id = "
                    + toNumberLiteral(sPremId);
        }

        // 保费银行代码，等于号
        String sPremBankCode = event.getParameter("PremBankCode");
        if (sPremBankCode != null && !"".equals(sPremBankCode)) {
            sPara = sPara
                    + " and bank_code = '"
                    + Tools.filterOracleSqlString(sPremBankCode) + "'";
        }

        // 保费银行账号,等于号
        String sPremBankAccount = event.getParameter("PremBankAccount");
        if (sPremBankAccount != null && !"".equals(sPremBankAccount)) {
            sPara = sPara
                    + " and bank_account = '"
                    + Tools.filterOracleSqlString(sPremBankAccount) + "'";
        }

        // 保费收据编号，等于号
        String sPremPreReceipt = event.getParameter("PremPreReceipt");
        if (sPremPreReceipt != null && !"".equals(sPremPreReceipt)) {
            sPara = sPara
                    + " and pre_receipt = '"
                    + Tools.filterOracleSqlString(sPremPreReceipt) + "'";
        }

        sql += sPara;
        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);
            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " prem_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("prem_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";

            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));
            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Searches policies by agent code and by a scan-time window. isSingle picks the table: missing
     * or 1 gives T_CONTRACT_MASTER, 2 gives T_POLICY and 3 gives T_GROUP_POLICY. Any other value
     * keeps T_CONTRACT_MASTER but uses the plain date form, since the union form needs isSingle to
     * equal "1".
     */
    private void queryByAgentInfo() throws Exception {
        String sHasMoreResult = "N"; // Determine whether there is more result
        String sTableName = "T_CONTRACT_MASTER"; // The table name
        String sWhereClause = ""; // The where clause
        int nCount = 0; // The record count
        String isSingle = event.getParameter("isSingle");
        if (isSingle == null) {
            isSingle = "1";
        } else if ("2".equals(isSingle)) {
            sTableName = "T_POLICY";
        } else if ("3".equals(isSingle)) {
            sTableName = "T_GROUP_POLICY";
        }

        // There is no rownum limit: all matching rows are read, the first 50 ids are kept, and any
        // further row only sets HAS_MORE_RESULT.
        String sql = "select policy_id from " + sTableName + " where 1=1 ";

        String sPara = "";

        // 根据代理人编号
        String agentCode = event.getParameter("AgentCode");
        if (agentCode != null && !"".equals(agentCode)) {
            sPara = sPara
                    + " and agent_id in (select agent_id from t_agent where agent_code ='"
                    + Tools.filterOracleSqlString(agentCode) + "' )";
        }

        // 开始扫描时间
        String recordTimeFrom = event.getParameter("RecordTimeFrom");
        if (recordTimeFrom != null && !"".equals(recordTimeFrom)) {
            // For T_CONTRACT_MASTER, the date bound is checked inside a subquery that unions the
            // t_policy join and the t_group_policy join; the opening in( is closed by the ) at the
            // end of the second append.
            if ("1".equals(isSingle)) {
                sPara = sPara
                        + " and policy_id in(select b.policy_id from t_policy a,t_contract_master b where a.policy_id = b.policy_id and scan_time >=to_date('"
                        + Tools.filterOracleSqlString(recordTimeFrom) + "','YYYY-MM-DD') ";
                sPara = sPara
                        + " union select b.policy_id from t_group_policy c,t_contract_master b where b.policy_id = c.policy_id and scan_time >=to_date('"
                        + Tools.filterOracleSqlString(recordTimeFrom) + "','YYYY-MM-DD') )";
            } else {
                // For the other tables, scan_time is compared directly on the searched table.
                sPara = sPara + " and scan_time >=to_date('" + Tools.filterOracleSqlString(recordTimeFrom)
                        + "','YYYY-MM-DD') ";
            }
        }

        // 结束扫描时间
        String recordTimeTo = event.getParameter("RecordTimeTo");
        if (recordTimeTo != null && !"".equals(recordTimeTo)) {
            if ("1".equals(isSingle)) {
                sPara = sPara
                        + " and policy_id in(select b.policy_id from t_policy d,t_contract_master b where d.policy_id = b.policy_id and scan_time <=to_date('"
                        + Tools.filterOracleSqlString(recordTimeTo) + "','YYYY-MM-DD') ";
                sPara = sPara
                        + " union select b.policy_id from t_group_policy e,t_contract_master b where e.policy_id = b.policy_id and scan_time <=to_date('"
                        + Tools.filterOracleSqlString(recordTimeTo) + "','YYYY-MM-DD') )";
            } else {
                // RecordTimeTo converts to midnight at the start of the given day, so a scan later
                // that same day falls outside the upper bound.
                sPara = sPara + " and scan_time <=to_date('" + Tools.filterOracleSqlString(recordTimeTo)
                        + "','YYYY-MM-DD') ";
            }
        }

        // The state filters with fixed p_state_id values apply only to T_POLICY and T_GROUP_POLICY
        // searches; T_POLICY also needs INSURANT_NUM to be null.
        if ("2".equals(isSingle)) {
            sPara = sPara
                    + " and INSURANT_NUM is null and p_state_id !=53 and p_state_id !=18 and p_state_id !=19 and p_state_id !=20 ";
        } else if ("3".equals(isSingle)) {
            sPara = sPara + " and p_state_id !=103 ";
        }

        sql += sPara;

        Log
                .debug(QueryDisposal.class,
                        "The comm query of agent info sql is:" + sql);

        DBean db = new DBean();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // 初始化连接
            db.connect();
            // 处理sql
            pst = db.getConnection().prepareStatement(sql);

            rs = pst.executeQuery(); // 执行 sql
            while (rs.next()) {
                nCount++;
                if (nCount > MAX_ROW) {
                    sHasMoreResult = "Y"; // 大于 50 条
                } else {
                    if (nCount == 1) {
                        sWhereClause = " policy_id in (";
                    } else {
                        sWhereClause = sWhereClause + ",";
                    }
                    sWhereClause = sWhereClause + rs.getLong("policy_id");
                }
            }

            // 如果记录数大于0 ，则 where 子句 结束标记 )
            if (nCount > 0) {
                sWhereClause = sWhereClause + ")";
            }

            // 将获取的信息放入event
            event.setData("HAS_MORE_RESULT", sHasMoreResult);
            event.setData("WHERE_CLAUSE", sWhereClause);
            event.setData("TABLE_NAME", sTableName);
            event.setData("COUNT", new Integer(nCount));

            Log.info(QueryDisposal.class, "############## table_name = "
                    + sTableName);
            Log.info(QueryDisposal.class, "############## where_clause = "
                    + sWhereClause);
            Log.info(QueryDisposal.class,
                    "############## has_more_result = " + sHasMoreResult);
            Log.info(QueryDisposal.class, "############## count = " + nCount);

            // 设置页面跳转路径
            event.setNextPage(INIT_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // 关闭连接
            DBean.closeAll(rs, pst, db);
        }
    }

    /*-----------END: According the query type to get the result list----------------*/

    public void disposeDoQuery() throws GenericException {
        // Routes on the exact, case-sensitive QueryType value to one search method; a null or
        // unknown type raises a SysException with its message code.
        try {
            // Query type
            String sQueryType = event.getParameter("QueryType");

            Log.debug(QueryDisposal.class, "The squeryType is:" + sQueryType);
            // Query by the customer information
            if ("ByCustomer".equals(sQueryType)) {
                this.queryByCustomer();

                // Query by the company customer information
            } else if ("ByCompanyCustomer".equals(sQueryType)) {
                this.queryByCompanyCustomer();

                // Query by the policy information
            } else if ("ByPolicy".equals(sQueryType)) {
                this.queryByPolicy();

                // Query by the group policy information
            } else if ("ByGroupApplication".equals(sQueryType)) {
                this.queryByGroupApplication();

                // Query by the singly policy information
            } else if ("BySingleApplication".equals(sQueryType)) {
                this.queryBySingleApplication();
            } else if ("ByDeadPolicy".equals(sQueryType)) {
                this.queryByDeadPolicy();

            } else if ("ByPolicyChange".equals(sQueryType)) {
                this.queryByPolicyChange();
                // Query by the claim information
            } else if ("ByClaim".equals(sQueryType)) {
                this.queryByClaim();
                // Query the fee information
            } else if ("ByPolicyFee".equals(sQueryType)) {
                this.queryByPolicyFee();
            } else if ("ByLetters".equals(sQueryType)) {
                this.queryByLetters();
                // Query by the bank account informations
            } else if ("ByBankAccount".equals(sQueryType)) {
                this.queryByBankAccount();

                // 根据保费收据查询,保费主键,保费银行账号查询
            } else if ("ByPolicyPrem".equals(sQueryType)) {
                this.queryByPolicyPrem();
            } else if ("ByAgentInfo".equals(sQueryType)) {
                this.queryByAgentInfo();
            } else {
                // Exception,输入的查询类型有问题，请输入正确的类型
                throw new SysException(1130008L);
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            // Every failure, including the unknown-type SysException and any NumberFormatException
            // from a parameter, leaves as the GenericException made by ExceptionFactory.parse.
            throw ExceptionFactory.parse(ex);
        }
    }
}
