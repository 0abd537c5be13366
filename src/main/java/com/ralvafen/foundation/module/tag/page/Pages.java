/*
 * Pagination state for a list page, plus the HTML and JavaScript that let the user move between
 * pages. init takes a requested page number, a total row count and a page size, and derives the
 * first row (counted from 1), the number of rows on the page, the current page and the page count;
 * the getters and the navigation-bar builders read that state. generateGoToPageScript writes a
 * gotoPage(i) function that builds a hidden form, copies request parameters and paging fields into
 * it, and submits it. generatePageLinkWithManyPages writes the isPageExist validator and the links
 * or buttons that call gotoPage. getJavaScript writes gotoPage and _gotoPage for an existing form,
 * and the links from getNavigatorBarHtml call _gotoPage.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mutable paging state. It is created by the no-arg constructor and then set up again through
 * init; the HTML builders depend on that state being set first.
 */
public class Pages implements Serializable {

	// 对应JS文件中的form的名称
	public static String PAGE_FORM = "pageForm";
	/** 实际跳转到的页号 */
	public static String PAGE_NO = "pageNo";

	/**
	 * Name of the request parameter and hidden field for the page count; generateGoToPageScript
	 * drops the incoming value and writes its own.
	 */
	public static String PAGE_COUNT = "page_count";

	/**
	 * Name of the record-count parameter; generateGoToPageScript drops the incoming value and
	 * writes its recordcount argument instead.
	 */
	public static String RECORD_COUNT = "record_count";

	/** 与 SRC_URL 同 */
	public static String ACTION_URL = "src_url";

	/**
	 * Name of the hidden field that generateGoToPageScript fills from myPageSize.
	 */
	public static String PAGE_SIZE = "pageSize";

	/**
	 * Name of the hidden field that generateGoToPageScript fills from recordcount, the same value
	 * as record_count.
	 */
	public static String TOTAL_SIZE = "totalSize";

	/** 与 ACTION_URL 同 */
	public static String SRC_URL = "actionUrl";
	/**
	 * Shared instance built by the no-arg constructor, so it has zero rows and is page 1 of 1;
	 * every caller gets this same mutable object.
	 */
	public static final Pages EMPTY_PAGE = new Pages();

	/**************************************************************************
	 * 主要支持表格倒序和正序排列的
	 */
	public static String SORT_COLUMN = "sortColumn";

	/**
	 * Name of the hidden sort-direction field; generateGoToPageScript also tests the literal
	 * "sortType" when it filters request parameters.
	 */
	public static String SORT_TYPE = "sortType";

	/**
	 * Static, so all instances share it; each generatePageLinkWithManyPages call overwrites it
	 * with the request's context path, and the arrow image URLs are prefixed with it.
	 */
	public static String STR_CONTEXT_PATH = "";

	/** 每页允许的最大记录数 */
	public static final int MAX_PAGE_SIZE = 9999;

	/**
	 * Rows per page as given to init; used for the previous-page start and written into the
	 * pageSize hidden field.
	 */
	private int myPageSize = WebConstant.PAGE_SIZE;

	/**
	 * Row index (from 1) of the first row on the current page, or 0 when there are no rows.
	 */
	private int start;

	/**
	 * Number of rows actually on the current page; on the last page it can be smaller than the
	 * page size.
	 */
	private int avaCount;

	private int totalSize;

	/**
	 * Table width in percent, used only by generatePageLinkWithManyPages.
	 */
	private int width = 100;

	/**
	 * Caller's payload for this page; getData returns it as stored.
	 */
	private Object data;

	private int currentPageno;

	private int totalPageCount;

	/**
	 * A null set leaves only the built-in paging names filtered out.
	 */
	private Set omitProps;// 生成翻页表单时忽略的参数名

	/**
	 * The function is called with document.pageForm just before the submit.
	 */
	private String beforeGoTo; // 翻页前执行的JS函数名

	/**
	 * Used only to log a failed customer-company lookup.
	 */
	private static Log logger = LogFactory.getLog(Pages.class);

	/**
	 * Returns a new instance on each call, the same as calling the constructor.
	 */
	public static Pages getInstance() {
		return new Pages();
	}

	/**
	 * Page 0 with zero rows gives start 0, size 0, and page 1 of 1.
	 */
	public Pages() {
		init(0, 0, WebConstant.PAGE_SIZE, new Object());
	}

	/**
	 * pageSize must be above zero, or the division in getTotalPageCount throws. Example: pageNo 3,
	 * totalSize 25, pageSize 10 gives 3 pages, start 21, 5 rows, current page 3.
	 */
	public void init(int pageNo, int totalSize, int pageSize, Object data) {
		this.myPageSize = pageSize;
		this.totalPageCount = getTotalPageCount(totalSize, pageSize);
		// A page past the end is pulled back to the last page; with zero rows this sets pageNo to
		// 0.
		if (pageNo > totalPageCount) {
			pageNo = totalPageCount;
		}
		
		// Empty lists keep start at 0, because getStartOfAnyPage would raise any result below 1 up
		// to 1.
		if (totalSize > 0) {
			this.start = getStartOfAnyPage(pageNo, pageSize);
		} else {
			this.start = 0;
		}

		int avaCount = 0; // 当前页有多少条数据
		if (totalSize == 0) {
			avaCount = 0;
		} else if (this.start + pageSize - 1 > totalSize) {
			avaCount = totalSize - this.start + 1;
		} else {
			avaCount = pageSize;
		}

		this.avaCount = avaCount;
		this.totalSize = totalSize;
		this.data = data;

		// The page number is derived back from start, so a clamped pageNo is reflected: start 21,
		// size 10 gives 20 / 10 + 1 = 3.
		this.currentPageno = (this.start - 1) / pageSize + 1;

		/**
		 * 针对无数据的情况，修改页数
		 */
		if (totalSize == 0 && avaCount == 0) {
			// Without this reset an empty list would report 0 pages, so the "has next" and "has
			// previous" tests and the single-page check treat it as one page.
			this.currentPageno = 1;
			this.totalPageCount = 1;
		}

	}

