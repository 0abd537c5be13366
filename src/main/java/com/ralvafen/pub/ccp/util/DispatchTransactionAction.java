/*
 * Runs each dispatch from DispatchAction inside a UserTransaction obtained from Trans: begin, then
 * the dispatched or default method, then commit. Any exception, including one from begin or
 * commit, triggers a rollback and is rethrown.
 */
package com.ralvafen.pub.ccp.util;

import com.ralvafen.pub.util.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @Description This class just like the DispatchAction, however, the difference is that
 * a transation is open for its business methods.
 */
public abstract class DispatchTransactionAction extends DispatchAction{
	@Override
	protected ActionForward dispatchMethod(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response, String name) throws Exception {
		UserTransaction trans = null;
		try{
			trans = Trans.getUserTransaction();
			trans.begin();
			
			ActionForward fd = super.dispatchMethod(mapping, form, request, response, name);
			
			trans.commit();
			return fd;
		}catch(Exception e){
			if(trans != null){
				try{
					trans.rollback();
				}catch(Exception e1){
					// A failing rollback replaces the original exception: the new one carries the
					// original message, with the rollback error as its cause.
					throw new Exception(e.getMessage(),e1);
				}
			}
			throw e;
		}
	}
}
