/*
 * Static helpers for the UI layer: null-default conversions, localized string lookup, expression
 * evaluation, SQL where-clause building, table sort settings read from cookies, JSON fragment
 * building, and name generation for sections and data-model nodes. Many helpers reach the current
 * HTTP request through ThreadBindResourceManager's "request" binding. getFlowContext,
 * getContextData and isPreviewMode return null or false when no request is bound to the thread.
 * The flow context is held in the session under "flow_context". It is passed to the
 * ExpressionEvaluator bean together with the request's key_wincony_xmlData XML. The counter behind
 * getUID is the one static value the code changes, and only under synchronization.
 */
package com.ralvafen.pub.wincony.utils;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.common.xstream.XmlUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.ExpressionEvaluator;
import com.ralvafen.pub.wincony.core.SimpleExpressionCompiler;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.CodeTableUtils;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.xpath.XPath;

public class CommonUtils {
  /**
   * Next value handed out by getUID; it is read and advanced only inside that synchronized method.
   */
  private static int __id = 0;
  private static Log logger = Log.getLogger(CommonUtils.class);

  public static Integer toInteger(Integer value, int defaultValue) {
    if (value == null) {
      return new Integer(defaultValue);
    } else {
      return value;
    }
  }

  public static Boolean toBoolean(Boolean value, boolean defaultValue) {
    if (value == null) {
      return defaultValue;
    } else {
      return value;
    }
  }
  
  /**
   * Converts numbers (non-zero), strings ("true") and booleans; any other
   * non-null value is true, null is false.
   */
  public static Boolean toBoolean(Object value) {
    if (value != null) {
      if(value instanceof Number){
        return new Boolean(((Number)value).longValue() != 0);
      } else if (value instanceof String){
        return new Boolean("true".equalsIgnoreCase((String)value));
      } else if (value instanceof Boolean){
        return (Boolean)value;
      } else {
        return Boolean.TRUE;
      }
    }

    return Boolean.FALSE;
  }
  
  public static String toString(Object value) {
    return value != null ? value.toString() : null;
  }

  /**
   * Replaces the single "[]" placeholder in a property path with a concrete index. For
   * ("items[].name", 2) the last "[" is at 5, giving "items" + "[2" + "].name" = "items[2].name".
   * Blank names and names without "[]" come back unchanged, and more than one "[]" throws
   * UnsupportedOperationException.
   */
  public static String compileIndexName(String propertyName, int index) {
    if (StringUtils.isBlank(propertyName)) {
      return propertyName;
    } else if (StringUtils.countMatches(propertyName, "[]") == 0) {
      return propertyName;
    } else if (StringUtils.countMatches(propertyName, "[]") > 1) {
      throw new UnsupportedOperationException(
          "Couldn't support nested collection");
    }

    int strIndex = propertyName.lastIndexOf("[");
    return propertyName.substring(0, strIndex) + "[" + index
        + propertyName.substring(strIndex+1);
  }

  /**
   * Copies the set into a new ArrayList and sorts it when a comparator is given. Without a
   * comparator the order is the set's iteration order, and a null set returns null.
   */
  public static Collection convertSetToOrderCollection(Set set,
      Comparator comparator) {
    if (set == null) {
      return set;
    }
    List target = new ArrayList();
    target.addAll(set);
    if (comparator != null) {
      Collections.sort(target, comparator);
    }

    return target;
  }

  /**
   * Looks the key up in the request attributes, then the request parameters,
   * then the session attributes.
   */
  public static String retrieveValue(String key, HttpServletRequest request) {
    // The attribute and session values are cast to String, so a non-String value stored under the
    // key throws ClassCastException.
    String value = (String) request.getAttribute(key);
    if (value == null) {
      value = request.getParameter(key);
    }

    if (value == null) {
      value = (String) request.getSession().getAttribute(key);
    }

    return value;
  }

