/*
 * Collects named tables of rows, where each table is a List of HashMap rows mapping column name to
 * value, and turns them into XML for the report renderers. addData registers tables in a ten-slot
 * name array and a name-to-list map. getXMLString walks the names in that order, writing one table
 * element per name and one row element per map. getXMLDocument parses that text into a JDOM
 * Document.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.input.SAXBuilder;

public class ReportData {
    /**
     * Table names in registration order; length counts the filled slots, or is -1 when the array
     * came from the caller.
     */
    private String subBody[] = null;
    private HashMap htData = null;
    private int length = 0;
    public ReportData() {
        subBody = new String[10];
        htData = new HashMap();
    }

    /**
     * Sets length to -1, so addData rejects further tables and getXMLString serializes every slot
     * of the given array; each name needs a List in htData.
     */
    public ReportData(String subBody[],HashMap htData) {
        this.subBody = subBody;
        this.htData = htData;
        length = -1;
    }

    public void addData(String key,List data) {
        // The duplicate check runs over all ten slots, empty ones included; a repeated name is
        // only reported on the console and dropped.
        for(int i = 0;i < subBody.length;i++) {
            if(java.util.Objects.equals(subBody[i], key)) {
                System.out.println("Sorry, "+key+" has existed, so you cann't add it again!");
                return ;
            }
        }
        // Capacity is fixed at ten tables; an eleventh call, or any call after the array-taking
        // constructor, prints a message and changes nothing.
        if(length == -1 || length == 10) {
            System.out.println("Sorry, you cann't add data again!");
            return ;
        }
        subBody[length] = key;
        length++;
        htData.put(key,data);
    }

    public org.jdom.Document getXMLDocument() throws GenericException
    {
        org.jdom.Document doc = null;
        try{
            SAXBuilder sax = new SAXBuilder();
            StringReader stringIn = new StringReader(getXMLString());
            doc = sax.build(stringIn);
            return doc;
        }catch(Exception ex){
            throw ExceptionFactory.parse(ex);
        }
    }

    public String  getXMLString()
    {
        StringBuffer xmlStr=new StringBuffer();
        xmlStr.append("<report-data>");
        // Runs once for a caller-supplied array: length then stays at the array size, so later
        // addData calls keep failing.
        if (length == -1 ) {
            length = subBody.length;
        }
        for (int i = 0;i < length; i++) {
            String name = subBody[i];
            Iterator data = ((List)htData.get(name)).iterator();

            HashMap hData = null;
            Iterator iter = null;

            xmlStr.append("<table name=\""+ name +"\">");
            while(data.hasNext()) {
                hData = (HashMap)data.next();
                // Columns come out in HashMap iteration order, not insertion order, and values are
                // concatenated, so a null value is written as the text null.
                iter = hData.keySet().iterator();
                xmlStr.append("<row>");
                while(iter.hasNext()) {
                    String key = (String)iter.next();
                    xmlStr.append("<"+ key +">");
                    xmlStr.append("<![CDATA["+hData.get(key)+"]]>");
                    xmlStr.append("</"+ key +">");
                }
                xmlStr.append("</row>");
            }
            xmlStr.append("</table>");
        }
        xmlStr.append("</report-data>");
        return xmlStr.toString();
    }


    public static void main(String[] args) {
        ReportData rd1 = new ReportData();

        ArrayList table1 = new ArrayList();
        HashMap hm1 = new HashMap();
        hm1.put("a1","1234");
        hm1.put("a2","5678");
        hm1.put("a3","9012");
        table1.add(hm1);

        HashMap hm2 = new HashMap();
        hm2.put("b1","4321");
        hm2.put("b2","8765");
        hm2.put("b3","2109");
        table1.add(hm2);

        ArrayList table2 = new ArrayList();
        HashMap hm3 = new HashMap();
        hm3.put("c1","1234");
        hm3.put("c2","5678");
        hm3.put("c3","9012");
        table2.add(hm3);

        HashMap hm4 = new HashMap();
        hm4.put("d1","4321");
        hm4.put("d2","8765");
        hm4.put("d3","2109");
        table2.add(hm4);

        rd1.addData("1",table1);
        rd1.addData("2",table2);

        System.out.print(rd1.getXMLString());
    }


}
