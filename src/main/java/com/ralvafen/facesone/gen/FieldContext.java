/*
 * Serializable holder for the current process name and the operating user's role list.
 * FIELD_CONTEXT_KEY and the *_PROCESS strings are shared as public constants.
 */
package com.ralvafen.facesone.gen;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Context object for keeping some useful uncertain parameters as requirement need
 * 
 *
 */
public class FieldContext implements Serializable {

	private static final long serialVersionUID = -6654826085780896607L;

	public static String FIELD_CONTEXT_KEY = "field_context";
	
	public static String QUOTE_PROCESS = "quote_process";

	public static String ISSUE_PROCESS = "issue_process";

	public static String ENDO_PROCESS = "endo_process";
	
	public static String RENEWAL_PROCESS = "renewal_process";
	
	/**
	 * Meant to hold one of the *_PROCESS values, though the setter accepts any string, including
	 * null.
	 */
	private String currentProcess;
	
	/**
	 * The setter stores the reference it is given and the getter returns that same list, with no
	 * copy made.
	 */
	private List<String> operationUserRoles;


	public String getCurrentProcess() {
		return currentProcess;
	}

	public void setCurrentProcess(String process) {
		this.currentProcess = process;
	}

	public void setOperationUserRoles(List<String> operationUserRoles) {
		this.operationUserRoles = operationUserRoles;
	}

	public List<String> getOperationUserRoles() {
		return operationUserRoles;
	}

	@Deprecated
	public String getProductId() {
		return productId;
	}
	
	@Deprecated
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	/**
	 * Backing field for the deprecated productId accessors. It is declared after them, which Java
	 * allows.
	 */
	private String productId;

}
