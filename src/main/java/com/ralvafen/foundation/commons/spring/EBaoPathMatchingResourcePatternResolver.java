/*
 * Spring pattern resolver that reorders every result set: base files first, then files whose short
 * name ends in a level suffix, grouped in the order StartUpConfig.getLevels() gives. The
 * constructor turns the extension and levels into a name regex; getResources asks the filter which
 * names to check, drops checked names that fail the regex, sorts the rest, logs them and caches
 * the array. The cache and the regex are static, so each new instance replaces the regex used by
 * every instance.
 */
package com.ralvafen.foundation.commons.spring;

import com.ralvafen.foundation.commons.ctx.StartUpConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 *  <p>
 *  This class override the getResources() to hook the config file loading, and the results are ordered:
 *  core files first, then the files of each level
 *  </p>
 *
 */
public class EBaoPathMatchingResourcePatternResolver
    extends PathMatchingResourcePatternResolver {
  private String corePostFix = null;
  private String companyPostFix = null;
  private String instancePostFix = null;

  private static Log logger = LogFactory
      .getLog(EBaoPathMatchingResourcePatternResolver.class);

  private static Hashtable<String, Resource[]> resourceSearchResultCache = new Hashtable<String, Resource[]>();

  private ResourcePatternCheckFilter filter = new EBaoResourcePatternCheckFilter();

  private static Pattern levelCheckPattern = null;

  private void initFileExtension(String fileExtension) {
    if (fileExtension == null || "".equals(fileExtension.trim())) {
      throw new RuntimeException("fileExtension cannot be null!");
    }
    // The extension is used both in the regex and with lastIndexOf on file names, so a wildcard
    // would break both.
    if (fileExtension.indexOf("*") >= 0) {
      throw new RuntimeException("fileExtension should not contains *");
    }
    corePostFix = fileExtension;
    if (!fileExtension.startsWith("."))
      corePostFix = "." + corePostFix;

    // Example with levels [A, B] and ".xml": the loop goes from the last level, giving
    // "(\.A)?(\.B)?\.xml", so the final regex accepts "x.xml", "x.A.xml" and "x.A.B.xml" but not
    // "x.B.A.xml" or "x.y.xml".
    String ps = corePostFix.replaceAll("\\.", "\\\\.");
    for (int i = StartUpConfig.getLevels().size() - 1; i > -1; i--) {
      ps = "(\\." + StartUpConfig.getLevels().get(i) + ")?" + ps;
    }
    levelCheckPattern = Pattern.compile("([^.])+" + ps);

  }

  public EBaoPathMatchingResourcePatternResolver(ResourceLoader resourceLoader,
      String fileExtension) {
    super(resourceLoader);
    initFileExtension(fileExtension);
  }

  @Override
  public Resource[] getResources(String locationPattern) throws IOException {
    // The extension is part of the key, so the same pattern with different extensions is cached
    // separately; a hit returns the very array stored earlier, and nothing here removes entries.
    String cacheKey = locationPattern + "--" + corePostFix;

    if (resourceSearchResultCache.containsKey(cacheKey)) {
      return resourceSearchResultCache.get(cacheKey);
    }

    Resource[] resources = super.getResources(locationPattern);

    // A null result is passed on without caching.
    if (resources == null)
      return null;

    Map<String, List<Resource>> resourcesBranch = new HashMap<String, List<Resource>>();
    for (String n : StartUpConfig.getLevels())
      resourcesBranch.put(n, new ArrayList<Resource>());

    List<Resource> resourcesCore = new ArrayList<Resource>();
    String shortName = null;
    for (int i = 0; i < resources.length; i++) {
      Resource res = resources[i];
      String resName = res.getURL().toString();
      // Names the filter skips, and directory URLs ending in "/", go into the base group without
      // any name check.
      if (filter.needCheck(resName) && !resName.endsWith("/")) {
        shortName = resName.substring(resName.lastIndexOf("/") + 1);
        // Non-matching names are reported on System.err and left out of the result.
        if (!levelCheckPattern.matcher(shortName).matches()) {
          printNamingStandardError(resName);
          continue;
        }
        // The regex guarantees that any suffix before the extension is a configured level, so the
        // lookup below finds its list.
        String lastLevel = getLastLevel(shortName);
        // core goes in first,other level goes behind
        if (lastLevel == null) {
          resourcesCore.add(res);
        } else {
          resourcesBranch.get(lastLevel).add(res);
        }
      } else {
        resourcesCore.add(res);
      }
    }
    List<Resource> resourcesAll = new ArrayList<Resource>();
    resourcesAll.addAll(resourcesCore);
    // Within each group the order from the parent resolver is kept.
    for (String n : StartUpConfig.getLevels())
      resourcesAll.addAll(resourcesBranch.get(n));
    resources = new Resource[resourcesAll.size()];
    resources = resourcesAll.toArray(resources);

    if (logger.isInfoEnabled()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Resove location path(" + locationPattern + ") to:\n");
      for (int i = 0; i < resources.length; i++) {
        sb.append("   " + resources[i].getURL() + "\n");
      }
      logger.info(sb.toString());
    }

    resourceSearchResultCache.put(cacheKey, resources);

    return resources;
  }

  /**
   * AA[.LEVEL].EXT will return LEVEL, AA.EXT will return null
   * 
   * @param name short file name
   * @return the last level of the name, or null if there is none
   */
  private String getLastLevel(String name) {
    // Cuts at the last extension occurrence, e.g. "x.A.xml" gives "x.A", split into ["x", "A"],
    // returning "A"; "x.xml" gives a single part and null.
    name = name.substring(0, name.lastIndexOf(corePostFix));
    String parts[] = name.split("\\.");
    if (parts.length < 2)
      return null;
    else
      return parts[parts.length - 1];
  }

  private int countDotInString(String text) {
    int count = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '.') {
        count++;
      }
    }
    return count;
  }

  private void printNamingStandardError(String resourceName) {
    System.err
        .println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    System.err.println(
        "file naming is invalid,ignored by context loader!");
    System.err.println("--->" + resourceName);
    System.err
        .println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
  }

  /**
   * Example: "a.xml" against ".xml" has one dot each and passes; "a.b.xml" has two and is
   * reported.
   */
  private boolean checkNamingStandard(String resourceName,
      String predefinedPostFix) {
    // the short name must contain as many dots as the predefined postfix
    String shortFileName = resourceName
        .substring(resourceName.lastIndexOf('/') + 1);
    
    if (countDotInString(shortFileName) != countDotInString(predefinedPostFix)) {
      printNamingStandardError(resourceName);
      return false;
    } else
      return true;
  }

  public ResourcePatternCheckFilter getFilter() {
    return filter;
  }

  public void setFilter(ResourcePatternCheckFilter filter) {
    this.filter = filter;
  }

