/*
 * Page-level layout tag that gathers what nested tags hand it and renders the whole page through
 * the "/pageLayout.vm" template. At start it creates a fresh snippet list and pre-renders the
 * warning and application-exception panels into strings, by running those tags against a minimal
 * page context whose output lands in a capturing response wrapper. Nested tags then add HTML and
 * script snippets, a direct form and a page action set. At end it decides top and bottom
 * visibility from request attributes and the popup parameter, includes the configured header and
 * footer pages as strings, fills a PageModel, stores it under "pageModel" and calls renderView.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.common.config.CustomPagesConfig;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.tag.layout.model.ActionSetModel;
import com.ralvafen.foundation.module.tag.layout.model.FormModel;
import com.ralvafen.foundation.module.tag.layout.model.PageModel;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.commons.lang.BooleanUtils;

public class PageTag extends LayoutTag implements CollectHtmlSnippetable,
		CollectJavascriptable {

	private static final long serialVersionUID = 3507124237611467871L;

	private static final String VM = "/pageLayout.vm";

	/**
	 * Request parameter read in setTopBottomByParameter; a value of "true", "on" or "yes" in any
	 * case marks the page as a popup, and a missing parameter means not a popup.
	 */
	private static final String _KEY_IS_POPUP="foundation.web.is_popup";
	private String title;
	private String header;

	/**
	 * HTML and script snippets in arrival order; null before doStartTag and after release, and add
	 * calls made then are silently ignored.
	 */
	private Collection<String> snippets;

	/**
	 * Output of the warning panel, captured in doStartTag before the tag body runs; appexpSnippet
	 * is filled the same way for the exception panel.
	 */
	private String warningSnippet;

    private String appexpSnippet;

	/**
	 * Values set through the setters are overwritten in doEndTag by setTopBottomByPageConfig and
	 * the popup check, so they never reach the model unchanged.
	 */
	private boolean hiddenTop;
	private boolean hiddenBottom;
	
	private boolean hiddenActionSet = false;

	private String autoRefresh;
	
	private boolean formExist;
	private boolean hasDirectForm = false;
	private FormModel directForm;
	private ActionSetModel pageActionSet;

	private boolean hiddenTitleBar = false;
	
	private boolean hiddenFrame = false;
	
	private boolean autoExtend = true;
	
	private boolean popup=false;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setHiddenBottom(boolean hiddenBottom) {
		this.hiddenBottom = hiddenBottom;
	}

	public void setHiddenTop(boolean hiddenTop) {
		this.hiddenTop = hiddenTop;
	}
	public void setAutoRefresh(String autoRefresh) {
		this.autoRefresh=autoRefresh;
	}

	public boolean isFormExist() {
		return formExist;
	}

	public void setFormExist(boolean formExist) {
		this.formExist = formExist;
	}

	public boolean isHasDirectForm() {
		return hasDirectForm;
	}

	public void setHasDirectForm(boolean hasDirectForm) {
		this.hasDirectForm = hasDirectForm;
	}

	/**
	 * Both add methods append to the same list, so HTML and script snippets stay interleaved in
	 * the order nested tags deliver them.
	 */
	public void addHtmlSnippet(String htmlSnippet) {
		if(snippets != null)
			snippets.add(htmlSnippet);
	}
	
	public void addScriptSnippet(String scriptSnippet) {
		if(snippets != null)
			snippets.add(scriptSnippet);
	}

	/**
	 * Runs before the body, so the list exists by the time nested tags add to it; a new list per
	 * start keeps snippets from an earlier use of this instance from carrying over.
	 */
	public int doStartTag() throws JspException {
		snippets = new ArrayList<String>();
		warningSnippet = getWarningSnippet();
        appexpSnippet = getAppExceptionSnippet();
		return super.doStartTag();
	}

	/**
	 * Only the panel tag's doEndTag is called, against a minimal page context whose writer feeds a
	 * capturing response wrapper; the captured text is returned, or an empty string if the tag
	 * printed nothing.
	 */
	private String getAppExceptionSnippet() throws JspException {
	    AppExceptionPanelTag tag = new AppExceptionPanelTag();
	    
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        ImportResponseWrapper response = new ImportResponseWrapper(
                (HttpServletResponse) pageContext.getResponse());
        
        InnerMockPageContext mockContext = new InnerMockPageContext(request, response);
        tag.setPageContext(mockContext);
        tag.doEndTag();
        
        try {
            return response.getString();
        } catch (UnsupportedEncodingException e) {
            throw new JspException(e);
        }
    }

    /**
     * Minimal PageContext for running a tag outside the JSP page: only the request, response,
     * session and writer are real, other getters return null or 0, attribute writes and
     * page-exception handling do nothing, and include or forward throw
     * UnsupportedOperationException.
     */
    private static class InnerMockPageContext extends PageContext {
	    
	    private ServletRequest request = null;
	    private ServletResponse response = null;
	    private JspWriter out = null;
	    
	    InnerMockPageContext(ServletRequest request, ServletResponse response) {
	        this.request = request;
	        this.response = response;
	        
	        // Every call forwards straight to the response's PrintWriter, fetched lazily on first
	        // use, so a tag that prints nothing never calls getWriter and the wrapper then reports
	        // an empty string.
	        out = new JspWriter(-1, true) {
	            
	            private PrintWriter w = null;
	            
	            private PrintWriter getTargetWriter() throws IOException {
	                if (w == null) {
	                    w = response.getWriter();
	                }
	                return w;
	            }

                // Nothing is held in this writer, so both clear methods have nothing to discard.
                public void clear() throws IOException {
                    // ignore
                }

                public void clearBuffer() throws IOException {
                 // ignore
                }

                public void close() throws IOException {
                    getTargetWriter().close();
                }

                public void flush() throws IOException {
                    getTargetWriter().flush();
                }

                // Reports no free buffer space, matching writes that pass straight through.
                public int getRemaining() {
                    return 0;
                }

                public void newLine() throws IOException {
                    getTargetWriter().println();

                }

                public void print(boolean b) throws IOException {
                    getTargetWriter().print(b);
                }

                public void print(char c) throws IOException {
                    getTargetWriter().print(c);
                }

                public void print(char[] s) throws IOException {
                    getTargetWriter().print(s);
                }

                public void print(double d) throws IOException {
                    getTargetWriter().print(d);
                }

                public void print(float f) throws IOException {
                    getTargetWriter().print(f);
                }

                public void print(int i) throws IOException {
                    getTargetWriter().print(i);
                }

                public void print(long l) throws IOException {
                    getTargetWriter().print(l);
                }

                public void print(Object o) throws IOException {
                    getTargetWriter().print(o);
                }

                public void print(String s) throws IOException {
                    getTargetWriter().print(s);
                }

                public void println() throws IOException {
                    getTargetWriter().println();
                }

                public void println(boolean x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(char x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(char[] x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(double x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(float x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(int x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(long x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(Object x) throws IOException {
                    getTargetWriter().println(x);
                }

                public void println(String x) throws IOException {
                    getTargetWriter().println(x);
                }

                // The one abstract write method of Writer; the inherited write variants for
                // strings and single characters all route through it.
                public void write(char[] cbuf, int off, int len) throws IOException {
                    getTargetWriter().write(cbuf, off, len);
                }
                
	        };
	    }

        public void forward(String relativeUrlPath) throws ServletException, IOException {
            throw new UnsupportedOperationException();
        }

        public Exception getException() {
            return null;
        }

        public Object getPage() {
            return null;
        }

        public ServletRequest getRequest() {
            return this.request;
        }

        public ServletResponse getResponse() {
            return this.response;
        }

        public ServletConfig getServletConfig() {
            return null;
        }

        public ServletContext getServletContext() {
            return null;
        }

        /**
         * The cast holds for both callers, which pass the request already cast to
         * HttpServletRequest.
         */
        public HttpSession getSession() {
            return ((HttpServletRequest) request).getSession();
        }

        public void handlePageException(Exception e) throws ServletException,
                IOException {
            //ignore
        }

        public void handlePageException(Throwable t) throws ServletException,
                IOException {
            //ignore
        }

        public void include(String relativeUrlPath, boolean flush) throws ServletException,
                IOException {
            throw new UnsupportedOperationException();
        }

        public void include(String relativeUrlPath) throws ServletException, IOException {
            throw new UnsupportedOperationException();
        }

        /**
         * Does nothing because the constructor has already set up the request, response and
         * writer.
         */
        public void initialize(Servlet servlet, 
                ServletRequest request,
                ServletResponse response, 
                String errorPageURL, 
                boolean needsSession, 
                int bufferSize, 
                boolean autoFlush) throws IOException, IllegalStateException,
                IllegalArgumentException {
        }

        public void release() {
            //ignore
        }

        /**
         * Lookups through findAttribute or getAttribute find nothing, so a tag using this context
         * sees every page-context attribute as absent.
         */
        public Object findAttribute(String name) {
            return null;
        }

        public Object getAttribute(String name, int scope) {
            return null;
        }

        public Object getAttribute(String name) {
            return null;
        }

        public Enumeration<String> getAttributeNamesInScope(int scope) {
            return null;
        }

        public int getAttributesScope(String name) {
            return 0;
        }

        public ELContext getELContext() {
            return null;
        }

        public ExpressionEvaluator getExpressionEvaluator() {
            return null;
        }

        public JspWriter getOut() {
            return out;
        }

        public VariableResolver getVariableResolver() {
            return null;
        }

        public void removeAttribute(String name, int scope) {
            //ignore
        }

        public void removeAttribute(String name) {
            //ignore
        }

        public void setAttribute(String name, Object value, int scope) {
            //ignore
        }

        public void setAttribute(String name, Object value) {
            //ignore
        }
	    
	} 

	
	
	/**
	 * Same capture as getAppExceptionSnippet, for WarningPanelTag; a separate wrapper per call
	 * keeps the two panels' outputs apart.
	 */
	private String getWarningSnippet() throws JspException {
		WarningPanelTag tag = new WarningPanelTag();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ImportResponseWrapper response = new ImportResponseWrapper(
				(HttpServletResponse) pageContext.getResponse());

		//mock pageContext
		InnerMockPageContext mockContext = new InnerMockPageContext(request, response);
		tag.setPageContext(mockContext);
		tag.doEndTag();

		try {
			return response.getString();
		} catch (UnsupportedEncodingException e) {
			throw new JspException(e);
		}
	}
	
	public int doEndTag() throws JspException {
		PageModel pageModel = new PageModel();
		
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		// Order matters: page-config visibility is applied first and the popup parameter second,
		// so a popup hides top and bottom whatever the request attributes say.
		setTopBottomByPageConfig(req);	
		setTopBottomByParameter(req); 
		
		// A title given as a message id such as "MSG_X" is also exposed as titleMsgId; trim only
		// affects the check, so the stored value keeps any surrounding spaces.
		if (title != null && title.trim().startsWith("MSG_")) {
			 putContextValue("titleMsgId", title);
		}
		
		if (header != null && header.trim().startsWith("MSG_")) {
			 putContextValue("headerMsgId", header);
		}

		// The displayed title and header are whatever StringResource.getStringData returns for the
		// given value and request; a null value stays null.
		pageModel.setTitle(title == null ? null : StringResource.getStringData(title, req));
		pageModel.setHeader(header == null ? null : StringResource.getStringData(header, req));
		pageModel.setAutoRefresh(autoRefresh);
		pageModel.setHiddenTop(hiddenTop);
		pageModel.setHiddenBottom(hiddenBottom);
		pageModel.setSnippets(snippets);
		pageModel.setDirectForm(directForm);
		pageModel.setPageActionSet(pageActionSet);
		pageModel.setHiddenActionSet(hiddenActionSet);
		pageModel.setHiddenTitleBar(hiddenTitleBar);
		// A popup hides the frame even when hiddenFrame is false.
		pageModel.setHiddenFrame(hiddenFrame || isPopup());
		pageModel.setAutoExtend(autoExtend);
		pageModel.setPopup(popup);
		pageModel.setWarningSnippet(warningSnippet);
        pageModel.setAppexpSnippet(appexpSnippet);
		// The body id and onload script come from request attributes and are null when those
		// attributes are absent.
		pageModel.setBodyId((String)req.getAttribute("MAIN_BODY_ID"));
    	pageModel.setBodyOnLoad((String) req.getAttribute(WebConstant.ONLOAD));

		// Header and footer pages are dispatched only when shown; a failed include or a status
		// outside 200-299 aborts the tag with JspException.
		if (!pageModel.isHiddenTop()) {
			pageModel.setHeaderSnippet(doInclude(CustomPagesConfig.getPageTop()));
		}

		if (!pageModel.isHiddenBottom()) {
			pageModel.setFooterSnippet(doInclude(CustomPagesConfig.getPageBottom()));
		}
		
		// The model is stored under "pageModel" before renderView runs.
		putContextValue("pageModel", pageModel);
		
		renderView();
		
		return super.doEndTag();
	}
	
	/**
	 * Top is shown only when its request attribute equals TOP_STYLE_NORMAL and bottom only when
	 * its attribute equals BOTTOM_STYLE_NORMAL; a missing or different value hides it, so a
	 * request without these attributes gets neither.
	 */
	private void setTopBottomByPageConfig(HttpServletRequest req){
		Object pageTopStyle=req.getAttribute(WebConstant.PAGE_TOP_STYLE);

		Object pageBottomStyle=req.getAttribute(WebConstant.PAGE_BOTTOM_STYLE);		
		if(WebConstant.TOP_STYLE_NORMAL.equals(pageTopStyle)) {
			setHiddenTop(false);
		} else{
			setHiddenTop(true);
		}
		
		if(WebConstant.BOTTOM_STYLE_NORMAL.equals(pageBottomStyle)) {
			setHiddenBottom(false);
		} else{
			setHiddenBottom(true);
		}		
	}
	
	private void setTopBottomByParameter(HttpServletRequest req){
		setPopup(BooleanUtils.toBoolean(req.getParameter(_KEY_IS_POPUP)));
		
		if(isPopup()) {
			setHiddenBottom(true);
			setHiddenTop(true);			
		}
		
	}

	/**
	 * Empties the snippet list and the action set's cell collection before dropping the
	 * references; with snippets null, add calls are ignored until the next doStartTag.
	 */
	public void release() {
		header = null;
		hiddenTop = false;
		hiddenBottom = false;
		
		snippets.clear();
		snippets = null;
		
		formExist = false;
		hasDirectForm = false;
		directForm = null;
		if(pageActionSet != null && pageActionSet.getCells() != null) pageActionSet.getCells().clear();
		pageActionSet = null;
		hiddenActionSet = false;
		hiddenTitleBar = false;
		popup=false;
	}

	public FormModel getDirectForm() {
		return directForm;
	}

	public ActionSetModel getPageActionSet() {
		return pageActionSet;
	}

	public void setDirectForm(FormModel model) {
		directForm = model;
	}

	public void setPageActionSet(ActionSetModel model) {
		pageActionSet = model;
	}

	public boolean isHiddenActionSet() {
		return hiddenActionSet;
	}

	public void setHiddenActionSet(boolean hiddenActionSet) {
		this.hiddenActionSet = hiddenActionSet;
	}

	public boolean isHiddenTitleBar() {
		return hiddenTitleBar;
	}

	public void setHiddenTitleBar(boolean hiddenTitleBar) {
		this.hiddenTitleBar = hiddenTitleBar;
	}
	public boolean isHiddenFrame() {
		return hiddenFrame;
	}

	public void setHiddenFrame(boolean hiddenFrame) {
		this.hiddenFrame = hiddenFrame;
	}
	
	public boolean isAutoExtend() {
		return autoExtend;
	}

	public void setAutoExtend(boolean autoExtend) {
		this.autoExtend = autoExtend;
	}

	public boolean isPopup() {
		return popup;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

	protected String getTemplateName() {
		return VM;
	}
	
	/**
	 * Includes uri through the request dispatcher into a capturing wrapper and returns its text.
	 * The status starts at 200, so it fails only when the included page sets one outside 200-299:
	 * a 404 from "/top.jsp" gives JspException "404 /top.jsp".
	 */
	private String doInclude(String uri) throws JspException {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		ImportResponseWrapper irw = new ImportResponseWrapper(
				(HttpServletResponse) pageContext.getResponse());
		try {
			req.getRequestDispatcher(uri).include(req, irw);
		} catch (Exception e) {
			throw new JspException(e);
		}
		if (irw.getStatus() < 200 || irw.getStatus() > 299) {
			throw new JspException(irw.getStatus() + " " + uri);
		}
		try {
			return irw.getString();
		} catch (Exception e) {
			throw new JspException(e);
		}

	}

	/**
	 * Captures output as a string instead of sending it: content type and locale changes are
	 * dropped so an include or panel cannot alter the real response, and the status is kept
	 * locally rather than passed on.
	 */
	private static class ImportResponseWrapper extends
			HttpServletResponseWrapper {
		private StringWriter sw = new StringWriter();

		private ByteArrayOutputStream bos = new ByteArrayOutputStream();

		private ServletOutputStream sos = new ServletOutputStream() {

			public void write(int b) throws IOException {
				bos.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(javax.servlet.WriteListener writeListener) {
			}

		};

		private boolean isWriterUsed;

		private boolean isStreamUsed;

		private int status = HttpServletResponse.SC_OK;

		public ImportResponseWrapper(HttpServletResponse resp) {
			super(resp);
		}

		/**
		 * Writer and stream are exclusive, as in a servlet response, and using one after the other
		 * throws IllegalStateException. Each call returns a new PrintWriter over the same
		 * StringWriter, so all text accumulates in one place.
		 */
		public PrintWriter getWriter() {
			if (isStreamUsed) {
				throw new IllegalStateException("IMPORT_ILLEGAL_STREAM");
			}

			isWriterUsed = true;
			return new PrintWriter(sw);
		}

		public ServletOutputStream getOutputStream() {
			if (isWriterUsed) {
				throw new IllegalStateException("IMPORT_ILLEGAL_WRITER");
			}

			isStreamUsed = true;
			return sos;
		}

		public void setContentType(String type) {
			// ignore
		}

		public void setLocale(Locale locale) {
			// ignore
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Writer output is returned when the writer was used; otherwise stream bytes are decoded
		 * as UTF-8; if neither was used the result is empty.
		 */
		public String getString() throws UnsupportedEncodingException {
			if (isWriterUsed) {
				return sw.toString();
			} else if (isStreamUsed) {
				return bos.toString("utf-8");
			} else {
				return "";
			}
		}
	}

}
