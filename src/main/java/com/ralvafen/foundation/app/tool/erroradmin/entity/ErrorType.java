package com.ralvafen.foundation.app.tool.erroradmin.entity;

import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

/**
 * the error type class 错误类型
 *
 */
public class ErrorType {
    private String ErrorTypeName; //错误类型名称
    private long ErrorTypeId;   //错误类型id
    private String causeDeal;   //引起原因、问题处理
    /**
     * Same factory DAO as ErrorCate; a null from the factory makes every static call here throw.
     */
    private static ErrorTypeDAO errorTypeDAO = ErrorTypeDAOFactory.getDAO();
    /**
     * 根据错误类型Id取得错误类型实体
     * @param typeId 错误类型Id
     * @return 错误类型实体 ErrorType
     */
    public static ErrorType getError(long typeId)throws GenericException {
        return errorTypeDAO.getError(typeId);
    }
    /**
     * 获取错误列表
     * @param errorCate0Id
     * @param errorCate2Id
     * @return 错误实体集合(ErrorType)
     */
    public static Collection getErrorsInstance(int errorCate0Id, int errorCate2Id)throws GenericException {
        return errorTypeDAO.findErrors(errorCate0Id,errorCate2Id);
    }
    /**
     * 添加error记录
     * @param errorVO
     */
    public static void addErrorType(ErrorVO errorVO)throws GenericException {
        errorTypeDAO.insertErrorType(errorVO);
    }
    /**
     * update error type
     * @param errorVO  error type value object
     */
    public static void updateErrorType(ErrorVO errorVO)throws GenericException {
        errorTypeDAO.updateErrorType(errorVO);
    }
    /**
     * delete the error type
     * @param ErrorTypeId error type id
     */
    public static void delErrorType(long ErrorTypeId) throws GenericException {
        errorTypeDAO.delErrorType(ErrorTypeId);
    }
    /**
     * set error type name
     * @param ErrorTypeName error type name
     */
    public void setErrorTypeName(String ErrorTypeName) {
        this.ErrorTypeName = ErrorTypeName;
    }
    /**
     * get error type name
     * @return error type name
     */
    public String getErrorTypeName() {
        // Never returns null; a missing name reads as an empty string, and getCauseDeal follows
        // the same rule.
        if (ErrorTypeName==null) return "";
        return ErrorTypeName;
    }
    /**
     * set error type id
     * @param ErrorTypeId error type id
     */
    public void setErrorTypeId(long ErrorTypeId) {
        this.ErrorTypeId = ErrorTypeId;
    }
    /**
     * get error type id
     * @return error type id
     */
    public long getErrorTypeId() {
        return ErrorTypeId;
    }
    /**
     * get 引起原因
     * @return causeDeal;
     */
    public String getCauseDeal() {
        if (causeDeal==null) return "";
        return causeDeal;
    }
    /**
     * set 引起原因
     * @param causeDeal
     */
    public void setCauseDeal(String causeDeal) {
        this.causeDeal = causeDeal;
    }

}
