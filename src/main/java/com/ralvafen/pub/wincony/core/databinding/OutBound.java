/*
 * Collects keyed root objects, fields to leave out per class, and per-key node states, then
 * renders them with toXml as a DataContext XML string. Each key's root is marshalled by
 * dataConversionWork and wrapped in a Data element that carries the key and an optional nullMode
 * marker. Before marshalling, toXml adds page-level omitted fields taken from
 * WcNodeIgnoreStateService. After the document is built, it parses the XML and writes state
 * attributes recorded by setState onto the nodes their paths select. States must be set before
 * toXml is called to appear in its result.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.services.NodeIgnoreStateVO;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 
 * Collects the outgoing data objects and their node states and renders
 * them as a <b>DataContext</b> xml.
 * 
 */
public class OutBound extends DataContext {
    private static final Log logger = Log.getLogger(OutBound.class);
    private HttpServletResponse response;
    /**
     * Each put adds two values under its key: the root first, then its null-mode Boolean. toXml
     * reads them by position 0 and 1, so if a key is put twice, only the first pair is used.
     */
    private MultiValueMap contextData = new MultiValueMap();
    /**
     * Keyed by Class, with each value a List of field names. It is filled by omitField, omitFields
     * and doSystemLevelOmitFields.
     */
    private Map omittedFields = new HashMap();
    /**
     * Created on the first setState call; while it is still null, addStateString returns the XML
     * unchanged.
     */
    private Map xmlStates = null;
    
    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    public Map getOmittedFields() {
        return omittedFields;
    }

    public void setOmittedFields(Map omitFields) {
        this.omittedFields = omitFields;
    }

    public void put(String key, Object root) {
        this.put(key, root, false);
    }

    public void put(String key, Object root, boolean isNullMode) {

        if (logger.isDebugEnabled()) {
            logger.debug(" key : " + key);
            logger.debug(" object : " + root);
            logger.debug(" isNullMode : " + isNullMode);
        }

        // A null key is ignored without any error.
        if (key != null) {
            contextData.put(key, root);
            contextData.put(key, new Boolean(isNullMode));
        }
    }

    /**
     * New names are appended to any existing list for the class; duplicates are kept, so adding
     * the same field twice lists it twice.
     */
    public void omitField(Class type, String fieldName) {
        if (type != null && StringUtils.isNotBlank(fieldName)) {
            List fields = (List) omittedFields.get(type);
            if (fields == null) {
                fields = new ArrayList();
            }
            fields.add(fieldName);
            omittedFields.put(type, fields);
        }
    }

    public void omitFields(Class type, String[] fieldNames) {
        // A null or empty array leaves the map untouched.
        if (type != null && fieldNames != null && fieldNames.length > 0) {
            List fields = (List) omittedFields.get(type);
            if (fields == null) {
                fields = new ArrayList();
            }
            int len = fieldNames.length;
            for (int i = 0; i < len; i++) {
                String fieldName = fieldNames[i];
                fields.add(fieldName);
            }
            omittedFields.put(type, fields);
        }
    }

    public String toXml() throws GenericException {
    	// The page id is bound to the current thread under a fixed resource name before any key is
    	// marshalled.
    	if(this.pageId!=null) ThreadBindResourceManager.bindOrRefreshResource("com.ralvafen.pub.wincony.ui:ui_page_id", this.pageId);
        // Page-level omissions are added before the marshalling loop starts.
        doSystemLevelOmitFields();

        StringBuffer temp = new StringBuffer(200);

        Set keySet = contextData.keySet();

        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Collection mValues = contextData.getCollection(key);
            List values = new ArrayList(mValues);
            Object root = values.get(0);
            String xml = dataConversionWork.marshal(this, key, root);

            // A key whose marshalled XML is blank gets no Data element, so any states set for that
            // key are never applied.
            if (StringUtils.isNotBlank(xml)) {
                Boolean isNullMode = (Boolean) values.get(1);
                xml = toMapXml(key, xml, isNullMode);
                temp.append(xml);
            }
        }
        String allDataXml = "<DataContext>\n" + temp.toString()
                + "</DataContext>";
        if (logger.isDebugEnabled()) {
            logger.debug(" AllDataXml before addStateString : " + allDataXml);
        }
        // States are applied only after the whole document exists, because their paths are
        // resolved relative to each Data element.
        allDataXml = this.addStateString(allDataXml);
        if (logger.isDebugEnabled()) {
            logger.debug(" AllDataXml after addStateString : " + allDataXml);
        }
        
