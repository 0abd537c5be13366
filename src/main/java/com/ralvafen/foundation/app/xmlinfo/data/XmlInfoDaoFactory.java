/*
 * Lazily builds one shared XmlInfoDaoImpl and hands the same instance to every caller.
 */
package com.ralvafen.foundation.app.xmlinfo.data;

/**
 * Description:Factory to retrieve xml information DAO
 *
 */
public class XmlInfoDaoFactory {
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile XmlInfoDao xmlInfoDao = null;

    public static XmlInfoDao getXmlInfoDao() {
        if (xmlInfoDao == null) {
            synchronized (XmlInfoDaoFactory.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (xmlInfoDao == null) {
                    xmlInfoDao = new XmlInfoDaoImpl();
                }
            }
        }
        return xmlInfoDao;
    }
}
