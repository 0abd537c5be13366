/*
 * Helpers for JSP tag handlers: walking a tag's parent chain to find enclosing tags, issuing
 * sequential ids scoped to a request, and creating objects by class name. CallbackHandlerUtils
 * relies on the last of these. The parent searches differ at the edges: getStrictParent skips
 * ConditionalTag wrappers and then checks a single ancestor, getParent and getPageTag throw when
 * the chain runs out, and the two boolean checks return false instead.
 */
package com.ralvafen.wincony.utils;

import com.ralvafen.foundation.module.tag.logic.ConditionalTag;
import com.ralvafen.newface.taglib.FormTag;
import com.ralvafen.newface.taglib.PageTag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class JspUtils {

	public static Tag getStrictParent(Tag self, Class kClass) {
		Tag tag = self.getParent();
		// Any run of ConditionalTag parents is skipped, and only the first other ancestor is
		// tested; if it is not kClass or a subclass, this throws even when a matching tag sits
		// higher up.
		while (tag != null && tag instanceof ConditionalTag) {
			tag = tag.getParent();
		}
		if (tag != null && kClass.isAssignableFrom(tag.getClass())) {
			return tag;
		} else {
			
			throw new RuntimeException("Parent tag " + kClass
					+ " of the tag's class " + self + " was not found.");
		}
	}
	
	public static Tag getParent(Tag self, Class kClass){
		Tag tag = self.getParent();
		// The direct parent is tested first and the walk climbs until an ancestor is kClass or a
		// subclass, throwing once it passes the top of the chain.
		while(!kClass.isAssignableFrom(tag.getClass())){
			tag = tag.getParent();
			if(tag == null){
				throw new RuntimeException("Parent tag " + kClass
						+ " of the tag's class " + self + " was not found.");
			}
		}
		return tag;
		
	}

	/**
	 * @return 取到来一个未占用的自然数,可以用来作为在同一个作用域中的唯一Id,以JspId为标识符
	 */
	public static int computeNewId(PageContext pageContext, String key) {
		// here create a new id
		Integer id = (Integer) pageContext.getRequest().getAttribute(key);
		// The counter lives in a request attribute, so all tags in the request that use the same
		// key share it: the first call returns 1 and stores 2, the next returns 2 and stores 3.
		if (id == null) {
			id = new Integer(1);
		}
		pageContext.getRequest().setAttribute(key, new Integer(id.intValue() + 1));
		return id;
	}

	/**
	 * @return 根据msgId取得的消息文本
	 */
	public static String getMsg(String msgId, HttpServletRequest req) {
		return CallbackHandlerUtils.getMsg(msgId, req);
	}

	/**
	 * @return 根据字符串生成对应的类型的对象
	 */
	public static Object getObject(String className) {
		Class targetClass = null;
		Object targetObject = null;
		try {
			// The class must be visible to this class's loader and have an accessible no-argument
			// constructor; each failure is rethrown as an unchecked RuntimeException with the
			// cause attached.
			targetClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("The targetClass '" + className
					+ "' is not found", e);
		}
		try {
			targetObject = targetClass.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException("The class '" + className
					+ "' is not concrete", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("The constructor for class '"
					+ className + "' is not accessible", e);
		}

		return targetObject;

	}

	/**
	 * 取得Pag标签
	 */
	public static PageTag getPageTag(Tag self){
		Tag tag = self.getParent();
		// A tag stops the walk when its class is PageTag itself or a supertype of PageTag, so the
		// first such ancestor is returned.
		while(!tag.getClass().isAssignableFrom(PageTag.class)){
			tag = tag.getParent();
			if(tag == null){
				throw new RuntimeException("Pag tag was not found.");
			}
		}
		return (PageTag)tag;
	}
	
	/**
	 * 递归检查self所在的页面上是否存在clazz所描述的标签,包括描述clazz的标签的子类
	 * @param self 当需要检查的标签
	 * @param clazz 递归到的那个标签的类
	 */
	public static boolean hasNestedTag(Tag self, Class clazz){
        Tag tag = self.getParent();
        while(tag != null){
			// Self is not examined; the first ancestor that is clazz or a subclass gives true, and
			// reaching the top gives false.
			if(clazz.isAssignableFrom(tag.getClass())){
			     return true;
			}
			else{
				tag = tag.getParent();
			}
		}
		return false;				
			
	}
	/**
	 *仅在self直接包含在body即pageTag中的时候返回true
	 * * 递归检查self所在的页面上是否存在clazz所描述的标签,包括描述clazz的标签的子类, 但是在检测过程中如果遇到FormTag或者其子类也不会返回true
	 * @param self 当需要检查的标签
	 * @param clazz 递归到的那个标签的类
	 */
	public static boolean isPageDirectTag(Tag self, Class clazz){
        Tag tag = self.getParent();
        while(tag != null){
			// Ancestors whose class is FormTag or a supertype of it are passed over even if they
			// match clazz. The first other match decides: true only if its class is PageTag or a
			// supertype of it. For example, with clazz PageTag and self inside a form inside the
			// page, the form is skipped and the page gives true.
			if(clazz.isAssignableFrom(tag.getClass()) && !tag.getClass().isAssignableFrom(FormTag.class)){
				if(tag.getClass().isAssignableFrom(PageTag.class)){
					return true;
				}else{
					return false;
				}
			}
			else{
				tag = tag.getParent();
			}
		}
		return false;				
			
	}
}
