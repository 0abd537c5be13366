/*
 * Returns a new WorkdaysDaoImpl on each call, so no instance is shared.
 */
package com.ralvafen.foundation.app.workday.data;

public class WorkdaysDaoFactory {

    public static WorkdaysDao getDao() throws Exception{
        return new WorkdaysDaoImpl();
    }
}
