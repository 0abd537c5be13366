package com.ralvafen.foundation.module.util.context;

import java.util.HashMap;
import java.util.TimeZone;

public class AllTimeZoneAvailableIds {
  /**
   * Filled once at class load; the returned map is shared and mutable, so callers changing it
   * affect every other caller.
   */
  private static HashMap timeZoneAvailableIds = new HashMap();
  static {
    String[] tzs = TimeZone.getAvailableIDs();
    for (int i = 0; i < tzs.length; i++) {
      timeZoneAvailableIds.put(tzs[i], tzs[i]);
    }
  }
  /**
   * @return all available time zone IDs, each mapped to itself
   */
  public static HashMap getAllTimeZoneAvailableIds() {
    return timeZoneAvailableIds;
  }

}
