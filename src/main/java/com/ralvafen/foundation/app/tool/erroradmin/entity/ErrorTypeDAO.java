package com.ralvafen.foundation.app.tool.erroradmin.entity;

import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

/**
 * interface of ErrorTypeDAO，提供了访问程序异常的接口
 */
public interface ErrorTypeDAO {
    /**
     * Grade values used throughout: 0 is the top level, 2 the deepest category level above error
     * types.
     */
    public final static int CATE0 = 0;
    public final static int CATE1 = 1;
    public final static int CATE2 = 2;
    /**
     * 取出指定层(Cate)的树类型目录
     * @param grade 选定的层的值
     * @return  选定层的树类型目录
     */
    public Collection getCateData(int grade)throws GenericException ;
    /**
     * 根据给定的'第0层'与'第2层'的Id获得对应的Category（Cate0,Cate1,Cate2）
     * @param cate0_Id 给定的'第0层'的CategoryId
     * @param cate1_Id 给定的'第2层'的CategoryId
     * @return 一组类Category（类型）,在cate0,cate1,cate2的顺序。
     */
    public ErrorCate[] findErrorCate(int cate0_Id, int cate1_Id) throws GenericException;
    /**
     * 根据给定的Category获得所有属于它的异常。
     * @param cate0_Id 给定的'第0层'的CategoryId
     * @param cate1_Id 给定的'第2层'的CategoryId
     * @return 获得cate2的下级数据（即异常）
     */
    public Collection findErrors(int cate0_Id, int cate1_Id)
    throws GenericException;
    /**
     * 根据错误类型Id取得错误类型实体
     * @param typeId 错误类型Id
     * @return 错误类型实体 ErrorType
     */
    public ErrorType getError(long typeId) throws GenericException;
    /**
     * 添加error记录
     * @param errorVO
     */
    public void insertErrorType(ErrorVO errorVO) throws GenericException;
    /**
     * update error type
     * @param errorVO  error type value object
     */
    public void updateErrorType(ErrorVO errorVO) throws GenericException;
    /**
     * delete the error type
     * @param typeId error type id
     */
    public void delErrorType(long typeId) throws GenericException;
}
