package com.ralvafen.tool.initdata.internal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterSlaverTableProcessor {

	private List<MasterSlaverRelationship> masterSlaverRelationships = new ArrayList<MasterSlaverRelationship>();

	public MasterSlaverTableProcessor(Connection con) {
		masterSlaverRelationships = this.getMasterSlaverRelationship(con);
	}
	
	/**
	 * Returns the input list itself when there are no relationships, and an empty new list when
	 * the input is null or empty. Note that the filtered relationships replace the stored ones, so
	 * later calls see the narrowed set.
	 */
	public ArrayList<DBTable> sortDBTableFromMasterToSlaver(ArrayList<DBTable> oldTables){
		ArrayList<DBTable> newTables = new ArrayList<DBTable>();
		if (oldTables != null && oldTables.size()>0){
			//if no master/slaver relationship definition is found, there's no need to sort the table sequences
			if (masterSlaverRelationships!=null && masterSlaverRelationships.size()>0){ 					
				
				/*
				 * pre-processing
				 * drop relationships whose tables are both absent, self relationships and duplicates
				 */
				masterSlaverRelationships = this.fiter(masterSlaverRelationships,oldTables);
				
				/*
				 * Key stuff here! dealing with master-slaver table sequence from table sequence
				 */
				List<String> someTableNamesSorted = this.proccessBetweenDifferentTables(masterSlaverRelationships);								
				// Nested loop keeps duplicates of the same table name and their relative input
				// order.
				for (String tableName : someTableNamesSorted){
					for (DBTable table : oldTables){
						if (tableName.equals(table.getTableName())){
							newTables.add(table);
						}
					}
				}
				
				//the left are those tables with no mater-slaver relationship, just add them to the tail
				for (DBTable table : oldTables){
					if (!someTableNamesSorted.contains(table.getTableName())){
						newTables.add(table);
					}
				}			
			}else{
				newTables = oldTables;				
			}
		}

		return newTables;
	}
	
	
	
	/**
	 * Loads every relationship row from the stored procedure's cursor output. Any failure is
	 * wrapped as an unchecked exception, so construction fails.
	 */
	private List<MasterSlaverRelationship> getMasterSlaverRelationship(Connection con){
		try{
			List<MasterSlaverRelationship> relationShips = new ArrayList<MasterSlaverRelationship>();
			con.setAutoCommit(false);
			CallableStatement statement = con.prepareCall("{call PKG_TOOL_DATA_IMP_EXP.P_SEARCH_MASTER_SLAVER_REL(?)}");
			if (statement != null){
				try {
					// -10 is the Oracle cursor type
					statement.registerOutParameter(1, -10);
					statement.execute();
					ResultSet rs = (ResultSet)statement.getObject(1);
						if (rs != null) {
							try {
								while (rs.next()) {									    
									relationShips.add(new MasterSlaverRelationship(rs
											.getString("m_table_name"), rs
											.getString("m_column_name"), rs
											.getString("s_table_name"), rs
											.getString("s_column_name")));

								}
							} finally {
								rs.close();
							}
						}
				}finally{
					statement.close();
				}
			}
			return relationShips;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
		
	/**
	 * Returns relationships where at least one side is in the table list, skipping self
	 * references. Duplicates are keyed on "master.slave", so the same pair with different columns
	 * is kept only once.
	 */
	private List<MasterSlaverRelationship> fiter(List<MasterSlaverRelationship> masterSlaverRelationships, ArrayList<DBTable> tables){
		List<MasterSlaverRelationship> newMasterSlaverRelationships = new ArrayList<MasterSlaverRelationship>();
		List<String> tableNames = new ArrayList<String>();
		String masterTableName=null;
		String slaveTableName=null;
		String tableName=null;
		Map<String,DBTable> tableMap = new HashMap<String,DBTable>();
		for (DBTable table:tables){
			tableMap.put(table.getTableName(), table);
		}
		for (MasterSlaverRelationship masterSlaverRelationship:masterSlaverRelationships){
			masterTableName = masterSlaverRelationship.getMasterTableName();
			slaveTableName = masterSlaverRelationship.getSlaveTableName();
			
			//no master or slaver table name found in the source DBTABLE list , just continue;
			if (tableMap.get(masterTableName)==null && tableMap.get(slaveTableName)==null){
				continue;
			}
			
			if (masterTableName.equals(slaveTableName)){
				continue;
			}
	
			tableName = masterTableName+"."+slaveTableName;
			if (!tableNames.contains(tableName)){
				newMasterSlaverRelationships.add(masterSlaverRelationship);
				tableNames.add(tableName);
			}				
		}
		return newMasterSlaverRelationships;		
	}
	
	
	/**
	 * Builds one chain per relationship, then orders every table named in them so that a master
	 * precedes its slaves. Tables in the result may be absent from the input list; the caller
	 * skips them.
	 */
	private List<String> proccessBetweenDifferentTables(List<MasterSlaverRelationship> masterSlaverRelationships){
		List<String> tableNames = new ArrayList<String>();
		List<List<String>> allPaths = new ArrayList<List<String>>();
		String masterTableName=null;
		String slaveTableName=null;
		for (MasterSlaverRelationship masterSlaverRelationship:masterSlaverRelationships){
			List<String> onePath = new ArrayList<String>();
			masterTableName = masterSlaverRelationship.getMasterTableName();
			slaveTableName = masterSlaverRelationship.getSlaveTableName();		
			onePath.add(masterTableName);
			onePath.add(slaveTableName);
			buildPath(onePath, masterSlaverRelationships);
			allPaths.add(onePath);				
			if (!tableNames.contains(masterTableName)){
				tableNames.add(masterTableName);
			}
			if (!tableNames.contains(slaveTableName)){
				tableNames.add(slaveTableName);
			}
		}
		
		List<String> finalTableNamePath = new ArrayList<String>();
		List<String> remainingTableNames = new ArrayList<String>();
		// Peels names off in rounds: a name is emitted once it appears only at the head of every
		// remaining path. Sorting first keeps each round's output alphabetical and repeatable; a
		// round that places no name means the rest are stuck in a cycle, which is thrown.
		while (true){
			remainingTableNames.clear();
			Collections.sort(tableNames);

			for (String tableName:tableNames){
				if (this.removeAllCertainTableNameIfItIsOnlyFirstNode(tableName,allPaths)){
					if (!finalTableNamePath.contains(tableName)){
						finalTableNamePath.add(tableName);	
					}										
				}else{
					remainingTableNames.add(tableName);
				}
			}
			if (remainingTableNames.size()==0){
				return finalTableNamePath;
			}else if (remainingTableNames.size()==tableNames.size()){
				throw new RuntimeException("circle master-slaver-relationship : "+remainingTableNames.toString());
			}else{				
				tableNames.clear();
				tableNames.addAll(remainingTableNames);
			}
		}
	}
	

	/**
	 * A name that is still in a later position in any path has an unplaced master, so nothing is
	 * removed. When it is only a head, it is removed from every path so its slaves become heads
	 * next round.
	 */
	private boolean removeAllCertainTableNameIfItIsOnlyFirstNode(String certainTableName,List<List<String>> allPaths){
		boolean foundAndOnlyFirstNode = false;
		for (List<String> onePath:allPaths){			
			int posIndex = onePath.indexOf(certainTableName);
			if (posIndex == 0){
				foundAndOnlyFirstNode = true;
				continue;
			}
			if (posIndex > 0){
				return false;
			}
		}
		if (foundAndOnlyFirstNode){
			for (List<String> onePath:allPaths){
				onePath.remove(certainTableName);
			}			
		}
		return foundAndOnlyFirstNode;
	}	
	
	/**
	 * Extends the path from its last table by following only the first relationship whose master
	 * matches it, recursing until no match remains. A table with several slaves therefore gets one
	 * chain per relationship, built in the caller's loop.
	 */
	private void buildPath(List<String> path, List<MasterSlaverRelationship> relationShips){
		String slaveTableName = null;
		int posIndexForMaster = path.size()-1;
		String targetMaster = path.get(posIndexForMaster);
		for (MasterSlaverRelationship masterSlaverRelationship:relationShips){
			if (targetMaster.equals(masterSlaverRelationship.getMasterTableName())){
				slaveTableName = masterSlaverRelationship.getSlaveTableName();
				
				//want to prevent the circle relation as following:
				//for example 
				//A->B , B->C, C->A
				//A is B's master, B is C's master, C is A's master 
				if (path.contains(slaveTableName)){
					StringBuilder tempPath = new StringBuilder();
					for (int i=path.indexOf(slaveTableName);i<path.size();i++){
						if (tempPath.length()>0){
							tempPath.append(" -> ");
						}
						tempPath.append(path.get(i));
					}					
					tempPath.append(" - > " + slaveTableName);
					throw new RuntimeException("circle master-slaver-relationship : "+tempPath.toString());
				}
				
				path.add(slaveTableName);
				this.buildPath(path, relationShips);
				break;
			}
		}
	}
}
