/*
 * Renders cascading module drop-down lists that are driven by client-side JavaScript. The end tag
 * first writes the module data script, taken from the session or generated for the current user.
 * It then writes a script that fills up to maxLevel placeholder spans with select elements, each
 * listing the children of the choice one level up, and a hidden moduleID field that receives the
 * chosen id once a choice has no children. In redisplay mode the field starts from the moduleID
 * request parameter, and the script re-expands the chain of ancestors to that module. The start
 * tag fixes the level count before the end tag uses it.
 */
package com.ralvafen.foundation.module.tag.utils;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.security.menu.IMainMenuGenerator;
import com.ralvafen.foundation.module.security.menu.MainMenuGeneratorImpl;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class SelectModuleTag extends TagSupport {

	/**
	 * Name of the form whose moduleID field the generated script writes; null or empty means
	 * form1.
	 */
	private String formName;

	/**
	 * Number of cascade levels, and so of placeholder spans and switch cases; 0 becomes 5 at the
	 * start tag, and the new value stays in the field.
	 */
	private int maxLevel;

	/**
	 * When true, the previous choice is restored from the moduleID request parameter instead of
	 * starting at the top level.
	 */
	private boolean redisplay;

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public void setRedisplay(boolean redisplay) {
		this.redisplay = redisplay;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public String getFormName() {
		return formName;
	}

	public boolean isRedisplay() {
		return redisplay;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int doStartTag() throws JspException {

		if (maxLevel == 0) {
			maxLevel = 5; // 默认为5级
		}

		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();

		// The module data is written before the script that reads the modules array, including the
		// call at the end of the generated output.
		ResponseUtils.write(pageContext, "<script>\r\n");
		ResponseUtils.write(pageContext, getAllModulesJscript(request));
		ResponseUtils.write(pageContext, "</script>\r\n");

		StringBuffer buf = getRunJscript(request);

		ResponseUtils.write(pageContext, buf.toString());

		return EVAL_PAGE;
	}

	public StringBuffer getRedisplayJscript() {
		StringBuffer s = new StringBuffer();

		// getParentID returns the parent column of the row whose id matches, or the id itself when
		// no row matches; that case is what ends the climb in expand.
		s.append("function getParentID(moduleID){\r\n");
		s.append("\tfor(var i=0;i<modules.length;i++){\r\n");
		s.append("\t\tif(moduleID == modules[i][0])\r\n");
		s.append("\t\t\treturn modules[i][1];\r\n");
		s.append("\t}\r\n");
		s.append("\treturn moduleID;\r\n");
		s.append("}\r\n");

		// expand collects (id, parent) pairs up to the top and replays them top-down. With rows
		// [3,2] and [2,0], expand(3) stores (3,2) and (2,0) and stops because 0 has no row. It
		// then calls selNextMenu(0,0,2) for level 1 with 2 selected, selNextMenu(1,2,3) for level
		// 2 with 3 selected, and selNextMenu(2,3) for the level below 3.
		s.append("function expand(moduleID){\r\n");
		s.append("\tvar ids = new Array(new Array());\r\n");
		s.append("\tvar i = 0;\r\n");
		s.append("\t\r\n");
		s.append("\tvar parentID = getParentID(moduleID);\r\n");
		s.append("\twhile(parentID != moduleID){\r\n");
		s.append("\t\tvar id = new Array(moduleID , parentID);\r\n");
		s.append("\r\n");
		s.append("\t\tids[i] = id;\r\n");
		s.append("\t\ti ++;\r\n");
		s.append("\t\tmoduleID = parentID;\r\n");
		s.append("\t\tparentID = getParentID(moduleID);\r\n");
		s.append("\t}\r\n");
		// An id with no row, such as an empty field, shows only the top level.
		s.append("\tif(i == 0){\r\n");
		s.append("\t\tselNextMenu(0 , 0 , 0);\r\n");
		s.append("\t\treturn;\r\n");
		s.append("\t}\r\n");
		s.append("\tfor(j=0;j<i;j++){\r\n");
		s
				.append("\t\t//alert(j + ' ' + ids[i-1-j][1] + ' ' + ids[i-1-j][0]);\r\n");
		s.append("\t\tselNextMenu(j , ids[i-1-j][1] , ids[i-1-j][0]);\r\n");
		s.append("\t}\r\n");
		s.append("\tselNextMenu(i , ids[0][0]);\r\n");
		s.append("}\r\n");

		return s;
	}

	/**
	 * The generated script expects a form named by formName (form1 when unset) and a modules array of rows holding id,
	 * parent id and label.
	 */
	public StringBuffer getRunJscript(HttpServletRequest request) {
		StringBuffer s = new StringBuffer();
		String form = (formName == null || formName.length() == 0) ? "form1" : formName;

		s.append("<script>\r\n");
		// TurnToNull(n) empties placeholder span n; levels outside 1 to maxLevel match no case.
		s.append("function TurnToNull(num){\r\n");
		s.append("\tswitch(num){\r\n");

		for (int i = 1; i <= maxLevel; i++) {
			s.append("\t\tcase ").append(i).append(
					": module_sel").append(i).append(".innerHTML=\"\";\r\n"); // 为第i层级菜单清空
			s.append("\t\t\t     break;\r\n");
		}
		s.append("\t}\r\n");
		s.append("}\r\n");

		s.append("\r\n");
		// sel_son_module builds option tags for every row whose parent equals the given id,
		// marking the row equal to sel_module_id as selected.
		s.append("function sel_son_module(sel_parent_id , sel_module_id){\r\n");
		s.append("\toptions_content = \"\";\r\n");
		s.append("\tfor(var i=0;i<modules.length;i++){\r\n");
		s.append("\t\tif(sel_parent_id == modules[i][1]){\r\n");
		s
				.append("\t\t\toptions_content += \"<option value='\" + modules[i][0] + \"'\";\r\n");
		s.append("\t\t\tif(sel_module_id == modules[i][0])\r\n");
		s.append("\t\t\t\toptions_content += \" selected\";\r\n");
		s.append("\t\t\toptions_content += \">\" + modules[i][2] + \"</option>\";\r\n");
		s.append("\t\t}\r\n");
		s.append("\t}\r\n");
		s.append("\treturn options_content;\r\n");
		s.append("}\r\n");

		s.append("\r\n");
		s
				.append("function selNextMenu(layer_num , v , sel_module_id){\r\n");
		s.append("\tvar sel_parent_id ;\r\n");
		s.append("\r\n");
		// Level 0 always lists the rows whose parent is 0, whatever v holds.
		s.append("\tif(layer_num == 0){\r\n");
		s.append("\t\tsel_parent_id = 0;\r\n");
		s.append("\t}\r\n");
		s.append("\telse{\r\n");
		s.append("\t\tsel_parent_id = v;\r\n");
		s.append("\t}\r\n");
		s.append("\tvar next_layer_num = layer_num + 1;\r\n");
		s.append("\tvar son_module_option = sel_son_module(sel_parent_id , sel_module_id);\r\n");
		s.append("\r\n");
		s
				.append("\tif(son_module_option == null || son_module_option == ''){\r\n");
		// A choice with no children is final: the deeper spans are emptied and v is stored in
		// moduleID.
		s.append("\t\tfor(var k=layer_num+1; k<=").append(maxLevel).append("; k++){\r\n"); // 为第n层级菜单清空
		s.append("\t\t\tTurnToNull(k);\r\n");
		s.append("\t\t}\r\n");

		s.append("\t\t").append(form).append(".moduleID.value = v;\r\n");

		s.append("\t\treturn;\r\n");
		s.append("\t}\r\n");
		s.append("\r\n");
		// A choice with children clears moduleID until a final choice is made deeper down.
		s.append("\t").append(form).append(".moduleID.value = '';\r\n");

		// Each new select calls selNextMenu with its own level and value on change. With maxLevel
		// 5, selNextMenu(1, 7, 0) fills module_sel2 with the children of 7 and clears levels 3 to
		// 5.
		s
				.append("\tvar all_son_module =\r\n")
				.append(
						"\t\t  \"<select name='module_sel\" + next_layer_num +\"'  onChange='selNextMenu(\" + next_layer_num + \",this.value , 0)'>\"\r\n");
		s
				.append("\t\t+ \"<option value=''>")
				.append(
						StringResource.getStringData("MSG_990006866", request))
				.append("</option>\"\r\n");
		s.append("\t\t+ son_module_option\r\n");
		s.append("\t\t+ \"</select>\";\r\n");
		// When next_layer_num exceeds maxLevel, no span receives the list.
		for (int i = 1; i <= maxLevel; i++) {
			s.append("\tif (next_layer_num==").append(i).append("){\r\n");
			s.append("\t\tmodule_sel").append(i).append(
					".innerHTML = all_son_module;\r\n");
			s.append("\t}\r\n");
		}
		s.append("\r\n");
		s
				.append("\tfor(var k=layer_num+2; k<=")
				.append(maxLevel)
				.append("; k++){\r\n"); // 为第i层级菜单清空
		s.append("\t\tTurnToNull(k);\r\n");
		s.append("\t}\r\n");
		s.append("\r\n");
		s.append("}\r\n");

		if (redisplay) {
			s.append(getRedisplayJscript());
		}

		s.append("</script>\r\n");
		s.append("\r\n");
		s.append("<input type='hidden' name='moduleID'");
		if (redisplay) {
			// escape the request value before writing it into the attribute
			s.append(" value='").append(
					ResponseUtils.filter(request.getParameter("moduleID")))
					.append("'");
		}
		s.append(" >\r\n");
		for (int i = 1; i <= maxLevel; i++) {
			s.append("<span id='module_sel").append(i).append("'></span>\r\n");
		}
		s.append("\r\n");
		s.append("<script>\r\n");
		if (redisplay) {
			// expand reads back the field value written above, so the hidden input must come
			// before this script.
			s.append("\texpand(").append(form).append(".moduleID.value);;\r\n");
		} else {
			// Without redisplay the top level is shown at load time; at level 0 the second
			// argument does not choose the parent.
			s.append("\tselNextMenu(0 , this);\r\n");
		}
		s.append("</script>\r\n");

		return s;
	}

	public String getAllModulesJscript(HttpServletRequest request) {

		// The module data is cached in the session under mainMenu, so later calls in the same
		// session return the cached text unchanged.
		Object menuObj = request.getSession().getAttribute("mainMenu");

		String mainMenuString = null;

		if (menuObj == null) {

			try {
				// Generation uses the current user's language id and the context path.
				Object obj = AppUserContext.getCurrentUser();
				AppUser appUser = (AppUser) obj;

				IMainMenuGenerator menuGenerator = new MainMenuGeneratorImpl();

				mainMenuString = menuGenerator.generateAllMenus(appUser
						.getLangId(), request.getContextPath());

				request.getSession().setAttribute("mainMenu", mainMenuString);

			} catch (Exception e) {
				// On any failure an empty string is returned and nothing is cached, so the next
				// call tries again.
				mainMenuString = "";
			}
		} else {
			mainMenuString = menuObj.toString();
		}

		return mainMenuString;
	}

	public static void main(String[] args) throws Exception {
	}
}
