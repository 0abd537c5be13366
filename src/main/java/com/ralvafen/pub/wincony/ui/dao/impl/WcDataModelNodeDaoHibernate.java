/*
 * Reads and writes the tree of data model nodes held in T_UI_DATAMODEL_NODE, together with the
 * business field types in T_DICT_BIZFIELD_TYPE that nodes point to. Simple lookups run HQL on the
 * thread's current Hibernate session and wrap HibernateException in WcDataAccessException. Walks
 * along a branch of the tree need Oracle START WITH / CONNECT BY, so they run as plain JDBC
 * through JdbcTemplate with an anonymous statement creator and result handler. Bulk edits of a
 * class's properties open their own DBean connections and send batched prepared statements,
 * outside the Hibernate session. saveOrUpdateClassProperty must resolve business field type ids
 * before it touches any node, because the node updates and inserts take those ids by list index.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.Sequence;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.foundation.module.db.jdbc.template.PrepareStatementCreator;
import com.ralvafen.foundation.module.db.jdbc.template.ResultSetHandler;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.dao.DtBizFieldTypeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeVO;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.NodeIgnoreStateVO;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.utils.ObjectInfo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Uses the BaseHibernateDao helpers addObject, updateObject, removeObject, findObjectById, flush
 * and getSession, and the single-object CRUD methods here only delegate to them.
 */
