package com.ralvafen.it.wqf;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/** Rate tables: the customer table registered as a real rate table and looked up on trial. */
public class RealTableIT {

    @Test
    public void registersARealTableAndLooksItUp() throws Exception {
        String name = "ItCustomers" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        web.get("/fms/RatetableEdit.do?current_module_id=1321&newFormBean=true&operationType=3&isRealTable=true");
        String[] def = {"operationType", "3", "isRealTable", "true", "realTableName", "T_CUSTOMER", "ratetableName", name,
                "resultCount", "1", "resultName", "REAL_NAME", "resultDataTypeID", "12"};
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(def, "clickType", "3", "curClnName", "CUSTOMER_ID",
                "curClnMapColumn", "CUSTOMER_ID", "curClnDataType", "1", "curClnIsScope", "false"));
        WebClient.Response saved = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(def, "clickType", "8"));
        assertTrue(saved.toString(), saved.contains("Search rate tables"));

        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name);
        Matcher code = Pattern.compile("operationType=1&amp;ratetableCode=([^\"&]+)").matcher(found.body);
        assertTrue(found.toString(), code.find());
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code.group(1));
        WebClient.Response rate = web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", "2",
                "ratetableName", name, "resultCount", "1", "resultName", "REAL_NAME", "resultType", "12");
        assertTrue(rate.toString(), rate.contains("<td class=\"result\">Bo Chan</td>"));
    }

    @Test
    public void createsARealTableOfTheColumnsTheUserSets() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/fms/CreateRealTable.do?current_module_id=1323&cols=2");
        assertTrue(page.toString(), page.body.split("name=\"columnName\"").length == 3);
        String table = "T_IT_REAL" + System.currentTimeMillis() % 1000000;
        WebClient.Response made = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "2", "table", table,
                "columnName", "CODE", "type", "1", "precision", "10", "columnName", "RATE", "type", "2", "precision", "10,2");
        assertTrue(made.toString(), made.contains("<p id=\"result\">The table is created.</p>"));
        WebClient.Response empty = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "1", "table", table + "X",
                "columnName", "", "type", "1", "precision", "");
        assertTrue(empty.toString(), empty.contains("Give the table a name and each column a name"));
    }
}
