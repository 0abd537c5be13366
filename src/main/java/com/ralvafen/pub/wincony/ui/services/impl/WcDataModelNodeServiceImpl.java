/*
 * Manages a tree of data model nodes, each of which may be tied to a business field type. Most
 * public lookups and single-node edits wrap their work in a WcDataModelNodeServiceCallBack and run
 * it through a new TransactionTemplate, either inside or outside a transaction.
 * saveOrUpdateDataModel and saveOrUpdateNodeTree instead call the DAOs directly. They walk an
 * incoming VO tree against the stored tree with saveOrUpdateNodes, collect stale nodes, delete
 * them with removeNode only after the walk, and flush the current Hibernate session.
 * getDataModelNodeTree goes the other way, locating a node by a slash path and converting its
 * subtree to VOs.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.ui.dao.DtBizFieldTypeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelVO;
import com.ralvafen.pub.wincony.ui.dao.WcNodeIgnoreStateDao;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcDataModelNodeServiceCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class WcDataModelNodeServiceImpl implements WcDataModelNodeService {
  /**
   * The five DAO fields start null and are assigned only by the setters at the end of the class.
   * The service keeps no other state, so every call reaches the database through them and they
   * must be set before use.
   */
  private WcDataModelNodeDao dataModelNodeDao = null;

  private WcNodeIgnoreStateDao ignoreStateDao = null;

  private WcPageSectionDao pageSectionDao = null;

  private WcDataModelDao dataModelDao = null;
  
  private DtBizFieldTypeDao bizFieldDao = null;

  public void createDataModelNode(final WcDataModelNode dataModelNode) throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        dataModelNodeDao.createDataModelNode(dataModelNode);
        // Cache clearing runs inside the same callback, right after the create, so it happens
        // within the transaction that doInTransaction opens.
        clearCache(dataModelNode);
        return null;
      }
    };
    new TransactionTemplate().doInTransaction(callback);
  }

  public WcDataModelNode findDataModelNodeById(long id) throws GenericException {
    // The parameter is copied into a final local so the anonymous callback can capture it; the
    // same pattern recurs in the lookups below.
    final long nodeId = id;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return findDataModelNodeById(nodeId);
      }
    };

    // Read-only lookups like this one go through doInNoTransaction, which hands back an Object,
    // hence the cast.
    return (WcDataModelNode) new TransactionTemplate().doInNoTransaction(callback);
  }

  /**
   * 通过node 名称取得节点
   * 
   * @param nodeName
   * @return
   */
  public WcDataModelNode findRootNodeByName(final String dataModelName, final String nodeName)
      throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {
      public Object execute() throws GenericException {
        return findRootNodeByName(dataModelName, nodeName);
      }
    };

    return (WcDataModelNode) new TransactionTemplate().doInNoTransaction(callback);
  }

  public void removeDataModelNode(final Long nodeId) throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        removeDataModelNode(nodeId);
        return null;
      }
    };
    new TransactionTemplate().doInTransaction(callback);
  }

  public void removeDataModelNodeTree(final Long nodeId) throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {
      public Object execute() throws GenericException {
        // The tree is gathered into a flat list first, and each entry then goes to removeNode,
        // which also deletes that node's descendants, ignore infos and page tables.
        WcDataModelNode entity = dataModelNodeDao.findDataModelNodeById(nodeId);
        List<WcDataModelNode> nodes = new ArrayList<WcDataModelNode>();
        getToDelDataModelNodeTree(entity, nodes);
        for (WcDataModelNode n : nodes) {
          removeNode(n);
        }
        return null;
      }
    };
    new TransactionTemplate().doInTransaction(callback);
  }

  public void updateDataModelNode(final WcDataModelNode dataModelNode) throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        updateDataModelNode(dataModelNode);
        return null;
      }
    };
    new TransactionTemplate().doInTransaction(callback);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService#getFullNameOfNode(long)
   */
  public String getFullNameOfNode(long id) throws GenericException {
    final long nodeId = id;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getFullNameOfNode(nodeId);
      }
    };

    return (String) new TransactionTemplate().doInNoTransaction(callback);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService#getRootNodes(java.lang.String)
   */
  public Collection getRootNodes(String dataModelName) throws GenericException {
    final String modelName = dataModelName;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getRootNodes(modelName);
      }
    };

    return (Collection) new TransactionTemplate().doInNoTransaction(callback);
  }

  public Collection getRootNodes(Long dataModelId) throws GenericException {
    final Long modelId = dataModelId;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getRootNodes(modelId);
      }
    };

    return (Collection) new TransactionTemplate().doInNoTransaction(callback);
  }

  public List getSortedChildNodes(Long parentNodeId) throws GenericException {
    final Long nodeId = parentNodeId;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getSortedChildNodes(nodeId);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);
  }

  /**
   * 通过业务域节点取得业务域的类型
   * 
   * @param nodeId
   * @return
   * @throws GenericException
   */
  public DtBizFieldType getFieldTypeByNodeId(Long nodeId) throws GenericException {
    final Long id = nodeId;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {
      public Object execute() throws GenericException {
        WcDataModelNode node = findDataModelNodeById(id);
        // The node may have no field type, for example when saveOrUpdateNodes created it from a VO
        // without a bizType, and then null is returned.
        return node.getBizFieldType();
      }
    };
    return (DtBizFieldType) new TransactionTemplate().doInNoTransaction(callback);

  }

  /**
   * 根据NodeType 取得所有的节点
   * 
   * @param dataModelId
   * @param nodeType
   * @return
   * @throws GenericException
   */
  public List findNodeByNodeType(Long dataModelId, Long nodeType) throws GenericException {
    final Long modelId = dataModelId;
    final Long type = nodeType;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return findNodeByNodeType(modelId, type);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);

  }

  public List getNodeAllPathIds(long id) throws GenericException {
    final long nodeId = id;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getNodeAllPathIds(nodeId);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);
  }

  public List getAllRootNodes() throws GenericException {
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getAllRootNodes();
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);
  }

  public List findChildNodesByNodeType(Long parentNodeId, Long nodeType) throws GenericException {
    final Long nodeId = parentNodeId;
    final Long type = nodeType;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return findChildNodesByNodeType(nodeId, type);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);
  }

  public List getAllRootNodesByModeId(long id) throws GenericException {
    final long idLong = id;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getAllRootNodesByModeId(idLong);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);
  }

  public WcDataModelNode getRootNodeOfNode(long childNodeId) throws GenericException {
    final long nodeId = childNodeId;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        // The first id in the path list is taken as the root. For example, ids [10, 25, 37] yield
        // node 10, and a null or empty list yields null.
        List ids = getNodeAllPathIds(nodeId);
        WcDataModelNode rootNode = null;
        if (ids != null && ids.size() > 0) {
          Long rootNodeId = (Long) ids.get(0);
          rootNode = findDataModelNodeById(rootNodeId);
        }
        return rootNode;
      }
    };
    return (WcDataModelNode) new TransactionTemplate().doInNoTransaction(callback);

  }

  public Collection getObjectInfosOfNodes(Long rootNodeId) throws GenericException {
    final Long id = rootNodeId;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getObjectInfosOfNodes(id);
      }
    };

    return (Collection) new TransactionTemplate().doInNoTransaction(callback);
  }

  public Collection getNonLeafNodes(String dataModelName) throws GenericException {
    final String name = dataModelName;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getNonLeafNodes(name);
      }
    };

    return (Collection) new TransactionTemplate().doInNoTransaction(callback);
  }

  public List getClassByPackage(String path) throws GenericException {
    final String pack = path;
    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        return getClassByPackage(pack);
      }
    };

    return (List) new TransactionTemplate().doInNoTransaction(callback);

  }

  public void saveOrUpdateClassPropertyNoTrans(String className, List nodes) throws GenericException {
    final String name = className;
    final List fields = nodes;

    WcDataModelNodeServiceCallBack callback = new WcDataModelNodeServiceCallBack() {

      public Object execute() throws GenericException {
        saveOrUpdateClassProperty(name, fields);
        return null;
      }
    };

    // Despite the save wording, the work runs through doInNoTransaction, so no transaction is
    // opened here around saveOrUpdateClassProperty.
    new TransactionTemplate().doInNoTransaction(callback);

  }

  // updates the data model and its descendant nodes
  public Long saveOrUpdateDataModel(WcDataModelVO model) {
    // The model is looked up by its old name when one is given, so a rename keeps the same record.
    // For example, oldName Policy with dataModelName PolicyV2 loads Policy and renames it. With no
    // match, a new WcDataModel is built and handed to updateDataModel.
    String modelName = model.getOldName();
    if (StringUtils.isBlank(modelName)) {
      modelName = model.getDataModelName();
    }
    WcDataModel oldModel = dataModelDao.findDataModelByName(modelName);
    if (oldModel == null) {
      oldModel = new WcDataModel();
    }
    oldModel.setDataModelName(model.getDataModelName());
    oldModel.setDescription(model.getDescription());
    dataModelDao.updateDataModel(oldModel);
    // The model's stored root nodes form the old side of the sync, and the VO roots are matched
    // against them with a null parent id.
    Set<WcDataModelNode> oldNodes = new HashSet<WcDataModelNode>(dataModelNodeDao
        .getAllRootNodesByModeId(oldModel.getDataModelId()));
    List<WcDataModelNode> toDelNodes = new ArrayList<WcDataModelNode>();
    saveOrUpdateNodes(model.getNodes(), oldNodes, null, oldModel, toDelNodes);
    // Deletions wait until the whole VO tree has been walked, so stale nodes are removed only
    // after all matching and creating is done.
    for (WcDataModelNode n : toDelNodes) {
      removeNode(n);
    }
    // This method opens no transaction of its own; the flush pushes pending changes through the
    // current session of the caller.
    HibernateSession3.currentSession().flush();
    return oldModel.getDataModelId();
  }

  public void saveOrUpdateNodeTree(WcDataModelNodeVO node) {
    if (node == null) {
      return;
    }
    // A null node is ignored silently, while a missing node id or a blank model name throws
    // RuntimeException.
    if (node.getNodeId() == null) {
      throw new RuntimeException("node id of @node cannot be null!");
    }
    if (StringUtils.isBlank(node.getDataModelName())) {
      throw new RuntimeException("datamodelname of @node cannot be null!");
    }
    WcDataModel oldModel = dataModelDao.findDataModelByName(node.getDataModelName());
    Set<WcDataModelNodeVO> newNodes = new HashSet<WcDataModelNodeVO>();
    newNodes.add(node);
    Set<WcDataModelNode> oldNodes = new HashSet<WcDataModelNode>();
    // The old side holds only the stored node with this id, so the VO is matched against that
    // single node. If its field name, or its old name when given, differs, the stored node and its
    // subtree go to toDelNodes and the VO is added as a new node with a null parent id.
    WcDataModelNode oNode = dataModelNodeDao.findDataModelNodeById(node.getNodeId());
    oldNodes.add(oNode);
    List<WcDataModelNode> toDelNodes = new ArrayList<WcDataModelNode>();
    saveOrUpdateNodes(newNodes, oldNodes, null, oldModel, toDelNodes);
    for (WcDataModelNode n : toDelNodes) {
      removeNode(n);
    }
    HibernateSession3.currentSession().flush();
  }

  // sync newNodes to oldNode recursively.
  // if a field in newNode doesn't exist in old Node, create it.
  // if contains old node that not exist in newNode, add it in @toDelNodes
  private void saveOrUpdateNodes(Set<WcDataModelNodeVO> newNodes, Set<WcDataModelNode> oldNodes,
      Long parentNodeId, WcDataModel dataModel, List<WcDataModelNode> toDelNodes) {
    // A null child set means nothing to sync at this level, and the old nodes here are then
    // neither matched nor marked for deletion.
    if (newNodes == null) {
      return;
    }
    // restNodes starts as every old node, and each matched one is taken out, so whatever remains
    // at the end is stale.
    Set<WcDataModelNode> restNodes = new HashSet<WcDataModelNode>();
    restNodes.addAll(oldNodes);
    for (WcDataModelNodeVO newNode : newNodes) {
      // Matching is by field name, using oldName first so a renamed field still finds its stored
      // node. For example, oldName amount with fieldName totalAmount matches the stored amount
      // node.
      String fieldName = newNode.getOldName();
      if (StringUtils.isBlank(fieldName)) {
        fieldName = newNode.getFieldName();
      }
      boolean match = false;
      Set<WcDataModelNode> childNodes = new HashSet<WcDataModelNode>(0);
      Long nodeId = null;
      // The first old node with that name wins. Since oldNodes itself never shrinks, two VOs with
      // the same name both match the same stored node.
      for (WcDataModelNode oldNode : oldNodes) {
        if (!oldNode.getFieldName().equals(fieldName)) {          
          continue;
        }

        newNode.setNodeId(oldNode.getNodeId());
        // The matched node's children become the old side for the recursive call. An unmatched VO
        // keeps the empty set, so all of its children are created fresh.
        childNodes.addAll(oldNode.getChildNodes());
        match = true;
        restNodes.remove(oldNode);
        break;
      }
      if (!match) {
        WcDataModelNode node = new WcDataModelNode();
        copyNodeProperties(node, newNode);
        // A new node without a bizType gets no field type; otherwise its type is found or created
        // by name.
        if (newNode.getBizType() == null) {
          node.setBizFieldType(null);
          nodeId = dataModelNodeDao.addNode(node, parentNodeId, dataModel).getNodeId();
        } else {
          node.setBizFieldType(addOrUpdateFieldType(newNode.getBizType()));
          nodeId = dataModelNodeDao.addNode(node, parentNodeId, dataModel).getNodeId();
        }
      } else {
        WcDataModelNode node = dataModelNodeDao.findDataModelNodeById(newNode.getNodeId());
        copyNodeProperties(node, newNode);
        // When the VO carries no bizType, the matched node keeps its current field type, because
        // copyNodeProperties leaves that field untouched.
        if (newNode.getBizType() != null) {
          DtBizFieldTypeVO fieldVO = newNode.getBizType();
          String oldName = fieldVO.getOldFieldTypeName();
          if(StringUtils.isBlank(oldName)){
            oldName = fieldVO.getFieldTypeName();
          }
          // There are three cases. If the stored type's name differs from the VO's old name, the
          // node is pointed at the type found or created under the VO name. If the node has no
          // type yet, it gets one the same way. If the names agree, the stored type is edited in
          // place.
          if (node.getBizFieldType() != null
              && !node.getBizFieldType().getFieldTypeName().equals(oldName)) {
            node.setBizFieldType(addOrUpdateFieldType(newNode.getBizType()));
          } else if (node.getBizFieldType() == null) {
            node.setBizFieldType(addOrUpdateFieldType(fieldVO));
          } else {
            // The stored type is loaded by id, the VO values are copied onto it, and the update
            // call follows.
            DtBizFieldType fieldType = bizFieldDao.findBizFieldTypeById(node.getBizFieldType()
                .getFieldTypeId());
            copyBizFieldType(fieldType, fieldVO);
            bizFieldDao.updateBizFieldType(node.getBizFieldType());
          }
        }
        dataModelNodeDao.updateDataModelNode(node);
        nodeId = node.getNodeId();
      }
      // nodeId is the id of the node just created or updated, and it becomes the parent id for
      // that VO's children.
      saveOrUpdateNodes(newNode.getChildNodes(), childNodes, nodeId, dataModel, toDelNodes);
    }
    for (WcDataModelNode node : restNodes) {
      toDelNodes.add(node);
    }
  }
  
  /**
   * Types are looked up by name and reused, so nodes that share a type name share one record, and
   * an edit through one node changes it for all of them.
   */
  private DtBizFieldType addOrUpdateFieldType(DtBizFieldTypeVO typeVO) {
    String fieldName = typeVO.getFieldTypeName();
    if (StringUtils.isBlank(fieldName)) {
      fieldName = typeVO.getFieldTypeName();
    }
    DtBizFieldType type = bizFieldDao.getBizFieldTypeByName(fieldName);
    if(type == null){
      type = new DtBizFieldType();
    }
    copyBizFieldType(type, typeVO);
    bizFieldDao.updateBizFieldType(type);
    return type;
  }
  
  /**
   * Every VO field is copied except the id, so an existing type keeps its own identity.
   */
  private void copyBizFieldType(DtBizFieldType type, DtBizFieldTypeVO typeVO) {
    type.setCodeTableName(typeVO.getCodeTableName());
    type.setDataPrecision(typeVO.getDataPrecision());
    type.setDataScale(typeVO.getDataScale());
    type.setDataType(typeVO.getDataType());
    type.setDescription(typeVO.getDescription());
    type.setDisplayType(typeVO.getDisplayType());
    type.setFieldTypeName(typeVO.getFieldTypeName());
    type.setFormat(typeVO.getFormat());
    type.setLabel(typeVO.getLabel());
    type.setWhereClause(typeVO.getWhereClause());
  }

  // removes the node together with its descendants, ignore infos and page tables
  private void removeNode(WcDataModelNode node) {
    // Children are removed first, depth first, over a copy of the child set, so removals made
    // during the walk do not act on the set being iterated.
    List<WcDataModelNode> nodes = new ArrayList<WcDataModelNode>(node.getChildNodes());
    for (Iterator itr = nodes.iterator(); itr.hasNext();) {
      WcDataModelNode n = (WcDataModelNode) itr.next();
      removeNode(n);
    }
    // Ignore infos and page-section tables keyed by this node id are cleared before the node
    // itself is removed.
    ignoreStateDao.removeAllIgnoreInfoByNodeId(node.getNodeId());
    pageSectionDao.removeTableByDataSource(node.getNodeId());
    dataModelNodeDao.removeDataModelNode(node);
  }

  /**
   * Only the plain descriptive fields are copied; the id, parent, children and business field type
   * are not touched here.
   */
  private void copyNodeProperties(WcDataModelNode node, WcDataModelNodeVO nodeVo) {
    node.setClassName(nodeVo.getClassName());
    node.setDataPrecision(nodeVo.getDataPrecision());
    node.setDataScale(nodeVo.getDataScale());
    node.setDeclareInClassName(nodeVo.getDeclareInClassName());
    node.setFieldDisplayName(nodeVo.getFieldDisplayName());
    node.setFieldName(nodeVo.getFieldName());
    node.setNodeType(nodeVo.getNodeType());
    node.setTableColumnName(nodeVo.getTableColumnName());
    node.setTableName(nodeVo.getTableName());
    node.setUseInForm(nodeVo.getUseInForm());
  }

  // fullpath is like: /PolicyInfo/Policy/Product
  public WcDataModelNodeVO getDataModelNodeTree(String modelName, String path) {
    Collection<WcDataModelNode> nodes = null;
    // A blank path or a bare slash gives null. A path without a leading slash gets one, so split
    // yields an empty first element and the names start at index 1.
    if (StringUtils.isBlank(path) || "/".equals(path)) {
      return null;
    } else {
      if (!path.startsWith("/")) {
        path = "/" + path;
      }
      String[] parts = path.split("/");
      // get the last leaf
      nodes = dataModelNodeDao.findNodesByName(modelName, parts[parts.length - 1]);
      // retrieve nodes whose full path equals path
      boolean found = false;
      WcDataModelNode node = null;
      int i = -1;
      // For /PolicyInfo/Policy/Product, parts is ["", PolicyInfo, Policy, Product]. Starting at i
      // = 3 on a Product candidate, the inner loop climbs while a parent exists and the names
      // match: from Product to Policy (i=2), then to PolicyInfo (i=1), which has no parent, so the
      // loop stops there.
      for (WcDataModelNode n : nodes) {
        node = n;
        // go up from leaf nodes, comparing every names
        for (i=parts.length-1; node.getParentNode() != null
            && parts[i].equals(node.getFieldName()); i--, node = node
            .getParentNode()) {
        }
        // Only a climb that ends at i == 1 on a node named parts[1] is a full match; a shorter or
        // mismatched climb moves on to the next candidate.
        if (i == 1) {
          if (node.getFieldName().equals(parts[1])) { // find
            // The climb has moved node to the top, so it is reset to the leaf candidate n, and the
            // returned VO tree is rooted at that leaf.
            node = n;
            found = true;
            break;
          }
        } else {
          continue;
        }        
      }
      // convert node to vo
      if (found) {
        return entityToVOTree(node, modelName);
      } else {
        return null;
      }
    }
  }

  // convert node entity to vo
  private WcDataModelNodeVO entityToVOTree(WcDataModelNode node, String modelName) {
    // Builds the VO for this node and, recursively, for every descendant, stamping each one with
    // the given model name. The field type VO, including its id, is added only when the node has a
    // type.
    if (node == null) {
      return null;
    }
    WcDataModelNodeVO vo = new WcDataModelNodeVO();
    vo.setNodeId(node.getNodeId());
    vo.setNodeType(node.getNodeType());
    vo.setFieldName(node.getFieldName());
    vo.setFieldDisplayName(node.getFieldDisplayName());
    vo.setClassName(node.getClassName());
    vo.setDataScale(node.getDataScale());
    vo.setDataPrecision(node.getDataPrecision());
    vo.setTableName(node.getTableName());
    vo.setTableColumnName(node.getTableColumnName());
    vo.setDataModelName(modelName);
    vo.setDeclareInClassName(node.getDeclareInClassName());
    vo.setUseInForm(node.getUseInForm());
    DtBizFieldType bt = node.getBizFieldType();
    if(bt != null){
      DtBizFieldTypeVO bvo = new DtBizFieldTypeVO();
      bvo.setCodeTableName(bt.getCodeTableName());
      bvo.setDataPrecision(bt.getDataPrecision());
      bvo.setDataScale(bt.getDataScale());
      bvo.setDataType(bt.getDataType());
      bvo.setDescription(bt.getDescription());
      bvo.setDisplayType(bt.getDisplayType());
      bvo.setFieldTypeId(bt.getFieldTypeId());
      bvo.setFieldTypeName(bt.getFieldTypeName());
      bvo.setFormat(bt.getFormat());
      bvo.setLabel(bt.getLabel());
      bvo.setWhereClause(bt.getWhereClause());
      vo.setBizType(bvo);
    }
    Set<WcDataModelNode> child = node.getChildNodes();
    for (WcDataModelNode n : child) {
      vo.getChildNodes().add(this.entityToVOTree(n, modelName));
    }
    return vo;
  }

  /**
   * These three calls pass straight through to the node DAO without a TransactionTemplate wrapper.
   */
  public boolean isFieldReferenced(String className, String fieldName) {
    return dataModelNodeDao.isFieldReferenced(className, fieldName);
  }

  public void changeFieldLevel(String fieldName, String srcClassName, String dstClassName) {
    dataModelNodeDao.changeFieldLevel(fieldName, srcClassName, dstClassName);
  }

  public void deleteClassProperty(String className, String fieldName) {
    dataModelNodeDao.deleteClassProperty(className, fieldName);
  }

  /**
   * @param dataModelNodeDao
   *            the dataModelNodeDao to set
   */
  public void setDataModelNodeDao(WcDataModelNodeDao dataModelNodeDao) {
    this.dataModelNodeDao = dataModelNodeDao;
  }

  /**
   * @param ignoreStateDao
   *            the ignoreStateDao to set
   */
  public void setIgnoreStateDao(WcNodeIgnoreStateDao ignoreStateDao) {
    this.ignoreStateDao = ignoreStateDao;
  }

  /**
   * @param pageSectionDao
   *            the pageSectionDao to set
   */
  public void setPageSectionDao(WcPageSectionDao pageSectionDao) {
    this.pageSectionDao = pageSectionDao;
  }

  /**
   * @param dataModelDao
   *            the dataModelDao to set
   */
  public void setDataModelDao(WcDataModelDao dataModelDao) {
    this.dataModelDao = dataModelDao;
  }
  
  /**
   * @param bizFieldDao the bizFieldDao to set
   */
  public void setBizFieldDao(DtBizFieldTypeDao bizFieldDao) {
    this.bizFieldDao = bizFieldDao;
  }
}
