/*
 * Holds the static operations for parameter administration. Through ParaTypeDAO it reads a type
 * and value lists, updates and deletes definitions, and deletes values. Through ParaDefDAO it
 * loads and creates definitions, and through ParaValueDAO it creates, updates and reads values.
 * Form beans, models and value objects are joined by BeanUtils property copies. Value dates go
 * from yyyy-mm-dd strings to midnight Timestamps on write and back to strings on read. An instance
 * is itself a serializable bean for a type's name, id, causeDeal and parentId.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity;

import com.ralvafen.foundation.app.tool.paraadmin.entity.paradef.ParaDefDAO;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paradef.ParaDefDAOFactory;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paradef.ParaDefModel;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paradef.ParaDefPK;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue.ParaValueDAO;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue.ParaValueFactory;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue.ParaValueModel;
import com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue.ParaValuePK;
import com.ralvafen.foundation.app.tool.paraadmin.formbean.SaveFormBean;
import com.ralvafen.foundation.app.tool.paraadmin.formbean.SaveValueFormBean;
import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.app.tool.paraadmin.util.ParaValueVO;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;

public class ParaType implements Serializable{
	
/*   get and set property    */	
	private String ParaTypeName;
	private long ParaTypeId;
	private String causeDeal;
	/**
	 * Shared by the static methods and set once from ParaTypeDAOFactory when the class loads.
	 */
	private static ParaTypeDAO paraTypeDAO=ParaTypeDAOFactory.getDAO();
    private String parentId;
     
	public static ParaType getParaType(long typeId) throws GenericException {
		return paraTypeDAO.getPara(typeId);
	}
	
	/**
	 * Loads the definition by its key through ParaDefDAO and copies its properties into a new
	 * ParaVO; any failure, including in the copy, is rethrown as the result of
	 * ExceptionFactory.parse.
	 */
	public static ParaVO getPara(long paraId) throws GenericException{
		ParaVO paraVO = new ParaVO();
		ParaDefModel model = new ParaDefModel();
		try{
			ParaDefDAO dao = ParaDefDAOFactory.getDAO();
			ParaDefPK pk = new ParaDefPK(paraId);
			model = dao.load(pk);
			BeanUtils.copyProperties(paraVO, model);
		}catch(Exception e){
			throw ExceptionFactory.parse(e);
		}
		return paraVO;
	}
	private static void convertFormToModel(SaveFormBean formBean,
										   ParaDefModel model) throws GenericException{
		try{
			// The model is the copy's destination and the form its source, the same argument order
			// as the other copies here.
			BeanUtils.copyProperties(model, formBean);
		}catch(Exception e){
			throw ExceptionFactory.parse(e);	
		}
		
	}
	public static Collection findParaValue(long paraId) throws GenericException {
		return paraTypeDAO.findParaValue(paraId);
	}
	
	/**
	 * Fields are copied before the DAO is fetched, so a copy failure surfaces from
	 * convertFormToModel before anything is created.
	 */
	public static void addPara(SaveFormBean paraForm) throws GenericException {
		ParaDefModel model = new ParaDefModel();
		convertFormToModel(paraForm,model);
		try{
			ParaDefDAO dao = ParaDefDAOFactory.getDAO();
			dao.create(model);
		}catch(Exception e){
			throw ExceptionFactory.parse(e);
		}
	}
	
	public static void addParaValue(SaveValueFormBean paraForm) throws GenericException {
        ParaValueModel model = new ParaValueModel();
        try{
        	// The copy runs first, so the explicit date settings below override whatever it left
        	// in the model's date fields.
        	BeanUtils.copyProperties(model, paraForm);
        	String startDate = paraForm.getStartDate();
        	if(startDate != null && !"".equals(startDate)){
        		// The form date must be yyyy-mm-dd; the time part makes it midnight, as
        		// Timestamp.valueOf needs the full form. An empty string is skipped here, as in
        		// updateParaValue.
        		model.setStartDate(Timestamp.valueOf(startDate + " 00:00:00.000000000"));
        	}
        	// A malformed date makes Timestamp.valueOf throw IllegalArgumentException, which the
        	// catch passes to ExceptionFactory.parse.
        	String endDate = paraForm.getEndDate();
        	if(endDate != null && !"".equals(endDate)){
        		model.setEndDate(Timestamp.valueOf(endDate + " 00:00:00.000000000"));
        	}
        	ParaValueDAO dao = ParaValueFactory.getDAO();
        	dao.create(model);
        }catch(Exception e){
        	throw ExceptionFactory.parse(e);
        }
	}
	
	/**
	 * The condition string goes to the DAO unchanged; what it selects is decided there.
	 */
	public static void delParaValue(String condition) throws GenericException {
		paraTypeDAO.delParaValue(condition);

	}
	
	/**
	 * Converts dates the same way as addParaValue but stores over an existing row; a null or empty
	 * date leaves the model's date as the property copy set it.
	 */
	public static void updateParaValue(SaveValueFormBean paraForm) throws GenericException {
        ParaValueModel model = new ParaValueModel();
        try{
        	BeanUtils.copyProperties(model, paraForm);
        	if(paraForm.getStartDate()!= null && !"".equals(paraForm.getStartDate()))
        	    model.setStartDate(Timestamp.valueOf(paraForm.getStartDate() + " 00:00:00.000000000"));
        	if(paraForm.getEndDate()!= null && !"".equals(paraForm.getEndDate()))
        	    model.setEndDate(Timestamp.valueOf(paraForm.getEndDate() + " 00:00:00.000000000"));
        	ParaValueDAO dao = ParaValueFactory.getDAO();
        	dao.store(model);
        }catch(Exception e){
        	throw ExceptionFactory.parse(e);
        }

	}
	
	public static ParaValueVO getParaValue(long valueId) throws GenericException{
        ParaValueModel model = new ParaValueModel();
        ParaValueVO valueVO = new ParaValueVO();
        try{
        	ParaValueDAO dao = ParaValueFactory.getDAO();
        	model = dao.findModelByPrimaryKey(new ParaValuePK(valueId));
    		// Dates are formatted back to strings after the copy, overwriting the VO's date
    		// fields; null is passed as date2String's second argument.
    		BeanUtils.copyProperties(valueVO, model);
    		valueVO.setStartDate(DateUtils.date2String(model.getStartDate(),null));
    		valueVO.setEndDate(DateUtils.date2String(model.getEndDate(),null));
        }catch(Exception e){
        	throw ExceptionFactory.parse(e);
        }
        return valueVO;
	}
	
	/**
	 * Update and delete go straight to ParaTypeDAO without the ExceptionFactory wrapping the value
	 * methods use.
	 */
	public static void updatePara(ParaVO paraVO) throws GenericException {
		paraTypeDAO.updatePara(paraVO);
	}
	
	public static void delPara(long paraId) throws GenericException {
		paraTypeDAO.delPara(paraId);
		
	}

	//set/get方法
	public void setParaTypeName(String ParaTypeName) { this.ParaTypeName = ParaTypeName;}
	/**
	 * Returns an empty string instead of null, as getCauseDeal does; getParentId returns its value
	 * as is.
	 */
	public String getParaTypeName() { if(ParaTypeName == null) return "";else return ParaTypeName; }
	public void setParaTypeId(long ParaTypeId) { this.ParaTypeId = ParaTypeId; }
	public long getParaTypeId() { return ParaTypeId; }
	public String getCauseDeal() {if(causeDeal == null) return "";else return causeDeal; }
	public void setCauseDeal(String causeDeal) { this.causeDeal = causeDeal; }
    public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
    
 
}
