/*
 * Builds the three-level error category tree and renders it as nested HTML lists with links.
 * getCateTree reads the grade-0 rows and calls getChildTree recursively, so the result is a flat
 * depth-first list where each node comes just before its descendants. getCateTreeHtml walks that
 * list once. It uses each node's grade to open and close <UL> levels, and it carries the ids of
 * the current grade-0 and grade-1 ancestors into each leaf's query string. Every row comes from
 * the shared static DAO, which re-reads the database on each call.
 */
package com.ralvafen.foundation.app.tool.erroradmin.entity;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * entity class of error category
 * <p> 程序异常分成三层,设三张表存放该树形结构
 * cate0
 *    |_____cate1
 *           |______cate2
 *                  |_______errorType
 */
public class ErrorCate{
    private static Log logger = Log.getLogger(ErrorCate.class);
    private int parentCate;    //父节点
    private int cateId; 	
    private String cateName;
    private int grade;              //cate0,cate1,cate2
    /**
     * Resolved once at class load. The factory returns null if the implementation cannot be
     * created, and then every static method here fails with a NullPointerException.
     */
    private static ErrorTypeDAO errorTypeDAO = ErrorTypeDAOFactory.getDAO();
    public int getCateId() {
        return cateId;
    }
    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
    public String getCateName() {
        return cateName;
    }
    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
    public int getGrade() {
        return grade;
    }
    public void setGrade(int grade) {
        this.grade = grade;
    }
    /**
     * @return Returns the parentCate.
     */
    public int getParentCate() {
        return parentCate;
    }
    /**
     * @param parentCate The parentCate to set.
     */
    public void setParentCate(int parentCate) {
        this.parentCate = parentCate;
    }