        this.saveDataModelState(allDataXml);

        
        return allDataXml;
    }
    
    private void saveDataModelState(String allDataXml){
    }

    /**
     * Runs only when pageId is not blank; pageId must parse as a Long, or new Long throws
     * NumberFormatException. Only nodes marked ignored that have a parent count. The field is
     * omitted on the parent's declareInClassName, or on its className when that is blank. A class
     * that cannot be loaded raises GenericException.
     */
    private void doSystemLevelOmitFields() throws GenericException {
        if (StringUtils.isNotBlank(this.pageId)) {
            WcNodeIgnoreStateService nodeIgnoreStateService = (WcNodeIgnoreStateService) BeanFactory
                    .getFactory().getObject(WcNodeIgnoreStateService.class);
            Collection ignoreStateNodes = nodeIgnoreStateService
                    .getPageIgnoreInfo(this.dataModelName, new Long(this.pageId));

            for (Iterator it = ignoreStateNodes.iterator(); it.hasNext();) {
                NodeIgnoreStateVO nodeIgnoreState = (NodeIgnoreStateVO) it
                        .next();
                if (nodeIgnoreState.getIgnore()) {
                    NodeIgnoreStateVO parentNodeIgnoreState = nodeIgnoreState
                            .getParent();
                    if (parentNodeIgnoreState != null) {
                        String declareInClassName = parentNodeIgnoreState
                                .getDeclareInClassName();
                        if (StringUtils.isBlank(declareInClassName))
                            declareInClassName = parentNodeIgnoreState
                                    .getClassName();
                        String fieldName = nodeIgnoreState.getFieldName();
                        if (logger.isDebugEnabled()) {
                            logger.debug("Parent Class Name : "
                                    + declareInClassName);
                            logger.debug("Field Name : " + fieldName);
                        }
                        Class parentClass = null;
                        try {
                            parentClass = Class.forName(declareInClassName);
                        } catch (ClassNotFoundException e) {
                            throw new GenericException("ClassNotFoundException",
                                    e);
                        }
                        this.omitField(parentClass, fieldName);
                    }
                }
            }
        }
    }

    /**
     * @param key 
     * @param pathName xpath like name
     * @param state
     */
    public void setState(String key, String pathName, int state) {
        // An index of -1 means the state goes on the node the path selects, not on one of its
        // children.
        this.setState(key, pathName, -1, state);
    }
    
    /**
     * 
     * @param key
     * @param pathName --> Path of the node with its elements joined by dots, like "as_result.proposalPlanList.sequence"
     * @param index 
     * @param state
     */
    public void setState(String key, String pathName, int index, int state) {
        if (logger.isDebugEnabled()) {
            logger.debug("key : " + key);
            logger.debug("pathName : " + pathName);
            logger.debug("index : " + index);
            logger.debug("state : " + state);
        }
        if (StringUtils.isBlank(key) || StringUtils.isBlank(pathName) || !DataStatesCst.isValidState(state)) {
            throw new WcRuntimeException ("The invalid arguments, key : "+key+", pathName : "+pathName+", state : "+state);
        }
        // Turn the dotted path into an xpath
        String xpathName = StringUtils.replace(pathName, ".", "/");
        if (logger.isDebugEnabled()) {
            logger.debug("After replace : " + xpathName);
        }
        // States for a key pile up in call order and are applied in that order, so a later state
        // on the same node replaces the earlier state attribute.
        if (this.xmlStates == null) {
            this.xmlStates = new HashMap();
        }
        if (this.xmlStates.get(key) == null) {
            Vector states = new Vector();
            this.xmlStates.put(key, states);
        }
        XmlStateVO statevo = new XmlStateVO();
        statevo.setPathName(xpathName);
        statevo.setIndex(index);
        statevo.setState(state);
        ((Vector) this.xmlStates.get(key)).add(statevo);
    }

    /**
     * Builds a Data element holding a string child with the key, a mode child only in null mode,
     * and then the marshalled XML. Example: key "order" gives Data, string order, then the XML.
     */
    private String toMapXml(String key, String xml, Boolean isNullMode) {
        StringBuffer str = new StringBuffer(100);
        str.append("<Data>\n");
        str.append("  <string>" + key + "</string>\n");
        if (isNullMode) {
            str.append(" <mode>nullMode</mode>\n");
        }
        str.append(xml);
        str.append("\n</Data>\n");
        return str.toString();
    }

    /**
     * Matches each Data element to its states through the trimmed text of its string child. A path
     * that selects no node throws. With an index, the state goes on that zero-based child element,
     * so index 2 marks the third child. An index equal to or beyond the child count throws.
     */
    private String addStateString(String xmldata) {
        if (this.xmlStates != null) {

            Document document = this.documentParse(xmldata);
            if (document != null) {
                List list = document.selectNodes("/DataContext/Data");
                if (list != null) {
                    for (Iterator iterator = list.iterator(); iterator
                            .hasNext();) {
                        Element rootElemt = (Element) iterator.next();                        
                        Element keyElemt = (Element) rootElemt
                                .selectSingleNode("string");
                        String keyText = keyElemt.getTextTrim();
                        Vector states = (Vector) this.xmlStates.get(keyText);
                        if (states != null) {
                            for (Iterator iterator2 = states.iterator(); iterator2.hasNext();) {
                                XmlStateVO state = (XmlStateVO) iterator2.next();
                                Element elemt = (Element) rootElemt
                                        .selectSingleNode(state.getPathName());
                                if (elemt == null) {
                                    throw new WcRuntimeException(
                                            "Couldn't find the single node by given xpathName : "
                                                    + state.getPathName());
                                }
                                if (state.getIndex() == -1) {
                                    elemt.addAttribute("state", "" + state.getState());
                                } else {
                                	// The elements() call counts child elements only, so text
                                	// nodes do not shift the index.
                                	List listElemts = elemt.elements();
                                	if(listElemts.size() > state.getIndex()) {
                                		Element listElemt = (Element) listElemts.get(state.getIndex());
                                		listElemt.addAttribute("state", "" + state.getState());
                                	} else {
                                		throw new WcRuntimeException("The state you seted,"+state.toString()+" of key ["+keyText+"], index is wrong.");
                                	}
                                }
                            }
                        }
                    }
                }
            }
            return document.asXML();
        }
        return xmldata;
    }

    /**
     * Blank input gives null, and XML that fails to parse is rethrown as WcRuntimeException.
     */
    private org.dom4j.Document documentParse(String xmldata) {
        if (StringUtils.isBlank(xmldata)) {
            return null;
        }
        Reader stringReader = new StringReader(xmldata);
        org.dom4j.io.SAXReader saxReader = new org.dom4j.io.SAXReader();
        try {
            return saxReader.read(stringReader);
        } catch (DocumentException e) {
            throw new WcRuntimeException("Read xml failed", e);
        }
    }

    /**
     * Returns the live map that put and toXml use, so any change to it changes the output.
     */
    public MultiValueMap getContextData() {
        return contextData;
    }

	
}
