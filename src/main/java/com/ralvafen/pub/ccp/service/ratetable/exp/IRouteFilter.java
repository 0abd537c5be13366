/*
 * Callback deciding for each row whether an IRowData is accepted.
 */
package com.ralvafen.pub.ccp.service.ratetable.exp;

public interface IRouteFilter {
	public boolean isValid(IRowData rowData);
}
