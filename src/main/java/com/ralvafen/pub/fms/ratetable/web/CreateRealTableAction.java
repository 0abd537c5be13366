/*
 * Builds and runs a create table statement from request parameters when _create equals _do, and
 * returns the "show" forward unless an exception propagates. The table name arrives as one
 * parameter, and each column's name, type code and precision arrive as parallel parameter arrays.
 * After checking that they are present, equal in length and pattern-valid, the statement is
 * assembled and passed to CreateRealTableDAO. The result is reported through request attributes:
 * _success set to _done, or _exception set to "1" or "2".
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.ratetable.dao.CreateRealTableDAO;
import com.ralvafen.pub.framework.GenericAction;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 建实表的Action
 *
 */
public class CreateRealTableAction extends GenericAction {

    public static final String SUCCESS_VALUE = "_done";

    public static final String CREATE_KEY = "_create";

    public static final String CREATE_VALUE = "_do";

    public static final String EXCEPTION_KEY = "_exception";

    public static final String SUCCESS_KEY = "_success";

    public static final String EX_NO_DATA = "1";

    /**
     * Declared as Object rather than String, but setAttribute accepts either, so both error codes
     * reach the request the same way.
     */
    public static final Object EX_COUNT_NOT_MATCH = "2";

    // 表名和列名只允许普通标识符，防止拼接DDL时被注入
    private static final Pattern IDENTIFIER = Pattern.compile("[\\p{L}][\\p{L}\\p{N}_$#]*");

    /**
     * Accepts a length alone or a precision and scale, for example "20" or "10, 2". The check runs
     * on trimmed text, but the untrimmed parameter is what gets appended to the statement.
     */
    private static final Pattern PRECISION = Pattern.compile("\\d+(\\s*,\\s*\\d+)?");

    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String cmd = request.getParameter(CREATE_KEY);
        if (CREATE_VALUE.equals(cmd)) {
            processCreateTable(mapping, request, response);
        }
        return mapping.findForward("show");
    }

    private void processCreateTable(ActionMapping mapping, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String tableName = request.getParameter("table");
        String[] columnNames = request.getParameterValues("columnName");
        String[] types = request.getParameterValues("type");
        String[] constraints = request.getParameterValues("precision");

        // A missing array or an empty column list is reported as code 1 before lengths are
        // compared, so the loops below never meet a null array.
        if (columnNames == null || types == null || constraints == null
                || columnNames.length == 0) {
            request.setAttribute(EXCEPTION_KEY, EX_NO_DATA);
            return;
        }

        // All three arrays are read with the same index, so their lengths must agree; otherwise
        // code 2 is reported.
        if (!(columnNames.length == types.length && columnNames.length == constraints.length)) {
            request.setAttribute(EXCEPTION_KEY, EX_COUNT_NOT_MATCH);
            return;
        }

        if (!isValid(IDENTIFIER, tableName)) {
            request.setAttribute(EXCEPTION_KEY, EX_NO_DATA);
            return;
        }
        for (int index = 0; index < columnNames.length; index++) {
            // Only types 1 and 2 use the precision. Any other type skips the precision check and
            // is created as a date column.
            boolean needsPrecision = "1".equals(types[index]) || "2".equals(types[index]);
            if (!isValid(IDENTIFIER, columnNames[index])
                    || (needsPrecision && !isValid(PRECISION, constraints[index]))) {
                request.setAttribute(EXCEPTION_KEY, EX_NO_DATA);
                return;
            }
        }

        // For table T with column A (type 1, precision 20) and column B (type 3), this produces
        // "create table T(A varchar2(20),B date)".
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(tableName).append("(");
        int count = columnNames.length;
        for (int index = 0; index < count; index++) {
            sb.append(columnNames[index]).append(' ');
            if ("1".equals(types[index])) {
                sb.append("varchar2(").append(constraints[index]).append(")");
            }
            else if ("2".equals(types[index])) {
                sb.append("number(").append(constraints[index]);
                sb.append(")");
            } else {
                sb.append("date");
            }
            // A comma follows every column except the last.
            if (index != count-1) {
                sb.append(",");
            }
        }
        sb.append(")");
        
        CreateRealTableDAO dao = new CreateRealTableDAO();
        dao.createRealTable(sb.toString());
        // Set only if the DAO returns normally; an exception from it propagates out of process
        // instead.
        request.setAttribute(SUCCESS_KEY, SUCCESS_VALUE);
    }

    private static boolean isValid(Pattern pattern, String text) {
        // A null value fails rather than throwing, and surrounding spaces are ignored for the
        // match.
        return text != null && pattern.matcher(text.trim()).matches();
    }

}
