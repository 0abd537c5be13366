package com.ralvafen.foundation.app.tool.erroradmin.entity;

/**
 * get ErrorTypeDAO 
 * 
 *
 */
public class ErrorTypeDAOFactory {
    private ErrorTypeDAOFactory() {
    }
    /**
     * load the ErrorTypeDAO implementation by class name and return an instance of it
     * @return ErrorTypeDAO, or null if it cannot be created
     */
    public static ErrorTypeDAO getDAO() {
        ErrorTypeDAO dao = null;
        try {
            dao = (ErrorTypeDAO)Class.forName("com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorTypeDAOImpl")
                                     .newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dao;
    }
}
