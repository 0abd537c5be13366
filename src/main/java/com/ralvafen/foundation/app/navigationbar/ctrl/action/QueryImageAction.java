/*
 * Lists images filtered by optional module and category, one page at a time, for the image
 * maintenance screen. Both pageSize and pageNo must be numeric; otherwise, or when the lookup
 * finds no images, it forwards to initMaintainImage. Otherwise it cuts the full result down to the
 * requested page and stores the page number, page size, total count and that slice as request
 * attributes before forwarding to queryResult.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.ds.ImageDSDelegate;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.util.NumberUtils;
import com.ralvafen.pub.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryImageAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
    HttpServletRequest req, HttpServletResponse res) throws Exception {
        
        String moduleId=req.getParameter("moduleId");
        String categoryId=req.getParameter("categoryId");
        String pageSize=req.getParameter("pageSize");
        String pageNo=req.getParameter("pageNo");
        
        // A category id that is not a number and an empty or null module id are both passed to the
        // lookup as null.
        Long cid=StringUtils.isNumber(categoryId)?new Long(categoryId):null;
        String mid=StringUtils.isNullOrEmpty(moduleId)?null:moduleId;
        if(StringUtils.isNumber(pageSize)&&StringUtils.isNumber(pageNo))
        {
            List images = new ArrayList();
            images= ImageDSDelegate.findImageVOByMC(mid, cid);
            if(images==null||images.isEmpty())
            {
                return mapping.findForward("initMaintainImage");
            }
            // The total is taken before slicing, so it counts every match, not only the page
            // shown.
            String totalSize=""+images.size();
            if(StringUtils.isNumber(pageSize)&&StringUtils.isNumber(pageNo))
            {
                int size=NumberUtils.createInteger(pageSize);
                int no=NumberUtils.createInteger(pageNo);
                // The page is 1-based. For example, size 10 and page 3 yield indices 20 to 30 when
                // more than 30 images exist, otherwise 20 to the end. A page beyond the end, or
                // page 0, yields an empty list.
                int start=Math.max(0, Math.min((no-1)*size, images.size()));
                if(images.size()>((no-1)*size+size))
                {
                    // subList returns a view backed by the full list; the end index is no*size,
                    // one past the page's last item.
                    images = images.subList(start, (no-1)*size+size);
                }else
                {
                    images = images.subList(start, images.size());
                }
            }
            req.setAttribute("pageNo", pageNo);
            req.setAttribute("pageSize", pageSize);
            req.setAttribute("totalSize", totalSize);
            req.setAttribute("listImage", images);
            return mapping.findForward("queryResult");
        }else
        {
            return mapping.findForward("initMaintainImage");
        }        
    }
}
