package com.ralvafen.foundation.module.scheduleplan;

/**
 * This enum type defines the status of a job.
 */
public enum EJobStatus {
	PENDING, FINISHED, FAIL;
	
	/**
	 * Maps a stored ordinal back to a constant; an out-of-range value returns null. Reordering the
	 * constants changes the meaning of stored values.
	 */
	public static EJobStatus valueOf(int intValue){
		for(EJobStatus eJobStatus : EJobStatus.values()){
			if(eJobStatus.ordinal() == intValue){
				return eJobStatus;
			}
		}
		return null;
	}
}
