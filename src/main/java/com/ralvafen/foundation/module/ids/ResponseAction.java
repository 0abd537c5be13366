/*
 * Carries out, for a user, the action names chosen by violated thresholds.
 */
package com.ralvafen.foundation.module.ids;

import java.util.Map;

public interface ResponseAction {
	public void handleResponse(Map<String, String> actions, AppIntrusionException currentIntrusion, ASUser user);
}
