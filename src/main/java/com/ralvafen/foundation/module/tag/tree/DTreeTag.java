/*
 * Renders a JSP tag's list of Dtree nodes as inline script that builds a client-side dTree object
 * inside a div named after the tag. doStartTag first calls processValue, which may load redisplay
 * values from the request's form bean. doEndTag then writes the markup built by getOut. Checked
 * nodes come from the explicit value array when it is non-empty, otherwise from those redisplay
 * values. When auto-generation is off, the script instead defines a function that renders the tree
 * into the div once, on demand.
 */
package com.ralvafen.foundation.module.tag.tree;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * DTree标签,该标签是dtree的一个封装实现
 */
public class DTreeTag extends TagSupport {
	private static final Log logger = Log.getLogger(DTreeTag.class);
	private static final long serialVersionUID = 1302942276701257912L;
	private static final String _TRUE="true";
	private static final String _FALSE="false";
	/**
	 * Every element must be a Dtree, because getOut casts each one; a null list makes getOut
	 * return an empty string.
	 */
	private List dataSrc = null; //数据源
	private boolean isAutoGenerate = true;//是否自动显示
	/**
	 * Serves both as the form-bean property read by processValue and as the prefix of every
	 * generated script name. For example, "org" yields "orgtree", "orgdiv", "org_list" and
	 * "org_manualGenerate".
	 */
	private String  name;   //节点名字
	
	
	public boolean isCascadeCheck() {
		return isCascadeCheck;
	}
	public void setIsCascadeCheck(boolean isCascadeCheck) {
		this.isCascadeCheck = isCascadeCheck;
	}
	/**
	 * When false, getOut adds a setNoCascadeCheck(true) call on the tree.
	 */
	private boolean isCascadeCheck = true;//是否级联检查
	/**
	 * Filled by processValue from the form bean; getOut uses it only when value is null or empty.
	 */
	private String[] redisplayValues = null;//回显值
	/**
	 * Only the exact string "true" passes the tag name as the dTree constructor's second argument;
	 * any other value passes null.
	 */
	private String hasCheckBox="false";//是否有checkbox
	/**
	 * Explicitly checked node ids; these take precedence over redisplayValues.
	 */
	private String [] value=null;
	/**
	 * When false, processValue leaves redisplayValues as they are.
	 */
	private boolean redisplay = true;
	
	//是否用icons
	 private String useIcons="true";
     /**
      * Read through StringUtils.toBoolean; a false result makes the script set config.useCookies
      * to false.
      */
     private String useCookie="true";
     /**
      * When true, a markTreeAsReadOnly call is emitted after the node loop.
      */
     private boolean readOnly=false;
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	public String getUseCookie() {
		return useCookie;
	}
	public void setUseCookie(String useCookie) {
		this.useCookie = useCookie;
	}
	
	
	public void setIsAutoGenerate(boolean autoGenerate){
		isAutoGenerate = autoGenerate;
	}
	
	public String [] getValue() {
		return value;
	}
	public void setValue(String [] value) {
		this.value = value;
	}
	public List getDataSrc() {
		
		return dataSrc;
	}

	public void setDataSrc(List dataSrc) {
		
		this.dataSrc = dataSrc;
	}

