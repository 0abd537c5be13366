/*
 * Declares an empty class that has no fields and no methods.
 */
package com.ralvafen.pub.query.disp.form;

public class QueryActionForm {
}
