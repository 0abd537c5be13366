/*
 * Provides a WcDataModelNodeService that keeps no state and reads or writes nothing. Every create,
 * update, save, change and remove method returns at once without effect. Every query returns null,
 * with two exceptions: getNonLeafNodes returns a fresh empty ArrayList and isFieldReferenced
 * answers false. No method actually throws the GenericException it declares, so callers see only
 * null, false or empty results.
 */
package com.ralvafen.pub.wincony.mock;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelVO;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MockDataModelNodeServiceImpl implements WcDataModelNodeService {

  public void createDataModelNode(WcDataModelNode dataModelNode) throws GenericException {

  }

  /**
   * Returns null rather than an empty list, so a caller must check for null before iterating.
   */
  public List findChildNodesByNodeType(Long parentNodeId,Long nodeType) throws GenericException {
    return null;
  }

  public WcDataModelNode findDataModelNodeById(long id) throws GenericException {
    return null;
  }

  public List findNodeByNodeType(Long dataModelId, Long nodeType) throws GenericException {
    return null;
  }

  public WcDataModelNode findRootNodeByName(String dataModelName, String nodeName) throws GenericException {
	  return null;
  }

  public List getAllRootNodes() throws GenericException {
    return null;
  }

  public List getAllRootNodesByModeId(long id) throws GenericException {
    return null;
  }

  public List getClassByPackage(String pack) throws GenericException {
    return null;
  }

  /**
   * No field type is resolved for any node id, including null.
   */
  public DtBizFieldType getFieldTypeByNodeId(Long nodeId) throws GenericException {
    return null;
  }

  public String getFullNameOfNode(long id) throws GenericException {
    return null;
  }

  public List getNodeAllPathIds(long id) throws GenericException {
    return null;
  }

  /**
   * This is the only collection query here that returns a non-null value, so its result can be
   * iterated without a null check. Each call yields a new list, and adding to it affects nothing
   * else.
   */
  public Collection getNonLeafNodes(String dataModelName) throws GenericException {
    return new ArrayList();
  }

  public Collection getObjectInfosOfNodes(Long rootNodeId) throws GenericException {
    return null;
  }

  public WcDataModelNode getRootNodeOfNode(long childNodeId) throws GenericException {
    return null;
  }

  public Collection getRootNodes(Long dataModelId) throws GenericException {
    return null;
  }

  /**
   * Both getRootNodes overloads return null, whether the model is named by id or by name.
   */
  public Collection getRootNodes(String dataModelName) throws GenericException {
    return null;
  }

  public List getSortedChildNodes(Long parentNodeId) throws GenericException {
    return null;
  }

  /**
   * Deletes nothing, but nothing was stored either, so later queries behave the same as before.
   */
  public void removeDataModelNode(Long nodeId) throws GenericException {
  }

  public void saveOrUpdateClassPropertyNoTrans(String className, List nodes) throws GenericException {

  }

  public void updateDataModelNode(WcDataModelNode dataModelNode) throws GenericException{

  }

/**
 * Returns null instead of an id, so unboxing the result to a long would throw a
 * NullPointerException.
 */
public Long saveOrUpdateDataModel(WcDataModelVO model) {
	return null;
}

public void changeFieldLevel(String fieldName, String srcClassName,
		String dstClassName) {
	
}

/**
 * Reports every field as unreferenced, for any class and field name.
 */
public boolean isFieldReferenced(String className, String fieldName) {
	return false;
}

public void deleteClassProperty(String className, String fieldName) {
	
}

/**
 * Returns null for any model name and path, so no node tree is ever produced here.
 */
public WcDataModelNodeVO getDataModelNodeTree(String modelName,
		String path) {
	return null;
}

public void saveOrUpdateNodeTree(WcDataModelNodeVO node) {
	
}

public void removeDataModelNodeTree(Long nodeId) throws GenericException {
	
}

}
