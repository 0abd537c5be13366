/*
 * Holds shared int codes, column names and database column type strings that the generator uses
 * for ids, discriminators, versions and audit fields.
 */
package com.ralvafen.pub.ems.generator.util;

public class Constant {
	// cardinality types
	public static final int MULTIPLICITY_TYPE_ONE_TO_ONE = 21;
	/**
	 * The multiplicity codes 21 to 23 and the persistence codes 11 and 12 do not overlap.
	 */
	public static final int MULTIPLICITY_TYPE_ONE_TO_MANY = 22;
	public static final int MULTIPLICITY_TYPE_MANY_TO_ONE = 23;

	// persistence types
	public static final int PERSISTENCE_TYPE_CLASS = 11;
	public static final int PERSISTENCE_TYPE_HIERARCHY = 12;

	/**
	 * The id uses this Java type on the object side and number(19) in the database, the same
	 * column type used for the version and user id columns.
	 */
	public static final String EMS_ID_JAVA_TYPE = "java.lang.Long";
	public static final String EMS_ID_DB_TYPE = "number(19)";
	
	//discriminator related configs
	public static final String EMS_DISCRIMINATOR_COLUMN = "EMS_DISCRIMINATOR";
	public static final String EMS_DISCRIMINATOR_DB_TYPE = "varchar2(150)";
	
	//version related configs
	public static final String EMS_VERSION_COLUMN = "EMS_VERSION";
	public static final String EMS_VERSION_DB_TYPE = "number(19)";

	//insert time and update time considering audit fields.
	//date fields
	public static final String EMS_INSERTTIME_COLUMN = "INSERT_TIME";
	public static final String EMS_INSERTTIME_DBTYPE = "date";
	public static final String EMS_UPDATETIME_COLUMN = "UPDATE_TIME";
	public static final String EMS_UPDATETIME_DBTYPE = "date";
	
	//userid fields
	public static final String EMS_RECORDERID_COLUMN = "RECORDER_ID";
	public static final String EMS_RECORDERID_DBTYPE = "number(19)";
	public static final String EMS_UPDATERID_COLUMN = "UPDATER_ID";
	public static final String EMS_UPDATERID_DBTYPE = "number(19)";
}
