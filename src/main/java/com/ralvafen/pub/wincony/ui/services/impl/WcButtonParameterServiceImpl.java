/*
 * Creates, reads, updates and removes button parameters, running each operation as a
 * WcPageSectionServiceCallBack passed to a new TransactionTemplate. The three writing operations
 * use doInTransaction, and the lookup uses doInNoTransaction. Writes copy fields from a
 * ButtonParamVO onto the WcButtonParameter entity with BeanUtils and resolve the owning WcButton
 * through the WcPageSectionDao fetched from BeanFactory. They call clearCache on each affected
 * button before the parameter DAO persists the change.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.button.ButtonParamVO;
import com.ralvafen.pub.wincony.ui.dao.WcButtonParameterDao;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcButton;
import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;
import com.ralvafen.pub.wincony.ui.services.WcButtonParameterService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcPageSectionServiceCallBack;

public class WcButtonParameterServiceImpl implements WcButtonParameterService {

    /**
     * Set only through setDataModelNodeDao; every callback below reads it, so it must be set
     * before any service method runs.
     */
    private WcButtonParameterDao buttonParameterDao;

    public void setDataModelNodeDao(WcButtonParameterDao buttonParameterDao) {
        this.buttonParameterDao = buttonParameterDao;
    }

    public WcButtonParameter createButtonParameter(
            final ButtonParamVO btnParamVO) throws GenericException {
        
    	return (WcButtonParameter)new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){

			public Object execute() throws GenericException{
				
				WcButtonParameter entity = new WcButtonParameter();
		        try {
		            // Arguments are destination first, so fields of the VO are copied onto the new
		            // entity; any failure is rethrown as whatever ExceptionFactory.parse builds
		            // from it.
		            BeanUtils.copyProperties(entity, btnParamVO);
		        } catch(Exception e) {
		          throw ExceptionFactory.parse(e);
		        }
		        // set button association
		        Long buttonId = btnParamVO.getButtonId();
		        // The association is set only when WebDesignUtil.isNullOrEmpty rejects the id;
		        // otherwise the parameter is persisted with no button and no cache is cleared.
		        if(!WebDesignUtil.isNullOrEmpty(buttonId)) {
		        	 WcPageSectionDao buttonDao = (WcPageSectionDao)BeanFactory.getFactory().getObject(WcPageSectionDao.class);
		        	 // The cast throws ClassCastException when the section found for this id is
		        	 // not a WcButton.
		        	 WcButton btn = (WcButton) buttonDao.findPageSectionById(buttonId);
		        	 entity.setButton(btn);
		        	 clearCache(btn);
		        	
		        }
		        buttonParameterDao.createButtonParameter(entity);
		        return entity;
		        
			}
        });
    }

    public WcButtonParameter findButtonParameterById(final long id)
            throws GenericException {
    	
    	return (WcButtonParameter)new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){

			public Object execute() throws GenericException{
				
				return buttonParameterDao.findButtonParameterById(id);
				
			}
        });
    }

    public void removeButtonParameter(final Long btnParamId) throws GenericException {
    	
    	new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){

			public Object execute() throws GenericException{
				try {
			        WcButtonParameter entity = buttonParameterDao.findButtonParameterById(btnParamId);
			        // The button's cache is cleared before removal, while the association can
			        // still be read. A null lookup result makes getButton throw, and that
			        // exception goes through ExceptionFactory.parse like any failure from the DAO.
			        clearCache(entity.getButton());
			        buttonParameterDao.removeButtonParameter(entity);
		        } catch(Exception e) {
			        throw ExceptionFactory.parse(e);
		        }
		        return null;
			}
        });
    }

    
    public WcButtonParameter updateButtonParameter(final ButtonParamVO btnParamVO)
            throws GenericException {
    	
    	return (WcButtonParameter)new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){

			public Object execute() throws GenericException{
				
				WcButtonParameter entity = buttonParameterDao.findButtonParameterById(btnParamVO.getButtonParameterId());
		        try {
		          BeanUtils.copyProperties(entity, btnParamVO,false);
		        } catch(Exception e) {
		          throw ExceptionFactory.parse(e);
		        }
		        
		        // set button association		        
		        WcButton oldBtn = entity.getButton();
		        // Compared against the VO's button id. With old button 5, a VO id of 7 loads and
		        // assigns button 7 and clears both caches, while an id of 5 or null keeps button 5
		        // and clears only its cache.
		        Long tId = oldBtn==null ? null : oldBtn.getPageSectionId();
		        Long buttonId = btnParamVO.getButtonId();
		        if(buttonId!=null && !buttonId.equals(tId)) {
		        	 WcPageSectionDao buttonDao = (WcPageSectionDao)BeanFactory.getFactory().getObject(WcPageSectionDao.class);
		        	 WcButton btn = (WcButton) buttonDao.findPageSectionById(buttonId);
		        	 entity.setButton(btn);
		        	 // The newly assigned button's cache is cleared here.
		        	 clearCache(btn);
		        }
		        // Runs whether or not the button changed, so the previous button's cache is
		        // cleared on every update whose entity had one.
		        if(oldBtn!=null) {
		        	 clearCache(oldBtn);
		        }
		
		        buttonParameterDao.updateButtonParameter(entity);
		        return entity;
			}
        });
    }
}