  /**
   * In dev mode, a non-blank text whose id starts with COD_, ERR_ or MSG_ gets "#msgId:" and the
   * id appended. For example, MSG_SAVE resolves to its text followed by "#msgId:MSG_SAVE".
   */
  public static String getStrData(String strId) {
    String result = getPureStrData(strId);
    if (StringUtils.isNotBlank(result) && UICEnv.isDevMode()
        && isStrId(strId)) {
      result = result + "#msgId:" + strId;
    }

    return result;
  }

  /**
   * Resolves the id in the current user's language; a missing entry becomes the empty string
   * rather than null.
   */
  public static String getPureStrData(String strId) {
    String langId = getLangId();
    String result = StringResource.getStringData(strId, langId);
    if (result == null) {
      result = "";
    }

    return result;
  }

  /**
   * Starts from Env.DEFAULT_LANGUAGE_ID and switches to the user's language only when a user is
   * initialised. Any exception while fetching the user is logged and the default is kept.
   */
  public static String getLangId() {
    AppUser appUser = null;
    String langId = Env.DEFAULT_LANGUAGE_ID;
    try {
      if (AppUserContext.isUserInited()) {
        appUser = AppUserContext.getCurrentUser();
      }
    } catch (Exception e) {
      logger.error("", e);
    }
    if (appUser != null) {
      langId = appUser.getLangId();
    }

    return langId;
  }

