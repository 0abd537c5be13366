/*
 * Loads every forum through the delegate and places the list plus its size on the request before
 * forwarding to "success".
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.app.demo.bbs.ds.ForumDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DisplayForumListAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    ArrayList forumlist = new ArrayList();
    // The result is cast to ArrayList, so the delegate must return that concrete type or a
    // ClassCastException follows.
    forumlist = (ArrayList)(ForumDSDelegate.getForumList());
    request.setAttribute("forumlist", forumlist);
    // The size is stored as text, for example "0" for an empty list.
    String result = String.valueOf(forumlist.size());
    request.setAttribute("totalSize", result);
    return actionMapping.findForward("success");
  }

}