	/**
	 * Ceiling division: 25 rows at 10 per page gives 34 / 10 = 3; 0 rows gives 0; a pageSize of 0
	 * throws ArithmeticException.
	 */
	public static int getTotalPageCount(int totalSize, int pageSize) {
		return (totalSize + pageSize - 1) / pageSize;
	}

	public Object getData() {
		return data;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getPageSize() {
		return myPageSize;
	}

	/**
	 * 判断是否有下一页。
	 */
	public boolean hasNextPage() {
		// Compares the state set by init, not any page number passed to the HTML builders.
		return getCurrentPageNo() < getTotalPageCount();
	}

	/**
	 * 判断是否有上一页
	 */
	public boolean hasPreviousPage() {
		return getCurrentPageNo() > 1;
	}

	public int getStart() {
		return start;
	}

	/**
	 * Last row index on the page, for example 21 + 5 - 1 = 25; an empty page gives -1, which is
	 * raised to 0.
	 */
	public int getEnd() {
		int end = getStart() + getSize() - 1;
		if (end < 0)
			end = 0;
		return end;
	}

	/**
	 * 按照某页的记录及每页的记录数得到第一行
	 */
	public int getStartOfPreviousPage() {
		// Never below row 1: start 5 with page size 10 gives 1.
		return Math.max(this.start - myPageSize, 1);
	}

	/**
	 * 按照某页的记录及每页的记录数得到第一行
	 */
	public int getStartOfNextPage() {
		// On the last page this returns one past the last row, for example 21 + 5 = 26.
		return this.start + this.avaCount;
	}

	/**
	 * Uses the default page size from WebConstant, not this instance's myPageSize.
	 */
	public static int getStartOfAnyPage(int pageNo) {
		return getStartOfAnyPage(pageNo, WebConstant.PAGE_SIZE);
	}

	public static int getStartOfAnyPage(int pageNo, int pageSize) {
		// Page 3 at size 10 starts at row 21; page 0 or a negative page would give a value below
		// 1, so it is raised to 1.
		int startIndex = (pageNo - 1) * pageSize + 1;

		if (startIndex < 1) {
			startIndex = 1;
		}
		return startIndex;

	}

	/**
	 * Returns rows on the current page, not the configured page size.
	 */
	public int getSize() {
		return avaCount;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getCurrentPageNo() {
		return currentPageno;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	/**
	 * 生成翻页用的Javascript函数(gotoPage 与 _gotoPage)
	 * 
	 * @param formName
	 *            对应JS的form名
	 * @param forward
	 */
	public String getJavaScript(String formName, String forward) {
		// gotoPage submits the form with actionType set to "doQuery"; _gotoPage takes a page
		// number, puts it into the element named pageNo, then calls gotoPage.
		String queryJSFunctionName = "gotoPage";
		String pageNoParamName = "pageNo";
		String gotoPage = "_" + queryJSFunctionName;
		String forwardStr = "";
		// With no forward, the form posts to its existing action.
		if (!StringUtils.isNullOrEmpty(forward))
			forwardStr = "  " + formName + ".action='" + forward + "';\n";

		StringBuffer html = new StringBuffer("\n");
		// _gotoPage keeps the old pageNo value; if lookup or submit throws, it shows an alert,
		// puts the old value back and returns false.
		html.append("<script language=\"Javascript1.2\">\n").append(
				"function " + queryJSFunctionName + "(){ \n").append(
				"   " + formName + ".actionType.value=\"doQuery\";\n").append(
				forwardStr).append("   " + formName + ".submit();\n").append(
				"}\n").append("").append("function ").append(gotoPage).append(
				"(pageNo){  \n").append("   var curPage=1;  \n").append(
				"   try{ curPage = document.all[\"").append(pageNoParamName)
				.append("\"].value;  \n").append("        document.all[\"")
				.append(pageNoParamName).append("\"].value = pageNo;  \n")
				.append("        ").append(queryJSFunctionName).append(
						"(pageNo); \n").append("        return true;  \n")
				.append("   }catch(e){ \n").append(
						"          alert('not define this function!")
				.append(queryJSFunctionName).append(
						"()'); \n").append("          document.all[\"").append(
						pageNoParamName).append("\"].value = curPage;  \n")
				.append("          return false;  \n").append("   }  \n")
				.append("}").append("</script>  \n").append("");
		return html.toString();
	}

	/**
	 * 生成翻页脚本：动态创建pageForm并提交到actionurl
	 * 
	 * @param pageno
	 * @param pagecount
	 * @param recordcount
	 * @param actionurl
	 *            翻页时提交的地址
	 */
	public String generateGoToPageScript(int pageno, int pagecount,
			int recordcount, String actionurl, HttpServletRequest request,
			String scriptFunc, String paraNames, String sortColumn,
			String sortType, String beforeSwitchPage) {
		// Builds the markup of the pageForm form as a JavaScript string concatenation; every
		// fragment ends in "' +" until the token field closes the expression.
		StringBuffer buf = new StringBuffer();
		buf.append("<script language=javascript>\n");
		buf.append("function gotoPage(i){\n");
		buf.append("  str = '<form name=\"" + PAGE_FORM
				+ "\" method=\"post\">' +\n");
		// Each incoming request parameter becomes a hidden field unless one of the filters below
		// skips it, so filter values survive paging.
		Enumeration en = request.getParameterNames();
		while (en.hasMoreElements()) {
			String name = (String) en.nextElement();
			// Three cases: back-access with that error code keeps the page token and sort params;
			// other back-access drops the token; normal access drops the token and both sort
			// params.
			if (WebConstant.PAGE_ACCESS_MODE__BACK.equals(request
					.getAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE))) {
				AppException appException = (AppException) request
						.getAttribute(WebConstant.SYSKEY_APP_EXCEPTION);
				if (appException != null
						&& appException.getErrorCode() == 10010020002L) {
					if (PAGE_NO.equals(name) || PAGE_COUNT.equals(name)
							|| RECORD_COUNT.equals(name)
							|| ACTION_URL.equals(name)
							|| PAGE_SIZE.equals(name)
							|| TOTAL_SIZE.equals(name) || SRC_URL.equals(name))
						continue;
				} else if (PAGE_NO.equals(name) || PAGE_COUNT.equals(name)
						|| RECORD_COUNT.equals(name)
						|| ACTION_URL.equals(name)
						|| WebConstant.PAGE_TOKEN.equals(name)
						|| PAGE_SIZE.equals(name)
						|| TOTAL_SIZE.equals(name) || SRC_URL.equals(name))
					continue;
			} else if (PAGE_NO.equals(name) || PAGE_COUNT.equals(name)
					|| RECORD_COUNT.equals(name) || ACTION_URL.equals(name)
					|| WebConstant.PAGE_TOKEN.equals(name)
					|| PAGE_SIZE.equals(name) || TOTAL_SIZE.equals(name)
					|| SRC_URL.equals(name) || "sortType".equals(name)
					|| "sortColumn".equals(name))
				continue;
			// Names in omitProps are skipped after the built-in filters.
			if (omitProps != null && omitProps.contains(name))
				continue;
			// 用 request.getParameterValues() 取多值参数
			String[] values = request.getParameterValues(name);
			// 值可能存有特殊字符
			String[] paraName = null;
			boolean flag = false;

			// Names are matched exactly against the comma-separated parts, with no trimming; for
			// example "a, b" does not match "b".
			if (paraNames != null) {
				paraName = paraNames.split(",");
			}
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					// Each value is checked on its own: a value containing a newline is left out,
					// while the parameter's other values are still written.
					if (values[i].indexOf("\n") != -1)
						continue;
					else {
						// A name found in paraNames sets flag and none of its values are written;
						// flag is reset for each parameter.
						if (paraName != null) {
							for (int j = 0; j < paraName.length; j++) {
								if (paraName[j].equals(name)) {
									flag = true;
									break;
								}
							}
							if (!flag) {
								// Values are HTML-escaped and then JavaScript-escaped, because
								// they sit inside a quoted JS string that becomes an HTML
								// attribute.
								buf
										.append(
												"    '<input type=\"hidden\" name=\"")
										.append(
												StringUtils
														.escapeJavaScript(name))
										.append("\" value=\"").append(
												StringUtils
														.escapeJavaScript(StringUtils
																.escapeHtml(values[i])))
										.append("\">' +\n");
							}
						} else {
							buf
									.append("    '<input type=\"hidden\" name=\"")
									.append(
											StringUtils
													.escapeJavaScript(name))
									.append("\" value=\"").append(
											StringUtils
													.escapeJavaScript(StringUtils
															.escapeHtml(values[i])))
									.append("\">' +\n");
						}
					}
				}
			}
		}
		// Paging fields are written after the copied parameters, so they hold the values for this
		// render.
		buf.append("    '<input type=\"hidden\" name=\"" + PAGE_NO
				+ "\" value=\"" + pageno + "\">' +\n");
		buf.append("    '<input type=\"hidden\" name=\"" + PAGE_COUNT
				+ "\" value=\"" + pagecount + "\">' +\n");
		buf.append("    '<input type=\"hidden\" name=\"" + RECORD_COUNT
				+ "\" value=\"" + recordcount + "\">' +\n");

		// 对于任何用户通过request获取的参数都要使用html控制字符转义
		String escapeURL = (actionurl == null ? "" : actionurl);
		// A null actionurl gives an empty value here, and the form action is then left unchanged
		// below.
		buf.append("    '<input type=\"hidden\" name=\"" + ACTION_URL
				+ "\" value=\""
				+ StringUtils.escapeJavaScript(StringUtils.escapeHtml(escapeURL))
				+ "\">' +\n");
		// PAGE_SIZE carries the row size per page. TOTAL_SIZE reuses recordcount.
		buf.append("    '<input type=\"hidden\" name=\"" + PAGE_SIZE
				+ "\" value=\"" + myPageSize + "\">' +\n");
		buf.append("    '<input type=\"hidden\" name=\"" + TOTAL_SIZE
				+ "\" value=\"" + recordcount + "\">' +\n");
		/**********************************************************************
		 * 主要支持表格倒序和正序排列的
		 */

		String escapeSortColumn = sortColumn == null ? "" : sortColumn;
		buf.append("    '<input type=\"hidden\" name=\"" + SORT_COLUMN
				+ "\" value=\""
				+ StringUtils.escapeJavaScript(StringUtils
						.escapeHtml(escapeSortColumn)) + "\">' +\n");

		String escapeSortType = sortType == null ? "" : sortType;
		buf.append("    '<input type=\"hidden\" name=\"" + SORT_TYPE
				+ "\" value=\""
				+ StringUtils.escapeJavaScript(StringUtils
						.escapeHtml(escapeSortType)) + "\">' +\n");

		buf.append("    '<input type=\"hidden\" name=\"" + SRC_URL
				+ "\" value=\"" + StringUtils.escapeHtml(escapeURL)
				+ "\">' +\n");
		// The only fragment that ends with "';", which closes the string expression started at the
		// form tag.
		buf.append("    '<input type=\"hidden\" name=\"syskey_request_token\" value=\""
				+ WebUtil.getRequestToken(request) + "\">'; \n");

		buf.append("    str = str +'</form>';\n");
		buf.append(" var pagesFormDiv = document.createElement('div');\n");
		// The form is added only when no pageForm exists yet, so a second call on the same page
		// reuses the first form and only the values set below change.
		buf.append("  if (document." + PAGE_FORM + " == null) {\n");
		buf.append("    pagesFormDiv.innerHTML += str;\n");
		buf.append("document.body.appendChild(pagesFormDiv);\n");
		buf.append("  }\n");

		// 动态设置form的action
		if (actionurl != null) {
			// scriptFunc is written as a JavaScript expression; its result is added as the query
			// string after "?".
			if (scriptFunc != null) {
				buf.append("  var returnValue = " + scriptFunc + ";\n");
				buf.append("  document." + PAGE_FORM + ".action = '"
						+ actionurl + "?'+ returnValue;\n");
			} else
				buf.append("  document." + PAGE_FORM + ".action = '"
						+ actionurl + "';\n");
		}
		// Tells later code in the same request which form name the script created.
		request.setAttribute("formName", PAGE_FORM);
		buf.append("  document." + PAGE_FORM + "." + PAGE_NO + ".value = i;\n");

		// 翻页前执行跳出函数
		if (!StringUtils.isNullOrEmpty(this.beforeGoTo)) {
			// beforeGoTo is written as a bare function name and receives the form after pageNo is
			// set.
			buf.append(" " + this.beforeGoTo.trim() + "(document.pageForm)"
					+ ";\n");
		}
		// Page-level gSortColumn and gSortType, when defined and not empty, override the sort
		// fields taken from the request.
		buf.append("if(typeof gSortColumn != 'undefined' && ''!=gSortColumn){\n");
		buf
				.append("   document." + PAGE_FORM + "." + SORT_COLUMN
						+ ".value=gSortColumn;\n");
		buf.append("}\n");
		buf.append("if(typeof gSortType != 'undefined' && ''!=gSortType){\n");
		buf.append("   document." + PAGE_FORM + "." + SORT_TYPE
				+ ".value=gSortType;\n");
		buf.append("}\n");
		// 翻页前的判断条件
		if (!StringUtils.isNullOrEmpty(beforeSwitchPage)) {
			// A beforeSwitchPage expression wraps the submit in an if, so a false result cancels
			// the page change.
			buf.append("if(" + beforeSwitchPage + "){\n");
		}
		buf.append("  document." + PAGE_FORM + ".submit();\n");
		if (!StringUtils.isNullOrEmpty(beforeSwitchPage)) {
			buf.append("};\n");
		}
		buf.append("}\n");
		buf.append("</script>\n");
		return buf.toString();
	}

