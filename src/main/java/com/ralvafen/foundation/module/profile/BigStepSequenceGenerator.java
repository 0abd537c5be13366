package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.core.logging.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * seq generator which avoid get next seq value from db everytime,
 * 
 */

public final class BigStepSequenceGenerator {
	 private static Log logger=  Log.getLogger(BigStepSequenceGenerator.class);
	
	
	  
	private String sequenceName;
	private long seq;       //next sequence value
	private long nextSeq;   //db next sequence value
	private long maxLo;     //seq step : nextSeq-seq
	private long maxSeq;
	
	String sql; //select sequence.nextval from dual
	
	Connection con;
	
	/**
	 * Hands out ids from a local block rather than querying the database for every value. The
	 * block size is learned from two consecutive nextval results.
	 */
	private BigStepSequenceGenerator(String sequenceName){
		this.sequenceName = sequenceName;

		sql = "select "+sequenceName+".nextval from dual";
	}
	
	public static BigStepSequenceGenerator getInstance(String sequenceName){
		return new BigStepSequenceGenerator(sequenceName);
	}
	
	/**
	 * Calibrates only on the first connection, while maxLo is still 0. Later calls just swap the
	 * connection. If two nextval results are equal, maxLo stays 0 and the next call calibrates
	 * again.
	 */
	public void setConnection(Connection con) throws SQLException{
		this.con = con;
		
		if(maxLo == 0){
			seq = getNextSequenceValue();
			
			nextSeq = getNextSequenceValue();
			
			// For example, if the database returns 100 and then 120, the step is 20, ids start at
			// 100, and the first refill happens when seq reaches 140.
			maxLo = nextSeq - seq;
			
			maxSeq = nextSeq + maxLo;
			
			logStatus();
		}
	}
	
	public long generate() throws SQLException{
		// When the local range is used up, one more nextval fetches a new block of one step: seq
		// is moved to its start and maxSeq to its end.
		if(seq >= maxSeq){
			nextSeq = getNextSequenceValue();
			
			seq = nextSeq;
			
			maxSeq = nextSeq + maxLo;
			
			logStatus();
		}
		
		return seq++;
	}

	private long getNextSequenceValue() throws SQLException {
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st =  con.prepareStatement(sql);
	        rs = st.executeQuery();
	        if(!rs.next()){
	            throw new SQLException("can not get next sequence value:"+sequenceName);
	        }            
	        return rs.getLong(1);
		}finally{
			try{
				if(rs!=null) rs.close();
				if(st!=null) st.close();
			}catch(Exception e){
				logger.error(e);
			}
		}
	}
	
	private void logStatus(){
		if(logger.isDebugEnabled()){
			logger.debug("Seq gen: "+seq+","+nextSeq+","+maxSeq+"("+maxLo+")");
		}
	}

	
	public static void main(String[] args) throws Exception{
		Class.forName("oracle.jdbc.driver.OracleDriver");
        Connection con = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:ora219", "DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER");

        BigStepSequenceGenerator gen = BigStepSequenceGenerator.getInstance("S_PROFILE_DETAIL__DETAIL_ID");

        gen.setConnection(con);
        
        for(int i=0; i<34;i++){
            long l = gen.generate();
            System.out.println(l);
        }
	}
}