    /**
     * 根据给定的Id获得所属的Category（Cate0,Cate1,Cate2）
     * @param cateId 给定的'第0层'的CategoryId
     * @param cate0_Id 给定的'第2层'的CategoryId
     * @return 一组类Category（类型）,在cate0,cate1,cate2的顺序。
     * @throws GenericException 自定义的异常
     */
    public static ErrorCate[] getCates(int cateId, int cate0_Id) throws GenericException {
        // The first argument is matched against t_error_cate_0 and the second against
        // t_error_cate_2 by the implementation, which returns a 3-slot array.
        return errorTypeDAO.findErrorCate(cateId,cate0_Id);
    }
    /**
     * 获得top-down的树形结构数据,以节点序排
     * @return Collection 类Category
     */
    public static Collection getCateTree() throws GenericException {
        ArrayList cateTree = new ArrayList();
        // The loop adds each top node and then its whole subtree, so the order is pre-order, for
        // example A, A's grade-1 children, their grade-2 rows, then B.
        Collection gradeList = errorTypeDAO.getCateData(0);
        Iterator i = gradeList.iterator();
        while(i.hasNext()) {
            ErrorCate item = (ErrorCate)i.next();
            cateTree.add(item);
            cateTree.addAll(getChildTree(item));  //下级类别
            if(logger.isDebugEnabled()){
                logger.debug("..............");
            }
        }
        return cateTree;
    }
    /**
     * 根据给定的Category取出其下一层的Category及其子树。
     * @param error 给定的Category。
     * @return Collection 给定的Category之下的子树。
     */
    public static Collection getChildTree(ErrorCate error)throws GenericException{
        ArrayList cateTree = new ArrayList();
        if(logger.isDebugEnabled()){
            logger.debug(error.getGrade()+"");
        }
        // A fresh query runs for every node visited, so a tree with n grade-0 and m grade-1 nodes
        // issues 1 + n + m reads.
        Collection gradeList = errorTypeDAO.getCateData(error.getGrade()+1);
        Iterator i = gradeList.iterator();
        while(i.hasNext()) {
            ErrorCate item = (ErrorCate)i.next();
            // For a grade-1 parent, every grade-2 row is added without comparing parent ids. Those
            // rows have parentCate -1, so the id test below would never match them.
            if(error.getGrade()==1) {
                cateTree.add(item);
                // Recursion stops at grade 2, which keeps the depth at three levels.
                if(item.getGrade()<2){
                    cateTree.addAll(getChildTree(item));
                }
            } else if(error.getCateId()==item.getParentCate()) {
                cateTree.add(item);
                if(item.getGrade()<2){
                    cateTree.addAll(getChildTree(item));
                }
            }
        }
        return cateTree;
    }
    /**
     * @param url 超链接地址
     * @return 连接树
     */
    public static String getCateTreeHtml(String url) throws GenericException{
    return getCateTreeHtml(url, null);
    }
    
    
    /**
     * @param url 超链接地址
     * @return 连接树
     */
    public static String getCateTreeHtml(String url, HttpServletRequest request) throws GenericException {
        try {
            Collection vector = null;
            vector = getCateTree();
            if (vector == null) return null;

            StringBuffer sbTree = new StringBuffer();
            ErrorCate errorCate = null;

            String[] sParentNodeName = new String[100];
            int layer, j;
            int pre_layer = 0;
            // Non-leaf nodes are followed by their own <UL>. pre_layer remembers how deep the last
            // such list was opened.
            sbTree.append("<UL>");

            String url0 = "";
            String url1 = "";
            String url2 = "";
            String url3 = "";

            Iterator i = vector.iterator();
            while (i.hasNext()) {
                errorCate = (ErrorCate) i.next();
                if(logger.isDebugEnabled()){
                    logger.debug(errorCate.getGrade()+"");
                }
                if(errorCate.getGrade()!=2){
                    layer = errorCate.grade + 1;
                    sParentNodeName[layer] = errorCate.getCateName();
                    // This closes the lists of the previous branch down to the new node's level.
                    // Grade 0 after grade 1 gives layer 1, pre_layer 2, so 2 closes. A second
                    // grade-1 sibling gives 1 close. The first node gives 0.
                    for (j = 0; j < pre_layer - layer + 1; j++)
                        sbTree.append("</UL>\n");
                    if(errorCate.getGrade()==0){
                        url0 = "";
                        // The parameter name is built from grade+1, so a grade-0 node with id 3
                        // yields "cate1Id=3&". It stays in effect for all following leaves until
                        // the next grade-0 node.
                        url0 = "cate"+(errorCate.getGrade()+1)+"Id="+ String.valueOf(errorCate.getCateId())+"&";
                    }
                    if(errorCate.getGrade()==1){
                        url1 = "";
                        // A grade-1 node with id 7 yields "cate2Id=7&". It is replaced at the next
                        // grade-1 node but is not reset when a new grade-0 node starts.
                        url1 = "cate"+(errorCate.getGrade()+1)+"Id="+ String.valueOf(errorCate.getCateId())+"&";
                    }
                    sbTree.append(getCateNode(errorCate.getCateName(), url, errorCate.getCateId()+ "",request) + "\n");
                    sbTree.append("<UL>\n");
                    pre_layer = layer;
                }
                else{
                    if(errorCate.getGrade()==2){
                        url2 = "";
                        url2 = "cate0Id="+ String.valueOf(errorCate.getCateId());
                    }
                    String sParentName = "";
                    for (j = 1; j < errorCate.grade; j++)
                        sParentName = sParentName + sParentNodeName[j] + "--";
                    // With the ids above and leaf id 12, the link query becomes
                    // "cate1Id=3&cate2Id=7&cate0Id=12".
                    url3 = url0 + url1 + url2;
                    sbTree.append(getLeafCate(errorCate.getCateName(), url,String.valueOf(errorCate.getCateId()),url3,request));
                    url3 = "";
                }
            }
            // This closes the lists still open from the last branch, using its depth.
            for (j = 0; j < pre_layer; j++)sbTree.append("</UL>\n");
            return sbTree.toString();
        } catch (Exception ex) {
            // Any failure, including a DAO error, is converted through ExceptionFactory and
            // rethrown.
            throw ExceptionFactory.parse(ex);
        }
    }
    /**
     * @param lbl label
     * @param url anchor href
     * @param id 标记
     * @return
     */
    public static String getLeafCate(String lbl, String url, String id,
    String _url) {
    // Passes a null request through to WebUtil for both the context path and the token.
    return getLeafCate( lbl,  url,  id, _url,null);
    }
    
    /**
     * @param lbl label
     * @param url anchor href
     * @param id 标记
     * @return
     */
    private static String getLeafCate(String lbl, String url, String id,
			String _url, HttpServletRequest request) {
        String sRtn = "<LI class=clsLeaf><IMG src='"
        	+ WebUtil.getContextPath(request) +"/icp/ifoundation/html/foundation/sys/access/images/document.gif' border=0></IMG>";
        // Only leaves get an anchor. It opens in the frame named errorListFrame, and the request
        // token is added to the full url plus query.
        sRtn += "<A href='"+WebUtil.addRequestToken(url + "?"+_url,request)+"' target='errorListFrame'>("+id+")" + lbl + "</A>";
        return sRtn;
    }
    /**
     * @param lbl label
     * @param url anchor href
     * @param id 标记
     * @return
     */
    public static String getCateNode(String lbl, String url,String id) {
    // Passes a null request, as in the leaf overload.
    return getCateNode(lbl,url,id,null);
    }
    
    /**
     * @param lbl label
     * @param url anchor href
     * @param id 标记
     * @return
     */
    private static String getCateNode(String lbl, String url, String id, HttpServletRequest request) {
        String sRtn = "<LI class=clsHasKids><IMG src='" 
        	+ WebUtil.getContextPath(request)+"/icp/ifoundation/html/foundation/sys/access/images/closed.gif'></IMG>";
        // Category nodes show "(id)label" with no link, so only grade-2 entries can be clicked.
        sRtn += "(" + id + ")" + lbl;
        return sRtn;
    }
}
