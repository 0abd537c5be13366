/*
 * Calls the /xmlinfo lookup endpoints with GET and checks fragments of their XML answers. The
 * lookups cover string resources by id, a date split into its parts, working-day checks,
 * code-table descriptions and a charset check. Missing or unreadable input yields a marker rather
 * than a failed request: a not-found message for an unknown string id, or a Count of 0 for a
 * slashed date without a format and for an unknown table.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The AJAX lookups under /xmlinfo: string resources, dates, working days, code tables, characters. */
public class XmlInfoIT {

    @Test
    public void answersTheLookups() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/xmlinfo/strRes.do?strid=MSG_990110821").contains("<result>cannot be written in</result>"));
        assertTrue(web.get("/xmlinfo/strRes.do?strid=MSG_1").contains("Msg Not Found!(MSG_1)"));
        // months count from 0
        assertTrue(web.get("/xmlinfo/dateFormat.do?sDate=2026-12-24").body.replaceAll("\\s", "")
                .contains("<Month><result><![CDATA[11]]></result></Month><Date><result><![CDATA[24]]>"));
        // a format given with the date is the one it is read in
        assertTrue(web.get("/xmlinfo/dateFormat.do?sDate=24/12/2026&sFormat=dd/MM/yyyy").body.replaceAll("\\s", "")
                .contains("<Month><result><![CDATA[11]]></result></Month><Date><result><![CDATA[24]]>"));
        WebClient.Response newYear = web.get("/xmlinfo/checkWorkDay.do?dateValue=2026-01-01");
        assertTrue(newYear.toString(), newYear.contains("<Result><![CDATA[false]]></Result>"));
        assertTrue(web.get("/xmlinfo/checkWorkDay.do?dateValue=2026-01-05").contains("<Result><![CDATA[true]]></Result>"));
        // Without sFormat, a date written with slashes gets Count 0 instead of a Result.
        assertTrue(web.get("/xmlinfo/checkWorkDay.do?dateValue=01/05/2026").contains("<Count>0</Count>"));
        WebClient.Response byCode = web.get("/xmlinfo/code.do?table_name=T_MODULE&code_id=7001");
        assertTrue(byCode.toString(), byCode.contains("<CodeDesc><![CDATA[Audit log]]></CodeDesc>"));
        // Adding sAction=getCodeValue returns the same description as the plain lookup.
        assertTrue(web.get("/xmlinfo/code.do?table_name=T_MODULE&code_id=7001&sAction=getCodeValue").contains("<CodeDesc><![CDATA[Audit log]]>"));
        assertTrue(web.get("/xmlinfo/code.do?table_name=T_NO_SUCH_TABLE&code_id=1").contains("<Count>0</Count>"));
        // The values parameter is URL-encoded. The answer reports the index of a value that SJIS
        // cannot hold, along with the message.
        WebClient.Response charset = web.get("/xmlinfo/checkCharset.do?charset=SJIS&values=%7B%22a%22%3A%5B%22abc%22%2C%22%ED%95%9C%22%5D%7D");
        assertTrue(charset.toString(), charset.contains("index:1, message: 'cannot be written in SJIS'"));
    }
}
