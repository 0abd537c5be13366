package com.ralvafen.pub.fms.ratetable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ratetable 查询基本类，定义了查询Ratetable的基本功能：
 * </p>
 * <p>提供queryRate(Map criteriaValue)功能，可以通过基本属性值返回结果 </p>
 *
 */
public abstract class RateQuery {

    protected Ratetable ratetable;

    /**
     * 构造函数
     *
     * @param ratetable 费率表
     */
    protected RateQuery(Ratetable ratetable) {
        this.ratetable = ratetable;
    }

    /**
     * 通过ColumnID,Value的Map来查询出结果值的Map
     *
     * @param criteriaValue     参数值
     * @param validationDate    查询条件
     * @return                  结果值Map
     * @exception               QueryRateException
     */
    public abstract Map<String, Object> queryRate(Map<String, Object> criteriaValue, String validationDate)
            throws QueryRateException;

    /**
     * 查询给定参数值的计算因子值
     *
     * @param criteriaValue     参数值
     * @param factorName        计算因子名称
     * @return                  计算因子值List
     * @throws RatetableException
     *                          查询发生异常
     */
    public abstract List<Object> queryRateFactor(Map<String, Object> criteriaValue, String factorName)
            throws RatetableException;

    /**
     * 生成结果Map，以结果属性名和结果属性值的Pair存放RateData数据
     *
     * @param rate RateData对象
     * @return     结果Map
     */
    protected Map<String, Object> genResultMap(RateData rate) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (null != rate) {
            // Results are matched to names by position: the Nth stored value goes to result name
            // N.
            Iterator<Object> it = rate.getAllResult().iterator();
            // every result name gets an entry; missing values are put as null
            for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
                // Extra stored values beyond getResultCount are dropped, and missing ones are put
                // as null.
                result.put(ratetable.getResultName(resultIdx),
                        it.hasNext() ? it.next() : null);
            }
        }
        return result;
    }

    /**
     * 根据给出的错误消息及查询条件生成错误描述，包括Ratetable和参数值
     *
     * @param criteriaValue   参数值Map 
     * @param errMsg 错误描述
     * @return 错误描述字符串
     */
    protected String toErrString(Map<String, Object> criteriaValue, String errMsg) {
        // errMsg is followed directly by "The Ratetable: " with no separator, so callers supply
        // any punctuation they need.
        StringBuffer sb = new StringBuffer(200).append(errMsg).append(
                "The Ratetable: ").append(ratetable);
        if (criteriaValue != null && criteriaValue.size() > 0) {
            Iterator<String> keys = criteriaValue.keySet().iterator();
            sb.append("; the Criteria Value:");
            while (keys.hasNext()) {
                Object key = keys.next();
                sb.append("key=").append(key).append(",value=").append(
                        criteriaValue.get(key)).append(';');
            }
        } else {
            sb.append("; there is not any criteria values.");
        }
        return sb.toString();
    }

    /**
     * 获取匹配输入参数条件的RateDataVO对象list
     *
     * @param criteriaValue 参数值Map
     * @return RateDataVO对象list
     * @throws Exception
     */
    public abstract List<RateDataVO> queryRecord(Map<String, Object> criteriaValue)
            throws Exception;

    /**
     * 根据Ratetable定义创建对应的RateQuery
     *
     * @param ratetable Ratetable定义
     * @return          RateQuery实例
     */
    public static RateQuery getInstance(Ratetable ratetable) {
        // A relevance type takes priority over isRealTable; only non-relevance tables are split
        // into real and logical.
        if (ratetable.getRatetableType() == Constants.RATETABLE_TYPE_RELEVANCE)
            return new RelTableQuery(ratetable);

        else if (ratetable.isRealTable())
            return new RealRatetableQuery(ratetable);
        else
            return new LogicalRatetableQuery(ratetable);
    }

}
