package com.ralvafen.foundation.module.web.highlighthtml;

/**
 * Every call to newInstance returns the same single DAO, created when the class loads, so the DAO
 * must be usable from many threads.
 */
public class ErrHighLightObjDAOFactory {

    private static ErrHighLightObjsDAO appExDao =
            new ErrHighLightObjsDAOImpl();

    public ErrHighLightObjDAOFactory() {
    }

    /**
     * Returns the shared ErrHighLightObjsDAO instance.
     *
     * @return the shared ErrHighLightObjsDAO instance
     */
    public static ErrHighLightObjsDAO newInstance() {
        return (appExDao);
    }
}
