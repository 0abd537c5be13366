/*
 * Answers lookup requests chosen by the "action" parameter and writes the result as text into a
 * text/html response. "organization" loads every organization once into a field kept for the
 * servlet's life. It then either prints the name matching organId or builds a nested JSON tree
 * from the root entries, using getTree and GetChildOrgsByParentId over that cached list.
 * "unitedTable" reads a foreign-key value from the chosen parent code row and then filters the
 * child code table by it. "codeTable" maps codes to labels for one table and reports lookups in
 * both directions.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JFacesServlet extends HttpServlet {

	private static Log logger = LogFactory.getLog(JFacesServlet.class);
	/**
	 * Cached organization list shared by every request to this servlet instance. It is filled on
	 * the first "organization" request and stays null when loading fails.
	 */
	private Collection allOrgans = null;
	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
		// Dropping the cache makes a later request load the organizations again.
		allOrgans = null;
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)                        //用于网页中显示组织机构信息.
			     throws ServletException, IOException {

		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		String action = request.getParameter("action");
		if ("organization".equals(action)) {
			Collection<CompanyOrganVO> categories = new ArrayList<CompanyOrganVO>();  //存放继承成员为空的集合
			String organId = request.getParameter("organId");
			String companyName = "";
			try {
				// If loading throws, allOrgans stays null, this request writes nothing for the
				// branch, and the next request tries again.
				if (null == allOrgans) {
					OrganDS organDs = SysMgmtDSLocator.getOrganDS();
					allOrgans = organDs.getOrgansOrdByInherit(); //取出组织机构表中数据并排序
				}
			} catch (GenericException e) {
				if (logger.isErrorEnabled()) {
					logger.error("get Organs fail!", e);
				}
			}
			try {
				if (null != allOrgans) {
					Iterator it = allOrgans.iterator();
					while (it.hasNext()) {
						CompanyOrganVO co = (CompanyOrganVO) it.next();
						String parentId = co.getParentId();  //取得父ID
						String orgId = co.getOrganCode();    //取得组织机构编码（序号）
						String cpyName = co.getCompanyName();   //取得公司名
						//判断没有parentId的VO放到categories里面
						if (null == parentId) {
							// Entries with no parent become the roots passed to getTree.
							categories.add(co);
						}

						// The loop breaks only when organId is given, and then the tree is not
						// built, so the partly filled categories list is never used. If no code
						// matches, companyName stays "" and an empty body is written.
						if (StringUtils.isNotBlank(organId)
								&& orgId.equals(organId)) {
							companyName = cpyName;
							break;
						}

					}
					if (StringUtils.isBlank(organId)) {
						List<String> list = this.getTree(categories, null);     /*组织树*/
						// List.toString joins the entries as "[a, b]", which yields a JSON array
						// of node objects.
						out.append(list.toString()); //相当于print()，这里打印出来的是一个JSON格式的组织树
					} else {
						out.append(companyName);
					}
				}
			} catch (Exception e) {
				if (logger.isErrorEnabled()) {
					logger.error("get data or build organization to json fail ",
							e);
				}
			}

		}
		if ("unitedTable".equals(action)) {
			Table table = null;
			String[][] UnitedTable = null;                                  // 覆盖联动数据
			String pWhereClause = null;
			String tableName = request.getParameter("tableName");            //是string类型;
			// 条件取自该客户端id所渲染的代码表存于会话中的条件，不取请求中的SQL文本
			pWhereClause = (String) request.getSession().getAttribute(request.getParameter("clientId") + "_codeTable_whereClause");
			String parentSelectValue = request.getParameter("parentSelectValue");
			String foreignKey = request.getParameter("foreignKey");
			String parentTableName = request.getParameter("parentTableName");
			if (logger.isDebugEnabled()) {
				logger.debug("The Table Name is " + tableName);
				logger.debug("The pWhereClause is " + pWhereClause);
				logger.debug("The parent Select Value is " + parentSelectValue);
			}
			try {
				// Only word characters, '.', '$' and '#' pass. Anything else throws, the exception
				// is caught below, and nothing is written.
				if (foreignKey == null || !foreignKey.matches("[\\w.$#]+")
						|| parentTableName == null || !parentTableName.matches("[\\w.$#]+")) {
					throw new IllegalArgumentException("invalid foreignKey or parentTableName");
				}
				table = CodeTable.checkReload(parentTableName);
				String codeColumn = table.getCodeColumn();
				// 判断这个表是单表还是SQL表
				String sqlConent = table.getSqlContent();
				// A code table defined by SQL text puts that text in the FROM clause instead of
				// the table name.
				if (StringUtils.isNotBlank(sqlConent)) {
					parentTableName = sqlConent;
				}
				// 获得上层我们选中的ID
				String sql = "Select " + foreignKey;
				sql += " From " + parentTableName;
				sql += " Where " + codeColumn + "=?";
				if (logger.isDebugEnabled()) {
					logger.debug("sql:" + sql);
				}
				
				Connection conn = null; // Connection
				DBean dBean = null;   // Connection
				PreparedStatement pstmt = null; // Cursor
				ResultSet rs = null;
				try {
					dBean = new DBean(false);
					dBean .connect();  
					conn = dBean.getConnection();
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, parentSelectValue);
					rs = pstmt.executeQuery();

					// Only the first row is read. With no row or a failed query, parentSelectValue
					// keeps the value the client sent, and filtering goes on with it.
					if (rs.next()) {
						parentSelectValue = rs.getString(1);
					}
				} catch (SQLException e) {
					if (logger.isErrorEnabled()) {
						logger.error("get parent id error", e);
					}
				} catch (ClassNotFoundException  e){
					if (logger.isErrorEnabled()) {
						logger.error("get parent id error", e);
					}
				}
				
				finally{
					 // This runs whether or not the query succeeded, so the result set, statement
					 // and connection are released on every path.
					 DBean.closeAll(rs, pstmt,dBean);
				}
				// 单引号转义，避免拼接到条件中的值破坏SQL
				String whereCaluse = foreignKey + "='" + StringUtils.replace(parentSelectValue, "'", "''")+"'";
				// For example, a session clause "STATUS='1'" and value A give "STATUS='1' And
				// PROV_ID='A'".
				if (StringUtils.isNotBlank(pWhereClause)) {
					pWhereClause = pWhereClause+ " And " +whereCaluse;
				}
				else{
					pWhereClause = whereCaluse;
				}
				// 获得下层需要的数据
				table = CodeTable.checkReload(tableName);
				// Each row carries the code in column 1 and the label in column 2. Column 0 is not
				// read here.
				UnitedTable = table.getData(pWhereClause);

			} catch (Exception e) {
				if (logger.isErrorEnabled()) {
					logger.error("get data fail ", e);
				}
			}
             // 将所有的数据以如下格式生成。
			if (UnitedTable != null) {
				// The output uses single quotes, e.g. two rows give
				// {'results':2,'rows':[{'value':'a','text':'x'},{'value':'b','text':'y'}]}. If
				// loading failed, UnitedTable is null and nothing is written.
				out.append("{'results':" + UnitedTable.length +",'rows':[");
				for (int i = 0; i < UnitedTable.length; i++) {
					String value = UnitedTable[i][1];
					String text = UnitedTable[i][2];
					// A comma is written between entries but not after the last one.
					if (i != UnitedTable.length - 1) {
						out.append("{'value':'" + value + "','text':'" + text
								+ "'},");
					} else {
						out.append("{'value':'" + value + "','text':'" + text
								+ "'}");
					}
				}
                out.append("]}");
			}
		}
		if ("codeTable".equals(action)) {

			Table table = null;
			String json = "{'success':true";
			
			// Maps code (column 1) to label (column 2). A duplicate code keeps the label of its
			// last row.
			Map<String,String> tableMap = new HashMap<String,String>();
			
			String tableName = request.getParameter("tableName");              
			String tableValue = request.getParameter("value");               
			// 条件取自该客户端id所渲染的代码表存于会话中的条件，不取请求中的SQL文本
			String whereClause = (String) request.getSession().getAttribute(request.getParameter("clientId") + "_codeTable_whereClause");
			String selectValue = request.getParameter("selectValue");
			String selectValueType = request.getParameter("selectValueType");
		

			if (logger.isDebugEnabled()) {
				logger.debug("This tableName =" + tableName);
				logger.debug("This tableValue =" + tableValue);
				logger.debug("This selectValue" + selectValue);
			}
			try {
				// 获得代码表数据
				table = CodeTable.checkReload(tableName);
				String[][] list = table.getData(whereClause);
				
				for (int i = 0; i < list.length; i++) {
					String key = list[i][1];
					String value = list[i][2];
					tableMap.put(key, value);
				}
				
				// A missing parameter is null. "".equalsIgnoreCase(null) is false, and
				// String.valueOf gives "null", so the key "null" is looked up. A match adds the
				// label, upper-cased when the system parameter asks for it.
				if(!"".equalsIgnoreCase(tableValue) && tableMap.containsKey(String.valueOf(tableValue)) && tableMap.get(String.valueOf(tableValue)) != null )
				{
					if(SystemParameterManager.getInstance().isCodeTableCodeToUpperCase()){
						json +=",'codeTableValue':'"+tableMap.get(String.valueOf(tableValue)).toString().toUpperCase()+"'";
					}
					else{
						json +=",'codeTableValue':'"+tableMap.get(String.valueOf(tableValue))+"'";
					}
				}
				
				// This is a reverse lookup. containsValue checks the exact label, but the loop
				// compares labels ignoring case and takes the first match in HashMap order.
				if(!"".equalsIgnoreCase(selectValue) && tableMap.containsValue(String.valueOf(selectValue))){
					Set<Map.Entry<String, String>> set = tableMap.entrySet();
					for(Iterator<Map.Entry<String, String>> entryIt = set.iterator();entryIt.hasNext();){
						Map.Entry<String, String> me = entryIt.next();
						if (me.getValue().equalsIgnoreCase(selectValue)) {
							json +=",'selectKey':'"+me.getKey()+"'";
							break;
						}
					}
				}
				
				if(!"".equalsIgnoreCase(selectValueType) && tableMap.containsKey(String.valueOf(selectValueType)) && tableMap.get(String.valueOf(selectValueType)) != null )
				{
					// Adds the label for selectValueType and the map size, written as a quoted
					// string.
					json +=",'selectValueType':'"+tableMap.get(String.valueOf(selectValueType))+"','tableMap':'"+tableMap.size()+"'";
				}
				
				
				json +="}";
				// For example, {'success':true,'codeTableValue':'X'}. On any exception, only a
				// stack trace is printed and the response body stays empty for this action.
				out.println(json);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Each action is tested separately, so only the matching branch writes before the writer
		// is closed.
		out.flush();
		out.close();
	}

	/**
	 * Returns one JSON object string per entry. Non-leaf entries become folders whose "children"
	 * is the recursive result for their children in allOrgans, so the cache must be loaded first.
	 * Leaves get "leaf":true. A parent with no children yields "children":[].
	 */
	private List<String> getTree(Collection<CompanyOrganVO> categories,
			CompanyOrganVO parent) {
		List<String> data = new ArrayList<String>();            //存放组织JSON格式的结果集对象
		Iterator<CompanyOrganVO> it = categories.iterator();
		while (it.hasNext()) {
			CompanyOrganVO co = it.next();
			String orgId = co.getOrganCode();
			String cpyName = co.getCompanyName();
			if (!co.getLeaf()) {     //判断co是不是非叶子节点
				if (0 == data.toArray().length) {//判断结果集里面是否为空，递归取得子节点，给data赋值
					data.add("{\"text\" : \""
							+ cpyName
							+ "\",\"id\" : \""
							+ orgId
							+ "\",\"cls\" : \"folder\",\"children\":"
							+ this.getTree(GetChildOrgsByParentId(orgId), co)
							+ "}");
				} else {
					data.add("{\"text\" : \""     //递归，原理和上面的相同
							+ cpyName     
							+ "\",\"id\" : \""
							+ orgId
							+ "\",\"cls\" : \"folder\",\"children\":"
							+ this.getTree(GetChildOrgsByParentId(orgId), co)  
							+ "}");

				}
			} else {
				data.add("{\"text\" : \"" + cpyName
						+ "\",\"leaf\":true,\"id\" : \"" + orgId
						+ "\",\"cls\" : \"folder\"}");
			}
		}
		return data;
	}

	/**
	 * Scans the whole cached list for entries whose parentId equals the given id, so each non-leaf
	 * node costs one pass over all organizations. A null id returns an empty list.
	 */
	private Collection<CompanyOrganVO> GetChildOrgsByParentId(String ParentId) {
		Collection<CompanyOrganVO> childList = new ArrayList<CompanyOrganVO>();
		if (null != ParentId) {
			Iterator<CompanyOrganVO> it = allOrgans.iterator();
			while (it.hasNext()) {
				CompanyOrganVO co = it.next();
				if (ParentId.equals(co.getParentId())) {
					childList.add(co);
				}
			}
		}
		return childList;
	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// POST requests are handled exactly like GET.
		doGet(request, response);
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
		super.init();
	}

}
