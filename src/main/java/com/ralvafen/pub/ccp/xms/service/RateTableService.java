/*
 * Wraps rate-table operations for extension services. Each method that takes an ExtService acts
 * only when it is a ServiceExtService: it uses the service's strategy name to find the rate
 * table's code, then reads, inserts or deletes rows. Any other ExtService gets a no-op, false or
 * an empty list. An implementation is stored as a result value in result number 1, with the
 * implementation's id as value and its name as description. createRateTable defines the table
 * under the strategy name, which is the name the other methods later pass to
 * queryRatetableCodeByName. Every call fetches the rate-table service anew through getRTService.
 */
package com.ralvafen.pub.ccp.xms.service;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.ratetable.ColumnVO;
import com.ralvafen.pub.ccp.service.ratetable.IRatetableService;
import com.ralvafen.pub.ccp.service.ratetable.RatetableVO;
import com.ralvafen.pub.ccp.service.ratetable.ResultValueVO;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 扩展服务对应费率表的操作。<br>
 * 所有涉及费率表的操作被包装在RateTableService中。<br>
 * </p>
 */
public class RateTableService {

    /**
     * 将扩展服务的实现添加到对应的费率表中。
     * 只有ServiceExtService才有此功能。<br>
     * @param extService 扩展服务
     * @param serviceImpl 扩展服务实现
     * @throws Exception 操作失败
     */
    public static void addImplementationAsResult(ExtService extService,
            ExtServiceImpl serviceImpl) throws Exception {
        // 获得扩展服务的策略名
        if (extService instanceof ServiceExtService) {
            // The strategy name is the table name that createRateTable gave the rate table, so it
            // resolves to that table's code.
            String strategyName = ((ServiceExtService) extService)
                    .getStrategyName();
            // 根据策略名获得费率表名

            String rateTableCode = getRTService().queryRatetableCodeByName(
                    strategyName);
            // The cast assumes the implementation is a ServiceExtServiceImpl; any other type
            // throws ClassCastException here, after the table lookup has already run.
            ServiceExtServiceImpl sesi = (ServiceExtServiceImpl) serviceImpl;

            // 根据费率表名、扩展服务实现名、扩展服务实现Id创建一条服务实现记录
            ResultValueVO rv = new ResultValueVO();
            // The same four fields are built in checkImplementationUsed and removeImplementation,
            // so all three must stay in step for a record to be matched or deleted.
            rv.setRatetableCode(rateTableCode);// set RateTableCode
            rv.setValue(sesi.getImplId());
            // getName() returns the Identity, and its own getName() supplies the display name kept
            // as the description.
            rv.setDescription(sesi.getName().getName());
            rv.setResultNumber(1);// set first resultNo
            // 创建
            getRTService().insertResultValue(rv);

        }
    }

    /**
     * 检查指定的扩展服务的实现类是否正在使用。<br>
     * @param ext 扩展服务
     * @param impl 扩展服务实现
     * @return true=正在使用
     */
    public static boolean checkImplementationUsed(ExtService ext,
            ExtServiceImpl impl) throws Exception {
        // A service that is not a ServiceExtService has no rate table, so it falls through to
        // false and counts as unused.
        if (ext instanceof ServiceExtService) {
            ServiceExtService ses = (ServiceExtService) ext;
            String strategyName = ses.getStrategyName();
            String rateTableCode = getRTService().queryRatetableCodeByName(
                    strategyName);
            ServiceExtServiceImpl sesi = (ServiceExtServiceImpl) impl;
            // 根据费率表名、扩展服务实现名、扩展服务实现Id构造服务实现记录
            ResultValueVO rv = new ResultValueVO();
            rv.setRatetableCode(rateTableCode);// set RateTableCode
            rv.setValue(sesi.getImplId());
            rv.setDescription(sesi.getName().getName());
            rv.setResultNumber(1);// set first resultNo

            // The rate-table service decides whether the record is in use, based on the record
            // built above.
            return getRTService().isResultValueUsed(rv);

        }
        return false;
    }

