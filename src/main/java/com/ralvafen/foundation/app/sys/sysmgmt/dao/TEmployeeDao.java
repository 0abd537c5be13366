/*
 * Declares create, update and delete for employees, plus lookups by id or by name. insert returns
 * a Long, the same type that delete and findByID take as the employee id.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Employee;
import com.ralvafen.foundation.module.GenericException;

public interface TEmployeeDao {

	public Long insert(Employee employee) throws GenericException;

	public void update(Employee employee) throws GenericException;
	public void delete(Long employeeID) throws GenericException;
	public Employee findByID(Long employeeID) throws GenericException;
	public Employee findByName(String employeeName) throws GenericException;

	
}
