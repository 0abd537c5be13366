/*
 * Static entry points for the history service. Each call obtains a TabHistoryDS through
 * DSProxy.newInstance and forwards its arguments unchanged. Any exception is converted by
 * ExceptionFactory.parse, so callers handle only GenericException. No state is kept between calls,
 * and a fresh proxy is requested every time.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.List;

/**
 *  The base history data delegate layer;
 *  
 */
public class TabHistoryDSDelegate {
    public static List getHistories(TabHistoryVO vo, int first, int max) throws GenericException{
        try{
            TabHistoryDS ds = (TabHistoryDS)DSProxy.newInstance(TabHistoryDS.class);
            return ds.getHistories(vo, first,max);
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    }

	 public static String[] getRecordIdAndAction(Long lngHistory) throws GenericException{
			try{
	            TabHistoryDS ds = (TabHistoryDS)DSProxy.newInstance(TabHistoryDS.class);
	            return ds.getRecordIdAndAction(lngHistory);
	        }catch(Exception e){
	            throw ExceptionFactory.parse(e);
	        }
	    }
	 /**
	  * Pages through history rows as maps, where first and max bound a row-number range rather
	  * than giving an offset and a count; the implementation shows the exact bounds.
	  */
	 public static List getHistoriesList(TabHistoryVO vo, int first, int max) throws GenericException{
		 	
	        try{
	            TabHistoryDS ds = (TabHistoryDS)DSProxy.newInstance(TabHistoryDS.class);
	            return ds.getHistoriesList(vo, first,max);
	        }catch(Exception e){
	            throw ExceptionFactory.parse(e);
	        }
	    }
	 
    public static int getHistoriesCount(TabHistoryVO vo) throws GenericException{
        try{
            TabHistoryDS ds = (TabHistoryDS)DSProxy.newInstance(TabHistoryDS.class);
            return ds.getHistoriesCount(vo);
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    }
    /**
     * Persists a new history record built from the value object's properties.
     */
    public static void create(TabHistoryVO vo) throws GenericException{
        try{
            TabHistoryDS ds = (TabHistoryDS)DSProxy.newInstance(TabHistoryDS.class);
            ds.create(vo);
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    }
}
