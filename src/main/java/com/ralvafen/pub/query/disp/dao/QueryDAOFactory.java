/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvafen.pub.query.disp.dao;

public class QueryDAOFactory {

}
