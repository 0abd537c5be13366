/*
 * Builds an XML string by joining three kinds of fragments under <root>: tag elements with type 1,
 * a report-order block with type 2, and one report-data element with type 3. addTag and
 * addReportOrder store their fragments keyed by tag, so adding the same tag again replaces the
 * earlier fragment. setReportData keeps only the latest data. getXMLString assembles the text, and
 * getXMLDocument parses it with JDOM. Within each map, fragments come out in HashMap iteration
 * order, not in the order they were added.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateData {

      /**
       * Stays "" until setReportData is called, and each call replaces it.
       */
      private String rptData =  ""; //报表数据 xml 格式
      private java.util.HashMap rptOrder = null;//报表中数据展示的先后顺序
      private java.util.HashMap tagElmt = null;   //模板中对应的标签值
      public TemplateData() {
          rptOrder = new HashMap();
          tagElmt = new HashMap();
      }


      /**
       * 添加标签数据 每一个标签需要设置标签名称
       * 数据
       */
      public void addTag(String tag,String value){

          StringBuffer sb = new StringBuffer();
          // The tag and the value are inserted verbatim, so markup inside value becomes child
          // nodes when the string is parsed.
          sb.append("<element tag_name=\"" + tag + "\" type=\"1\"> \n");
          sb.append(value +" \n");
          sb.append("</element> \n");
          tagElmt.put(tag,sb.toString());

      }

      /**
       *
       * @param reportdata ReportData
       */
      public void setReportData(ReportData reportdata){
          StringBuffer sb = new StringBuffer();
          sb.append("<element type=\"3\"> \n");
          // Embeds the result of reportdata.getXMLString() verbatim as the content of the type 3
          // element.
          sb.append(reportdata.getXMLString() + " \n");
          sb.append("</element> \n");
          rptData = sb.toString();
      }


      /**
       * @param tag
       * @param tableName
       * @param clmOrder
       */
      public void addReportOrder(String tag, String tableName, String clmOrder) {
          StringBuffer sb = new StringBuffer();
          // StringTokenizer skips empty tokens, so "id;name;;age" produces three cell elements:
          // id, name and age.
          StringTokenizer st = new StringTokenizer(clmOrder,";");
          sb.append("<table tag_name=\"" + tag + "\" name=\"" + tableName + "\"> \n");
          while (st.hasMoreTokens()){
              sb.append("<cell name=\"" + st.nextToken() + "\" /> \n");
          }
          sb.append("</table> \n");
          rptOrder.put(tag,sb.toString());
      }

      /**
       * 将xml转换成一个 DOM格式
       * @return org.jdom.Document
       */
      public org.jdom.Document getXMLDocument() throws GenericException {
          org.jdom.Document document = null;
          try {
              SAXBuilder saxBuilder = new SAXBuilder();
              // never load external entities
              saxBuilder.setEntityResolver(new EntityResolver() {
                  public InputSource resolveEntity(String publicId, String systemId)
                          throws SAXException, IOException {
                      // An empty source lets a document that declares a DTD parse without reading
                      // that DTD.
                      return new InputSource(new StringReader(""));
                  }
              });

        	  StringReader stringIn = new StringReader (getXMLString());
		      // Malformed text, for example from unescaped values, makes build throw, and that
		      // exception is passed to ExceptionFactory.parse.
		      document = saxBuilder.build(stringIn);
            return document;
          } catch (Exception ex) {
        	  throw ExceptionFactory.parse(ex);
          }
      }

      /**
       * 打印成一个xml文件
       * @param out java.io.OutputStream
       * @exception GenericException
       */
      public void printXmlFile(java.io.OutputStream out) throws GenericException{
          try{
          // getBytes() uses the platform default charset, and the stream is closed afterward.
          out.write(this.getXMLString().getBytes());
          out.flush();
          out.close();
          }catch(Exception ex){
        	  throw ExceptionFactory.parse(ex);
          }
      }

      /**
       * 构造成xml的String
       * @return String
       */
      public String getXMLString(){
          StringBuffer xmlStr = new StringBuffer();
          StringBuffer tmpStr = new StringBuffer();
          String tmp = "";

          // The output order is tag elements, then the report-order block, then the report data,
          // then the closing root tag.
          xmlStr.append("<root> \n");

          Iterator iKey = tagElmt.keySet().iterator();
          while(iKey.hasNext()){
              tmp = (String) tagElmt.get( (String) iKey.next());
              xmlStr.append(tmp);
          }

          iKey = rptOrder.keySet().iterator();

          // The wrapper is always built, but it is appended only when at least one order was
          // added, so no type 2 element appears otherwise.
          tmpStr.append("<element type=\"2\"> \n");
          tmpStr.append("<report-order> \n");

          while(iKey.hasNext()){
              tmp = (String) rptOrder.get(iKey.next());
              tmpStr.append(tmp);
          }

          tmpStr.append("</report-order> \n");
          tmpStr.append("</element> \n");

          if (rptOrder.size() > 0) {
              xmlStr.append(tmpStr);
          }
          // Adds nothing if setReportData was never called.
          xmlStr.append(rptData);

          xmlStr.append("</root> \n");

          return xmlStr.toString();
      }

   
    
}
