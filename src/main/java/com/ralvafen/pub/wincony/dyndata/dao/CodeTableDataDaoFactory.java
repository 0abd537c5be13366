package com.ralvafen.pub.wincony.dyndata.dao;

public class CodeTableDataDaoFactory {
    /**
     * the code table data dao instance
     */
    private static CodeTableDataDao dao = null;

    /**
     * get the CodeTableDataDao instance
     * 
     * @return the CodeTableDataDao instance
     */
    public static CodeTableDataDao getCodeTableDataDao() {
        // Creates the implementation on the first call and returns the stored instance after that.
        if (dao == null) {
            synchronized (CodeTableDataDaoFactory.class) {
                dao = new CodeTableDataDaoImpl();
            }
        }
        return dao;
    }
}