	public String getName() {
		
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRedisplay() {
		
		return redisplay;
	}

	public void setRedisplay(boolean redisplay) {
		this.redisplay = redisplay;
	}
	
	public String getHasCheckBox() {
		return hasCheckBox;
	}
	
	public void setHasCheckBox(String hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest request=(HttpServletRequest)pageContext.getRequest();
		// This runs before the body is evaluated, so redisplayValues is set before doEndTag builds
		// the output.
		processValue(request);
		return EVAL_BODY_INCLUDE;
		
	}

	@Override
	public int doEndTag() throws JspException {
		//在doEndTag()中打印信息.
		JspWriter out = this.pageContext.getOut();
		// An IOException is only logged, so the page keeps rendering without the tree.
		try {
			out.print(getOut());
		} catch (IOException e) {
			logger.error(e);
		}
		return EVAL_PAGE;
	}
	
	
	
	
	/**
	 * 设置输出字符串
	 */
	public  String getOut(){
		// Emits two script blocks: the first creates the tree object, and the second sits inside
		// the div, adds each node and handles checked defaults. document.write therefore places
		// the tree inside that div.
		StringBuffer s=new StringBuffer();
		String tagTree = name+"tree";
		if(dataSrc != null){
			if("true".equals(hasCheckBox)){//有checkbox的
				s.append("<script> var "+tagTree+"=new dTree('"+tagTree+"','"+name+"',"+this.useIcons+");\n");
			}else{//没有checkbox的
				s.append("<script> var "+tagTree+"=new dTree('"+tagTree+"',null,"+this.useIcons+");\n");
			}
			if(!StringUtils.toBoolean(this.useCookie))
				s.append(tagTree+".config.useCookies = false;");
			if(!isCascadeCheck){
				s.append(tagTree+".setNoCascadeCheck(true);\n");	
			}
			s.append("</script>\n");
			s.append("<div ");
			s.append("id=\""+name+"div\" ");
			s.append(">");
			s.append("<script>");
			HttpServletRequest httpReq = (HttpServletRequest) pageContext.getRequest();
			for(int i=0;i<dataSrc.size();i++){  //根据 节点组装树
				Dtree dtree = (Dtree)dataSrc.get(i);
				String id = dtree.getId();
				String parentId = dtree.getParentId();
				String showName = dtree.getShowName();
				String url = dtree.getUrl();
				// The node URL passes through WebUtil.addRequestToken with the current request
				// before it is written.
				url = WebUtil.addRequestToken(url, httpReq);
				String title = dtree.getTitle();
				String target = dtree.getTarget();
				String icon = dtree.getIcon();
				String iconOpen = dtree.getIconOpen();
                String open = dtree.getOpen();
                boolean hascheckbox = dtree.isHascheckbox();
                // showName, title and target are HTML-escaped and then JavaScript-escaped. The
                // other values are inserted as given, and hascheckbox is written as an unquoted
                // boolean.
                s.append(tagTree+".add('"+ id +"','"+parentId+"','"+
                		StringUtils.escapeJavaScript(StringUtils.escapeHtml(showName))+"','"+
                		url+"','"+StringUtils.escapeJavaScript(StringUtils.escapeHtml(title))+"','"+StringUtils.escapeJavaScript(StringUtils.escapeHtml(target))+"','"
                		+icon+"','"+iconOpen+"','"+open+"',"+hascheckbox+");");
	
			}
			if(isAutoGenerate)
				s.append("document.write("+tagTree+");\n");
			if(isReadOnly()){
				s.append("markTreeAsReadOnly("+tagTree+");");
			}
			// Priority order: explicit values first, then request redisplay values, then a bare
			// manual-render function when auto-generate is off. With auto-generate on and no
			// values, nothing more is emitted.
			if( value!=null && value.length!=0){  //设置默认选中
              s.append("var "+name+"_list=new Array();");
              for(int i = 0;i<value.length;i++){
            	  s.append(name+"_list["+i+"]='"+StringUtils.escapeJavaScript(value[i])+"';\n");
              }
              if(isAutoGenerate)
            	  s.append("defaultCheckBox("+name+"_list,"+tagTree+");\n");
              else{
            	  // The _is_generated_ flag makes name_manualGenerate render into the div and
            	  // apply the checked defaults only on its first call; later calls do nothing.
            	  s.append("var "+"_is_generated_"+name+"=false;\n");
            	  s.append("function "+name+"_manualGenerate(){\n");
				  s.append("if(!"+"_is_generated_"+name+"){\n");
				  s.append("var _div=document.getElementById('"+name+"div');\n");
				  s.append("_div.innerHTML="+tagTree+";\n");
				  s.append("defaultCheckBox("+name+"_list,"+tagTree+");\n");
				  s.append(" _is_generated_"+name+"=true;\n");
				  s.append("}\n");
				  s.append("}\n");
              }
			}else if(redisplayValues!=null && redisplayValues.length!=0){  //用request回显
               s.append("var "+name+"_list=new Array();");
               for(int i = 0;i<redisplayValues.length;i++){
            	  s.append(name+"_list["+i+"]='"+StringUtils.escapeJavaScript(redisplayValues[i])+"';\n");
               }
               if(isAutoGenerate)
            	   s.append("defaultCheckBox("+name+"_list,"+tagTree+");\n");
               else{
            	   s.append("var "+"_is_generated_"+name+"=false;\n");
            	   s.append("function "+name+"_manualGenerate(){\n");
				   s.append("if(!"+"_is_generated_"+name+"){\n");
				   s.append("var _div=document.getElementById('"+name+"div');\n");
				   s.append("_div.innerHTML="+tagTree+";\n");
				   s.append("defaultCheckBox("+name+"_list,"+tagTree+");\n");
				   s.append(" _is_generated_"+name+"=true;\n");
				   s.append("}\n");
				   s.append("}\n");
               }
				
			}else if(!isAutoGenerate){//没有设checked或者redisplayValues,
			     s.append("var "+"_is_generated_"+name+"=false;\n");
			     s.append("function "+name+"_manualGenerate(){\n");
				 s.append("if(!"+"_is_generated_"+name+"){\n");
				 s.append("var _div=document.getElementById('"+name+"div');\n");
				 s.append("_div.innerHTML="+tagTree+";\n");
				 s.append(" _is_generated_"+name+"=true;\n");
				 s.append("}\n");
				 s.append("}\n");
			}
			s.append("</script>");
			s.append(" </div>");
		}
		return s.toString();
	}
	//还原参数值
	public void processValue(HttpServletRequest req) {   
		Object beanValue = null;   
		Object bean =  req.getAttribute(WebConstant.ACTION_FORM); //从request得到ActionForm对象
		if(bean!= null && this.redisplay){
			//有外在参数值的时候
			if(name!=null){
				beanValue =  getBeanValue(bean, name); //获得value 
			}
			if(beanValue != null){
				redisplayValues = (String[])beanValue;
			}else{
				redisplayValues = null;   //清空回显值
			}
		}	
	}  
	
	/**
	 * Any exception from the property lookup is swallowed and yields null, so a missing property
	 * just clears redisplay values.
	 */
	private Object getBeanValue(Object bean, String property) {   
		Object beanValue = null;   
		try {   
			beanValue = BeanUtils.getProperty(bean, property);   
		} catch (Exception ex) {   
			beanValue = null;   
		}   
		return beanValue;   
	}
	public String getUseIcons() {
		return useIcons;
	}
	 /**
	  * Null or empty input sets "true", and input that StringUtils.toBoolean rejects sets "false".
	  * Any other input leaves the current value, which starts as "true".
	  */
	 public void setUseIcons(String useIcons) {
		    if(StringUtils.isNullOrEmpty(useIcons)){
				this.useIcons="true";
			}else if(!StringUtils.toBoolean(useIcons)){
				this.useIcons="false";
			}
		
	}
}
