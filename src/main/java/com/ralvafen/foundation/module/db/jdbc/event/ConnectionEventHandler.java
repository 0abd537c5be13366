/*
 * Collects listeners for one connection and fires them all, in the order they were registered,
 * with itself as the argument so each can reach the connection. After one notification pass the
 * list is emptied, so each registration fires at most once.
 */
package com.ralvafen.foundation.module.db.jdbc.event;

import com.ralvafen.foundation.core.logging.Log;

import java.sql.Connection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the listeners registered for one connection and fires them.
 */
public class ConnectionEventHandler{
	
	private static Log logger = Log.getLogger(ConnectionEventHandler.class);
	
	/**
	 * The same listener may be added twice and then fires twice; unRegist removes only one
	 * occurrence.
	 */
	public List listeners = new LinkedList();
	
	private Connection conn;
	
	public ConnectionEventHandler(Connection conn){
		this.conn = conn;
	}


	public Connection getConn() {
		return conn;
	}

	/**
	 * 注册监听
	 * @param listener
	 */
	public void regist(ConnectionEventListener listener){
		this.listeners.add(listener);
	}
	
	/**
	 * 解除监听
	 * @param listener
	 */
	public void unRegist(ConnectionEventListener listener){
		this.listeners.remove(listener);
	}
	
	/**
	 * 实际执行
	 */
	public void notification(){
		
		// A listener that calls regist or unRegist on this handler while being fired changes the
		// list during iteration, which makes the iterator throw ConcurrentModificationException.
		for(Iterator it = listeners.iterator(); it.hasNext();){
			ConnectionEventListener listener = (ConnectionEventListener)it.next();
			if(logger.isDebugEnabled()){
				logger.debug(" Fire Connection event listener : " + listener);
			}
			// If a listener throws, the rest are skipped and the list is not cleared.
			listener.fire(this);
		}
		// clear listeners
		listeners.clear();
	}

}
