/*
 * Builds the left-hand navigation trees for the multi-country settings frame. "mainFrame" only
 * echoes type and id to the frame page. "frame" turns dao define rows into Dtree lists stored as
 * request attributes: for "country" one template tree under "cTreeList", for "organ" a template
 * tree plus an organisation config tree under "oTreeList", after mapping the code to an id. Each
 * node link gets category and id appended by getAction.
 */
package com.ralvafen.foundation.app.sys.multicountry.ctrl;

import com.ralvafen.foundation.app.sys.multicountry.dao.CountryTemplateDao;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDefine;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgConfigDefine;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FrameAction extends GenericAction {
  /**
   * Static, so one dao is shared by every instance and request.
   */
  private static CountryTemplateDao dao = new CountryTemplateDao();

  public ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response
  ) throws Exception {
    String action = request.getParameter("sAction");
    String type = request.getParameter("type");
    String id = request.getParameter("id");

    // sAction must be present; a missing one makes equals throw.
    if (action.equals("mainFrame")) {
      request.setAttribute("type", type);
      request.setAttribute("id", id);
      return mapping.findForward("frame");

    } else if (action.equals("frame")) {
      request.setAttribute("type", type);
      request.setAttribute("id", id);
      // In the frame branch type must be present; any type other than "country" or "organ" sets no
      // tree attribute.
      if (type.equals("country"))
        this.buildCountryTree(request, type, id);
      else if (type.equals("organ")) {
        // The tree is opened with the organisation code; its pages take the organisation id.
        id = CodeTable.getIdByCode("SQL_T_COMPANY_ORGAN_1", id);
        this.buildOrganTemplateTree(request, type, id);
        this.buildOrganDefineTree(request, type, id);
      }
      return mapping.findForward("lefttree");

    } else {
      return mapping.findForward("frame");
    }
  }

  /**
   * Shares this shape with the other two builders: root node "0" under "-1", then one node per
   * define row.
   */
  private void buildCountryTree(
      HttpServletRequest request,
      String type,
      String id
  ) throws Exception {
    List cL = dao.getCountryTemplateDefine();
    List<Dtree> cTreeList = new ArrayList<Dtree>();

    // Root label is a resource message, a dash, then the region's description for this id.
    String rootName = StringResource.getStringData("MSG_ICP33_2_201", request)
        + "-"
        + CodeTable.getCodeDesc("T_REGIONS", id, request);
    Dtree root = new Dtree("0", "-1", rootName, "");
    cTreeList.add(root);
    if (cL != null) {
      for (Iterator i = cL.iterator(); i.hasNext();) {
        TCountryTemplateDefine templateDefine = (TCountryTemplateDefine) i.next();
        String defineId = templateDefine.getDefineId()
            .toString();
        // A row with no parent gets "-1", the same parent as the root, so it sits beside the root
        // rather than under it; a row with parent 3 gets "3".
        String parentId = templateDefine.getParentDefineId() == null ? "-1"
            : templateDefine.getParentDefineId()
                .toString();
        String showName = CodeTable.getCodeDesc("T_COUNTRY_TEMPLATE_DEFINE", templateDefine.getDefineId(), request);
        String url = templateDefine.getUrl();
        // Rows without a URL become inert nodes.
        if (StringUtils.isNullOrEmpty(url)) {
          url = "javascript:void(0)";
        } else {
          // The stored URL is relative, so the context path is prefixed before category and id are
          // appended.
          url = this.getAction(WebUtil.getContextPath(request) + url, id, type);
        }

        // Links open in the frame named "linkFrame".
        Dtree dtree = new Dtree(defineId, parentId, showName, url, "", "linkFrame");
        cTreeList.add(dtree);
      }
    }

    request.setAttribute("cTreeList", cTreeList);
  }

  /**
   * Uses the same define rows as the country tree but labels the root with the organisation's
   * description; it writes "cTreeList" too, which is safe because the if/else runs only one of the
   * two builders.
   */
  private void buildOrganTemplateTree(
      HttpServletRequest request,
      String type,
      String id
  ) throws Exception {
    List cL = dao.getCountryTemplateDefine();
    List<Dtree> cTreeList = new ArrayList<Dtree>();

    String rootName = StringResource.getStringData("MSG_ICP33_2_200", request)
        + "-"
        + CodeTable.getCodeDesc("SQL_T_COMPANY_ORGAN_1", id, request);
    Dtree root = new Dtree("0", "-1", rootName, "");
    cTreeList.add(root);
    if (cL != null) {
      for (Iterator i = cL.iterator(); i.hasNext();) {
        TCountryTemplateDefine templateDefine = (TCountryTemplateDefine) i.next();
        String defineId = templateDefine.getDefineId()
            .toString();
        String parentId = templateDefine.getParentDefineId() == null ? "-1"
            : templateDefine.getParentDefineId()
                .toString();
        String showName = CodeTable.getCodeDesc("T_COUNTRY_TEMPLATE_DEFINE", templateDefine.getDefineId(), request);
        String url = templateDefine.getUrl();
        if (StringUtils.isNullOrEmpty(url)) {
          url = "javascript:void(0)";
        } else {
          url = this.getAction(WebUtil.getContextPath(request) + url, id, type);
        }

        Dtree dtree = new Dtree(defineId, parentId, showName, url, "", "linkFrame");
        cTreeList.add(dtree);
      }
    }

    request.setAttribute("cTreeList", cTreeList);
  }

  /**
   * Reads the organisation config defines instead of template defines and stores the tree under
   * "oTreeList", so it can sit beside "cTreeList" on one page.
   */
  private void buildOrganDefineTree(
      HttpServletRequest request,
      String type,
      String id
  ) throws Exception {
    List oTreeList = new ArrayList();

    List oL = dao.getOrganConfigDefine();
    String rootName = StringResource.getStringData("MSG_ICP33_2_240", request)
        + "-"
        + CodeTable.getCodeDesc("SQL_T_COMPANY_ORGAN_1", id, request);
    Dtree root = new Dtree("0", "-1", rootName, "");
    oTreeList.add(root);
    if (oL != null) {
      for (Iterator i = oL.iterator(); i.hasNext();) {
        TOrgConfigDefine configDefine = (TOrgConfigDefine) i.next();
        String defineId = configDefine.getDefineId()
            .toString();
        String parentId = configDefine.getParentDefineId() == null ? "-1"
            : configDefine.getParentDefineId()
                .toString();
        String showName = CodeTable.getCodeDesc("T_ORG_CONFIG_DEFINE", configDefine.getDefineId(), request);
        String url = configDefine.getUrl();
        if (StringUtils.isNullOrEmpty(url)) {
          url = "javascript:void(0)";
        } else {
          url = this.getAction(WebUtil.getContextPath(request) + url, id, type);
        }

        Dtree dtree = new Dtree(defineId, parentId, showName, url, "", "linkFrame");
        oTreeList.add(dtree);
      }
    }

    request.setAttribute("oTreeList", oTreeList);
  }

  /**
   * A blank URL returns null; otherwise category and id are added as query parameters.
   */
  private String getAction(
      String URL,
      String id,
      String type
  ) throws Exception {
    if (URL == null || URL.trim()
        .equals(""))
      return null;

    // "1" marks a country; any other type, including "organ", gives "2".
    String category = type.equals("country") ? "1" : "2";
    // Picks "?" or "&" by whether a query exists: "/ctx/p.do" with country id 86 becomes
    // "/ctx/p.do?category=1&id=86", and "/ctx/p.do?x=1" becomes "/ctx/p.do?x=1&category=1&id=86".
    if (URL.indexOf("?") == -1)
      URL = URL + "?category=" + category + "&id=" + id;
    else
      URL = URL + "&category=" + category + "&id=" + id;

    return URL;
  }
}
