/*
 * Carries one page of table-maintenance results to the view: the table definition, the query and
 * display column sets, the rows as Record objects, the caller's rights and a total row count.
 * Column collections are stored as given and turned into arrays on each get call, so the name,
 * multi-language id and column arrays built from one collection line up index by index. Each
 * column getter returns null, not an empty array, when its collection is null or empty.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
import com.ralvafen.foundation.app.sys.commdatamgr.right.bo.RightAsignBO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class DataMaintainBO implements Serializable{
	
     /**
      * Elements must be T_Tab_Mt_Column; the getters cast each one and fail with
      * ClassCastException otherwise.
      */
     private Collection queryCol;
	
    private Collection dispalyCol;
    
    private Collection readOnlys;
    
    private Record[] datas;
    
    private RightAsignBO rightBO;
    
    private T_Tab_Mt_Table_Def table;
    
    /**
     * Row count set by the caller independently of the length of datas.
     */
    private int total;
    
    public void setQueryCol(Collection queryCol) {
    	this.queryCol = queryCol;
    }
    
    public void setRightBO(RightAsignBO rightBO){
    	this.rightBO = rightBO;
    }
    /**
     * @return Returns the rightBO.
     */
    public RightAsignBO getRightBO() {
        return rightBO;
    }
    public String[] getQueueColName() {
    	if(queryCol != null && queryCol.size()!=0){
    		String[] col = new String[queryCol.size()];
    		Iterator iterator = queryCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){   
    			// The counter i advances with the iterator, so each name lands at its column's
    			// position in iteration order.
    			col[i++] = ((T_Tab_Mt_Column)iterator.next()).getColumn_Name();
    		}
    		return col;
    	}
        return null;
    }
    
    public String[] getQueueColMultiLangId() {
    	if(queryCol != null && queryCol.size()!=0){
    		String[] col = new String[queryCol.size()];
    		Iterator iterator = queryCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){   
    			// Builds the label message key from the column id, e.g. column id 42 gives
    			// COD_T_TAB_MT_COLUMN_42.
    			col[i++] = "COD_T_TAB_MT_COLUMN_" + ((T_Tab_Mt_Column)iterator.next()).getColumn_Id();
    		}
    		return col;
    	}
        return null;
    }
    
    public T_Tab_Mt_Column[] getQueryCol() {
    	if(queryCol != null && queryCol.size()!=0){
    		T_Tab_Mt_Column[] col = new T_Tab_Mt_Column[queryCol.size()];
    		Iterator iterator = queryCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){
    			col[i++] = (T_Tab_Mt_Column)iterator.next();
    		}
    		return col;
    		
    	}
        return null;
    }

    public void setDispalyCol(Collection dispalyCol) {
    	this.dispalyCol = dispalyCol;
    }
    
    public String[] getDisplayColName() {
    	if(dispalyCol != null && dispalyCol.size()!=0){
    		String[] col = new String[dispalyCol.size()];
    		Iterator iterator = dispalyCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){
    			col[i++] = ((T_Tab_Mt_Column)iterator.next()).getColumn_Name();
    		}
    		return col;
    	}
        return null;
    }
    public String[] getDisplayMultiLangId() {
    	if(dispalyCol != null && dispalyCol.size()!=0){
    		String[] col = new String[dispalyCol.size()];
    		Iterator iterator = dispalyCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){   
    			col[i++] = "COD_T_TAB_MT_COLUMN_" + ((T_Tab_Mt_Column)iterator.next()).getColumn_Id();
    		}
    		return col;
    	}
        return null;
    }
    /**
     * Returns a fresh array on every call, so callers may change it without touching the stored
     * collection.
     */
    public T_Tab_Mt_Column[] getDisplayCol() {
    	if(dispalyCol != null && dispalyCol.size()!=0){
    		T_Tab_Mt_Column[] col = new T_Tab_Mt_Column[dispalyCol.size()];
    		Iterator iterator = dispalyCol.iterator();  
    		int i=0;
    		while(iterator.hasNext()){
    			col[i++] = (T_Tab_Mt_Column)iterator.next();
    		}
    		return col;
    	}
        return null;
    }
    
    public void setDatas(Record[] datas) {
    	this.datas = datas;
    }
    
    public void setReadOnlyDatas(Collection readOnlys) {
    	this.readOnlys = readOnlys;
    }
    /**
     * Takes the flag from the given record; a null record throws NullPointerException.
     */
    public boolean isReadOnly(Record record) {
		return record.isReadOnly();
	}
    public Record[] getDatas() {
    	return datas;
    }
    /**
     * 
     * @return Returns the total.
     */
    public int getTotal() {
    	return total;
    }
    /**
     * @param total The total to set.
     */
    public void setTotal(int total) {
    	this.total = total;
    }
    
    /**
     * @return Returns the table.
     */
    public T_Tab_Mt_Table_Def getTable() {
        return table;
    }
    /**
     * @param table The table to set.
     */
    public void setTable(T_Tab_Mt_Table_Def table) {
        this.table = table;
    }
    
	
}
