/*
 * Keeps a per-page ignore flag for data model nodes, where each state row pairs one node with one
 * pageId. States are loaded with HQL on the current session, switched on or off by a
 * find-or-create step followed by flush and clear for each node, and removed per page or per node.
 * getPageIgnoreInfo bypasses Hibernate. It runs Oracle SQL through a JDBC template to return the
 * model's node tree, giving each node its effective flag and a link to its parent's value object;
 * a node with no state row counts as ignored there.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.foundation.module.db.jdbc.template.PrepareStatementCreator;
import com.ralvafen.foundation.module.db.jdbc.template.ResultSetHandler;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.dao.WcNodeIgnoreStateDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcNodeIgnoreState;
import com.ralvafen.pub.wincony.ui.services.NodeIgnoreStateVO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class WcNodeIgnoreStateDaoHibernate extends BaseHibernateDao implements
        WcNodeIgnoreStateDao {

    public void createNodeIgnoreState(WcNodeIgnoreState nodeIgnoreState) {
        addObject(nodeIgnoreState);
    }

    public WcNodeIgnoreState findNodeIgnoreStateById(long id) {
        return (WcNodeIgnoreState) findObjectById(id,
                WcNodeIgnoreState.class);
    }

	/**
	 * Returns the single state for this node on this page, or null if there is none. If several
	 * exist, uniqueResult throws and the error is wrapped below. Both ids must be non-null.
	 */
	public WcNodeIgnoreState getIgnoreState(Long nodeId,Long pageId) 
			throws WcDataAccessException {
        StringBuffer sb = new StringBuffer();
        sb.append("from WcNodeIgnoreState o ");
        sb.append("where o.node.nodeId = :nodeId and o.pageId = :pageId");
        Session s = HibernateSessionManager3.currentSession();
        try {
            Query q = s.createQuery(sb.toString());
            q.setLong("pageId", pageId.longValue());
            q.setLong("nodeId", nodeId.longValue());
            return (WcNodeIgnoreState) q.uniqueResult();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get ignore state by pageId and nodeId: " +
                    			pageId + "," + nodeId, e);
        }
	}
    
	public List getIgnoreStatesByPageId(Long pageId) 
			throws WcDataAccessException {
        StringBuffer sb = new StringBuffer();
        sb.append("from WcNodeIgnoreState o where o.pageId = :pageId");
        Session s = HibernateSessionManager3.currentSession();
        try {
            Query q = s.createQuery(sb.toString());
            q.setLong("pageId", pageId.longValue());
            return q.list();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get ignore states by pageId : " + pageId, e);
        }
	}
	
    public void removeNodeIgnoreState(WcNodeIgnoreState nodeIgnoreState) {
        removeObject(nodeIgnoreState);
    }

    public void updateNodeIgnoreState(WcNodeIgnoreState nodeIgnoreState) {
        updateObject(nodeIgnoreState);
    }
    
    /**
     * Loads every state of the page and deletes them one at a time through the base helper rather
     * than with a bulk statement.
     */
    public void removeAllIgnoreInfo(Long pageId){
    	List states = getIgnoreStatesByPageId(pageId);
        Iterator itr = states.iterator();
        while(itr.hasNext()){
        	WcNodeIgnoreState state = (WcNodeIgnoreState)itr.next();
        	removeObject(state);
        }
    }
    
    
    /**
     * Reuses the existing state, or builds a new one bound to this node and page, then sets ignore
     * to false and passes it to updateObject. flush and clear run after every single node, so a
     * list of n nodes causes n of each.
     */
    public void setNodeIgnoreOff(WcDataModelNode node,Long pageId) throws WcDataAccessException{
    	WcNodeIgnoreState state = getIgnoreState(node.getNodeId(),pageId);
    	if (state == null){
    		state = new WcNodeIgnoreState();
    		state.setPageId(pageId);
    		state.setNode(node);
    	}
    	state.setIgnore(Boolean.FALSE);
    	updateObject(state);
    	flush();
    	clear();
    }
    /**
     * Applies setNodeIgnoreOff to each node in order. A failure partway leaves the earlier nodes
     * already processed.
     */
    public void setNodesIgnoreOff(List nodes, Long pageId){
    	Iterator itr = nodes.iterator();
    	while(itr.hasNext()){
    		WcDataModelNode node = (WcDataModelNode)itr.next();
    		setNodeIgnoreOff(node,pageId);
    	}
    }

    public boolean isIgnoreStateExist(Long nodeId,Long pageId) throws WcDataAccessException{
    	WcNodeIgnoreState node = getIgnoreState(nodeId,pageId);
    	return node != null;
    }

    /**
     * The same find-or-create step as setNodeIgnoreOff, but it sets ignore to true.
     */
    public void setNodeIgnoreOn(WcDataModelNode node,Long pageId) throws WcDataAccessException{
    	WcNodeIgnoreState state = getIgnoreState(node.getNodeId(),pageId);
    	if (state == null){
    		state = new WcNodeIgnoreState();
    		state.setPageId(pageId);
    		state.setNode(node);
    	}
    	state.setIgnore(Boolean.TRUE);
    	updateObject(state);
    	flush();
    	clear();
    }

    public void setNodesIgnoreOn(List nodes, Long pageId){
    	Iterator itr = nodes.iterator();
    	while(itr.hasNext()){
    		WcDataModelNode node = (WcDataModelNode)itr.next();
    		setNodeIgnoreOn(node,pageId);
    	}
    }
    
    /**
     * Unlike the other queries, a Hibernate failure here returns null instead of throwing.
     * removeAllIgnoreInfoByNodeId treats that null as nothing to delete.
     */
    public List getAllIgnoreInfoByNodeId(Long nodeId) {

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session
                    .createQuery("from WcNodeIgnoreState o where o.node.nodeId = :nodeId");
            query.setLong("nodeId", nodeId.longValue());
            return query.list();
        } catch (HibernateException e) {
            return null;
        }
    }
    
    public void removeAllIgnoreInfoByNodeId(Long nodeId){
    	List states = getAllIgnoreInfoByNodeId(nodeId);
        if (states != null){
            Iterator itr = states.iterator();
            while(itr.hasNext()){
            	WcNodeIgnoreState state = (WcNodeIgnoreState)itr.next();
            	state.setNode(null);
            	removeObject(state);
            }        	
        }

    }

    public List getPageIgnoreInfo(String dataModelName, final Long pageId) {
        // object and collection nodes of the data model with their ignore state on the page, walked as a tree
        StringBuffer sql = new StringBuffer(200);
        sql.append("select /*+rule */ *");
        sql.append(" from (select t1.NODE_ID AS nodeId,");
        sql.append("t1.P_NODE_ID as pNodeId,");
        sql.append("t1.CLASS_NAME as className,");
        sql.append("t1.FIELD_NAME as fieldName,");
        sql.append("t1.NODE_TYPE AS NODE_TYPE,");
        sql.append("t1.DECLARE_IN_CLASS_NAME as declareInClassName,");
        // The outer join leaves t2.ignore null for nodes with no state row on this page, so nvl
        // gives them 1, which is read below as ignored.
        sql.append("nvl(t2.ignore, 1) as ignore");
        sql.append(" from t_ui_datamodel_node t1, ");
        // Placeholder order in the text is page id first, then model name. The statement creator
        // binds parameters 1 and 2 in that order.
        sql.append("(select * from t_ui_node_ignore_state where page_id = ?) t2");
        sql.append(" where t1.datamodel_id =");
        sql.append("(select datamodel_id");
        sql.append(" from t_ui_datamodel");
        sql.append(" where datamodel_name = ?)");
        sql.append(" and t1.node_type in (1, 3)");
        // Oracle outer-join marker: every selected node is kept even when it has no matching state
        // row.
        sql.append(" and t1.node_id = t2.node_id(+)");
        sql.append(") T");
        // start with / connect by walks depth-first from the root nodes, those with a null
        // pNodeId, so each parent row comes before its children.
        sql.append(" start with pNodeId is null");
        sql.append(" connect by prior nodeId = pNodeId");
        
        // The anonymous creator reads sql, pageId and dataModelName from the enclosing method.
        // setLong unboxes pageId, so a null page id throws here.
        PrepareStatementCreator pstmtCreator = new PrepareStatementCreator(){
            public PreparedStatement createPstmt(Connection conn) throws SQLException {
                PreparedStatement pstmt = conn.prepareStatement(sql.toString());
                pstmt.setLong(1, pageId);
                pstmt.setString(2,dataModelName);
                return pstmt;
            }
        };
        List vos = null;
        try{
                vos = (List)(new JdbcTemplate()).doQuery(pstmtCreator , new ResultSetHandler(){
                public Object handResultSet(ResultSet rs) throws SQLException{
                    ArrayList vos = new ArrayList();
                    Map parents = new HashMap();
                    while(rs.next()){
                        NodeIgnoreStateVO ignoreVO = new NodeIgnoreStateVO();
                        ignoreVO.setClassName(rs.getString("className"));
                        ignoreVO.setNodeId(new Long(rs.getLong("nodeId")));
                        ignoreVO.setFieldName(rs.getString("fieldName"));                        
                        ignoreVO.setDeclareInClassName(rs.getString("declareInClassName"));
                        BigDecimal pNodeId = rs.getBigDecimal("pNodeId");
                        // Any stored value other than 1 counts as not ignored; for example, 0
                        // gives FALSE.
                        ignoreVO.setIgnore(rs.getLong("ignore") == 1?Boolean.TRUE:Boolean.FALSE);
                        
                        // Root rows have a null pNodeId and get no parent. For other rows, the
                        // parent's value object is taken from the map, which already holds it
                        // because the tree order puts parents first.
                        if(pNodeId != null){
                            ignoreVO.setParentNodeId(new Long(pNodeId.longValue()));
                            ignoreVO.setParent((NodeIgnoreStateVO)parents.get(ignoreVO.getParentNodeId()));
                        }
                        parents.put(ignoreVO.getNodeId(),ignoreVO);
                        vos.add(ignoreVO);
                    }
                    parents.clear();
                    return vos; 
                }
            });
        } catch(GenericException e){
            throw new WcDataAccessException("Get all object node ids of data model " +
                    dataModelName + " failed", e);
        }

        return vos;
    }
}
