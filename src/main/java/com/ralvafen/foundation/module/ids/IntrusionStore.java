/*
 * Storage that the detector writes each intrusion to and reads a user's past records from; both
 * calls receive the active threshold configuration.
 */
package com.ralvafen.foundation.module.ids;

import com.ralvafen.foundation.module.ids.cfg.ThresholdConfiguration;
import com.ralvafen.foundation.module.ids.vo.UserIntrusionRecords;

public interface IntrusionStore {
	public void addAppIntrusionExceptionToIntrusionStore(
			AppIntrusionException intrusion, ThresholdConfiguration thresholdConfig);
	public UserIntrusionRecords getExistIntrusionRecordForUser(
			ASUser user,
			ThresholdConfiguration thresholdConfig);
}
