/*
 * Empty marker annotation with no members; default class retention keeps it out of run-time
 * reflection.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

public @interface Deprecate { }
