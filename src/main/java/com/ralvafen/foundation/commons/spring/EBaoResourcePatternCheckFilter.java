/*
 * Decides, from regexes in the Env value IGNORE_CHECK_RESOURCE_PATTERNS, which resource URLs skip
 * the naming check in EBaoPathMatchingResourcePatternResolver. The comma-separated list is
 * compiled once into a static array; reset() reads it again after Env changes.
 */
package com.ralvafen.foundation.commons.spring;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class EBaoResourcePatternCheckFilter implements
    ResourcePatternCheckFilter {

  static final String ENV_KEY = "IGNORE_CHECK_RESOURCE_PATTERNS";

  private static final Log logger = Log
      .getLogger(EBaoResourcePatternCheckFilter.class);

  private static Pattern[] patterns = getPatterns();

  public static void reset() {
    patterns = getPatterns();
  }

  private static Pattern[] getPatterns() {
    String ignoreCheckPatterns = Env.getValue(ENV_KEY);

    // No setting yields null, which makes needCheck return true for everything.
    if (StringUtils.isBlank(ignoreCheckPatterns)) {
      return null;
    }

    String ps[] = ignoreCheckPatterns.split(",");
    List<Pattern> pList = new ArrayList<Pattern>();

    for (int i = 0; i < ps.length; i++) {
      if (StringUtils.isBlank(ps[i])) {
        continue;
      }
      // An invalid regex is logged and skipped; if every entry is blank or invalid, the empty
      // array also checks everything.
      try {
        pList.add(Pattern.compile(ps[i]));
      } catch (Exception e) {
        logger.error("ignore invalid " + ENV_KEY + " " + ps[i]);
      }
    }

    return pList.toArray(new Pattern[pList.size()]);
  }

  public boolean needCheck(String location) {
    if (patterns == null) {
      return true;
    }
    for (int i = 0; i < patterns.length; i++) {
      // matches() needs the whole URL string to match, so a pattern such as ".*\.properties" is
      // needed rather than just "properties".
      if (patterns[i].matcher(location).matches()) {
        return false;
      }
    }

    return true;
  }

}