  private static boolean isStrId(String str) {
    if (str != null
        && (str.startsWith("COD_") || str.startsWith("ERR_") || str
            .startsWith("MSG_"))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The flow context is a Map stored in the HTTP session of the request bound to the current
   * thread.
   */
  public static Map getFlowContext() {
    HttpServletRequest request = (HttpServletRequest) ThreadBindResourceManager
        .getBindResource("request");
    if (request != null) {
      HttpSession session = request.getSession();
      return (Map) session.getAttribute("flow_context");
    }
    return null;
  }

  /**
   * Without a bound request the map is not stored and nothing signals it.
   */
  public static void setFlowContext(Map cxt) {
    HttpServletRequest request = (HttpServletRequest) ThreadBindResourceManager
        .getBindResource("request");
    if (request != null) {
      HttpSession session = request.getSession();
      session.setAttribute("flow_context", cxt);
    }
  }

  /**
   * Evaluates with the flow context as _context and the request's XML data as _outBound. Any
   * evaluator exception is rethrown wrapped in WcRuntimeException.
   */
  public static String evaluateExpr(String expr) {
    Map context = new HashMap();
    context.put("_context", getFlowContext());
    context.put("_outBound", getContextData());

    ExpressionEvaluator evaluator = (ExpressionEvaluator) BeanFactory
        .getFactory().getObject(ExpressionEvaluator.class);
    try {
      expr = evaluator.evaluate(expr, context);
    } catch (Exception e) {
      throw new WcRuntimeException(e);
    }

    return expr;
  }
  
  /**
   * Same as evaluateExpr, but passes _ignoreOutBound = TRUE in place of the XML data.
   */
  public static String evaluateExprIgnoreOutbound(String expr) {
    Map context = new HashMap();
    context.put("_context", getFlowContext());
    context.put("_ignoreOutBound", Boolean.TRUE);

    ExpressionEvaluator evaluator = (ExpressionEvaluator) BeanFactory
        .getFactory().getObject(ExpressionEvaluator.class);
    try {
      expr = evaluator.evaluate(expr, context);
    } catch (Exception e) {
      throw new WcRuntimeException(e);
    }

    return expr;
  }

  public static Collection getTableItemValueFromDataXML(String objKey,
      String dataSource, String propertyName) throws Exception {
    Set uniqueValues = new HashSet();
    if (objKey == null || dataSource == null || propertyName == null) {
      return uniqueValues;
    }
    HttpServletRequest request = (HttpServletRequest) ThreadBindResourceManager
        .getBindResource("request");
    String xml = (String) request.getAttribute("key_wincony_xmlData");
    if (xml == null) {
      return uniqueValues;
    }
    Document doc = XmlUtils.toDocument(xml);
    Element root = doc.getRootElement();
    List objs = XPath.selectNodes(root, "Data/string");
    Element wanted = null;
    for (Iterator itr = objs.iterator(); itr.hasNext();) {
      Element tmp = (Element) itr.next();
      String key = tmp.getText();
      if (objKey.equals(key)) {
        wanted = tmp.getParentElement();
        break;
      }
    }
    if (wanted == null) {
      return uniqueValues;
    }

    dataSource = dataSource.replaceAll("[.]", "/");
    propertyName = propertyName.replaceAll("[.]", "/");

    List vElems = XPath.selectNodes(wanted, dataSource + "/*/" + propertyName);
    for (Iterator itr = vElems.iterator(); itr.hasNext();) {
      Element elem = (Element) itr.next();
      String v = elem.getText();
      if (!uniqueValues.contains(v)) {
        uniqueValues.add(v);
      }
    }

    return uniqueValues;
  }

  /**
   * ANDs an IN filter on the table's id column onto the where clause. For ids {A, B}, id column ID
   * and clause x=1, the result is "(x=1) and (ID in('A','B'))", and a null clause becomes just the
   * filter. An empty collection, or one of over 1000 items, leaves the clause unchanged.
   */
  public static String narrowCodeList(String tableName, String whereClause,
      Collection c) throws Exception {
    if (c.size() > 1000) {
      return whereClause;
    }
    String idColumn = CodeTableUtils.getIdColumn(tableName);
    StringBuffer tStr = new StringBuffer();
    if (!c.isEmpty()) {
      tStr.append("(");
      tStr.append(idColumn);
      tStr.append(" in(");
      for (Iterator itr = c.iterator(); itr.hasNext();) {
        tStr.append("'");
        // Each value is turned into a string and SQL-escaped before quoting, so a single quote
        // inside a value is doubled.
        tStr.append(StringEscapeUtils.escapeSql(String.valueOf(itr.next())));
        tStr.append("'");
        tStr.append(",");
      }

      // Drops the comma written after the last value.
      tStr.delete(tStr.length() - 1, tStr.length());
      tStr.append("))");

      if (whereClause == null) {
        whereClause = tStr.toString();
      } else {
        whereClause = "(" + whereClause + ") and " + tStr;
      }
    }

    return whereClause;
  }
  
  /**
   * Works like narrowCodeList but joins with "or", widening the clause so it also matches the
   * listed ids.
   */
  public static String appendCodeList(String tableName, String whereClause,
      Collection c) throws Exception {
    if (c.size() > 1000) {
      return whereClause;
    }

    String idColumn = CodeTableUtils.getIdColumn(tableName);
    StringBuffer tStr = new StringBuffer();
    if (!c.isEmpty()) {
      tStr.append("(");
      tStr.append(idColumn);
      tStr.append(" in(");
      for (Iterator itr = c.iterator(); itr.hasNext();) {
        tStr.append("'");
        tStr.append(StringEscapeUtils.escapeSql(String.valueOf(itr.next())));
        tStr.append("'");
        tStr.append(",");
      }

      tStr.delete(tStr.length() - 1, tStr.length());
      tStr.append("))");

      if (whereClause == null) {
        whereClause = tStr.toString();
      } else {
        whereClause = "(" + whereClause + ") or " + tStr;
      }
    }

    return whereClause;
  }
  
  /**
   * Whole hours of the default time zone's current offset, daylight saving included. Integer
   * division truncates, so +5:30 (19,800,000 ms) gives 5.
   */
  public static int getTimeOffset() {
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
        / (60 * 60 * 1000);
  }
  
  /**
   * Fractional form of getTimeOffset: the same +5:30 offset gives 5.5.
   */
  public static float getTimeOffset2() {
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
        / (60.0f * 60 * 1000);
  }
  
  /**
   * Joins the messages of the exception and of each cause in turn, for example "-->outer\nCased
   * by:\n-->inner". A null message is appended as "null".
   */
  public static String parseExceptionMsg(Exception e) {
    StringBuffer msg = new StringBuffer(50);
    msg.append("-->");
    msg.append(e.getMessage());
    Throwable th = e;
    while ((th = th.getCause()) != null) {
      msg.append("\nCased by:\n-->").append(th.getMessage());
    }

    return msg.toString();
  }
  
  /**
   * Returns the text before the first "(", or the whole string when there is none.
   */
  public static String parseEventHandlerName(String eventFunc){
    int idx = 0;
    if((idx = eventFunc.indexOf("(")) > -1){
      return eventFunc.substring(0,idx);
    }else{
      return eventFunc;
    }
  }
  
  /**
   * Evaluates the argument part from the first "(" on, then turns every parenthesis into a square
   * bracket and every single quote into a double quote. If evaluation returns "('a',b)" unchanged,
   * the result is ["a",b]. Without "(" the result is the empty string.
   */
  public static String parseEventHandlerParams(String eventFunc){
    int idx = 0;
    if((idx = eventFunc.indexOf("(")) > -1){
      return evaluateExpr(eventFunc.substring(idx)).replaceAll("\\x28","[").replaceAll("\\x29","]").replaceAll("'","\"");
    }else{
      return "";
    }
  }
  
  /**
   * True only when a request is bound and its uiconfig_preview_mode attribute equals "true",
   * ignoring case.
   */
  public static boolean isPreviewMode(){
    HttpServletRequest request = (HttpServletRequest) ThreadBindResourceManager
        .getBindResource("request");
    if(request == null){
      return false;
    }
    String mode = (String) request.getAttribute("uiconfig_preview_mode");
    return "true".equalsIgnoreCase(mode);
  }
  
  /**
   * Returns 0, 1, 2, and so on, restarting at 0 once the counter reaches Integer.MAX_VALUE, so
   * results are never negative. Values repeat after the wrap.
   */
  public static synchronized int getUID(){
    if(__id == Integer.MAX_VALUE){
      __id = 0;
    }
    return __id++;
  }
  
  /**
   * The table-list cookie holds URL-encoded names separated by "|". A decoding failure is rethrown
   * as RuntimeException, and null means the cookie is absent.
   */
  public static String[] getSortTableNames(HttpServletRequest request) {
    String[] sortTables = null;
    Cookie[] cookies = request.getCookies();
    // getCookies() may return null when the request carries no cookies. This loop and the ones in
    // the methods below treat that as no matching cookie.
    for (int i = 0; cookies != null && i < cookies.length; i++) {
      String name = cookies[i].getName();
      if (name.equals("__cookie_uic_table_sort_tables")){
        try {          
          sortTables = URIUtil.decode(cookies[i].getValue()).split("[|]");
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        break;
      }
    }

    return sortTables;
  }
  
  /**
   * Sort cookies are keyed by table name: the "_property" suffix holds the column, the bare name
   * holds the sort value and "_dataType" holds the type.
   */
  public static String getSortTableColumn(String tableName,
      HttpServletRequest request) {
    String propertyName = null;
    Cookie[] cookies = request.getCookies();
    String cookieName = "__cookie_uic_table_sort_" + tableName + "_property";
    for (int i = 0; cookies != null && i < cookies.length; i++) {
      String name = cookies[i].getName();
      if (name.equals(cookieName)) {
        propertyName = cookies[i].getValue();
        break;
      }
    }

    return propertyName;
  }
  
  public static String getSortTableSort(String tableName,
      HttpServletRequest request) {
    String sort = null;
    Cookie[] cookies = request.getCookies();
    String cookieName = "__cookie_uic_table_sort_" + tableName;
    for (int i = 0; cookies != null && i < cookies.length; i++) {
      String name = cookies[i].getName();
      if (name.equals(cookieName)) {
        sort = cookies[i].getValue();
        break;
      }
    }

    return sort;
  }
  
  /**
   * A missing or non-digit type cookie gives null.
   */
  public static Integer getSortColumnDataType(String tableName,
      HttpServletRequest request) {
    String dataType = null;
    Cookie[] cookies = request.getCookies();
    String cookieName = "__cookie_uic_table_sort_" + tableName
        + "_dataType";
    for (int i = 0; cookies != null && i < cookies.length; i++) {
      String name = cookies[i].getName();
      if (name.equals(cookieName)) {
        dataType = cookies[i].getValue();
        break;
      }
    }

    if (StringUtils.isNumeric(dataType)) {
      return Integer.valueOf(dataType);
    } else {
      return null;
    }
  }
  
  public static HttpServletRequest getRequest(){
    return (HttpServletRequest) ThreadBindResourceManager
      .getBindResource("request");
  }
  
  /**
   * Returns the same XML that getTableItemValueFromDataXML parses, or null when no request is
   * bound.
   */
  public static String getContextData() {
    HttpServletRequest req = getRequest();
    if (req == null) {
      return null;
    }

    return (String) req.getAttribute("key_wincony_xmlData");
  }
  
  /**
   * Compiles the clause into tokens and returns, for each token starting with "@", its text minus
   * the first two characters and the last; "@{ab}" yields "ab". A blank clause or a failed compile
   * gives an empty array.
   */
  public static String[] getTargetsFromWhereClause(String whereClause){
    if(StringUtils.isBlank(whereClause)){
      return new String[0];
    }
    List<String> l = new ArrayList<String>();
    ArrayList expressions = new ArrayList();
    if(!SimpleExpressionCompiler.getInstance().compile(
        whereClause, expressions)){
      return new String[0];
    }
    StringBuffer sb = new StringBuffer();
    for (Iterator itr = expressions.iterator(); itr.hasNext();) {
      String exp = (String) itr.next();
      if (exp.startsWith("@")) {
        l.add(exp.substring(2, exp.length()-1));
      }
    }

    return l.toArray(new String[l.size()]);
  }
  
  /**
   * Rebuilds the clause from its compiled tokens with each "@" token replaced by "?". Both methods
   * walk the same tokens, so the placeholders line up with the names from
   * getTargetsFromWhereClause. A blank clause gives null, and a failed compile returns the clause
   * as is.
   */
  public static String getDynaWhereClause(String whereClause){
    if(StringUtils.isBlank(whereClause)){
      return null;
    }
    
    ArrayList expressions = new ArrayList();
    if(!SimpleExpressionCompiler.getInstance().compile(
        whereClause, expressions)){
      return whereClause;
    }
    StringBuffer sb = new StringBuffer();
    for (Iterator itr = expressions.iterator(); itr.hasNext();) {
      String exp = (String) itr.next();
      if (exp.startsWith("@")) {
        sb.append("?");
      }else{
        sb.append(exp);
      }
    }

    return sb.toString();
  }
  
  /**
   * A WcSmartForm contributes the display items of all its form groups, and any other section is
   * cast to WcDataComponent. Items equal by equals appear once, since the result is a set.
   */
  public static Set<WcDisplayItem> getSectionItems(String sectionName){
    Set<WcDisplayItem> items = new HashSet<WcDisplayItem>();
    
    WcPageSectionService sectionService =
      (WcPageSectionService) BeanFactory.getFactory().getObject(
          WcPageSectionService.class);
    
    WcPageSection section = sectionService.findPageSectionByName(sectionName);
    if(section instanceof WcSmartForm){
      for(WcFormGroup g : (Set<WcFormGroup>) ((WcSmartForm)section).getFormGroups()){
        items.addAll(g.getDisplayItems());
      }
    }else{
      items.addAll(((WcDataComponent)section).getDisplayItems());
    }
    
    return items;
  }
  
  /**
   * Prefixes "_js_" and maps each character other than an ASCII letter or digit to "_", one output
   * character per input character. For example, "my-form 1" gives "_js_my_form_1".
   */
  public static String getJSONMetaName(String sectionName){
    char[] chars = new char[sectionName.length() + 4];
    chars[0] = '_';
    chars[1] = 'j';
    chars[2] = 's';
    chars[3] = '_'; 
    char c;
    int j = 4;
    for (int i = 0; i < sectionName.length(); i++) {
      c = sectionName.charAt(i);
      if((c >= '0' && c <= '9')
        || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ){
        chars[j++] = c;
      }else{
        chars[j++] = '_';
      }
    }
    
    return new String(chars, 0, j);
  }
  
  /**
   * Same mapping as getJSONMetaName, with the "_id_" prefix.
   */
  public static String getComponentName(String sectionName){
    char[] chars = new char[sectionName.length() + 4];
    chars[0] = '_';
    chars[1] = 'i';
    chars[2] = 'd';
    chars[3] = '_'; 
    char c;
    int j = 4;
    for (int i = 0; i < sectionName.length(); i++) {
      c = sectionName.charAt(i);
      if((c >= '0' && c <= '9')
          || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ){
          chars[j++] = c;
      }else{
        chars[j++] = '_';
      }
    }
    
    return new String(chars, 0, j);
  }
  
  /**
   * Walks from the node up through its parents, adding "[0]" to each collection node, then
   * reverses and joins with dots. For example, name under collection items under order gives
   * "order.items[0].name". With isCollection true, the starting node itself gets no "[0]".
   */
  public static String getFullNameOfNode(WcDataModelNode node, boolean isCollection){
    List nodeNames = new ArrayList();
    int i =0;
    while(node != null){
      Long nodeType = node.getNodeType();
      String fieldName = node.getFieldName();
      // node type 3 marks a collection node
      if(!(i==0 && isCollection)
          && ComponentConstants.NODE_TYPE_COLLECTION == nodeType.intValue()){
        fieldName += "[0]";
      }
      nodeNames.add(fieldName);
      
      node = node.getParentNode();
      i++;
    }
    
    String[] names = new String[0];
    names = (String[])nodeNames.toArray(names);
    ArrayUtils.reverse(names);
    return StringUtils.join(names, ".");
  }
  
  /**
   * True only in the dev environment with HIGHLIGHT_STRRES_MSG set to Y or TRUE, ignoring case.
   */
  public static boolean highlightStrRes(){
    return Cst.ENV_FLAG_DEV.equalsIgnoreCase(Env.ENV_FLAG )
    && ("Y".equalsIgnoreCase(Env.getValue("HIGHLIGHT_STRRES_MSG"))
        || "TRUE".equalsIgnoreCase(Env.getValue("HIGHLIGHT_STRRES_MSG")));
  }
  
  /**
   * Requires both that the request's language id equals the fixed id "216" and that the date input
   * style is singleInput.
   */
  public static boolean isJPCal(){
    String langId = MultiLangUtils.getLanguageId(getRequest());
    return "216".equals(langId)
          && "singleInput".equalsIgnoreCase(Env.DATE_INPUT_STYLE);
  }
  
  public static boolean isMinGuoCal(){
    return "minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE);
  }
  
  /**
   * Deflates the string's default-charset bytes as raw deflate data (nowrap, no zlib header) and
   * Base64-encodes them. decompress reverses this, so both sides need the same default charset.
   */
  public static String compress(String s) throws IOException {
    Deflater compresser = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
    compresser.setInput(s.getBytes());

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DeflaterOutputStream os = new DeflaterOutputStream(bos, compresser);
    os.finish();

    return new String(Base64.encodeBase64(bos.toByteArray()));
  }
  
  /**
   * The Inflater is also created with nowrap, so it reads the raw deflate data that compress
   * writes.
   */
  public static String decompress(String s) throws IOException {
    byte[] de = Base64.decodeBase64(s.getBytes());
    Inflater decompresser = new Inflater(true);
    decompresser.setInput(de);
    
    ByteArrayInputStream bis = new ByteArrayInputStream(de);
    InflaterInputStream iis = new InflaterInputStream(bis, decompresser);
    // All chunks are collected as bytes and decoded once at the end, so a multibyte character
    // split across a 1024-byte boundary stays intact.
    ByteArrayOutputStream sb = new ByteArrayOutputStream(s.length() * 4);
    byte[] buf = new byte[1024];
    int len = -1;
    while((len = iis.read(buf)) != -1){
      sb.write(buf, 0, len);
    }
    
    return new String(sb.toByteArray());
  }
  
  /**
   * Writes "key":"value", with the value escaped for JavaScript and followed by a comma, which the
   * caller must drop or follow with another pair. The key is not escaped.
   */
  public static void appendJSONKeyValue(String key, String value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
      .append("\"")
      .append(StringEscapeUtils.escapeJavaScript(value))
      .append("\",");
  }
  
  /**
   * Same shape as appendJSONKeyValue, but the value goes in unescaped, so it must not contain an
   * unescaped double quote or backslash.
   */
  public static void appendJSONKeyValue2(String key, String value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
      .append("\"")
      .append(value)
      .append("\",");
  }
  
  /**
   * Writes the value raw and unquoted, for text that is already JSON; a blank value becomes "".
   */
  public static void appendJSONKeyValueNoEscape(String key, String value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
      .append(StringUtils.isBlank(value)? "\"\"": value).append(",");
  }
  
  /**
   * A null Boolean, Integer, Float or Long is written as the bare word null.
   */
  public static void appendJSONKeyValue(String key, Boolean value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
        .append(value).append(",");
  }
  
  public static void appendJSONKeyValue(String key, Integer value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
        .append(value).append(",");
  }
  
  public static void appendJSONKeyValue(String key, Float value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
        .append(value).append(",");
  }
  
  public static void appendJSONKeyValue(String key, Long value, StringBuilder sb){
    sb.append("\"").append(key).append("\":")
        .append(value).append(",");
  }
  
  /**
   * Writes a JSON array of JavaScript-escaped strings, with blank entries as "". For example,
   * {"a", null} gives "key":["a",""], with the comma after the last element trimmed, and an empty
   * array gives [].
   */
  public static void appendJSONKeyValue(String key, String[] value, StringBuilder sb){
    sb.append("\"").append(key).append("\":[");
    for(String s : value){
      sb.append("\"")
        .append(StringUtils.isBlank(s)? "": StringEscapeUtils.escapeJavaScript(s))
        .append("\",");
    }
    if(value.length > 0){
      sb.setLength(sb.length()-1);
    }
    sb.append("],");
  }
  
  /**
   * Matches $form(...) or $table(...) whose argument contains no parentheses.
   */
  private final static Pattern _PTN = Pattern.compile("\\$(?:form|table)\\([^\\(\\)]*\\)");
  
  /**
   * Rewrites only the $form(oName) and $table(oName) references. For example,
   * ("$form(a)+$table(b)", "a", "c") gives "$form(c)+$table(b)".
   */
  public static String replaceSectionName(String src, String oName, String nName){
    if(StringUtils.isBlank(src)){
      return src;
    }
    
    Matcher m = _PTN.matcher(src);
    String group = null;
    
    int sIdx = 0;
    StringBuffer sb = new StringBuffer(src.length());
    int match = 0;
    while(m.find()){
      group = m.group();
      if(("$form("+oName+")").equals(group)){
        match = 1;
      }else if(("$table("+oName+")").equals(group)){
        match = 2;
      }else{
        // A non-matching reference is skipped without moving sIdx, so it is copied later with the
        // text before the next rewrite or with the tail.
        match = 0;
        continue;
      }
      
      // m.end() - group.length() is the match start, and the 6 or 7 characters kept are "$form("
      // or "$table(".
      sb.append(src.substring(sIdx, m.end()-group.length()));
      sb.append(group.substring(0, match==1?6:7));
      sb.append(nName);
      sb.append(group.substring(group.length()-1));
      sIdx = m.end();
    }
    // Appends what follows the last rewritten match, or all of src when nothing matched.
    sb.append(src.substring(sIdx));
    
    
    return sb.toString();
  }
}
