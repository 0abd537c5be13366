/*
 * Wraps one HTTP request and response for the query handlers, giving them parameters, request
 * attributes, the session, the output stream and the language id, plus two results the action
 * reads back afterwards: the next page path and whether a forward is needed. It also holds the
 * Excel content type and the report XML paths the handlers use.
 */
package com.ralvafen.pub.query.disp.ctrl;

import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.i18n.lang.MultiLangUtils;
import com.ralvafen.pub.security.AppUser;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class QueryEvent {
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;
    private AppUser appuser = null;
    private String sNextPage = null; //the JSP file path

   
    public static final String CONTENT_TYPE_EXCEL = "application/vnd.ms-excel";
    
    public static final String POLICY_FEE_XML_URL_CN = "/rpt/query/policy_fee_cn.xml";
    public static final String POLICY_FEE_XML_URL_ENG = "/rpt/query/policy_fee_eng.xml";
    
    public static final String POLICY_PREM_XML_URL_CN = "/rpt/query/policy_prem_cn.xml";
    public static final String POLICY_PREM_XML_URL_ENG = "/rpt/query/policy_prem_eng.xml";
    
    public static final String POLICY_BILL_NO_URL_XML_CN = "/rpt/query/bill_no.xml";
    /**
     * Starts true; setting it false makes QueryAction return no forward at all.
     */
    private boolean needForwarder = true;
    
    public void setNeedForwarder(boolean needForwarder) {
        this.needForwarder = needForwarder;
    }
    
    public boolean isNeedForwarder() {
        return needForwarder;
    }
    
    public QueryEvent(HttpServletRequest request, HttpServletResponse response, AppUser appuser) {
        this.request = request;
        this.response = response;
    	this.appuser = appuser;
    }
    
    public String getLangId() {
        return MultiLangUtils.getLanguageId(request);
    }

    /**
     * Reads the sAction parameter on every call and maps it through QueryEventType, so an unknown
     * name throws here.
     */
    public int getEventType() throws GenericException {
        String sEventName = request.getParameter("sAction");
        return QueryEventType.getEventType(sEventName);
    }

    public AppUser getLifeUser() {
        return appuser;
    }
    
    public String getNextPage(){
        return sNextPage;
    }
    
    public void setNextPage(String sNextPage){
        this.sNextPage = sNextPage;
    }
    
    /**
     * Data is stored as request attributes, so it lives only for this request and is what the
     * forwarded page can read.
     */
    public void setData(String sName, Object objValue){
        request.setAttribute(sName, objValue);
    }

    public Object getData(String sName){
        return request.getAttribute(sName);
    }
    
    public String getParameter(String pParameterName){
        return request.getParameter(pParameterName);
    }
 
    public void setContentType(String contentType){
        response.setContentType(contentType);
    }
    
    public OutputStream getOutputStream() throws IOException{
        return response.getOutputStream();
    }
    
    /**
     * Passing true creates a session when none exists yet.
     */
    public HttpSession getSession(){
        return request.getSession(true);
    }
}
