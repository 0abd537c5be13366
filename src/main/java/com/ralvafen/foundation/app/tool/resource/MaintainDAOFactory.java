package com.ralvafen.foundation.app.tool.resource;

/**
 * Gives out MaintainDAO instances.
 */
public class MaintainDAOFactory {

    /** constructor */
    public MaintainDAOFactory(){}

    /**
     * Returns the dao .
     * @return MaintainDAO the Dao
     */
    public static MaintainDAO getDAO(){

        // Returns a new instance on every call, so nothing is shared between callers.
        return new MaintainDAOImpl();
    }
}
