/*
 * AjaxDataBindingAction turns the optional JSON object in the "indexParams" request parameter into
 * a key-to-string map and stores it as the InBound table index. It then hands control to
 * doAjaxAction, which subclasses override to do the real work. The base doAjaxAction returns a
 * null forward.
 */
package com.ralvafen.pub.wincony.core.databinding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AjaxDataBindingAction extends DataBindingAction {
    public AjaxDataBindingAction() {
        super();
    }

    protected ActionForward doAction(ActionMapping mapping,
                                     ActionForm form,
                                     InBound inBound,
                                     OutBound outBound) throws Exception {
		
		HttpServletRequest request = inBound.getRequest();
        String indexParams = request.getParameter("indexParams");
        Map index = new HashMap();
        // A blank or missing parameter still sets an empty map, so the table index is never null
        // here. Malformed JSON makes fromObject throw out of doAction.
        if(StringUtils.isNotBlank(indexParams)){
            JSONObject json = JSONObject.fromObject(indexParams);
            Iterator itr = json.keys();

            while (itr.hasNext()) {
                String key = (String) itr.next();
                // getString converts every value to text, so {"row":3} is stored as "row" -> "3".
                String value = json.getString(key);
                index.put(key, value);
            }
        }

		inBound.setTableIndex(index);

        return doAjaxAction(mapping, form, inBound, outBound);
    }


    protected ActionForward doAjaxAction(ActionMapping mapping,
                                         ActionForm form,
                                         InBound inBound,
                                         OutBound outBound)throws Exception{

        return null;
    }
}
