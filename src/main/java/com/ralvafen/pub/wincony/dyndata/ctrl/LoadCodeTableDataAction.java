/*
 * Serves a code table list as XML. It decrypts the table name, where clause, order by and key
 * column from the request parameters, and when a parent value is given it narrows the where clause
 * to rows whose key column equals it. The clause goes to CodeTableDataDS together with the
 * request's language id, and the XML that comes back is written to the response.
 */
package com.ralvafen.pub.wincony.dyndata.ctrl;

import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.dyndata.ds.CodeTableDataDS;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoadCodeTableDataAction extends GenericAction {

    private Log logger = Log.getLogger(LoadCodeTableDataAction.class);

    public LoadCodeTableDataAction() {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        String tableName = request.getParameter("t");
        tableName = CryptoWeb.decrypt(tableName, request);

        String whereClause = request.getParameter("w");
        whereClause = CryptoWeb.decrypt(whereClause, request);

        String orderBy = request.getParameter("o");
        orderBy = CryptoWeb.decrypt(orderBy, request);

        // This parameter, unlike t, w, o and u, is read without CryptoWeb.decrypt.
        String parentValue = request.getParameter("p");

        String unitedKey = request.getParameter("u");
        unitedKey = CryptoWeb.decrypt(unitedKey, request);

        String langId = MultiLangUtils.getLanguageId(request);

        CodeTableDataDS codeTableDataDS = new CodeTableDataDS();
        response.setContentType("text/xml;charset=UTF-8");
        // A blank clause becomes "1=1" so that it can still be wrapped in parentheses. For
        // example, with a blank w, u = "PARENT_ID" and p = "A", the clause becomes "(1=1) and
        // (PARENT_ID = 'A')".
        if (StringUtils.isBlank(whereClause)) {
            whereClause = "1=1";
        }
        if (StringUtils.isNotBlank(parentValue)) {
            // the parent value comes unencrypted from the client, so quotes are escaped
            whereClause = "(" + whereClause + ") and (" + unitedKey + " = '" + parentValue.replace("'", "''") + "')";
        }
        String xmlInfo = codeTableDataDS.getCodeList(tableName, whereClause, orderBy, langId);

        if (logger.isDebugEnabled())
            logger.debug(xmlInfo);
        PrintWriter out = response.getWriter();
        out.println(xmlInfo);

        // Null is returned because the XML has already been written to the response.
        return null;
    }
}
