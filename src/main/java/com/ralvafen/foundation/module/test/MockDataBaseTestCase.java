/*
 * Base class for testing data-access code against EasyMock mocks of a connection, data source,
 * statement, prepared statement, result set and transaction manager instead of a real database.
 * setUp builds a control for each mock and exposes the mock in a protected field. Tests record
 * expectations on the control, switch it to replay and pass the mocks to the code under test.
 * tearDown resets controls and clears resources bound to the thread.
 */
package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import junit.framework.TestCase;

import org.easymock.MockControl;

/**
 * Base TestData for Easy Testing Standalone DAO.
 *  
 * 
 */
public class MockDataBaseTestCase extends TestCase{

	/**
	 * Must be set before setUp runs; true makes the JDBC mocks strict controls, which also check
	 * call order.
	 */
	private boolean isStrict;
	
	public void setStrict(boolean isStrict){
		this.isStrict = isStrict;
	}
	
	//Mock Connection
	protected Connection conn;
	protected MockControl ctrlConnection;
	

	//Mock DataSource
	protected EBaoDataSource dataSource;
	protected MockControl ctrlDataSource;
	
	//Mock Statement
	protected Statement stmt;
	protected MockControl ctrlStmt;
	
	//Mock PreparedStatement
	protected PreparedStatement pstmt;
	protected MockControl ctrlPstmt;
	
	//Mock ResultSet
	protected ResultSet resultSet;
	protected MockControl ctrlResultSet;
	
	//Mock TransactionManager
	protected MockControl ctrlTransactionManager;
	protected TransactionManager transactionManager;
	
	
	public MockDataBaseTestCase() {
		
	}
	
	
	public void setUp() throws Exception {
		
		if (!isStrict) {
			this.ctrlConnection = MockControl.createControl(Connection.class);
			this.ctrlDataSource = MockControl.createControl(EBaoDataSource.class);
			this.ctrlStmt = MockControl.createControl(Statement.class);
			this.ctrlPstmt = MockControl.createControl(PreparedStatement.class);
			this.ctrlResultSet = MockControl.createControl(ResultSet.class);
			// The transaction manager mock is strict in both modes, so its calls must come in the
			// recorded order.
			this.ctrlTransactionManager = MockControl.createStrictControl(TransactionManager.class);
		} else {
			this.ctrlConnection = MockControl.createStrictControl(Connection.class);
			this.ctrlDataSource = MockControl.createStrictControl(EBaoDataSource.class);
			this.ctrlStmt = MockControl.createStrictControl(Statement.class);
			this.ctrlPstmt = MockControl.createStrictControl(PreparedStatement.class);
			this.ctrlResultSet = MockControl.createStrictControl(ResultSet.class);
			this.ctrlTransactionManager = MockControl.createStrictControl(TransactionManager.class);
		}
		this.conn = (Connection)ctrlConnection.getMock();
		this.dataSource = (EBaoDataSource)ctrlDataSource.getMock();
		this.stmt = (Statement)ctrlStmt.getMock();
		this.pstmt = (PreparedStatement)ctrlPstmt.getMock();
		this.resultSet = (ResultSet)ctrlResultSet.getMock();
		this.transactionManager = (TransactionManager)ctrlTransactionManager.getMock();
		super.setUp();
	}
	
	public void tearDown() throws Exception {
		this.ctrlConnection.reset();
		this.ctrlDataSource.reset();
		this.ctrlStmt.reset();
		this.ctrlPstmt.reset();
		// Clears resources bound to the current thread so none carry into the next test.
		ThreadBindResourceManager.cleanAllBindResource();
		super.tearDown();
	}
	
}
