package com.ralvafen.pub.ems.metadata.util;

/**
 * @Task: define the constants which will be used when EMS model system is at runtime
 *
 */
public class MetaConstants {

  
  /**
   * the extended name of a module declaration file
   */
  public static final String MODULE_FILE_FLAG = ".emsflag";
  
  /**
   * the suffix which will be added to core layer's entity file name
   */
  public static final String CORE_FILE_SUFFIX = ".core" + MetaConstants.METAFILE_EXTEND_NAME;

  /**
   * the suffix which will be added to customer layer's entity file name
   */
  public static final String CUSTOM_FILE_SUFFIX = ".cust" + MetaConstants.METAFILE_EXTEND_NAME;
  
  /**
   * text appended to a metadata file when it was uncommited.
   */
  public static final String DRAFT_FILE_SUFFIX = ".dft";

  /**
   * Metadata file's exteded name
   */
  public static final String METAFILE_EXTEND_NAME = ".ems";

  /**
   * <p>metafile attribute packageName name</p>
   */
  public static final String PACKAGE_ATTR = "packageName";

  /**
   * <p>metafile attribute implPackageName</p>
   */
  public static final String IMPL_PACKAGE_ATTR = "implPackageName";

  /**
   * <p>metafile attribute domainName name</p>
   */
  public static final String DOMAIN_ATTR = "domainName";

  /**
   * <p>metafile attribute moduleName name</p>
   */
  public static final String MODULE_ATTR = "moduleName";


  /**
   * Name of the metafile attribute that carries the "isMetaDriven" flag, alongside the package,
   * domain and module attributes above.
   */
  public static final String META_DRIVEN_ATTR = "isMetaDriven";
  
  /**
   * filter methods defined in conditionAdapters of roles always start with this name.
   */
  public static final String FILTER_METHOD_PREFIX = "_select";

  /**
   * filter methods defined in conditionAdapters of roles always return this type.
   */
  public static final String FILTER_METHOD_RETURN_TYPE = "boolean";

  /**
   * filter methods defined in conditionAdapters of roles always use this name as the parameter.
   */
  public static final String FILTER_METHOD_PARAMETER_NAME = "bo";

  /**
   * Domain name to fall back on when a metafile gives no domain, so that later lookups never get a
   * null domain.
   */
  public static final String UNKNOWN_DOMAIN = "unknown_domain";

  /**
   * Module name to fall back on when a metafile gives no module, in the same way as
   * UNKNOWN_DOMAIN.
   */
  public static final String UNKNOWN_MODULE = "unknown_module";

}
