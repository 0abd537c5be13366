/*
 * Turns the tag body into an embedded frame block. The body HTML and an IncludeFrameModel holding
 * the page-given height and width go into one map. The map is rendered through
 * includeFrameLayout.vm of the layout engine, and the result is added to the enclosing
 * CollectHtmlSnippetable tag. Only the end step is overridden, and the tag holds no child
 * collections to reset.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.BodyLayoutTagSupport;
import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.model.IncludeFrameModel;
import com.ralvafen.wincony.core.IEngine;
import com.ralvafen.wincony.core.RuntimeEngineFactory;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.log4j.Logger;

public class IncludeFrameTag extends BodyLayoutTagSupport {

        private static final Logger logger = Logger.getLogger(DataTableTag.class);

        // 父标签的类型
        private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;

        // 视图名称
        private static final String VM = "includeFrameLayout.vm";

        // 运行引擎的名称
        private static final String ENGINE_NAME = "LAYOUT_ENGINE";


    /**
     * Height and width are kept as raw strings and passed to the model unchecked; when the page
     * leaves them unset they reach the model as null.
     */
    private String height;
    private String width;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
         * 页面签结束调用。
         *
         * @return a constant determining how the JSP container proceeds after the tag ends.
         * @exception JspException for any errors that can be directly reported to the page.
         */
        public int doEndLayoutTag() throws JspException {
            // 得到生成的HTML代码片段
            BodyContent snippet = getBodyContent();
            String htmlSnippet = snippet == null ? "" : snippet.getString();

            // 得到布局运行引擎
            IEngine engine = RuntimeEngineFactory.getFactory().getEngine(ENGINE_NAME);

            // A missing layout engine aborts the page with an unchecked exception, because the
            // frame cannot be rendered without it.
            if (engine == null) {
                throw new RuntimeException("Runtime engine of the name " + ENGINE_NAME
                        + " was not found.");
            }
            // 创建HTML代码片段Map
            Map includeFrameMap = new HashMap();

            IncludeFrameModel includeFrameModel = new IncludeFrameModel();

            includeFrameModel.setHeight(height);
            includeFrameModel.setWidth(width);

            // The body HTML and the size model sit under separate keys, so the template reads the
            // content as includeFrameHtmlSnippet and the dimensions from includeFrameModel.
            includeFrameMap.put("includeFrameHtmlSnippet", htmlSnippet);
            includeFrameMap.put("includeFrameModel",includeFrameModel);
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

            // 得到解析后的HTML代码片段
            String iFrameHtmlSnippet = engine.getView(VM, includeFrameMap, request, response);

            // 得到父标签
            CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
                    .getStrictParent(this, PARENT_CLASS);

            // 添加到父标签中
            collectHtmlSnippetable.addHtmlSnippet(iFrameHtmlSnippet);

            // The snippet is added to the parent before the base end step runs, so the parent
            // holds it by the time its own end tag renders.
            return super.doEndLayoutTag();
        }
    }
