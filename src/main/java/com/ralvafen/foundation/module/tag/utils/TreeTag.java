/*
 * Renders a tree of DefaultMutableTreeNode objects as nested HTML lists when the tag ends, after
 * its body has been included. doEndTag fills in default images and CSS class names. traverse then
 * wraps the root in an outer UL when it has children, and inTraverse writes each node depth first:
 * an LI with its image and label, an inner UL for its children, then the closing tags. Labels come
 * from getInfo, which expands placeholders in format by calling the named methods on each node's
 * user object. Defaults assigned here stay in the fields, so later uses of the same instance keep
 * them.
 */
package com.ralvafen.foundation.module.tag.utils;

import com.ralvafen.foundation.app.profile.vo.ProfileDetailVO;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * TreeTag
 * <br/>要求可以让用户自定义显示的格式，即显示的方法名
 *
 */
public class TreeTag extends TagSupport {

    /**
     * Image URLs for branch and leaf nodes, and the CSS classes put on their LI elements; null
     * values get defaults in doEndTag.
     */
    protected String closeImg, leafImg, cssBranch, cssLeaf;

    protected DefaultMutableTreeNode dataSrc;

    /**
     * Label template: text with %name% placeholders, each naming a public no-argument method of
     * the user object; %% gives a literal percent sign.
     */
    protected String format;

    /**
     * Label used when format is null, the user object is null or a placeholder call fails; if
     * unset, it becomes the first rendered object's toString and keeps that value afterwards.
     */
    protected String defaultValue;

    public void setCloseImg(String closeImg) {
        this.closeImg = closeImg;
    }

    public void setCssBranch(String cssBranch) {
        this.cssBranch = cssBranch;
    }

    public void setLeafImg(String leafImg) {
        this.leafImg = leafImg;
    }

    public void setDataSrc(DefaultMutableTreeNode dataSrc) {
        this.dataSrc = dataSrc;
    }

    public void setCssLeaf(String cssLeaf) {
        this.cssLeaf = cssLeaf;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCloseImg() {
        return closeImg;
    }

    public String getCssBranch() {
        return cssBranch;
    }

    public String getLeafImg() {
        return leafImg;
    }

    public DefaultMutableTreeNode getDataSrc() {
        return dataSrc;
    }

    public String getCssLeaf() {
        return cssLeaf;
    }

    public String getFormat() {
        return format;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    private void inTraverse(DefaultMutableTreeNode root, String indent)
            throws JspException {
        if (root == null) {
            return;
        }

        StringBuffer s = new StringBuffer();

        s.append(indent).append("<LI class=");
               
               if(!root.isLeaf()){
                               s.append(cssBranch);
               }else{
                               s.append(cssLeaf);
               }
               s.append(">\n");
               s.append(indent).append("  <IMG src='").append(root.isLeaf()?leafImg:closeImg).append("'></IMG>\n");
               
                String value = getInfo(root.getUserObject());

               s.append(indent).append("  ").append(value).append("\n");
               if (!root.isLeaf()) {
                               s.append(indent).append("  <UL>\n");
               }
        
        
        // The opening tags are written before the children are visited, so output streams out in
        // document order.
        ResponseUtils.write(pageContext, s.toString());
        
        for(int i = 0;i<root.getChildCount();i++){
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)root.getChildAt(i);
                // Each level adds two spaces of indentation.
                inTraverse(child, indent + "  ");
        }
        
        s = new StringBuffer();
        // The closing tags mirror the opening ones once all descendants are written.
        if(!root.isLeaf()){
                s.append(indent).append("  </UL>\n");
        }
               s.append(indent).append("</LI>\n");
               ResponseUtils.write(pageContext, s.toString());
        
    }

    
    /**
     * With format "Id %getId%: 50%%" and getId returning 7, the loop appends "Id ", then 7, then
     * ": 50" and one % for %%, giving "Id 7: 50%".
     */
    private String getInfo(Object object) {
      if (defaultValue == null) {
        defaultValue = object.toString();
      }
      if (format != null && object != null) {
        String s = new String(format);
        StringBuffer result = new StringBuffer();
        while (s.length() > 0) {
          int p1 = s.indexOf("%");

          if (p1 == -1) {
            result.append(s);
            break;
          }
          result.append(s.substring(0, p1));
          // "%%" stands for a literal "%"
          if (p1 + 1 < s.length() && s.charAt(p1 + 1) == "%".charAt(0)) {
            result.append("%");
            s = s.substring(p1 + 2);
            continue;
          }
          int p2 = s.indexOf("%", p1 + 1);
          // A lone % with no closing partner is copied through together with the rest of the text.
          if (p2 == -1) {
            result.append(s.substring(p1));
            break;
          }
          String name = s.substring(p1 + 1, p2);
          try {
            Method m = object.getClass().getMethod(name);
            result.append(m.invoke(object));
          }
          catch (Exception e) {
            // A missing method or a failing call discards the text built so far and returns the
            // fallback for the whole label.
            return defaultValue;
          }
          s = s.substring(p2 + 1);
        }
        return result.toString();
      }
      else {
        return defaultValue;
      }
    }

  private void traverse(DefaultMutableTreeNode root, String indent)
            throws JspException {
        if (root == null)
            return;
        
        if(!root.isLeaf()){
                ResponseUtils.write(pageContext, indent + "<UL>\n");
        }
        
        // The root's own LI is indented one step inside the outer UL.
        inTraverse(root, indent+"  ");
        
        if(!root.isLeaf()){
                ResponseUtils.write(pageContext, indent + "</UL>\n");
        }
        
    }

    public int doStartTag() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        // Without a tree, nothing is written.
        if(dataSrc == null){
                return SKIP_BODY;
        }
        //设置默认图片
        if(closeImg == null){
        	// The default images are built from the context_path resource bound to the current
        	// thread.
        	String contextPath = (String) ThreadBindResourceManager.getBindResource("context_path");
        	closeImg = contextPath+"/icp/ifoundation/html/foundation/sys/access/images/closed.gif";
        }
                
        if(leafImg == null){
        	String contextPath = (String) ThreadBindResourceManager.getBindResource("context_path");
        	leafImg = contextPath+"/icp/ifoundation/html/foundation/sys/access/images/document.gif";
        }
        
        if(cssBranch == null){
            cssBranch = "clsHasKids";
        }
        
        if(cssLeaf == null){
            cssLeaf = "clsLeaf";
        }
        
        //遍历数进行输出
               traverse(dataSrc, "");
        
        return EVAL_PAGE; 
    }
    /**
     * Builds a root with two children that share one value object, and renders it with format
     * %getHtml% and fallback asdf.
     */
    public static void main(String[] args) throws Exception {

        ProfileDetailVO aVO = new ProfileDetailVO();
        aVO.setMethodName("m1");
        aVO.setExecuteTime(101000.23);
        aVO.setPureTime(0.12);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(aVO);
        root.add(new DefaultMutableTreeNode(aVO));
        root.add(new DefaultMutableTreeNode(aVO));

        TreeTag tree = new TreeTag();
        tree.setDefaultValue("asdf");
        tree.setDataSrc(root);
        tree.setFormat("%getHtml%");
        tree.doStartTag();
        tree.doEndTag();
    }

    private static final String SPLIT_STR ="%";
}
