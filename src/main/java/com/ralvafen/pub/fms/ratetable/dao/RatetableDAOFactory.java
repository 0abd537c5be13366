package com.ralvafen.pub.fms.ratetable.dao;

/**
 * Factory class for ratetable data access objects retrieving.
 */
public class RatetableDAOFactory {

    /**
     * The rate table, rate data and relevance DAOs are single shared instances, so they must not
     * keep per-call state.
     */
    private static final RatetableDAO rtDao = new RatetableDAOImpl();

    private static final RateDataDAO rtdDao = new RateDataDAOImpl();
    
    private static final RelTableDAO relDao = new RelTableDAOImpl();

    /**
     * Factory method for retrieving RateDataDAO
     * @return RateDataDAO
     */
    public static RateDataDAO createRateDataDAO() {
        return rtdDao;
    }

    /**
     * Factory method for retrieving RatetableDAO
     * @return RatetableDAO
     */
    public static RatetableDAO createRatetableDAO() {
        return rtDao;
    }
    
    /**
     * 获取代码表的数据访问对象
     */
    public static CodeTableDAO createCodeTableDAO(){
    	// Code table and log DAOs are created new on each call.
    	return new CodeTableDAOImpl();
    }
    
    /**
     * 获取费率表操作日志的数据访问对象
     */
    public static RatetableLogDAO createRatetableLogDAO(){
    	return new RatetableLogDAOImpl();
    }
    
    /**
     * 获取关联表引擎
     */
    public static RelTableDAO createRelTableDAO(){
    	// Returns the shared relevance table DAO.
    	return relDao;
    }
}
