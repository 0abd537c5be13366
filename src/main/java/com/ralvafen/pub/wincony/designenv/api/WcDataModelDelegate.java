/*
 * Static facade over WcDataModelService and WcDataModelNodeService, fetching the service from
 * BeanFactory on each call. Its own logic is in createOrUpdateDataModelNoTrans(DataModelVo). That
 * method builds a model with two roots, one named after the model and one named with the "List"
 * suffix. For each map entry it adds a field node under each root, sharing the DtBizFieldType
 * loaded through the current Hibernate session. It then saves the model, clears CacheManager and
 * flushes the session. getDataTableNodeId finds the second root again by the same naming rule, so
 * both must keep using DATATABLE_ROOTNODE_SUFFIX.
 */
package com.ralvafen.pub.wincony.designenv.api;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.databinding.DataConvertUtils;
import com.ralvafen.pub.wincony.core.databinding.NullData;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelVO;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcDataModelServiceCallBack;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class WcDataModelDelegate {

    /**
     * Used only to print node paths at debug level while a model is built.
     */
    private static Log logger = Log.getLogger(WcDataModelDelegate.class);
    /**
     * Appended to the model name to name the second root, e.g. "Order" gives "OrderList"; creation
     * and getDataTableNodeId both depend on it.
     */
    private static String DATATABLE_ROOTNODE_SUFFIX="List";

    /**
     * Converts the foundation GenericException thrown by the service into the framework
     * GenericException through ExceptionFactory.parse, so callers only see the latter type.
     */
    public static List findAllSectionsByDataModelName(String dataModelName)  throws GenericException {
        WcDataModelService service =
            (WcDataModelService)BeanFactory.getFactory().getObject(
                WcDataModelService.class);

        try {
            return service.findAllSectionsByDataModelName(dataModelName);
        } catch (com.ralvafen.foundation.module.GenericException e) {
            throw ExceptionFactory.parse(e);
        }

    }
    
    /**
     * Runs in the caller's current session instead of opening one. For name "Order" and map
     * {"amount": 7L}, it yields four nodes with paths Order, OrderList, Order\amount and
     * OrderList\amount, and returns the id the service assigns.
     */
    public static Long createOrUpdateDataModelNoTrans(DataModelVo dataModelVo)throws  com.ralvafen.foundation.module.GenericException{
        // The same session loads each field type and is flushed at the end, so both steps see the
        // same unit of work.
        Session sess = HibernateSessionManager3.currentSession();
        String dataModelName =dataModelVo.getDataModelName();
        WcDataModelNode rootNode = new WcDataModelNode();
        WcDataModelNode rootListNode=new WcDataModelNode();
        rootNode.setClassName("java.util.Map");
        rootNode.setFieldName(dataModelName);
        rootNode.setFieldDisplayName(dataModelName);
        // Node type 1 is used for this root; the list root below gets 3 and every field child gets
        // 2.
        rootNode.setNodeType(new Long("1"));
        rootListNode.setClassName("java.util.Map");
        rootListNode.setFieldName(dataModelName+DATATABLE_ROOTNODE_SUFFIX);
        rootListNode.setFieldDisplayName(dataModelName+DATATABLE_ROOTNODE_SUFFIX);
        rootListNode.setNodeType(new Long(3));

        // Creates data model.
        WcDataModel dataModel = new WcDataModel();
        dataModel.setDataModelName(dataModelName);
        // Both roots start the model's node set; putMapDataToDataModel appends field nodes to this
        // same set through getNodes().
        Set<WcDataModelNode> set = new HashSet<WcDataModelNode>();
        set.add(rootNode);
        set.add(rootListNode);
        dataModel.setNodes(set);
        // Each root points back to the model, so the model and its nodes reference each other
        // before saving.
        rootNode.setDataModel(dataModel);
        rootListNode.setDataModel(dataModel);
        // The list root, and each field child created under it later, is flagged "N" for use in
        // form; the other root and its children leave the flag unset.
        rootListNode.setUseInForm("N");
        Map map =dataModelVo.getMap();

        // With a null map, only the two roots are saved.
        if(map!=null){
            putMapDataToDataModel(map, rootNode,rootListNode, dataModel,sess);
        }

        if (logger.isDebugEnabled()) {
            for (Iterator<WcDataModelNode> i = dataModel.getNodes().iterator(); i.hasNext();) {
                WcDataModelNode node = i.next();
                logger.debug("node fieldName: " + node.getFieldName() +
                         ";; Path: " + getNodePath(node));
            }
        }

        WcDataModelService service =(WcDataModelService)BeanFactory.getFactory().getObject(WcDataModelService.class);
        // The cache is cleared after the save. The flush then writes the pending changes before
        // the id is returned.
        Long dataModelId=service.saveOrUpdateDataModelNoTrans(dataModel);
        CacheManager.clearAll();
        sess.flush();
        return dataModelId;
    }

    /**
     * Saves a model the caller has already built, without flushing or clearing all caches. The
     * anonymous callback's execute does nothing; the callback exists only so clearCache(model) can
     * be called on it.
     */
    public static Long createOrUpdateDataModelNoTrans(
        final WcDataModel model) throws com.ralvafen.foundation.module.GenericException {
        WcDataModelService service =
            (WcDataModelService)BeanFactory.getFactory().getObject(
                WcDataModelService.class);
        Long modelId = service.saveOrUpdateDataModelNoTrans(model);
        WcDataModelServiceCallBack callBack = new WcDataModelServiceCallBack() {
            public Object execute() {
                return null;
            }
        };
        callBack.clearCache(model);
        return modelId;
    }

    /**
     * Looks up the list root by model name and name + "List", e.g. "Order" and "OrderList".
     * Returns null when no such node exists and converts service exceptions as
     * findAllSectionsByDataModelName does.
     */
    public static Long getDataTableNodeId(String dataModelName) throws GenericException {
        WcDataModelNodeService service =
            (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        WcDataModelNode node =null;
        try {
            node = service.findRootNodeByName(dataModelName,dataModelName+DATATABLE_ROOTNODE_SUFFIX);
            if(node==null) return null;
            return node.getNodeId();
        } catch (com.ralvafen.foundation.module.GenericException e) {
            throw ExceptionFactory.parse(e);
        }

    }
    
    
    public static void removeDataModelByNameNoTrans(String dataModelName) throws com.ralvafen.foundation.module.GenericException {
        WcDataModelService service = (WcDataModelService)BeanFactory.getFactory().getObject(
                WcDataModelService.class);

		service.removeDataModelByNameNoTrans(dataModelName);
    }

    /**
     * Each key is cast to String and each value to Long, so other entry types raise
     * ClassCastException. Every key produces two nodes with the same name and the same field type:
     * one under the parent and one under rootList.
     */
    private static void putMapDataToDataModel(Map map, WcDataModelNode parent,
                                      WcDataModelNode rootList,WcDataModel dataModel,Session sess) {
         for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Long fildTypeId = (Long) map.get(key);
            DtBizFieldType dtFieldType =null;
            try {
                // Session.load may return a proxy without reading the row, so a missing type id
                // can surface only when the type is first used. Hibernate errors here become
                // WcDataAccessException.
                dtFieldType=(DtBizFieldType) sess.load(DtBizFieldType.class,fildTypeId );
            } catch (HibernateException e) {
                throw new WcDataAccessException(e);
            }


            // Child nodes are linked in both directions (setParentNode and getChildNodes) and also
            // added to the model's flat node set.
            WcDataModelNode node = new WcDataModelNode();
            node.setFieldName(key);
            node.setFieldDisplayName(key);
            node.setBizFieldType(dtFieldType);
            node.setNodeType(new Long("2"));
            node.setParentNode(parent);
            node.setDataModel(dataModel);
            parent.getChildNodes().add(node);
            dataModel.getNodes().add(node);

            //add node to the dataModel TableList
            WcDataModelNode nodelist = new WcDataModelNode();
            nodelist.setFieldName(key);
            nodelist.setFieldDisplayName(key);
            nodelist.setBizFieldType(dtFieldType);
            nodelist.setNodeType(new Long("2"));
            nodelist.setParentNode(rootList);
            nodelist.setDataModel(dataModel);
            nodelist.setUseInForm("N");
            rootList.getChildNodes().add(nodelist);
            dataModel.getNodes().add(nodelist);

        }
 }


    /**
     * Walks up through parent nodes recursively and joins the names with a backslash, e.g. root
     * "Order" with child "amount" gives "Order\amount".
     */
    private static String getNodePath(WcDataModelNode node) {
        if (node.getParentNode() != null) {
            return getNodePath(node.getParentNode()) + "\\" +
                node.getFieldName();
        }
        else {
            return node.getFieldName();
        }

    }


    /**
     * Each method from here on passes its arguments straight to a node or model service, except
     * where noted.
     */
    public static List getClassByPackage(String pack) throws  com.ralvafen.foundation.module.GenericException {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        return service.getClassByPackage(pack);
    }

    public static void saveOrUpdateClassProperty(String className, List nodes)throws  com.ralvafen.foundation.module.GenericException {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        service.saveOrUpdateClassPropertyNoTrans(className,nodes);
    }

    /**
     * Used by deleteClassProperty as its guard before a delete.
     */
    public static boolean isFieldReferenced(String className, String prToBeDeletedProperty) {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        return service.isFieldReferenced(className,prToBeDeletedProperty);
    }

    public static void changeFieldLevel(String fieldName, String srcClassName,
                                String dstClassName) {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        service.changeFieldLevel(fieldName,srcClassName,dstClassName);
    }

    /**
     * Goes to DataConvertUtils, not to a service.
     */
    public static NullData getNullDataByFieldTypeID(Long fieldTypeID) {
        return DataConvertUtils.getNullDataByFieldTypeID(fieldTypeID);
    }


    public static void mergeDataModel(WcDataModelVO vo) {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        service.saveOrUpdateDataModel(vo);
    }

    public static void mergeDataModelNodeTree(WcDataModelNodeVO vo) {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        service.saveOrUpdateNodeTree(vo);
    }


    public static void deleteDataModelNode(Long dataModelNodeID) {
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        service.removeDataModelNodeTree(dataModelNodeID);
    }

    /**
     * Resolves the model name from its id first; returns null when no model has that id, before
     * the node service is asked.
     */
    public static WcDataModelNodeVO getDataModelNodeTree(Long dataModelID,String name){
        WcDataModelService ms = (WcDataModelService)BeanFactory.getFactory().getObject(
                WcDataModelService.class);
        WcDataModel  m = ms.findDataModelById(dataModelID);

        if(m==null) return null;
        String dataModelName = m.getDataModelName();
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        return service.getDataModelNodeTree(dataModelName,name);
    }

    public static WcDataModelNodeVO getDataModelNodeTree(String datamodelName,String name){
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        return service.getDataModelNodeTree(datamodelName,name);
    }

    /**
     * Refuses the delete with a RuntimeException naming the class and field when isFieldReferenced
     * reports a reference; otherwise it deletes.
     */
    public static void deleteClassProperty(String className,String fieldName){
        WcDataModelNodeService service = (WcDataModelNodeService)BeanFactory.getFactory().getObject(
                WcDataModelNodeService.class);
        if(service.isFieldReferenced(className,fieldName))
            throw new RuntimeException("Field is referenced !{className:"+className+", fieldName:"+fieldName);

        service.deleteClassProperty(className,fieldName);
    }
}
