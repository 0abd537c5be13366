/*
 * Contract for drawing the next long from a named database sequence, with a shortcut for S_UID.
 */
package com.ralvafen.pub.foundation.core.api.db;

public interface SequenceAPI {
	public static final String UID_SEQUENCE_NAME="S_UID";
	public static final String SPRING_BEAN_NAME="com.ralvafen.pub.foundation.core.api.db.SequenceAPI";
	public long getNextValue(String seqName);
	public long getNextValueForUID();
}