/**
 * Builds a resolver on this class's own loader, resolves one classpath pattern, then prints
 * matches for a regex shaped like the one initFileExtension builds for three levels.
 */
public static void main(String[] args) throws Exception {
  EBaoPathMatchingResourcePatternResolver p = new EBaoPathMatchingResourcePatternResolver(
      new DefaultResourceLoader(EBaoPathMatchingResourcePatternResolver.class.getClassLoader()),
      ".xml"
      );

  p.getResources("classpath*:/com/ralvafen/foundation/commons/*.xml");

  // Traced: the first, third, fourth and fifth names match; "aba.caa.xml" and the last name fail
  // because their middle part is not one of the listed suffixes.
  Pattern pp = Pattern.compile("([^.])+(\\.GEL)?(\\.JP)?(\\.FUKO)?\\.xml");
  System.out.println(pp.matcher("abcaa.xml").matches());
  System.out.println(pp.matcher("aba.caa.xml").matches());
  System.out.println(pp.matcher("aba.GEL.JP.FUKO.xml").matches());
  System.out.println(pp.matcher("aba.FUKO.xml").matches());
  System.out.println(pp.matcher("aba.JP.xml").matches());
  System.out.println(pp.matcher("Platform_Foundation_Commons.cfgval.xml").matches());
  
}
}
