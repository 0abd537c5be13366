/*
 * Handles a Struts upload request: it imports the uploaded spreadsheet as a rate table, runs three
 * lookups against the table named "TestExcel", prints how long the lookups took, and then deletes
 * that table. The import and the delete each run in their own Hibernate transaction on the current
 * session. The lookups run between the import's commit and the delete. The method returns null, so
 * Struts does not forward anywhere after it runs.
 */
package com.ralvafen.insurance.ratetable.action;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.insurance.ratetable.service.RatetableDefinitionService;
import com.ralvafen.insurance.ratetable.service.RatetableImportService;
import com.ralvafen.insurance.ratetable.service.RatetableQueryService;
import com.ralvafen.insurance.ratetable.service.impl.RatetableDefinitionServiceImpl;
import com.ralvafen.insurance.ratetable.service.impl.RatetableImportServiceImpl;
import com.ralvafen.insurance.ratetable.service.impl.RatetableQueryServiceImpl;
import com.ralvafen.pub.framework.GenericAction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class RatetableAction extends GenericAction{
	private RatetableImportService ratetableImportService = new RatetableImportServiceImpl();
	private RatetableQueryService ratetableQueryService = new RatetableQueryServiceImpl();
	private RatetableDefinitionService ratetableService = new RatetableDefinitionServiceImpl();
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The cast requires the action mapping to supply an UploadRatetableForm; any other form
		// type throws ClassCastException here.
		UploadRatetableForm uploadRatetableFor = (UploadRatetableForm)actionForm;
		FormFile formFile = uploadRatetableFor.getExcelFile();
		
		// If importRatetable throws, the commit below is not reached and the exception leaves
		// process.
		HibernateSessionManager3.currentSession().getTransaction().begin();
		ratetableImportService.importRatetable(formFile.getInputStream());
		HibernateSessionManager3.currentSession().getTransaction().commit();
		
		long current = System.currentTimeMillis();  
        Map<String,Object> queryMap = new HashMap<String, Object>();
        // Keys are condition column names and values are BigDecimal inputs; the result is read
        // from the "Result1" entry and cast to BigDecimal, so a result of another type fails with
        // ClassCastException.
        queryMap.put("Column1", new BigDecimal(5));
        queryMap.put("Column2", new BigDecimal(5));
        queryMap.put("Column3", new BigDecimal(6));
        queryMap.put("Column4", new BigDecimal(8));
        Map<String, Object> resultMap = ratetableQueryService.lookupRatetable("TestExcel", queryMap);
        BigDecimal rate = (BigDecimal)resultMap.get("Result1");
        
        Map<String,Object> queryMap1 = new HashMap<String, Object>();
        queryMap1.put("Column1", new BigDecimal(5));
        queryMap1.put("Column2", new BigDecimal(5));
        queryMap1.put("Column3", new BigDecimal(6));
        queryMap1.put("Column4", new BigDecimal(7));
        Map<String, Object> resultMap1 = ratetableQueryService.lookupRatetable("TestExcel", queryMap1);
        BigDecimal rate1 = (BigDecimal)resultMap1.get("Result1");
        
        Map<String,Object> queryMap2 = new HashMap<String, Object>();
        queryMap2.put("Column1", new BigDecimal(5768));
        // new BigDecimal(double) keeps the double's full binary expansion, so this key is
        // 0.4000000000000000222... rather than exactly 0.4.
        queryMap2.put("Column2", new BigDecimal(0.4));
        queryMap2.put("Column3", new BigDecimal(0.4));
        queryMap2.put("Column4", new BigDecimal(0.4));
        Map<String, Object> resultMap2 = ratetableQueryService.lookupRatetable("TestExcel", queryMap2);
        BigDecimal rate2 = (BigDecimal)resultMap2.get("Result1");
        
        // The elapsed time covers only the three lookups, not the import or the delete.
        long consumeTime = System.currentTimeMillis()-current;
        // The time is printed in seconds with no newline; for example, 1234 ms prints as "1.234s".
        System.out.print(consumeTime / 1000.0 + "s");
        
        // The delete runs in a transaction of its own, committed below.
        HibernateSessionManager3.currentSession().getTransaction().begin();
        ratetableService.delete("TestExcel");
        HibernateSessionManager3.currentSession().getTransaction().commit();
		return null;
	}
}
