/*
 * Answers a linked-dropdown AJAX request. It decrypts a JSON bundle of table settings, narrows its
 * where clause to the selected parent value and node, and fetches rows through CodeTable.getData.
 * It then writes them as a JSON array of maps with the keys id, display, parent, parentColumn and
 * code. It returns null because the response is written directly, so Struts gets no forward.
 */
package com.ralvafen.foundation.module.tag.tree;

import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.TableParamUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 联动表下拉框事件
 */
public class UnitedTableAction extends GenericAction {
    private static final long serialVersionUID = -4424908754025348018L;

    private static Log logger = LogFactory.getLog(UnitedTableAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml;charset=UTF-8");
        
        // unitedTableAjaxPara is an encrypted JSON string that is decrypted with CryptoWeb.decrypt
        // using the request.
        String unitedTableAjaxPara = request.getParameter("unitedTableAjaxPara");
        String parentSelectValue = request.getParameter("parentSelectValue");
        String selectNodeId=request.getParameter("selectNodeId");   //当前选中结点id
        try{
            JSONObject jsonObj = JSONObject.fromObject(CryptoWeb.decrypt(unitedTableAjaxPara, request));
            // json-lib's getString throws JSONException when a key is missing. That exception is
            // caught below, so the request ends with only a log entry and an empty body.
            String tableName = jsonObj.getString("tableName");
            String pWhereClause = jsonObj.getString("pWhereClause");
            String foreignKey = jsonObj.getString("foreignKey");    //关联的父节点boid
            String selfJoinKey = jsonObj.getString("selfJoinKey");  //自关联列(boid)
            String idType = jsonObj.getString("idType");
            String params = jsonObj.getString("params");
            
            
            if(logger.isDebugEnabled()) {
                   logger.debug("The Table Name is " + tableName);
                   logger.debug("The pWhereClause is " + pWhereClause);
                   logger.debug("The parent Select Value is " + parentSelectValue);
            }
            
            String parentSelectUnitedColumn = null;
            // A numeric value is used bare; anything else is quoted, with escapeSql doubling any
            // single quotes. For example, 42 stays 42 and A'B becomes 'A''B'.
            if(StringUtils.isNumber(parentSelectValue)) {
                parentSelectUnitedColumn = parentSelectValue;
            }else  {
                parentSelectUnitedColumn = "'" + StringEscapeUtils.escapeSql(parentSelectValue) + "'";
            }
            
            // The parent condition is added only when a foreign key is configured.
            if((!StringUtils.isNullOrEmpty(foreignKey)) 
                    && (!StringUtils.isNullOrEmpty(parentSelectUnitedColumn))) {
                 if(!StringUtils.isNullOrEmpty(pWhereClause)){
                     // The condition is inserted before any ORDER BY tail so the ordering stays
                     // last. For example, "status=1 ORDER BY name" with foreignKey pid and parent
                     // 5 becomes "status=1 and pid=5 ORDER BY name".
                     if(pWhereClause.toUpperCase().contains(" ORDER BY ")){
                         int index = pWhereClause.toUpperCase().indexOf(" ORDER BY ");
                         String order_column = pWhereClause.substring(index);
                         pWhereClause = pWhereClause.substring(0, index) + " and " + foreignKey + "=" + parentSelectUnitedColumn;
                         
                         pWhereClause = pWhereClause + order_column;
                         
                     }else {
                         pWhereClause = pWhereClause + " and " + foreignKey + "=" + parentSelectUnitedColumn;
                     }
                     
                 }else{
                     pWhereClause = foreignKey + "=" + parentSelectUnitedColumn;
                 }
            }
            // 非数字的结点id作为字符串字面量拼入条件
            String selectNodeValue = selectNodeId;
            // A null node id stays null; a non-numeric one is quoted and escaped like the parent
            // value above.
            if(selectNodeId != null && !StringUtils.isNumber(selectNodeId)){
                selectNodeValue = "'" + StringEscapeUtils.escapeSql(selectNodeId) + "'";
            }
            // The self-join condition is appended after the parent condition and after any ORDER
            // BY tail that is already present.
            if(!StringUtils.isNullOrEmpty(selfJoinKey)){
            	 if(!StringUtils.isNullOrEmpty(pWhereClause)){
            		 pWhereClause =pWhereClause+" and "+selfJoinKey+"="+selectNodeValue;
            	 }else{
            		 pWhereClause=selfJoinKey+"="+selectNodeValue;
            	 }
            }
            
           // selfJoinKey is passed as the united column and foreignKey as the parent foreign key,
           // which matches the row layout documented on the method.
           List list= getDataOfUnitedTable(tableName,   selfJoinKey,  foreignKey, pWhereClause,  params, idType,  request);
           List<Map> dataList=new ArrayList<Map>();
           for(int i=0;i<list.size();i++){
        	   String [] ss=(String [])list.get(i);
        	   // Hashtable throws NullPointerException on null values, so every one of the five
        	   // cells must be non-null.
        	   Map<String,String> dataMap=new Hashtable<String,String>();
        	   dataMap.put("id", ss[0]);
        	   dataMap.put("display", ss[1]);
        	   dataMap.put("parent", ss[2]);
        	   dataMap.put("parentColumn", ss[3]);
        	   dataMap.put("code", ss[4]);
        	   dataList.add(dataMap);
           }
           JSONArray treeDate=JSONArray.fromObject(dataList);
           PrintWriter out=response.getWriter();
           out.append(treeDate.toString());
           out.flush();
           response.flushBuffer();
         
        } catch(JSONException e) {
            if(logger.isErrorEnabled()) {
                logger.error("get unitedtable ajax para fail ", e);
            }
        }
        
        return null;
    }
    /**
     * 
     * @param tableName
     * @param unitedColumn
     * @param parentForeignKey
     * @param whereClause 
     * @param params
     *           组合生成默认排序的时候需要传入
     * @param idType
     * @param request
     * @return 每行为 {id, 显示值, 自关联列值, 父关联列值, code}
     */
    private List getDataOfUnitedTable(String tableName, String unitedColumn,
            String parentForeignKey, String whereClause, String params, String idType, HttpServletRequest request) {
        
        // Optional columns requested beyond the base columns. The code reads each fetched row with
        // index 0 as the id, 1 as the code and 2 as the display value, and appends these extra
        // columns from index 3 in the order they are added.
        List<Object> searchColumns = new ArrayList<Object>();
        int uniIdx = -1;
        int parentIdx = -1;
        if(!StringUtils.isNullOrEmpty(unitedColumn)) {
            searchColumns.add(unitedColumn);
            // With both keys set, the self-join column is index 3 and the parent column is index
            // 4; with only the foreign key set, the parent column is index 3.
            uniIdx = 3;
        }
        if(!StringUtils.isNullOrEmpty(parentForeignKey)) {
            searchColumns.add(parentForeignKey);
            parentIdx = uniIdx == -1 ? 3 : 4;
        }
        
        String[][] temp = CodeTable.getData(tableName, whereClause, params, null, null,
                TableParamUtils.toListString(searchColumns), null);
        
        List<String[]> result = new ArrayList<String[]> ();
        
        // Each row is reordered to {id, display, self-join value, parent value, code}, with every
        // cell JavaScript-escaped and absent columns given as "".
        for(String[] s : temp) {
            // 计算fr code table的顺序
            result.add(new String[] {StringEscapeUtils.escapeJavaScript(s[0]),  StringEscapeUtils.escapeJavaScript(s[2]), 
                    uniIdx == -1 ? "" : StringEscapeUtils.escapeJavaScript(s[uniIdx]), parentIdx == -1 ? "" : StringEscapeUtils.escapeJavaScript(s[parentIdx]),StringEscapeUtils.escapeJavaScript(s[1])});
        }
        
        // When idType is "code", each row's id is replaced by its code value, so the client keys
        // nodes by code.
        if("code".equals(idType)) {
            for(int i = 0; i < result.size(); i++){
                String[] element = result.get(i);
                element[0] = element[4];
                result.set(i, element);
            }
        }
        return result;
    }
}
