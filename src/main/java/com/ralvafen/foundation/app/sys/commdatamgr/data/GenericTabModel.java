package com.ralvafen.foundation.app.sys.commdatamgr.data;

import java.io.Serializable;

/**
 * This is the common parent of all entity generated model
 * Tab is short of table.
 */

public abstract class GenericTabModel implements Serializable {
	

}
