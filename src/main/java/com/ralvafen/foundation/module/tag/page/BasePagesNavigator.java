/*
 * Base JSP tag handler that collects the settings of a paging navigator bar (page number, page
 * size, total records, form, forward target, sorting and script hooks) for subclasses to render.
 * Each size setter is overloaded for Integer, int, long, String and Object. Each one converts its
 * input to an int, records that the attribute was given, and falls back to a default when
 * conversion fails. At render time a subclass first assigns the request field and then calls
 * isSetValue for each size. isSetValue keeps a value that was set explicitly and otherwise reads
 * the property from the action form stored in the request.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class BasePagesNavigator extends TagSupport {

	private static Log logger = Log.getLogger(BasePagesNavigator.class);

	/**
	 * 页码跳转类型：TEXT_STYLE或者是BUTTON_STYLE(定义在PageTypes中)
	 */
	protected java.lang.String type = null;

	/**
	 *总记录数
	 */
	protected int totalSize;

	/**
	 *页面大小
	 */
	protected int pageSize;

	/**
	 *页面索引
	 */
	protected int pageNo;

	/** 数字翻页的宽度, 默认值为80, 可由系统参数覆盖 */
    protected int width = 80;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 *表单名称
	 */
	protected java.lang.String formName = null;

	protected java.lang.String forward = null;
	protected java.lang.String cssClass = null;
	protected java.lang.String sortColumn = null;
	protected java.lang.String sortType = null;
	 
	/**
	  *分页tag所在的Javascript
	  */
	protected java.lang.String scriptFunc = null;

	/**
	  * Javascript函数对应的参数名称:最前面是函数名称，如下
	  * functionName(param1,param2,param3....)
	  */
	protected java.lang.String paraNames = null;

	/**
	 * 请求对象
	 */
	protected javax.servlet.http.HttpServletRequest request = null;

	/**
	 *是否设置了totalSize参数
	 */
	protected boolean isSetTotalSize = false;

	/**
	 *是否设置了pageSize参数
	 */
	protected boolean isSetPageSize = false;

	/**
	 *是否设置了pageNo参数
	 */
	protected boolean isSetPageNo = false;
	
	/**
	 * 
	 * Description : 设置分页条的类型
	 * @param type
	 */
	public void setType(java.lang.String type) {
		// A null type falls back to the literal "text", so once this setter has run the type field
		// is never null.
		if (type == null) {
			this.type = "text";
		} else {
			this.type = type;
		}
	}

	/** 设置总记录数
	 * @param totalSize Integer 总记录数
	 */
	public void setTotalSize(java.lang.Integer totalSize) {
		// The flag is raised before the conversion, so a null Integer, which throws on intValue,
		// still counts as set: it yields 0 and the form is not consulted.
		try {
			isSetTotalSize = true;
			this.totalSize = totalSize.intValue();
		} catch (Exception ex) {
			this.totalSize = 0;
		}
	}

	/**
	 * 设置总记录数
	 * @param totalSize String 总记录
	 */
	public void setTotalSize(java.lang.String totalSize) {
		// Any text that fails to parse, such as "12a" or null, makes parseInt throw, which leaves
		// totalSize at 0 with the flag still set.
		try {
			isSetTotalSize = true;
			this.totalSize = Integer.parseInt(totalSize);
		} catch (Exception ex) {
			this.totalSize = 0;
		}
	}

	/**
	 * 
	 * Description : 设置总记录数
	 * @param totalSize
	 */
	public void setTotalSize(long totalSize) {
		// Values outside the int range fail to parse: 3000000000 becomes 0 instead of wrapping
		// around as a cast would.
		try {
			isSetTotalSize = true;
			this.totalSize = Integer.parseInt(""+totalSize);
		} catch (Exception ex) {
			this.totalSize = 0;
		}
	} 
	
	/**
	 * @return the sortColumn
	 */
	public java.lang.String getSortColumn() {
		return sortColumn;
	}

	/**
	 * @param sortColumn the sortColumn to set
	 */
	public void setSortColumn(java.lang.String sortColumn) {
		this.sortColumn = sortColumn;
	}

	/**
	 * @return the sortType
	 */
	public java.lang.String getSortType() {
		return sortType;
	}

	/**
	 * @param sortType the sortType to set
	 */
	public void setSortType(java.lang.String sortType) {
		this.sortType = sortType;
	}

	public void setTotalSize(int totalSize) {
		try {
			isSetTotalSize = true;
			this.totalSize = totalSize;
		} catch (Exception ex) {
			this.totalSize = 0;
		}
	}

	/**
	  * 设置总记录数
	  * @param totalSize Object 总记录数
	  */
	public void setTotalSize(Object totalSize) {
		// Only Integer and String inputs change the value; an object of any other type is marked
		// as set but keeps the current totalSize, and a String such as "abc" resets it to 0.
		try {
			isSetTotalSize = true;
			if (totalSize instanceof Integer) {
				this.totalSize = ((Integer) totalSize).intValue();
			}
			if (totalSize instanceof String) {
				this.totalSize = Integer.parseInt((String) totalSize);
			}
		} catch (Exception ex) {
			this.totalSize = 0;
		}
	}

	/**
	 * description:根据传入值的情况知道是否需要从request中去值。<br>
	 * param:int num（传入值）
	 * param:String valueName（传入值对应的名称，如，pageNo）
	 * param:boolean isSet（用户是否设置了该值）
	 * return:返回此次用到的最终值
	 */

	public int isSetValue(int num, String valueName, boolean isSet) {
		int resultValue = 0;
		//如果valueName为null,说明没有对该对象进行操作
		if (valueName == null) {
			return 1;
		}

		// An explicitly set attribute wins even when it is zero or negative; only unset values are
		// looked up in the request.
		if (isSet) {
			return num;
		}
		Object obj = null;

		// Reads the property named valueName from the form object stored under the action-form
		// request attribute, which needs the subclass to have assigned request first; if request
		// is still null the call throws and the defaults below apply.
		try {
			//如果没有设置，就尝试从request中的表单取值
			obj = com.ralvafen.foundation.module.util.beanutils.BeanUtils
					.getProperty(request
							.getAttribute(WebConstant.ACTION_FORM), valueName);

			logger.debug("--------------------------");
			logger.debug(WebConstant.ACTION_FORM);
			logger.debug(obj);
			logger.debug("--------------------------");

			//类型转换
			resultValue = Integer.parseInt(String.valueOf(obj));
			// Only pageSize is range-checked here: a form value of 0 or -5 becomes PAGE_SIZE,
			// whereas a pageNo of 0 is returned unchanged.
			if (valueName.equals("pageSize")){
				if (resultValue < 1) {
					resultValue = WebConstant.PAGE_SIZE;
				} 
			}
		} catch (Exception ex) {
			//取值失败时使用默认值
			if (valueName.equals("totalSize")) {
				// Defaults on failure: 0 records, the first page and the system page size; any
				// other name gets 1.
				resultValue = 0;
			} else if (valueName.equals("pageNo")) {
				resultValue = 1;
			} else if (valueName.equals("pageSize")) {
				resultValue = WebConstant.PAGE_SIZE;
			} else {
				resultValue = 1;
			}
		}
		return resultValue;
	}

	/** 设置页面大小
	  * @param pageSize Integer 页面大小
	  */
	public void setPageSize(java.lang.Integer pageSize) {
		// A null Integer throws on intValue and falls back to PAGE_SIZE, while still being marked
		// as set so the form is not read.
		try {
			isSetPageSize = true;
			this.pageSize = pageSize.intValue();
		} catch (Exception ex) {
			this.pageSize = WebConstant.PAGE_SIZE;
		}
	}

	/** 设置页面大小
	   * @param pageSize int 页面大小
	   */
	public void setPageSize(int pageSize) {
		try {
			isSetPageSize = true;
			this.pageSize = pageSize;
		} catch (Exception ex) {
			this.pageSize = WebConstant.PAGE_SIZE;
		}
	}

	/**
	 * 
	 * Description : 设置页面大小
	 * @param pageSize
	 */
	public void setPageSize(long pageSize) {
		try {
			isSetPageSize = true;
			this.pageSize = Integer.parseInt(""+pageSize);
		} catch (Exception ex) {
			this.pageSize = WebConstant.PAGE_SIZE;
		}
	}
	
	/** 设置页面大小
	   * @param pageSize String 页面大小
	   */
	public void setPageSize(java.lang.String pageSize) {
		try {
			isSetPageSize = true;
			// Text that fails to parse falls back to PAGE_SIZE; unlike isSetValue, a parsed size
			// of 0 or below is kept as it is.
			this.pageSize = Integer.parseInt(pageSize);
		} catch (Exception ex) {
			this.pageSize = WebConstant.PAGE_SIZE;
		}
	}

	/** 设置页面大小
	   * @param pageSize Object 页面大小
	   */
	public void setPageSize(Object pageSize) {
		try {
			isSetPageSize = true;
			if (pageSize instanceof Integer) {
				this.pageSize = ((Integer) pageSize).intValue();
			}
			if (pageSize instanceof String) {
				this.pageSize = Integer.parseInt((String) pageSize);
			}
		} catch (Exception ex) {
			this.pageSize = WebConstant.PAGE_SIZE;
		}
	}

	/** 设置页面索引
	 * @param pageNo Integer 页面索引
	 */
	public void setPageNo(java.lang.Integer pageNo) {
		// Across the setPageNo overloads, null or unparsable input falls back to 1, and no lower
		// bound is applied to values that parse.
		try {
			isSetPageNo = true;
			this.pageNo = pageNo.intValue();
		} catch (Exception ex) {
			this.pageNo = 1;
		}
	}

	/** 设置页面索引
	   * @param pageNo int 页面索引
	   */
	public void setPageNo(int pageNo) {
		try {
			isSetPageNo = true;
			this.pageNo = pageNo;
		} catch (Exception ex) {
			this.pageNo = 1;
		}
	}

	/**
	 * 
	 * Description : 设置页面索引
	 * @param pageNo
	 */
	public void setPageNo(long pageNo) {
		try {
			isSetPageNo = true;
			this.pageNo = Integer.parseInt(""+pageNo);
		} catch (Exception ex) {
			this.pageNo = 1;
		}
	}
	
	/** 设置页面索引
	   * @param pageNo String 页面索引
	   */
	public void setPageNo(java.lang.String pageNo) {
		try {
			isSetPageNo = true;
			this.pageNo = Integer.parseInt(pageNo);
		} catch (Exception ex) {
			this.pageNo = 1;
		}
	}

	/** 设置页面索引
	   * @param pageNo Object 页面索引
	   */
	public void setPageNo(Object pageNo) {
		try {
			isSetPageNo = true;
			if (pageNo instanceof Integer) {
				this.pageNo = ((Integer) pageNo).intValue();
			}
			if (pageNo instanceof String) {
				this.pageNo = Integer.parseInt((String) pageNo);
			}
		} catch (Exception ex) {
			this.pageNo = 1;
		}
	}

	/**
	 * 设置表单名称
	 * @param formName String 表单名称
	 */
	public void setFormName(java.lang.String formName) {
		this.formName = formName;
	}

	/**
	 * 设置表单提交的页面（如果提交到本页面，则无此属性）。
	 * @param forward String 表单提交的页面
	 */
	public void setForward(java.lang.String forward) {
		// The URI gets its context prefix using pageContext, so this setter relies on the
		// container calling setPageContext before any attribute setter, as the JSP tag lifecycle
		// does; a null forward leaves the field untouched.
		if (forward != null) {
			this.forward = WebUtil.addPrefixToContextRelativeURI(forward,
					(javax.servlet.http.HttpServletRequest) pageContext
							.getRequest());
		}
	}

	/**
	 * 设置CSS样式名称
	 * @param cssClass String CSS样式名称
	 */
	public void setCssClass(java.lang.String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * 设置脚本函数名称
	 * @param scriptFunc String 脚本函数名称
	 */
	public void setScriptFunc(java.lang.String scriptFunc) {
		this.scriptFunc = scriptFunc;
	}

	/**
	 * 设置所有参数的名称
	 * @param paraNames String 所有参数名称的集合
	 */
	public void setParaNames(java.lang.String paraNames) {
		this.paraNames = paraNames;
	}
	
	
	/**
	 * 
	 * Description : 标签相关的构造方法，从系统参数中读取翻页宽度的设置
	 */
	public BasePagesNavigator() {
		try{
			// Any failure to read or parse the system parameter is swallowed, which leaves width
			// at 80.
			width = Integer.parseInt(Para.getParaValueAlwaysToCache(1001020011l, null, null, null));
		} catch (Exception e){
		}
	} 
	
	protected String beforeSwitchPage = null;
	  /** （optional）
	   * 
	   * Description : 翻页前执行的javascript代码段(这个代码段应该返回boolean值)
	   * @param beforeSwitchPage
	   */
	  public void setBeforeSwitchPage(String beforeSwitchPage) {
	    this.beforeSwitchPage = beforeSwitchPage;
	  }
	  
	  
	  public String getBeforeSwitchPage() {
	    return beforeSwitchPage;
	}
    
	/**
	 * 
	 * Description : JSP自定义标签的入口方法,返回EVAL_BODY_INCLUDE继续执行标签主体中的内容
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 * @return
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		// The base tag writes nothing itself and always includes its body.
		return EVAL_BODY_INCLUDE;
	}

	/** 
	 * 完成了doStartTag()和doAfterBody()方法的执行后，此方法将被执行。
	 * @return int 继续执行页面的其余部分
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	/**
	 * 清空tag中的信息
	 */
	public void release() {
		// Only these five fields are reset here; the sizes, their set flags, forward, cssClass,
		// scriptFunc, paraNames and width keep their values.
		formName = null;
		type = null;
		sortColumn = null;
		sortType = null;
		beforeSwitchPage = null;
	}

}