public class WcDataModelNodeDaoHibernate extends BaseHibernateDao
		implements WcDataModelNodeDao {

	/**
	 * According to package name, get classes from the nodes of current package
	 * and its sub-packages.
	 */
	@Override
	public List getClassByPackage(final String pack) {
		// Only distinct class names are returned, so a class used by several nodes or models
		// appears once, and nodes with no class are excluded.
		StringBuffer hql = new StringBuffer(100);
		hql.append("select distinct o.className from WcDataModelNode o ");
		hql.append("where o.className is not null ");
		hql.append("and o.className like :className ");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			// Matching is a plain string prefix. Example: pack "com.app" becomes "com.app%", which
			// matches any class name starting with those characters, sub-packages included. A % or
			// _ inside pack also acts as a LIKE wildcard.
			query.setString("className", pack + "%");
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get class of package "
					+ pack, e);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#createDataModelNode(com.ralvafen.pub.wincony.ui.model.WcDataModelNode)
	 */
	@Override
	public void createDataModelNode(WcDataModelNode dataModelNode) {
		addObject(dataModelNode);
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#findDataModelNodeById(long)
	 */
	@Override
	public WcDataModelNode findDataModelNodeById(long id) {
		return (WcDataModelNode) findObjectById(id, WcDataModelNode.class);
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#removeDataModelNode(com.ralvafen.pub.wincony.ui.model.WcDataModelNode)
	 */
	@Override
	public void removeDataModelNode(WcDataModelNode dataModelNode) {
		// 退出数据模型
		WcDataModel model = dataModelNode.getDataModel();
		// The node is removed from its model's collection and its model reference is cleared
		// before deletion. getDataModel() must not return null here, or this line throws
		// NullPointerException.
		model.getNodes().remove(dataModelNode);
		dataModelNode.setDataModel(null);
		// 退出父节点
		WcDataModelNode parent = dataModelNode.getParentNode();
		// The parent link is cleared on both sides and the parent is updated before the delete, so
		// the parent's child collection no longer holds the node when removeObject runs. A root
		// node has no parent and skips this step.
		dataModelNode.setParentNode(null);
		if (parent != null) {
			parent.getChildNodes().remove(dataModelNode);
			updateObject(parent);
		}
		removeObject(dataModelNode);
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#updateDataModelNode(com.ralvafen.pub.wincony.ui.model.WcDataModelNode)
	 */
	@Override
	public void updateDataModelNode(WcDataModelNode dataModelNode) {
		updateObject(dataModelNode);
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getFullNameOfNode(long)
	 */
	@Override
	public String getFullNameOfNode(final long id) {
		// Walks from the given node up to its root. START WITH picks the node, and CONNECT BY
		// PRIOR P_NODE_ID = NODE_ID makes each next row the parent of the row before it, so rows
		// arrive node first and root last.
		StringBuffer sql = new StringBuffer();
		sql.append("select FIELD_NAME as fieldName, NODE_TYPE as nodeType");
		sql.append(" from T_UI_DATAMODEL_NODE");
		sql.append(" start with NODE_ID = ?");
		sql.append(" connect by prior P_NODE_ID = NODE_ID");

		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn.prepareStatement(sql.toString());
				pstmt.setLong(1, id);
				return pstmt;
			}
		};

		Object value = null;
		try {
			value = new JdbcTemplate().doQuery(pstmtCreator,
					new ResultSetHandler() {
						public Object handResultSet(ResultSet rs)
								throws SQLException {
							// i counts the rows read so far. Row 0 is the starting node itself, so
							// only its ancestors can receive an index suffix.
							int i = 0;
							List nameList = new ArrayList();
							while (rs.next()) {
								String fieldName = rs.getString("fieldName");
								long nodeType = rs.getLong("nodeType");
								// 如果是子节点并且该子节点为集合类型，则赋予缺省索引0
								if (i != 0
										&& ComponentConstants.NODE_TYPE_COLLECTION == nodeType) {
									// An ancestor of collection type gets "[0]" appended as a
									// default index. The starting node keeps its plain name even
									// when it is a collection.
									fieldName += "[0]";
								}
								nameList.add(fieldName);
								i++;
							}
							String[] names = new String[0];
							names = (String[]) nameList.toArray(names);
							// Reversing puts the root first before the names are joined with dots.
							// Example: rows name, items (collection), order become name, items[0],
							// order, which reverse and join to "order.items[0].name". An unknown
							// id gives no rows and therefore an empty string.
							ArrayUtils.reverse(names);
							return StringUtils.join(names, ".");
						}
					});
		} catch (GenericException e) {
			throw new WcDataAccessException("Get the full name of node failed", e);
		}
		return (String) value;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getRootNodes(java.lang.String)
	 */
	@Override
	public Collection getRootNodes(String dataModelName) {
		Collection rootNode = Collections.EMPTY_LIST;
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o");
		hql.append(" where o.parentNode is null");
		// Root nodes are those with no parent, and the model is matched by its name through the
		// dataModel association.
		hql.append(" and o.dataModel.dataModelName = :dataModelName");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("dataModelName", dataModelName);
			rootNode = query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root node", e);
		}
		return rootNode;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getRootNodes(java.lang.Long)
	 */
	@Override
	public Collection getRootNodes(Long dataModelId) {
		Collection rootNode = Collections.EMPTY_LIST;
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o");
		hql.append(" where o.parentNode is null");
		hql.append(" and o.dataModel.dataModelId = :dataModelId");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			// dataModelId must not be null, since longValue() is called on it.
			query.setLong("dataModelId", dataModelId.longValue());
			rootNode = query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root node", e);
		}
		return rootNode;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getSortedChildNodes(java.lang.Long)
	 */
	@Override
	public List getSortedChildNodes(Long parentNodeId) {
		List childNodes = new ArrayList();
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o");
		hql.append(" where o.parentNode = :parentNodeId");
		// decode maps nodeType 1 to 2 and nodeType 2 to 1, so type 2 children sort before type 1
		// children, and each group is sorted by display name ascending. Any other type makes
		// decode yield null, and Oracle sorts nulls last in an ascending order.
		hql
				.append(" order by decode(o.nodeType, 1, 2, 2, 1), o.fieldDisplayName asc");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setLong("parentNodeId", parentNodeId.longValue());

			// The query result is copied into a new ArrayList, so the caller gets a list it can
			// change without touching the query's own list.
			childNodes.addAll(query.list());
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get child nodes", e);
		}
		return childNodes;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getFieldTypeByNodeId(java.lang.Long)
	 */
	@Override
	public DtBizFieldType getFieldTypeByNodeId(Long nodeId)
			throws WcDataAccessException {
		DtBizFieldType fieldType = null;
		StringBuffer hql = new StringBuffer(50);
		hql.append("from DtBizFieldType o");
		hql.append(" where o.fieldTypeId = ");
		hql
				.append(" (select o1.bizFieldType.fieldTypeId from WcDataModelNode o1 ");
		hql.append(" where o1.nodeId = :nodeId)");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setLong("nodeId", nodeId.longValue());
			// uniqueResult returns null when nothing matches, for example when the node has no
			// business field type or the id does not exist.
			fieldType = (DtBizFieldType) query.uniqueResult();
		} catch (HibernateException e) {
			throw new WcDataAccessException(
					"Couldn't get BizFieldType of dataModelNode of id "
							+ nodeId, e);
		}
		return fieldType;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#findNodeByNodeType(java.lang.Long,
	 *      java.lang.Long)
	 */
	@Override
	public List findNodeByNodeType(Long dataModelId, Long nodeType) {
		// Both arguments must be non-null. Nodes of every depth in the model are returned, in no
		// stated order.
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o");
		hql.append(" where o.dataModel.dataModelId = :dataModelId");
		hql.append(" and o.nodeType = :nodeType");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setLong("dataModelId", dataModelId.longValue());
			query.setLong("nodeType", nodeType.longValue());
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException(
					"Couldn't find dataModelNodes of dataModelId " + dataModelId
							+ " and nodeType " + nodeType, e);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getAllRootNodesByModeId(long)
	 */
	@Override
	public List getAllRootNodesByModeId(long id) throws WcDataAccessException {
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o ");
		// Roots are matched here through parentNode.nodeId is null. This method takes a primitive
		// id and returns a List.
		hql.append("where o.parentNode.nodeId is null ");
		hql.append("and o.dataModel.dataModelId = :id");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setLong("id", id);
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root nodes", e);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getNodeAllPathIds(long)
	 */
	@Override
	public List getNodeAllPathIds(final long id) {
		// Uses the same upward walk as getFullNameOfNode but collects only the ids.
		StringBuffer sql = new StringBuffer();
		sql.append("select NODE_ID as nodeId from T_UI_DATAMODEL_NODE");
		sql.append(" start with NODE_ID = ?");
		sql.append(" connect by prior P_NODE_ID = NODE_ID");

		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn.prepareStatement(sql.toString());
				pstmt.setLong(1, id);
				return pstmt;
			}
		};

		List ids = null;
		try {
			ids = (List) new JdbcTemplate().doQuery(pstmtCreator,
					new ResultSetHandler() {
						public Object handResultSet(ResultSet rs)
								throws SQLException {
							ArrayList ids = new ArrayList();
							while (rs.next()) {
								long nodeId = rs.getLong("nodeId");
								ids.add(new Long(nodeId));
							}
							Long[] temp = new Long[0];
							temp = (Long[]) ids.toArray(temp);
							// The array is reversed so the list runs root first. Example: for node
							// 30 under 20 under root 10, the rows 30, 20, 10 become [10, 20, 30].
							// Arrays.asList returns a fixed-size list, so callers cannot add or
							// remove entries.
							ArrayUtils.reverse(temp);
							return Arrays.asList(temp);
						}
					});
		} catch (GenericException e) {
			throw new WcDataAccessException("Get all path of node Ids failed", e);
		}
		return ids;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getAllRootNodes()
	 */
	@Override
	public List getAllRootNodes() {
		StringBuffer hql = new StringBuffer(50);
		// Returns every root of every model, sorted by display name.
		hql.append("from WcDataModelNode o where o.parentNode.nodeId is null ");
		hql.append("order by o.fieldDisplayName asc");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root nodes", e);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#findChildNodesByNodeType(java.lang.Long,
	 *      java.lang.Long)
	 */
	@Override
	public List findChildNodesByNodeType(Long parentNodeId, Long nodeType) {
		// Only direct children are matched, compared by parent id, and both arguments must be
		// non-null.
		StringBuffer hql = new StringBuffer(50);
		hql.append("from WcDataModelNode o");
		hql.append(" where o.parentNode.nodeId = :parentNodeId");
		hql.append(" and o.nodeType = :nodeType");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setLong("parentNodeId", parentNodeId.longValue());
			query.setLong("nodeType", nodeType.longValue());
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException(
					"Couldn't find dataModelNodes of parentNodeId "
							+ parentNodeId + " and nodeType " + nodeType, e);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getAllModelObjectNodeId(java.lang.String)
	 */
	@Override
	public List getAllModelObjectNodeId(final String dataModelName) {
		// The inner query walks downward (PRIOR NODE_ID = P_NODE_ID) from every root of the model
		// named by the parameter. The outer filter keeps only rows whose NODE_TYPE is 1 or 3.
		// Because this filter runs after the walk, descendants reached through nodes of other
		// types are still included.
		StringBuffer sql = new StringBuffer(200);
		sql.append("SELECT NODE_ID as nodeId, P_NODE_ID AS pNodeId, ");
		sql.append("FIELD_NAME AS fieldName, CLASS_NAME AS className, ");
		sql.append("DECLARE_IN_CLASS_NAME AS declareInClassName FROM (");
		sql.append("SELECT NODE_ID AS NODE_ID, P_NODE_ID, CLASS_NAME, ");
		sql.append("FIELD_NAME, NODE_TYPE AS NODE_TYPE, DECLARE_IN_CLASS_NAME ");
		sql.append("FROM T_UI_DATAMODEL_NODE START WITH NODE_ID IN (");
		sql.append("SELECT T1.NODE_ID ");
		sql.append("FROM T_UI_DATAMODEL_NODE T1, T_UI_DATAMODEL T2 ");
		sql.append("WHERE T1.DATAMODEL_ID = T2.DATAMODEL_ID ");
		sql.append("AND T1.P_NODE_ID IS NULL ");
		sql.append("AND T2.DATAMODEL_NAME = ?) ");
		sql.append("CONNECT BY PRIOR NODE_ID = P_NODE_ID) ");
		sql.append("T WHERE T.NODE_TYPE IN (1, 3)");

		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn.prepareStatement(sql.toString());
				pstmt.setString(1, dataModelName);
				return pstmt;
			}
		};
		List vos = null;
		try {
			vos = (List) new JdbcTemplate().doQuery(pstmtCreator,
					new ResultSetHandler() {
						public Object handResultSet(ResultSet rs)
								throws SQLException {
							ArrayList vos = new ArrayList();
							while (rs.next()) {
								NodeIgnoreStateVO ignoreVO = new NodeIgnoreStateVO();
								ignoreVO.setClassName(rs.getString("className"));
								ignoreVO.setNodeId(new Long(rs
										.getLong("nodeId")));
								ignoreVO.setFieldName(rs.getString("fieldName"));
								ignoreVO.setDeclareInClassName(rs
										.getString("declareInClassName"));
								// P_NODE_ID is read as a BigDecimal because getLong returns 0 for
								// SQL NULL. A null value leaves parentNodeId unset, which is the
								// case for root nodes.
								BigDecimal pNodeId = rs
										.getBigDecimal("pNodeId");
								if (pNodeId != null) {
									ignoreVO.setParentNodeId(new Long(pNodeId
											.longValue()));
								}
								vos.add(ignoreVO);
							}
							return vos;
						}
					});
		} catch (GenericException e) {
			throw new WcDataAccessException(
				"Get all object node ids of data model " + dataModelName + " failed", e);
		}
		return vos;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getObjectInfosOfNodes(java.lang.Long)
	 */
	@Override
	public Collection getObjectInfosOfNodes(final Long rootNodeId) {
		// Despite the parameter name, this walks upward from the given node to its root, as
		// getFullNameOfNode does. The infos therefore come node first and root last, and no index
		// suffixes are added.
		StringBuffer sql = new StringBuffer();
		sql.append("select FIELD_NAME as fieldName, NODE_TYPE as nodeType, CLASS_NAME as className");
		sql.append(" from T_UI_DATAMODEL_NODE");
		sql.append(" start with NODE_ID = ?");
		sql.append(" connect by prior P_NODE_ID = NODE_ID");

		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn.prepareStatement(sql.toString());
				pstmt.setLong(1, rootNodeId.longValue());
				return pstmt;
			}
		};

		Object value = null;
		try {
			value = new JdbcTemplate().doQuery(pstmtCreator,
					new ResultSetHandler() {
						public Object handResultSet(ResultSet rs)
								throws SQLException {
							List objectInfos = new ArrayList();
							while (rs.next()) {
								String fieldName = rs.getString("fieldName");
								long nodeType = rs.getLong("nodeType");
								String className = rs.getString("className");	
								ObjectInfo objectInfo = new ObjectInfo();
								objectInfo.setFieldName(fieldName);
								// nodeType is read as a long and narrowed to int for ObjectInfo.
								objectInfo.setNodeType((int) nodeType);
								objectInfo.setClassName(className);
								objectInfos.add(objectInfo);
							}
							return objectInfos;
						}
					});
		} catch (GenericException e) {
			throw new WcDataAccessException("Get the object informations of nodes failed", e);
		}
		return (Collection) value;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#getNonLeafNodes(java.lang.Long)
	 */
	@Override
	public Collection getNonLeafNodes(Long rootNodeId) {
		// Returns the starting node if it has children, followed by every descendant that has
		// children, depth first.
		WcDataModelNode root = findDataModelNodeById(rootNodeId);
		return getNonLeafChildNodes(root);
	}

	/**
	 * Uses pre-order recursion: a node is added before the results of its children, so a parent
	 * always comes before its non-leaf descendants. Example: a root with child A (which has child
	 * A1) and leaf B gives [root, A]. Sibling order follows the iteration order of the child Set.
	 */
	private Collection getNonLeafChildNodes(WcDataModelNode node) {
		List nodes = new ArrayList();
		Set children = node.getChildNodes();
		if (!children.isEmpty()) {
			nodes.add(node);
		}

		Iterator itr = children.iterator();
		while (itr.hasNext()) {
			WcDataModelNode child = (WcDataModelNode) itr.next();
			Collection result = getNonLeafChildNodes(child);
			nodes.addAll(result);
		}
		return nodes;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#findRootNodeByName(java.lang.String,java.lang.String)
	 */
	@Override
	public WcDataModelNode findRootNodeByName(String dataModelName,
			String nodeName) {
		// Returns null when no root of that model has the name. uniqueResult throws if two roots
		// share the name, and the catch below wraps that exception.
		StringBuffer hql = new StringBuffer(100);
		hql.append("from WcDataModelNode o2 ");
		hql.append("where o2.parentNode is null ");
		hql.append("and o2.dataModel.dataModelName = :dataModelName ");
		hql.append("and o2.fieldName = :nodeName");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("dataModelName", dataModelName);
			query.setString("nodeName", nodeName);
			return (WcDataModelNode) query.uniqueResult();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root nodes", e);
		}
	}

	/**
	 * Writes the property list of one class into every tree that contains a node of that class.
	 * Each VO in nodes is matched against the children of each such class node, by its old name if
	 * set and otherwise by its new name. Children that already exist are updated and missing ones
	 * are inserted. All statements share one DBean connection, and any exception is wrapped in
	 * WcDataAccessException.
	 */
	@Override
	public void saveOrUpdateClassProperty(String className, List nodes) {
		DBean dbean = new DBean();
		Connection conn = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		List pNodeIds = new ArrayList();
		List dataModelIds = new ArrayList();
		
		// Each row returned is a node whose class is className. It serves as the parent under
		// which the field nodes live, and its model id is kept at the same list index.
		String sql1 = "select node_id, datamodel_id from t_ui_datamodel_node where class_name = ?";
		// sql2 has 13 placeholders and also sets FIELD_TYPE_ID. sql4 has 12 placeholders and
		// leaves FIELD_TYPE_ID unchanged.
		String sql2 = getModelNodeUpdateSql(true);// 包含biz_typeid的更新
		String sql4 = getModelNodeUpdateSql(false);// 不包含biz_typeid的更新
		String sql3 = getModelNodeInsertSql();
		// sql6 counts the existing children of one class node that have a given field name. Zero
		// means the field is inserted; more than zero means every matching row is updated.
		String sql6 = "select count(*) from t_ui_datamodel_node where p_node_id = ? and field_name = ?";
		String searchFieldName = null;
		try {
			dbean.connect();
			// The business types are resolved first on this same connection. The call returns one
			// entry per index of nodes: -2 for a VO with no business type, otherwise the id of the
			// type row it updated or inserted. The node statements below bind these ids by the
			// same index.
			conn = dbean.getConnection();
			//更新biz_field_type表
			long[] bizTypeIds = saveOrUpdateBizFieldType(conn, nodes);
			//修改datamodel_node节点属性, 节点必须存在,不存在就新增节点
			pstmt1 = conn.prepareStatement(sql1);
			pstmt1.setString(1, className);
			//找到所有类型为className节点的父节点ID
			rs = pstmt1.executeQuery();
			while(rs.next()){
				pNodeIds.add(new Long(rs.getLong(1)));
				dataModelIds.add(new Long(rs.getLong(2)));
			}
			
			// Closed here because pstmt1 and rs are reassigned inside the loop that follows.
			rs.close();
			pstmt1.close();
						
			//关键for(类型为className的模型树的个数)
			for(int n=0; n<pNodeIds.size(); n++){
				//模型树
				Long pNodeId = (Long)pNodeIds.get(n);
				// Both lists were filled in the same loop, so index n refers to the same class
				// node in each.
				Long dataModelId = (Long)dataModelIds.get(n);
				//计数 
				int[] counts = new int[nodes.size()];
				//逐个循环(要插入的所有节点)
				for(int i=0; i<nodes.size(); i++){
					WcDataModelNodeVO vo = (WcDataModelNodeVO)nodes.get(i);
					// A non-blank old name means the field is being renamed, so the existing row
					// is looked up under the old name.
					searchFieldName = vo.getOldName();
					if(StringUtils.isBlank(searchFieldName)){
						searchFieldName = vo.getFieldName();
					}
					pstmt1 = conn.prepareStatement(sql6);
					//参数1：有共同的根父节点
					pstmt1.setLong(1, pNodeId.longValue());
					//参数2： 节点名称
					pstmt1.setString(2, searchFieldName);
					rs = pstmt1.executeQuery();
					// count(*) always returns exactly one row, so the result of next() is not
					// checked.
					rs.next();
					//将其计数情况计入到计数数组里 0表示模型树中还没有该节点
					counts[i] = rs.getInt(1);
					
					// A fresh count statement is prepared for every VO and closed immediately
					// after use.
					pstmt1.close();
					rs.close();
				}
				
				pstmt1 = conn.prepareStatement(sql2);
				pstmt2 = conn.prepareStatement(sql4);
				for(int i=0; i<counts.length; i++){
					// The statement is chosen per VO: -2 means there is no business type, so the
					// variant without FIELD_TYPE_ID is used. Each VO is batched on only one of the
					// two statements.
					PreparedStatement tpstmt = pstmt1;
					if(bizTypeIds[i] == -2){//表示不为BizType
						tpstmt = pstmt2;
					}

					//只有模型树里已存在该节点时才对其进行更新
					if(counts[i] > 0){//一个节点
						//参数索引
						int idx = 1;
						//获取模型树节点数据
						WcDataModelNodeVO vo = (WcDataModelNodeVO)nodes.get(i);
						//节点类型
						bindPstmtValue(tpstmt, vo.getNodeType(), idx++);
						//字段名
						bindPstmtValue(tpstmt, vo.getFieldName(), idx++);
						//显示字段名
						bindPstmtValue(tpstmt, vo.getFieldDisplayName(), idx++);
						//类名
						bindPstmtValue(tpstmt, vo.getClassName(), idx++);
						//数据规模
						bindPstmtValue(tpstmt, vo.getDataScale(), idx++);
						//数据精度
						bindPstmtValue(tpstmt, vo.getDataPrecision(), idx++);
						//表名
						bindPstmtValue(tpstmt, vo.getTableName(), idx++);
						//表列名
						bindPstmtValue(tpstmt, vo.getTableColumnName(), idx++);
						//声明类名
						bindPstmtValue(tpstmt, vo.getDeclareInClassName(), idx++);
						//是否在表单中使用(?)
						bindPstmtValue(tpstmt, vo.getUseInForm(), idx++);
						// 指定bizType_id
						if(bizTypeIds[i] > -1){
							// For the sql2 statement this branch is always taken, since business
							// type entries hold real ids and never -1 or -2. After ten binds idx
							// is 11, so the type id goes to 11, the parent id to 12 and the name
							// to 13. With sql4 the parent id goes to 11 and the name to 12.
							tpstmt.setLong(idx++, bizTypeIds[i]);
						}
						//指定父节点id
						tpstmt.setLong(idx++, pNodeId.longValue());
						//找到当前字段的旧名称
						searchFieldName = vo.getOldName();
						// The WHERE clause matches on the old name when one is given, while
						// FIELD_NAME in the SET part takes the new name, so the row is renamed.
						if(StringUtils.isBlank(searchFieldName)){//如果旧名为空
							searchFieldName = vo.getFieldName();//就将新名字放入
						}
						//非空的话，就直接使用了
						bindPstmtValue(tpstmt, searchFieldName, idx++);
						tpstmt.addBatch();
					}
				}
				// The updates for this class node are sent before any insert for it, and only then
				// is pstmt1 reused for the insert statement.
				pstmt1.executeBatch();
				
				pstmt1.close();
				
				pstmt2.executeBatch();
				pstmt2.close();
				//这时pstmt1,pstmt2都用完了，接着使用pstmt1
				pstmt1 = conn.prepareStatement(sql3);
				
				// The second pass inserts the fields that were not found. Each gets a new id from
				// sequence S_UI_NODE_ID plus the model id and parent id of the current class node.
				// Example: VOs [a with a business type, b without], with class node 100 already
				// holding a: a is updated through sql2 with its type id, and b is inserted under
				// 100 with FIELD_TYPE_ID set to NULL.
				for(int i=0; i<counts.length; i++){
					//一个新的节点
					if(counts[i] == 0){
						//获取模型树节点数据
						WcDataModelNodeVO vo = (WcDataModelNodeVO)nodes.get(i);
						//取得一个节点id
						pstmt1.setLong(1, Sequence.getNextValue("S_UI_NODE_ID"));
						//节点类型
						bindPstmtValue(pstmt1, vo.getNodeType(), 2);
						//字段名称
						bindPstmtValue(pstmt1, vo.getFieldName(), 3);
						//显示字段名称
						bindPstmtValue(pstmt1, vo.getFieldDisplayName(), 4);
						//类名
						bindPstmtValue(pstmt1, vo.getClassName(), 5);
						//数据规模
						bindPstmtValue(pstmt1, vo.getDataScale(), 6);
						//数据精度
						bindPstmtValue(pstmt1, vo.getDataPrecision(), 7);
						//表名
						bindPstmtValue(pstmt1, vo.getTableName(), 8);
						//表列明
						bindPstmtValue(pstmt1, vo.getTableColumnName(), 9);
						//声明类名
						bindPstmtValue(pstmt1, vo.getDeclareInClassName(), 10);
						//数据模型id
						pstmt1.setLong(11, dataModelId.longValue());
						//在表单中使用(?)
						bindPstmtValue(pstmt1, vo.getUseInForm(), 12);
						//父节点id
						pstmt1.setLong(13, pNodeId.longValue());
						//biz类型id
						if(bizTypeIds[i] == -2){
							// -2 marks a VO without a business type, so the column is stored as
							// NULL.
							pstmt1.setNull(14, Types.NUMERIC);
						}else{
							pstmt1.setLong(14, bizTypeIds[i]);
						}
						pstmt1.addBatch();
					}	
				}
				pstmt1.executeBatch();
				pstmt1.close();
			}
		} catch (Exception e) {
			throw new WcDataAccessException("Save or update class property fail", e);
		} finally {
			// Closes the last statement and result set assigned, whichever step failed, and then
			// the connection.
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(pstmt1);
			JdbcUtils.closeStatement(pstmt2);
			JdbcUtils.closeConnection(conn);
		}
	}
	/**
	 * 为pstmt的索引index加入value
	 */
	private void bindPstmtValue(PreparedStatement pstmt,
			String value, int index) throws SQLException{
		// The null branches bind a typed SQL NULL: VARCHAR here and NUMERIC in the Long and
		// Integer overloads. Which overload runs depends on the compile-time type of the getter
		// passed in.
		if(value == null){
			pstmt.setNull(index, Types.VARCHAR);
		}else{
			pstmt.setString(index, value);
		}
	}
	
	/**
	 * 为pstmt的索引index加入value
	 */
	private void bindPstmtValue(PreparedStatement pstmt,
			Long value, int index) throws SQLException{
		if(value == null){
			pstmt.setNull(index, Types.NUMERIC);
		}else{
			pstmt.setLong(index, value.longValue());
		}
	}
	
	/**
	 * 为pstmt的索引index加入value
	 */
	private void bindPstmtValue(PreparedStatement pstmt,
			Integer value, int index) throws SQLException{
		if(value == null){
			pstmt.setNull(index, Types.NUMERIC);
		}else{
			pstmt.setInt(index, value.intValue());
		}
	}
	
	/**
	 * 找到要插入到bizTypeFields中节点所对应的的id,
	 * 更新,插入bizFieldTypes
	 */
	private long[] saveOrUpdateBizFieldType(Connection conn, List nodes) throws Exception{
		//biz_type字段名称对应的id
		String sql1 = "select field_type_id from t_dict_bizfield_type where field_type_name = ?";
		//更新biz_type表的字符串
		String sql2 = getBizFieldUpdateSql();
		//插入的字符串
		String sql3 = getBizFieldInsertSql();
		// The connection belongs to the caller and is not closed here; only this method's own
		// statements and result set are closed.
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;		
		//nodes中节点中每个biz-type对应的typeID
		long[] typeIds = new long[nodes.size()];
		
		try {
			//用来确定某个节点的biz-type是否重复(存在不添加)
			pstmt1 = conn.prepareStatement(sql1);
			//遍历所有要插入的新节点
			for(int i=0; i<nodes.size(); i++){
				//获取一个dataModelNode属性
				DtBizFieldTypeVO bVo = ((WcDataModelNodeVO)nodes.get(i)).getBizType();
				//如果不为biz-type类型，将to_id设为-2
				if(bVo == null){
					// -2 marks a VO with no business type. No type row is written for it, and the
					// node statements later bind FIELD_TYPE_ID as NULL or leave it unchanged.
					typeIds[i] = -2;
				}else{//查询该biz-type对应的id，如果不存在，就将其typeID设为-1
					//旧类型名称
					String fieldTypeName = bVo.getOldFieldTypeName();
					// The type is looked up by its old name when one is given, so a renamed type
					// still finds its row. The update below then writes the new name into that
					// row.
					if (StringUtils.isBlank(fieldTypeName))
						fieldTypeName = bVo.getFieldTypeName();
					//查找对应的fieldTypeName
					pstmt1.setString(1, fieldTypeName);	
					rs = pstmt1.executeQuery();
					if (rs.next()) {//找对了则设置相应的typeId
						typeIds[i] = rs.getLong(1);
					} else {//找不到对应的 就将其置为-1
						// -1 is a temporary marker for a type that was not found. The second loop
						// replaces it with a new sequence id.
						typeIds[i] = -1;
					}
					rs.close();
				}//找到对应的每个biz-type的字段类型(var type)存在typeIds中
			}
			pstmt1.close();
			// 已经找到每个biz字段对应的ID, 接下来利用pstmt1，pstmt2进行更新和插入
			pstmt1 = conn.prepareStatement(sql2);//更新
			pstmt2 = conn.prepareStatement(sql3);//插入
			//关键循环(节点数据)
			for(int i=0; i<typeIds.length; i++){
				//如果记录为biz-type
				if(typeIds[i] != -2){
					//那么将其biz-type数据获取
					DtBizFieldTypeVO bVo = ((WcDataModelNodeVO)nodes.get(i)).getBizType();
					//若找到对应名称的biz-type
					if (typeIds[i] > -1) {
						// For an existing type, all ten columns are overwritten from the VO, nulls
						// included, and the row is keyed by the id found above.
						bindPstmtValue(pstmt1, bVo.getFieldTypeName(), 1);
						bindPstmtValue(pstmt1, bVo.getLabel(), 2);
						bindPstmtValue(pstmt1, bVo.getFormat(), 3);
						bindPstmtValue(pstmt1, bVo.getDisplayType(), 4);
						bindPstmtValue(pstmt1, bVo.getDataType(), 5);
						bindPstmtValue(pstmt1, bVo.getDataPrecision(), 6);
						bindPstmtValue(pstmt1, bVo.getDataScale(), 7);
						bindPstmtValue(pstmt1, bVo.getCodeTableName(), 8);
						bindPstmtValue(pstmt1, bVo.getDescription(), 9);
						bindPstmtValue(pstmt1, bVo.getWhereClause(), 10);
						//更新该biz_type的typeID
						pstmt1.setLong(11, typeIds[i]);						
						pstmt1.addBatch();
					} else if (typeIds[i] == -1) {
						//若未找到对应名称的biz-type 就将其ID插入，并从ID get方法中获得新的ID
						typeIds[i] = Sequence.getNextValue("S_DICT_BIZFIELD_TYPE_ID");
						//此时ID为最新的ID
						pstmt2.setLong(1, typeIds[i]);
						// The new id has already been written back into typeIds, so the caller
						// receives the inserted row's id at this index.
						bindPstmtValue(pstmt2, bVo.getFieldTypeName(), 2);
						bindPstmtValue(pstmt2, bVo.getLabel(), 3);
						bindPstmtValue(pstmt2, bVo.getFormat(), 4);
						bindPstmtValue(pstmt2, bVo.getDisplayType(), 5);
						bindPstmtValue(pstmt2, bVo.getDataType(), 6);
						bindPstmtValue(pstmt2, bVo.getDataPrecision(), 7);
						bindPstmtValue(pstmt2, bVo.getDataScale(), 8);
						bindPstmtValue(pstmt2, bVo.getCodeTableName(), 9);
						bindPstmtValue(pstmt2, bVo.getDescription(), 10);
						bindPstmtValue(pstmt2, bVo.getWhereClause(), 11);
						pstmt2.addBatch();
					}
				}
			}
			// Updates are sent before inserts, and both batches run only after every VO has been
			// bound.
			pstmt1.executeBatch();
			pstmt2.executeBatch();
		} catch (Exception e) {
			// The exception is rethrown unchanged, and saveOrUpdateClassProperty wraps it.
			throw e;
		} finally {
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(pstmt1);//更新bizType
			JdbcUtils.closeStatement(pstmt2);//插入bizType
		}
		// Each entry is now either -2 or a real type id.
		return typeIds;
	}
	
	/**
	 * 模型树节点更新字符串
	 */
	private String getModelNodeUpdateSql(boolean updateFieldType){
		// Column order must match the bind order in saveOrUpdateClassProperty. That order is ten
		// SET columns, then FIELD_TYPE_ID only when updateFieldType is true, then P_NODE_ID and
		// FIELD_NAME in the WHERE clause.
		StringBuffer sql = new StringBuffer(100);
		sql.append("UPDATE T_UI_DATAMODEL_NODE SET");
		sql.append(" NODE_TYPE = ?,");
		sql.append(" FIELD_NAME = ?,");
		sql.append(" FIELD_DISPLAY_NAME = ?,");
		sql.append(" CLASS_NAME = ?,");
		sql.append(" DATA_SCALE = ?,");
		sql.append(" DATA_PRECISION = ?,");
		sql.append(" TABLE_NAME = ?,");
		sql.append(" TABLE_COLUMN_NAME = ?,");
		sql.append(" DECLARE_IN_CLASS_NAME = ?,");
		sql.append(" USE_IN_FORM = ?");
		
		if(updateFieldType){
			// The leading comma is needed because the USE_IN_FORM line above ends without one.
			sql.append(" ,FIELD_TYPE_ID = ?");
		}
		
		// FIELD_NAME appears twice: the SET value is the new name, and the WHERE value is the name
		// to search for, old or new.
		sql.append(" WHERE P_NODE_ID = ? AND FIELD_NAME = ?");
		return sql.toString();
	}
	
	/**
	 * 模型树节点插入字符串
	 */
	private String getModelNodeInsertSql(){
		// Fourteen columns and fourteen placeholders, bound by fixed index in
		// saveOrUpdateClassProperty. Position 14, FIELD_TYPE_ID, receives NULL for VOs without a
		// business type.
		StringBuffer sql = new StringBuffer(100);
		sql.append("INSERT INTO T_UI_DATAMODEL_NODE (");
		sql.append("NODE_ID, ");
		sql.append("NODE_TYPE, ");
		sql.append("FIELD_NAME, ");
		sql.append("FIELD_DISPLAY_NAME, ");
		sql.append("CLASS_NAME, ");
		sql.append("DATA_SCALE, ");
		sql.append("DATA_PRECISION,");
		sql.append("TABLE_NAME, ");
		sql.append("TABLE_COLUMN_NAME, ");
		sql.append("DECLARE_IN_CLASS_NAME, ");
		sql.append("DATAMODEL_ID, ");
		sql.append("USE_IN_FORM, ");
		sql.append("P_NODE_ID, ");
		sql.append("FIELD_TYPE_ID)");
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		return sql.toString();
	}
	
	/**
	 * biz_type更新字符串
	 */
	private String getBizFieldUpdateSql(){
		// Eleven placeholders: ten columns, then the id in the WHERE clause at index 11.
		StringBuffer sql = new StringBuffer(100);
		sql.append("UPDATE T_DICT_BIZFIELD_TYPE ");
		sql.append("SET FIELD_TYPE_NAME = ?, ");
		sql.append("LABEL = ?, ");
		sql.append("FORMAT = ?, ");
		sql.append("DISPLAY_TYPE = ?, ");
		sql.append("DATA_TYPE = ?, ");
		sql.append("DATA_PRECISION = ?, ");
		sql.append("DATA_SCALE = ?, ");
		sql.append("CODE_TABLE_NAME = ?, ");
		sql.append("DESCRIPTION = ?, ");
		sql.append("WHERE_CLAUSE = ? ");
		sql.append("WHERE FIELD_TYPE_ID = ?");
		return sql.toString();
	}
	
	/**
	 * biz_type插入字符串
	 */
	private String getBizFieldInsertSql(){
		// Uses the same ten columns as the update, with FIELD_TYPE_ID first, so every bind index
		// is one higher than in the update.
		StringBuffer sql = new StringBuffer(100);
		sql.append("INSERT INTO T_DICT_BIZFIELD_TYPE (");
		sql.append("FIELD_TYPE_ID, ");
		sql.append("FIELD_TYPE_NAME, ");
		sql.append("LABEL, ");
		sql.append("FORMAT, ");
		sql.append("DISPLAY_TYPE, ");
		sql.append("DATA_TYPE, ");
		sql.append("DATA_PRECISION, ");
		sql.append("DATA_SCALE, ");
		sql.append("CODE_TABLE_NAME, ");
		sql.append("DESCRIPTION, ");
		sql.append("WHERE_CLAUSE)");
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?)");
		return sql.toString();
	}
		
	/**
	 * @param po model object
	 * @param vo value object
	 */
	private void copyProps(WcDataModelNode po, WcDataModelNodeVO vo){
		// Copies the VO onto the node while keeping the node's id, then reconciles the node's
		// business type. If the name is unchanged, the current type is updated in place. If the
		// name differs, or the node had no type, the node switches to the type with that name,
		// updating it from the VO, or to a newly created type.
		try {
			Long id = po.getNodeId();
			BeanUtils.copyProperties(po, vo);
			po.setNodeId(id);
			DtBizFieldTypeVO bizFieldVO = vo.getBizType();
			DtBizFieldType oBizType = po.getBizFieldType();
			// When the node has a type but the VO has none or gives a null name, the node's type
			// is left as it is.
			if(oBizType != null){//若原为biz-type
				if(bizFieldVO != null && bizFieldVO.getFieldTypeName() != null){
					String oTypeName = oBizType.getFieldTypeName();
					String nTypeName = bizFieldVO.getFieldTypeName();
					//原类型和新的类型如果相同
					if(oTypeName.equals(nTypeName)){
						// Type ids are saved and restored around each copy, so the copy cannot
						// change which row is referenced.
						Long bizTypeId = oBizType.getFieldTypeId();
						BeanUtils.copyProperties(oBizType, bizFieldVO);
						oBizType.setFieldTypeId(bizTypeId);
					}else{
						DtBizFieldTypeDao dao = (DtBizFieldTypeDao)BeanFactory.getFactory().getObject(DtBizFieldTypeDao.class);
						DtBizFieldType bizPo = dao.getBizFieldTypeByName(bizFieldVO.getFieldTypeName());
						if(bizPo != null){
							Long bizTypeId = bizPo.getFieldTypeId();
							BeanUtils.copyProperties(bizPo, bizFieldVO);
							bizPo.setFieldTypeId(bizTypeId);
							updateObject(bizPo);
							po.setBizFieldType(bizPo);
						}else{
							DtBizFieldType bizType = new DtBizFieldType();
							BeanUtils.copyProperties(bizType, bizFieldVO);
							// The id is cleared so addObject stores a new row, and flush is called
							// before the node is linked to that row.
							bizType.setFieldTypeId(null);
							addObject(bizType);
							flush();
							po.setBizFieldType(bizType);
						}	
					}
				}
			}else{
				if(bizFieldVO != null){//原来非biz-type
					DtBizFieldTypeDao dao = (DtBizFieldTypeDao)BeanFactory.getFactory().getObject(DtBizFieldTypeDao.class);
					DtBizFieldType bizPo = dao.getBizFieldTypeByName(bizFieldVO.getFieldTypeName());
					if(bizPo != null){
						Long bizTypeId = bizPo.getFieldTypeId();
						BeanUtils.copyProperties(bizPo, bizFieldVO);
						bizPo.setFieldTypeId(bizTypeId);
						updateObject(bizPo);
						po.setBizFieldType(bizPo);
					}else{
						oBizType = new DtBizFieldType();
						BeanUtils.copyProperties(oBizType, vo.getBizType());
						oBizType.setFieldTypeId(null);
						addObject(oBizType);
						flush();
						po.setBizFieldType(oBizType);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#addNode(com.ralvafen.pub.wincony.ui.model.WcDataModelNode, java.lang.Long, com.ralvafen.pub.wincony.ui.model.WcDataModel)
	 */
	@Override
	public WcDataModelNode addNode(WcDataModelNode node, Long parentNodeId, WcDataModel model) {
		//add node to DB
		if(parentNodeId != null){
			//set parent
			WcDataModelNode pNode = findDataModelNodeById(parentNodeId);
			// Links are set on both sides. parentNodeId must name an existing node, since
			// getChildNodes is called on the result. A null parentNodeId adds the node as a root.
			node.setParentNode(pNode);
			//nodes parent add child
			pNode.getChildNodes().add(node);
		}
		//add node to model
		model.getNodes().add(node);
		//set model
		node.setDataModel(model);
		// The node is saved before the model, both through the current session. The node returned
		// is the same instance that was passed in.
		getSession().save(node);
		getSession().save(model);
		return node;
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#isFieldReferenced(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isFieldReferenced(String className, String fieldName) {
		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer(128);
		// Counts field nodes named fieldName that have no class of their own, whose parent is any
		// node of className, and that have at least one row in t_ui_data_item. The method returns
		// true when the count is one or more.
		sql.append("select count(1) from t_ui_datamodel_node n ");
		sql.append("where n.p_node_id in");
		sql.append("(select node_id from t_ui_datamodel_node where class_name = ?)");
		sql.append(" and n.class_name is null and n.field_name = ? and exists ");
		sql.append("(select 1 from t_ui_data_item where node_id = n.node_id)");
		try{
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, className);
			pstmt.setString(2, fieldName);
			rs = pstmt.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		}catch (Exception e){
			throw new WcDataAccessException(e);
		}finally{
			// closeAll receives the DBean rather than the connection.
			DBean.closeAll(rs, pstmt, db);
		}
		
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#changeFieldLevel(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void changeFieldLevel(String fieldName, String srcClassName, String dstClassName) {
		// Moves every field node named fieldName that sits under a srcClassName node so that it
		// hangs under a dstClassName node in the same tree. There are three phases: load the
		// class-bearing nodes of every affected tree, find the field nodes, then batch the parent
		// updates. Each phase connects and releases the DBean on its own.
		DBean db = new DBean(true, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		//查找所有等级为srcClass节点的子树
		StringBuffer sql1 = new StringBuffer(128);
		// Starts at the roots of every data model that contains a srcClassName node and walks
		// down. The WHERE filter keeps only nodes that have a class.
		sql1.append("select node_id, p_node_id, class_name, datamodel_id from t_ui_datamodel_node ");
		sql1.append("where class_name is not null ");
		sql1.append("start with node_id in ( ");
		sql1.append("select node_id");
		sql1.append("  from t_ui_datamodel_node");
		sql1.append(" where datamodel_id in");
		sql1.append("       (select distinct datamodel_id");
		sql1.append("          from t_ui_datamodel_node");
		sql1.append("         where class_name = ?)");
		sql1.append("   and p_node_id is null");
		sql1.append(") connect by p_node_id = prior node_id");
		//找出所有srcClass节点的子节点中字段名称为fieldName的节点
		StringBuffer sql2 = new StringBuffer(128);
		// Finds field nodes named fieldName whose parent has class srcClassName. Each is kept as
		// node id, parent id and model id.
		sql2.append("select node_id, p_node_id, datamodel_id from t_ui_datamodel_node where p_node_id in (");
		sql2.append("select node_id from t_ui_datamodel_node ");
		sql2.append("where class_name = ?");
		sql2.append(")and field_name = ?");
		//更新节点的父节点
		StringBuffer sql3 = new StringBuffer(48);
		sql3.append("update t_ui_datamodel_node set p_node_id = ? where node_id = ?");

		//所有srcClassNode树的集合
		Map<String, List<List<String[]>>> modelTreeMap = new HashMap<String, List<List<String[]>>>();
		try{
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(sql1.toString());
			pstmt.setString(1, srcClassName);
			rs = pstmt.executeQuery();
			List<List<String[]>> modelTree = null;
			List<String[]> subTree = null;
			String curModelId = null;
			//遍历所有的节点（树状）
			while(rs.next()){
				// Each row is kept as strings: node id, parent id, class name and model id.
				String[] treeNode = new String[4];
				treeNode[0] = rs.getString(1);
				treeNode[1] = rs.getString(2);
				treeNode[2] = rs.getString(3);
				treeNode[3] = rs.getString(4);
				//不在同一个模型树
				if(treeNode[3].equals(curModelId) == false){
					curModelId = treeNode[3];
					modelTree = modelTreeMap.get(curModelId);
					if(modelTree == null){
						modelTree = new ArrayList<List<String[]>>();
						modelTreeMap.put(curModelId, modelTree);
					}
				}
				// 根节点开始一棵新的子树
				if(treeNode[1] == null){
					// A row without a parent is a root, and a new sub-tree list starts there.
					// Later rows are appended to it, which relies on the hierarchical query
					// returning each root before its descendants.
					subTree = new ArrayList<String[]>();
					modelTree.add(subTree);
				}
				subTree.add(treeNode);
			}
		}catch (Exception e){
			throw new WcDataAccessException(e);
		}finally{
			DBean.closeAll(rs, pstmt, db);
		}
		//所有符合条件节点的集合
		List<String[]> srcNodeRel = new ArrayList<String[]>();
		try{
			// The connection is opened again because closeAll ended the first phase.
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(sql2.toString());
			pstmt.setString(1, srcClassName);
			pstmt.setString(2, fieldName);
			rs = pstmt.executeQuery();	
			while(rs.next()){
				String[] nodeRel = new String[3];
				nodeRel[0] = rs.getString(1);//nodeId
				nodeRel[1] = rs.getString(2);//pNodeId
				nodeRel[2] = rs.getString(3);//dataModelId
				srcNodeRel.add(nodeRel);
			}
		}catch (Exception e){
			throw new WcDataAccessException(e);
		}finally{
			DBean.closeAll(rs, pstmt, db);
		}

		boolean match = false;
		String pNodeId = null;
		List<String[]> updateList = new ArrayList<String[]>();
		// For each field node, the sub-trees of its model are searched in order. The first
		// sub-tree that contains its current parent and also a dstClassName node decides the new
		// parent. If that sub-tree holds several dstClassName nodes, the last one listed wins.
		for(String[] nodeRel: srcNodeRel){
			List<List<String[]>> modelTree = modelTreeMap.get(nodeRel[2]);
			for(List<String[]> subTree: modelTree){
				match = false;
				pNodeId = null;
				for(String[] treeNode: subTree){
					if(nodeRel[1].equals(treeNode[0])){
						match = true;
					}
					if(dstClassName.equals(treeNode[2])){
						pNodeId = treeNode[0];
					}
				}
				// Example: field node 50 under node 20 (srcClassName), in a sub-tree that also
				// contains node 30 (dstClassName), queues [30, 50], which sets node 50's parent to
				// 30. A field node with no such sub-tree is left where it is.
				if((match == true) && (pNodeId != null)){
					updateList.add(new String[]{pNodeId, nodeRel[0]});
					break;
				}
			}
		}

		try{
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(sql3.toString());
			for(String[] update: updateList){
				// Ids are bound as strings, exactly as they were read from the result sets.
				pstmt.setString(1, update[0]);
				pstmt.setString(2, update[1]);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		}catch (Exception e){
			throw new WcDataAccessException(e);
		}finally{
			DBean.closeAll(rs, pstmt, db);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#deleteClassProperty(java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteClassProperty(String className, String fieldName) {
		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer(128);
		// Deletes the rows named fieldName that are direct children of any className node, across
		// every model.
		sql.append("delete from t_ui_datamodel_node n where n.p_node_id in");
		sql.append("(select node_id from t_ui_datamodel_node where class_name = ?) and field_name = ?");
		try{
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, className);
			pstmt.setString(2, fieldName);
			pstmt.execute();
		}catch (Exception e){
			throw new WcDataAccessException(e);
		}finally{
			DBean.closeAll(rs, pstmt, db);
		}
	}

	/**
	 * @see com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao#findNodesByName(java.lang.String, java.lang.String)
	 */
	@Override
	public List<WcDataModelNode> findNodesByName(String dataModelName, String nodeName) {
		// Unlike findRootNodeByName, nodes of any depth match, and all matches are returned as a
		// list.
		StringBuffer hql = new StringBuffer(100);
		hql.append("from WcDataModelNode o2 ");
		hql.append("where o2.dataModel.dataModelName = :dataModelName ");
		hql.append("and o2.fieldName = :nodeName");
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("dataModelName", dataModelName);
			query.setString("nodeName", nodeName);
			return query.list();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Couldn't get root nodes", e);
		}
	}

}
