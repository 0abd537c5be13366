/*
 * Static wrappers around AuditTranTypeDS. Each method gets a new service instance from
 * DSProxy.newInstance, forwards its arguments unchanged, and rethrows any exception, checked or
 * not, as whatever ExceptionFactory.parse builds from it. Callers therefore deal with one declared
 * failure type, GenericException, instead of the service's own exceptions.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.List;

public class AuditTranTypeDSDelegate {
	/**
	 * The enable string is passed through unchanged; which values it accepts is decided by the
	 * service implementation.
	 */
	public static void setTransType(String enable,Long transactionType)
			throws GenericException {
		try {
			AuditTranTypeDS tranTypeService = (AuditTranTypeDS) DSProxy
					.newInstance(AuditTranTypeDS.class);
			tranTypeService.setTransType(enable,transactionType);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	public static List queryTransTypes(AuditTranTypeVO vo, int first, int max)
		throws GenericException{
		try {
			AuditTranTypeDS tranTypeService = (AuditTranTypeDS) DSProxy
					.newInstance(AuditTranTypeDS.class);
			return tranTypeService.queryTransTypes(vo,first,max);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	public static AuditTranTypeVO loadTransType(Long tranId)
		throws GenericException{
		try {
			AuditTranTypeDS tranTypeService = (AuditTranTypeDS) DSProxy
					.newInstance(AuditTranTypeDS.class);
			return tranTypeService.loadTransType(tranId);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	/**
	 * Returns how many types match vo by delegating to queryTranTypes, giving the total that goes
	 * with a page from queryTransTypes.
	 */
	public static int queryTransTyps(AuditTranTypeVO vo)
		throws GenericException{
		try {
			AuditTranTypeDS tranTypeService = (AuditTranTypeDS) DSProxy
					.newInstance(AuditTranTypeDS.class);
			return tranTypeService.queryTranTypes(vo);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
}