    /**
     * 返回该扩展服务对应的费率表是否拥有费率数据。
     * @param service 扩展服务
     * @return true=有费率数据
     */
    public static boolean checkRateData(ExtService service) throws Exception {
        // Unlike the other methods, this passes the strategy name itself rather than a looked-up
        // table code.
        if (service instanceof ServiceExtService) {
            String strategyName = ((ServiceExtService) service)
                    .getStrategyName();
            // 取费率表对应的费率数
            return getRTService().hasRateData(strategyName);
        }
        return false;
    }

    /**
     * 创建一张专用于存放该扩展服务对应的费率值的费率表。
     * 费率表以给定的属性列作为参数列，并定义实现、更新、版本、层四个结果列。<br>
     * @param extService 扩展服务
     * @param columns 该策略定义的属性列（方法参数）
     * @throws Exception 操作失败
     */
    public static void createRateTable(ExtService extService,
            ColumnVO[] columns) throws Exception {
        // 获得扩展服务的策略名
        if (extService instanceof ServiceExtService) {
            ServiceExtService ses = (ServiceExtService) extService;
            // 根据策略名创建费率表
            RatetableVO rateTable = new RatetableVO();
            // The table is named after the strategy; every later lookup by strategy name depends
            // on this.
            rateTable.setName(ses.getStrategyName());
            // The category name stored is the id from the category's own Identity (service, its
            // Identity, its Category, its Identity, id); any null link in that chain throws
            // NullPointerException.
            rateTable.setCategoryName(extService.getName().getCategory()
                    .getName().getId());
            // add columns
            if (columns != null) {
                // Column order is reassigned from array position and overwrites any order already
                // on the caller's ColumnVO objects; three columns get orders 0, 1 and 2.
                int index = 0;
                for (ColumnVO column : columns) {
                    column.setOrder(index++);
                    rateTable.addColumn(column);
                }
            }

            // Four result columns follow, and the result numbers 1 to 4 used in this class match
            // them in append order: Implementation, Updated, Version, Layer.
            rateTable.setResultCount(4);

            // 实现类和描述
            rateTable.appendResultInfo("Implementation", DataType.STRING
                    .getDataTypeID(), true);

            // Updated
            rateTable.appendResultInfo("Updated", DataType.STRING.getDataTypeID(),
                    true);
            // Version
            rateTable.appendResultInfo("Version", DataType.STRING
                    .getDataTypeID(), true);
            // Layer
            rateTable.appendResultInfo("Layer", DataType.STRING.getDataTypeID(),
                    true);

            // The returned table carries the code assigned by the rate-table service, which the
            // next line reads; the local passed in has no code yet.
            rateTable = getRTService().defineRatetable(rateTable);
            String rateTableCode = rateTable.getRatetableCode();

            // ------------------------------
            // add ResultValues
            // ------------------------------
            // updated
            ResultValueVO rv = new ResultValueVO();
            rv.setRatetableCode(rateTableCode);
            // Result 2 (Updated) gets the two fixed choices Yes and No.
            rv.setResultNumber(2);
            rv.setValue("Yes");
            rv.setDescription("Yes");
            getRTService().insertResultValue(rv);
            //
            rv = new ResultValueVO();
            rv.setRatetableCode(rateTableCode);
            rv.setResultNumber(2);
            rv.setValue("No");
            rv.setDescription("No");
            getRTService().insertResultValue(rv);

            // version
            rv = new ResultValueVO();
            rv.setRatetableCode(rateTableCode);
            rv.setResultNumber(3);
            // Result 3 (Version) gets one value, read from the xms_version property and used for
            // both value and description.
            rv.setValue(XMSManagementService.getProperty("xms_version"));
            rv.setDescription(XMSManagementService.getProperty("xms_version"));
            getRTService().insertResultValue(rv);

            // layer
            rv = new ResultValueVO();
            // Result 4 (Layer) gets two choices, core and custom.
            rv.setResultNumber(4);
            rv.setRatetableCode(rateTableCode);
            rv.setValue("core");
            rv.setDescription("core");
            getRTService().insertResultValue(rv);

            rv = new ResultValueVO();
            rv.setResultNumber(4);
            rv.setRatetableCode(rateTableCode);
            rv.setValue("custom");
            rv.setDescription("custom");
            getRTService().insertResultValue(rv);
        }
    }

