/*
 * Struts action that lists the page sections of one section type and, before listing, can remove a
 * section or set or clear ignore info for a page. process reads the request values, runs whichever
 * operation branches match, then queries sections through the current Hibernate session and turns
 * each one into a PageSectionVO. Services are fetched from BeanFactory each time they are used.
 * Results go into the "sections" and "sectionType" request attributes before the request is
 * forwarded to "main".
 */
package com.ralvafen.pub.wincony.demo;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 
 * Page Section Management Action
 *
 */
@SuppressWarnings("unchecked")
public class PageSectionListAction extends GenericAction
{
   /**
    * The method to process page section.
    */
    public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, 
                                 HttpServletResponse response) throws Exception
    {
        // Every value arrives as a string and may be absent; the ignore-info branches and the
        // listing check for emptiness before converting.
        String sectionType = CommonUtils.retrieveValue("sectionType", request);
        String operType = CommonUtils.retrieveValue("operType", request);
        String pageSectionId = CommonUtils.retrieveValue("pageSectionId", request);
        String pageId = CommonUtils.retrieveValue("pageId", request);
        String dataModelId = CommonUtils.retrieveValue("dataModelId", request);
        
        // Remove the page Section
        if ("remove".equals(operType))
        {
        	// "remove" is matched case-sensitively, while the other operType values are compared
        	// ignoring case.
        	WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
            // pageSectionId must be numeric here, since new Long throws NumberFormatException on
            // null or non-numeric text.
            service.removePageSection(new Long(pageSectionId));
        }

        // Update ignoreInfo for page Section
        if ("setIgnoreInfo".equalsIgnoreCase(operType) && !StringUtils.isNullOrEmpty(dataModelId)
        		&& !StringUtils.isNullOrEmpty(pageId))
        {
        	// The branches are independent ifs rather than else-if; distinct operType values keep
        	// them from overlapping, and the listing still follows any of them.
        	setPageIgnoreInfo(Long.valueOf(dataModelId), Long.valueOf(pageId));
        }
        
        // Remove ignoreInfo for page Section
        if ("removeIgnoreInfo".equalsIgnoreCase(operType) && !StringUtils.isNullOrEmpty(pageId))
        {
        	// Only pageId is required; no data model is involved in clearing.
        	removePageIgnoreInfo(Long.valueOf(pageId));
        }
        
        // Query the page Sections
        if (!StringUtils.isNullOrEmpty(sectionType))
        {        
            // Runs after the operation branches, so one request can change data and then list it;
            // sectionType must parse as a long.
            List vos = this.getPageSectionVOs(this.getSectionList(Long.parseLong(sectionType)));        
            request.setAttribute("sections", vos);
        }

        // Set even when sectionType is null or empty, unlike "sections", which is only set when a
        // listing ran.
        request.setAttribute("sectionType", sectionType);
        return mapping.findForward("main");
    }
    
    /**
     * Get section list by section type.
     */
    private List getSectionList(long sectionType) throws Exception
    { 
        // sectionType is bound as a named parameter rather than concatenated into the HQL.
        Session session = HibernateSessionManager3.currentSession();        
        StringBuffer hql = new StringBuffer();
        hql.append("from WcPageSection o where o.sectionType = :sectionType");        
        Query query = session.createQuery(hql.toString());
        query.setLong("sectionType", sectionType);
        // Returns every WcPageSection with the matching sectionType; a type with no matches gives
        // an empty list, so "sections" is then empty.
        return query.list();
    }
    
    /**
     * Populate VO Object.
     */
    private List getPageSectionVOs(List pageSections) throws Exception
    {
        List vos = new ArrayList();
        Iterator itr = pageSections.iterator();
        while (itr.hasNext())
        {
            WcPageSection section = (WcPageSection)itr.next();
            // Builds one VO per section, in query order.
            PageSectionVO vo = new PageSectionVO();
            // Fills vo from the section; dataModelId is then set separately below.
            BeanUtils.copyProperties(vo, section);
            // Only data components carry a data model; for other sections, or when the model is
            // null, dataModelId stays null.
            if (section instanceof WcDataComponent)
            {
                if (((WcDataComponent)section).getDataModel() != null)
                {
                    // The id is stored as text because every field of the VO is a String.
                    vo.setDataModelId(((WcDataComponent)section).getDataModel().getDataModelId().toString());
                }
            }
            vos.add(vo);
        }
        
        return vos;
    }
    
    /**
     * set Page Ignore Info.
     */
    private void setPageIgnoreInfo(Long dataModelId, Long pageId) throws Exception
    {
    	WcNodeIgnoreStateService ignoreStateSvr = (WcNodeIgnoreStateService)BeanFactory.getFactory().
    	                                                                  getObject(WcNodeIgnoreStateService.class);
 	    WcDataModelService modelSvr = (WcDataModelService)BeanFactory.getFactory().getObject(WcDataModelService.class);
 	    // The model is looked up only so that its name, not its id, can be passed to the
 	    // ignore-state service together with the page id.
 	    WcDataModel model = modelSvr.findDataModelById(dataModelId);
 	    ignoreStateSvr.addPageIgnoreInfo(model.getDataModelName(), pageId);
    } 
    
    /**
     * remove Page Ignore Info.
     */
    private void removePageIgnoreInfo(Long pageId) throws Exception
    {
    	WcNodeIgnoreStateService ignoreStateSvr = (WcNodeIgnoreStateService)BeanFactory.getFactory().
    	                                                                  getObject(WcNodeIgnoreStateService.class);
 	    // Clears ignore info by page id alone, whatever data model it was set for.
 	    ignoreStateSvr.removePageIgnoreInfo(pageId);
    } 
}