	/**
	 * 简单分页样式
	 * 
	 * @param type
	 * @param totalSize
	 *            data总数量
	 * @param nPageNo
	 *            当前页
	 * @param nMin
	 *            最小页
	 * @param nMax
	 *            最大页
	 */
	public String generatePageLinkWithManyPages(String type, int totalSize,
			int nPageNo, int nMin, int nMax, HttpServletRequest request,
			String cssClass) {
		// Must run before generatePageLinkWithManyPagesTextNewStyle, which builds image URLs from
		// this static field.
		STR_CONTEXT_PATH = request.getContextPath();
		StringBuffer buf = new StringBuffer();

		String company = "";
		boolean isSL = false;
		// If the company-name lookup throws, the error is logged and isSL stays false.
		try {
			company = StartUpConfig.getCustomerCompanyName();
			if (WebConstant.SL.equals(company)) {
				isSL = true;
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		// The request attribute makes sure isPageExist and _getPageSize are written only once per
		// request, even when several bars are rendered.
		if (request.getAttribute("hasDoPageExist") == null) {
			buf.append("<script language=javascript>\n");
			buf.append("function isPageExist(pageNo){\n");
			// 对输入进行校验
			buf
					.append("if(pageNo==''){\n alertMsg(\"MSG_901121865\"); \n}\n");
			buf
					.append("else if(isNaN(pageNo)){\n alertMsg(\"MSG_901117779\"); \n}\n");
			buf.append("else if(pageNo<0){\n alertMsg(\"MSG_901117779\"); \n}\n");
			// Rejects values whose tenfold is not a multiple of 10, for example 2.5 gives 25 % 10
			// = 5.
			buf
					.append("else if((pageNo*10)%10!=0){\n alertMsg(\"MSG_901117779\"); \n}\n");
			buf.append("else {\n var newpageNo = Math.round(pageNo); \n");
			// The lower bound is checked on the rounded value and the upper bound on the raw
			// input.
			buf.append("if(newpageNo<" + nMin + "|| pageNo>" + nMax + "){\n");
			buf.append("alertMsg(\"MSG_901117780\")\n}\nelse{\n");
			// Calls the gotoPage written by generateGoToPageScript or getJavaScript; one of them
			// must be on the page.
			buf.append("gotoPage(newpageNo);\n}\n");
			buf.append("}\n}\n");

			buf.append(" function _getPageSize(){\n");
			// Returns nMax as written in the script.
			buf.append(" return " + nMax + ";\n");
			buf.append("}\n");

			buf.append("</script>\n");
			request.setAttribute("hasDoPageExist", "Y");
		}

		// When nPageNo is past nMax, only the script (if any) is returned.
		if (nPageNo <= nMax) {
			if (type.equalsIgnoreCase(PageTypes.TEXT_NEW_STYLE)) {
				buf.append("<div id=\"turnpage\">");
			}
			buf.append("<table  border=0 cellspacing=1 cellpadding=3 align=center width="
					+ width + "% class=\"" + cssClass + "\" >");
			if (type.equalsIgnoreCase(PageTypes.TEXT_NEW_STYLE)) {
				buf
						.append(" <tr height=\"30\"><td width=\"84%\" align=\"right\" valign=\"middle\" class=\"font_turnpage\" style=\"white-space:nowrap;word-break:keep-all;\">");
				buf
						.append(StringResource.getStringData("MSG_990003033",
								request)
								+ ": "
								+ nMax
								+ " "
								+ StringResource.getStringData("MSG_990006110",
										request));
			} else {
				// For the isSL company, the left cell shows only the record total; otherwise it
				// shows pages, the row range and the total.
				buf.append("<tr class=\"td5\" align=\"centre\"><td>");
				if (isSL) {
					buf.append(StringResource.getStringData("MSG_990111660",
							request)
							+ ": " + totalSize); // Total number of records
					buf.append("</td>").append("<td align=right>");
				} else {
					buf
							.append(StringResource.getStringData("MSG_990003033",
									request)
									+ ": " + nMax + " "); // totalPages
					buf
							.append(
									StringResource.getStringData("MSG_990006110",
											request)).append("/"); // pages
					// The range comes from the state set by init, not from the nPageNo argument.
					buf.append(" [" + this.getStart() + ".." + this.getEnd()
							+ "] " + totalSize);
					buf.append(StringResource.getStringData("MSG_990010120",
							request)); // records
					buf.append("</td>").append("<td align=right> | ");
				}
			}
			if (type.equalsIgnoreCase(PageTypes.BUTTON_STYLE)) {
				// First and Previous are active above nMin, but First always targets page 1.
				if (nPageNo > nMin) {
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990010293",
											request) + "'  onClick=\""
									+ "javascript:gotoPage(1)\" " + ">")
							.append(" ");
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990004912",
											request) + "'  onClick=\""
									+ "javascript:gotoPage(" + (nPageNo - 1)
									+ ")\" " + ">")
							.append(" ");
				} else {
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990010293",
											request) + "' disabled" + ">")
							.append(" ");
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990004912",
											request) + "' disabled" + ">")
							.append(" ");
				}
				// Next and Last are active below nMax; Last targets nMax.
				if (nPageNo < nMax) {
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990007703",
											request) + "'  onClick=\""
									+ "javascript:gotoPage(" + (nPageNo + 1)
									+ ")\" " + ">")
							.append(" ");
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990004362",
											request) + "'  onClick=\""
									+ "javascript:gotoPage(" + nMax
									+ ")\" " + ">")
							.append(" ");
				} else {
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990007703",
											request) + "' disabled" + ">")
							.append(" ");
					buf.append(
							"<input type='button' value='"
									+ StringResource.getStringData("MSG_990004362",
											request) + "' disabled" + ">")
							.append(" ");
				}
				/**
				 * 此处添加onchange动作 注意，此处form的名字必须为pageForm
				 */
				if (isSL) {
					// The input name is lowercase pageno, separate from the pageNo field the form
					// submits; isPageExist checks each change.
					buf
							.append(" | "
									+ StringResource.getStringData(
											"MSG_990006110", request)).append(
									": ");
					buf
							.append("<input type=\"text\" size=\"3\" name=\"pageno\" value=\""
									+ nPageNo
									+ "\" class =\"font3\" style=\"ime-mode:disabled\" onChange=\"javascript:isPageExist(this.value)\">");
				} else {
					buf
							.append(" | "
									+ StringResource.getStringData(
											"MSG_990007521", request)).append(
									" ");
					buf
							.append(
									"<input type=\"text\" size=\"3\" name=\"pageno\" value=\""
											+ nPageNo
											+ "\" class =\"font3\" style=\"ime-mode:disabled\" onChange=\"javascript:isPageExist(this.value)\">")
							.append(" ");
					buf.append(StringResource.getStringData("MSG_990006110",
							request));
				}
			} else if (type.equalsIgnoreCase(PageTypes.TEXT_NEW_STYLE)) {
				// Writes the numbers, arrows and go box straight into buf, inside the open table
				// cell.
				generatePageLinkWithManyPagesTextNewStyle(type, totalSize,
						nPageNo, nMin, nMax, request, cssClass, buf);
			} else {
				// Text-link style: active targets are links, and disabled ones are plain labels.
				if (nPageNo > nMin) {
					buf.append("<a href='javascript:gotoPage(1)'><u>"
							+ StringResource.getStringData("MSG_990010293",
									request) + "</u></a> ");// first page
					if (isSL)
						buf.append("| ");
					buf.append("<a href='javascript:gotoPage("
							+ (nPageNo - 1)
							+ ")'><u>"
							+ StringResource.getStringData("MSG_990004912",
									request) + "</u></a> ");// Previous page
				} else {
					buf.append(
							StringResource.getStringData("MSG_990010293",
									request)).append(" ");
					if (isSL)
						buf.append("| ");
					buf.append(
							StringResource.getStringData("MSG_990007702",
									request)).append(" ");
				}
				if (nPageNo < nMax) {
					if (isSL)
						buf.append("| ");
					buf.append("<a href='javascript:gotoPage("
							+ (nPageNo + 1)
							+ ")'><u>"
							+ StringResource.getStringData("MSG_990007703",
									request) + "</u></a> ");
					if (isSL)
						buf.append("| ");
					buf.append("<a href='javascript:gotoPage(" + nMax
							+ ")'><u>"
							+ StringResource.getStringData("MSG_990004362",
									request) + "</u></a> ");
				} else {
					if (isSL)
						buf.append("| ");
					buf.append(
							StringResource.getStringData("MSG_990007703",
									request)).append(" ");
					if (isSL)
						buf.append("| ");
					buf.append(
							StringResource.getStringData("MSG_990004362",
									request)).append(" ");
				}
				if (isSL) {
					buf
							.append(
									"| "
											+ StringResource.getStringData(
													"MSG_990006110", request))
							.append(": ");
				} else {
					buf.append(
							"| "
									+ StringResource.getStringData("MSG_990007521",
											request)).append(" ");

				}
				String pageNoInput = "";
				// With up to 10 pages every number is listed, and the current one is not a link:
				// nMax 4, nPageNo 2 gives link 1, plain 2, links 3 and 4.
				if (nMax <= 10) {
					for (int i = 1; i <= nMax; i++) {
						if (i != nPageNo) {
							String tmp = " <a href='javascript:gotoPage(" + i
									+ ")'>" + i + "</a>";
							pageNoInput = pageNoInput + tmp;
						} else {
							pageNoInput = pageNoInput + " " + i;
						}
					}
					pageNoInput = pageNoInput
							+ " <input type=\"hidden\" class =\"font3\"  name=\"pageno\" value=\""
							+ nPageNo + "\">";
				} else {
					// With more than 10 pages there is a text box instead, checked by isPageExist.
					pageNoInput = "<input type=\"text\" style=\"ime-mode:disabled\" class =\"font3\"  size=\"3\" name=\"pageno\" value=\""
							+ nPageNo
							+ "\" onChange=\"javascript:isPageExist(this.value)\">";
				}
				buf.append(pageNoInput);
				if (!isSL)
					buf.append(" "
							+ StringResource.getStringData("MSG_990006110",
									request));
			}
			// Closes the one-row table opened above for every style.
			buf.append("</td></tr></table>");
			if (type.equalsIgnoreCase(PageTypes.TEXT_NEW_STYLE)) {
				buf.append("</div>");
			}
		}

		return buf.toString();
	}

	/**
	 * 显示带首页,末页跳转菜单的导航栏
	 * 
	 * @param type
	 * @param formName
	 *            翻页表单名
	 * @param cssClass
	 *            导航栏table class
	 */
	public String getNavigatorBarHtml(String type, String formName,
			HttpServletRequest request, String cssClass) {

		String trClass = "td5";
		StringBuffer barStr = new StringBuffer("");
		String barBeginStr = "";
		String barEndStr = "";
		// Every value shown comes from the state set by init, so init must run before this method.
		String pageNo = String.valueOf(this.getCurrentPageNo());
		String pages = String.valueOf(this.getTotalPageCount());
		String total = String.valueOf(this.getTotalSize());
		String pageSize = String.valueOf(this.getPageSize());

		String summaryLable = StringResource
				.getStringData("MSG_990003033", request); // totalPages
		String pageLable = StringResource
				.getStringData("MSG_990006110", request); // pages
		String recordsLable = StringResource.getStringData(
				"MSG_990010120", request); // records
		String firstPageLable = StringResource.getStringData(
				"MSG_990010293", request); // first page
		String prevPageLable = StringResource.getStringData(
				"MSG_990004912", request); // Previous page
		String nextPageLable = StringResource
				.getStringData("MSG_990007703", request); // next page
		String lastPageLable = StringResource
				.getStringData("MSG_990004362", request); // last page
		String pageNoLable = StringResource.getStringData("MSG_990007521",
				request); // Jump to
		StringResource.getStringData("MSG_990025304", request); // Show Rows:
		
		// Button style: the hidden pageSize input calls gotoPage, while the navigation buttons
		// call _gotoPage from getJavaScript.
		if (type.equalsIgnoreCase(PageTypes.BUTTON_STYLE)) {
			String pageSizeInput = "<input type=\"hidden\" size=\"2\"  value=\""
					+ pageSize
					+ "\"  "
					+ "onChange= \"javascript:gotoPage(document."
					+ formName
					+ ".pageNo.value)\""+ " name=\"pageSize\">";

			// Buttons are disabled by hasPreviousPage and hasNextPage, not by any argument.
			String firstButton = "<input type='button' value='" + firstPageLable
					+ "'  onClick=\"" + "javascript:_gotoPage(1)\"  "
					+ (this.hasPreviousPage() ? "" : "disabled") + ">";
			String prevButton = "<input type='button' value='" + prevPageLable
					+ "'   onClick=\"" + "javascript:_gotoPage("
					+ (this.getCurrentPageNo() - 1) + ")\" "
					+ (this.hasPreviousPage() ? "" : "disabled") + ">";
			String nextButton = "<input type='button' value='" + nextPageLable
					+ "'  onClick=\"" + "javascript:_gotoPage("
					+ (this.getCurrentPageNo() + 1) + ")\" "
					+ (this.hasNextPage() ? "" : "disabled") + ">";
			String lastButton = "<input type='button' value='" + lastPageLable
					+ "'  onClick=\"" + "javascript:_gotoPage("
					+ this.getTotalPageCount() + ")\" "
					+ (this.hasNextPage() ? "" : "disabled") + ">";

			String pageNoInput = "<input type=\"text\" size=\"3\"  name=\"pageNo\" value=\""
					+ pageNo + "\">";

			barBeginStr = pageSizeInput +summaryLable + ":" + pages + pageLable + "/"
					+ "[" + this.getStart() + ".." + this.getEnd() + "]" + total
					+ recordsLable;
			
			// The go button reads the pageNo text box of formName and passes its value to
			// _gotoPage without validation.
			barEndStr = " | \n " + firstButton + " \n" +
					prevButton + " \n " +
					nextButton + " \n " +
					lastButton + " \n |" + pageNoLable + pageNoInput +
					pageLable + "\n" + " <input type='button' value='"
					+ "go'" + " onClick=\"javascript:_gotoPage(document."
					+ formName + ".pageNo.value)\" >\n";
		} else {
			
			if (type.equalsIgnoreCase(PageTypes.TEXT_NEW_STYLE)) {
				// This returns the delegate's result directly, so it skips the table wrapper and
				// the single-page check below.
				return generateNavigatorBarTextNewStyle(type, formName,
						request, cssClass);
			} else {
				String pageSizeInput = "<input type=\"hidden\" size=\"2\"  value=\""
						+ pageSize
						+ "\"  "
						+ "onChange= \"javascript:_gotoPage(document."
						+ formName
						+ ".pageNo.value)\""+ " name=\"pageSize\">";
				String firstText = "";
				String prevText = "";
				String nextText = "";
				String lastText = "";

				firstText = firstPageLable;
				prevText = prevPageLable;
				nextText = nextPageLable;
				lastText = lastPageLable;
				// Links appear only when the move is possible; otherwise the plain label stays.
				if (this.hasPreviousPage()) {
					firstText = "<a href='javascript:_gotoPage(1)'>"
							+ firstPageLable + "</a>";
					prevText = "<a href='javascript:_gotoPage("
							+ (this.getCurrentPageNo() - 1) + ")'>"
							+ prevPageLable + "</a>";
				}

				if (this.hasNextPage()) {
					nextText = "<a href='javascript:_gotoPage("
							+ (this.getCurrentPageNo() + 1) + ")'>"
							+ nextPageLable + "</a>";
					lastText = "<a href='javascript:_gotoPage("
							+ this.getTotalPageCount() + ")'>" + lastPageLable
							+ "</a>";
				}

				int nPages = Integer.parseInt(pages);
				String pageNoInput = "";
				// With up to 10 pages every number, the current one included, is a link, plus a
				// hidden pageNo that carries the current page.
				if (nPages <= 10) {
					for (int i = 1; i <= nPages; i++) {
						String tmp = " <a href='javascript:_gotoPage(" + i
								+ ")'>" + i + "</a>";
						pageNoInput = pageNoInput + tmp;
					}
					pageNoInput = pageNoInput
							+ " <input type=\"hidden\"  name=\"pageNo\" value=\""
							+ pageNo + "\">";
				} else {
					pageNoInput = "<input type=\"text\" size=\"3\" name=\"pageNo\" value=\""
							+ pageNo
							+ "\" onChange=\"javascript:_gotoPage(this.value)\">";
				}

				barBeginStr = pageSizeInput + summaryLable + ":" + pages + pageLable + "/"
						+ "[" + this.getStart() + ".." + this.getEnd() + "]"
						+ total + recordsLable;

				barEndStr = " | \n " + firstText + " \n" + prevText + " \n "
						+ nextText + " \n "
						+ lastText + " \n | " + pageNoLable + pageNoInput
						+ pageLable + "\n ";
			}
		}

		barStr.append(
				"<table  border=0 cellspacing=0 cellpadding=0 align=center width=100% class=\""
						+ cssClass + "\" >").append(
				"<tr class=\"" + trClass + "\" >"
						+ "<td align=left>" + barBeginStr).append(
				"</td>").append("<td align=right>" + barEndStr)
				.append("</td></tr></table>");

		// A single page, including an empty list set by init, gives only a hidden pageNo of 1, so
		// the form still has the field.
		if (this.getTotalPageCount() > 1) {
			return barStr.toString();
		} else {
			return "<input type=\"hidden\"  name=\"pageNo\" value=\"1\">";
		}
	}

	private String generateNavigatorBarTextNewStyle(String type,
			String formName, HttpServletRequest request, String cssClass) {
		return "";
	}

	/**
	 * 显示当前页附近最多9个页码及翻页箭头
	 * 
	 * @param type
	 * @param nPageNo
	 * @param request
	 */
	private void generatePageLinkWithManyPagesTextNewStyle(String type,
			int totalSize, int nPageNo, int nMin, int nMax,
			HttpServletRequest request, String cssClass, StringBuffer bf) {
		String pageNoInput = "";
		int pageNoStart = 1;
		// Shows at most 9 numbers. nMax 20 and page 10 gives 6 to 14; page 18 gives 12 to 20; page
		// 3 or 4 gives 1 to 9.
		int pageNoEnd = (nMax > 9) ? 9 : nMax;

		if (nMax > 9 && nPageNo > 4) {// 超过9页时以当前页为中心
			pageNoEnd = (nMax > nPageNo + 4) ? nPageNo + 4 : nMax;
			// The start is counted back 8 from the end, but never below 1.
			pageNoStart = (1 > (pageNoEnd - 9 + 1)) ? 1 : (pageNoEnd - 9 + 1);
		}
		if (pageNoEnd > nMax) {
			pageNoEnd = nMax;
		}

		pageNoInput = pageNoInput + "&nbsp;&nbsp;&nbsp;";
		for (int i = pageNoStart; i <= pageNoEnd; i++) {
			if (i != nPageNo) {
				String tmp = "";
				// A "|" goes before every number except the first in the window; the current page
				// is a styled span, not a link.
				if (i != pageNoStart) {
					tmp = "|";
				}
				tmp = tmp + ("<a href='javascript:gotoPage(" + i + ")' >"
						+ i + "</a>");
				pageNoInput = pageNoInput + tmp;
			} else {
				if (i != pageNoStart) {
					pageNoInput = pageNoInput + "|";
				}
				pageNoInput = pageNoInput + "<span class=\"font_pageon\">" + i
						+ "</span>";
			}
		}

		// Closes the numbers cell and opens the arrow cell; the caller's table supplies the row.
		pageNoInput = pageNoInput
				+ "&nbsp;&nbsp;</td><td width=\"13%\" valign=\"center\" class=\"font_turnpage\" style=\"white-space:nowrap;word-break:keep-all;\">";

		// first
		pageNoInput = pageNoInput
				+ "<table class=\"table_arrow\"><tr><td><a "
				+ generalGotoJs(nPageNo, nMax, false, true) + " ><img "
				+ generalImageCss(nPageNo, nMax, true) + " src=\""
				+ STR_CONTEXT_PATH
				+ "/icp/ifoundation/html/foundation/images/arrow_first.gif\" width=\"11\" height=\"7\" border=\"0\"></a></td>";

		// previous
		pageNoInput = pageNoInput + "<td><a "
				+ generalGotoJs(nPageNo, nMax, false, false) + " ><img "
				+ generalImageCss(nPageNo, nMax, true) + "  src=\""
				+ STR_CONTEXT_PATH
				+ "/icp/ifoundation/html/foundation/images/arrow_previous.gif\" width=\"6\" "
				+ "height=\"7\" border=\"0\"></a></td>";

		// next
		pageNoInput = pageNoInput + "<td><a "
				+ generalGotoJs(nPageNo, nMax, true, false) + "><img "
				+ generalImageCss(nPageNo, nMax, false) + "  src=\""
				+ STR_CONTEXT_PATH
				+ "/icp/ifoundation/html/foundation/images/arrow_next.gif\" width=\"6\" height=\"7\" border=\"0\"></a></td>";

		// last
		pageNoInput = pageNoInput + "<td><a "
				+ generalGotoJs(nPageNo, nMax, true, true) + "><img "
				+ generalImageCss(nPageNo, nMax, false) + "  src=\""
				+ STR_CONTEXT_PATH
				+ "/icp/ifoundation/html/foundation/images/arrow_last.gif\" width=\"11\" height=\"7\" border=\"0\"></a></td>";

		pageNoInput = pageNoInput + "</tr>";
		pageNoInput = pageNoInput + "</table>";

		// goto
		pageNoInput = pageNoInput
				+ "</td><td width=\"13%\" valign=\"center\" nowrap class=\"font_turnpage\" style=\"white-space:nowrap;word-break:keep-all;\">";
		// Two inputs share the name pageno: a hidden one with the current page and the visible go
		// box.
		pageNoInput = pageNoInput
				+ " <input type=\"hidden\"  class =\"font3\"  name=\"pageno\" value=\""
				+ nPageNo + "\">";

		pageNoInput = pageNoInput
				+ "&nbsp;<input id=\"gotoPageNo\" type=\"text\" class =\"textfield width_go\"  maxlength=\"10\" style=\"ime-mode:disabled\" name=\"pageno\" value=\""
				+ nPageNo + "\" >";
		// The button reads the box by its id and validates it with isPageExist, which was written
		// earlier in this request.
		pageNoInput = pageNoInput
				+ "&nbsp;<input type=\"button\" class=\"button btn\" value=\""
				+ StringResource.getStringData("MSG_901117778", request)
				+ "\" "
				+ "onclick=\"javascript:var toPageNo = document.getElementById('gotoPageNo').value;"
				+ "isPageExist(toPageNo)\">";

		bf.append(pageNoInput);
	}

	/* 生成首页\上一页\下一页\最后页点击的生效脚本 */
	protected String generalGotoJs(int currentPage, int nMax,
			boolean nextPage, boolean toLimit) {
		// Backward moves are disabled at or before page 1, forward moves at or after nMax; an
		// empty string leaves the anchor without an href.
		if (currentPage <= 1 && !nextPage)
			return "";
		if (currentPage >= nMax && nextPage)
			return "";

		// Page 4 of 7 gives gotoPage(5) for next and gotoPage(3) for previous; toLimit instead
		// gives 7 or 1.
		int value = nextPage ? (currentPage + 1) : (currentPage - 1);
		if (toLimit)
			value = nextPage ? nMax : 1;
		return "href=\"javascript:gotoPage(" + value + ")\"";
	}

	protected String generalImageCss(int currentPage, int nMax,
			boolean toBottom) {
		// toBottom marks first or previous arrows, disabled at page 1 or below; the others are
		// disabled at nMax or above, matching generalGotoJs.
		if (currentPage <= 1 && toBottom)
			return "class=\"diabled-image\"";
		if (currentPage >= nMax && !toBottom)
			return "class=\"diabled-image\"";
		return "";
	}

	public Set getOmitProps() {
		return omitProps;
	}

	public void setOmitProps(Set omitProps) {
		this.omitProps = omitProps;
	}

	/**
	 * 到下个页面之前要执行的JS函数名
	 */
	public String getBeforeGoTo() {
		return beforeGoTo;
	}

	public void setBeforeGoTo(String beforeGoTo) {
		this.beforeGoTo = beforeGoTo;
	}

}