    /**
     * 返回某个扩展服务对应的费率值表的属性列。<br>
     * @param extService 扩展服务
     * @return List&lt;ColumnVO&gt; 费率表属性列
     */
    public static List<ColumnVO> findRateTableColumns(ExtService extService)
            throws Exception {
        // For a ServiceExtService the columns come from the stored table definition; for any other
        // service an empty list is returned.
        if (extService instanceof ServiceExtService) {
            ServiceExtService ses = (ServiceExtService) extService;

            // 根据策略名获得费率表名
            String rateTableCode = getRTService().queryRatetableCodeByName(
                    ses.getStrategyName());
            // 根据费率表名获得服务实现列
            RatetableVO rateTable = getRTService().queryRatetable(rateTableCode);
            // The columns come back as stored, including the order that createRateTable assigned.
            return rateTable.getColumns();
        }
        return new ArrayList<ColumnVO>();
    }

    /**
     * 按策略名查找费率表结果。<br>
     * @param strategyName 策略名
     * @param factors 指定的扩展服务的方法参数
     * @return Map 费率表结果集
     * @throws Exception 操作失败
     */
    public static Map lookupRatetableByName(String strategyName, Map factors)
            throws Exception {
        // The strategy name is used directly as the table name, with no service type check.
        return getRTService().lookupRatetableByName(strategyName, factors);
    }

    /**
     * 将扩展服务的实现从对应的费率表中移除。
     * @param extService 扩展服务
     * @param serviceImpl 扩展服务实现
     * @throws Exception 操作失败
     */
    public static void removeImplementation(ExtService extService,
            ExtServiceImpl serviceImpl) throws Exception {
        // 获得扩展服务的策略名
        if (extService instanceof ServiceExtService) {
            String strategyName = ((ServiceExtService) extService)
                    .getStrategyName();
            // 根据策略名获得费率表名
            String rateTableCode = getRTService().queryRatetableCodeByName(
                    strategyName);
            // Same cast assumption as in addImplementationAsResult; a different implementation
            // type throws after the lookup.
            ServiceExtServiceImpl sesi = (ServiceExtServiceImpl) serviceImpl;
            // 根据费率表名、扩展服务实现名、扩展服务实现Id删除一条服务实现记录
            ResultValueVO rv = new ResultValueVO();
            // The record matches the one that addImplementationAsResult inserts, so the delete
            // targets that implementation's row.
            rv.setRatetableCode(rateTableCode);// set RateTableCode
            rv.setValue(sesi.getImplId());
            rv.setDescription(sesi.getName().getName());
            rv.setResultNumber(1);// set first resultNo
            // 删除
            getRTService().deleteResultValue(rv);
        }
    }

    /**
     * 删除该扩展服务对应的费率表。<br>
     * @param extService 扩展服务
     * @throws Exception 操作失败
     */
    public static void removeRateTable(ExtService extService) throws Exception {
        // 获得扩展服务的策略名
        if (extService instanceof ServiceExtService) {
            // The strategy name resolves to a table code, and the whole table is deleted by that
            // code.
            String strategyName = ((ServiceExtService) extService)
                    .getStrategyName();
            // 根据策略名获得费率表名
            String rateTableCode = getRTService().queryRatetableCodeByName(
                    strategyName);
            // 根据费率表名删除该费率表
            getRTService().deleteRatetable(rateTableCode);
        }
    }

    /**
     * 返回给定名称的费率表编码。<br>
     * @param rateTableName 给定的费率表名
     * @return String 费率表编码
     */
    public static String queryRatetableCodeByName(String rateTableName)
            throws Exception {
        // Plain delegation; no type check or caching.
        return getRTService().queryRatetableCodeByName(rateTableName);
    }

    //
    // 获取费率表接口
    //
    private static IRatetableService getRTService() {
        // Nothing is cached, so each method call asks the factory again. A lookup failure is
        // rethrown as an unchecked XMSManagementException with no resource, of type RT_EXCEPTION,
        // wrapping the cause.
        try {
            return CCPServiceFactory
                    .getInstance(IRatetableService.class);
        } catch (Exception e) {
            // 费率表服务异常
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RT_EXCEPTION, e);
        }
    }
}
