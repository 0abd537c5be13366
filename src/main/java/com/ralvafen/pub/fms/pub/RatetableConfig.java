package com.ralvafen.pub.fms.pub;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.configframework.support.ratetable.IRatetableDefineLocalizer;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This class is used to read the ratetable configuration properties.
 */
public class RatetableConfig {

    private static final Log log = Log.getLogger(RatetableConfig.class);

    private static final String RATETABLE_RUNMODE = "ratetable.runmode";
    private static final String PRELOAD_RATETABLE_CODES = "preload.ratetablecodes";

    private static Properties props;
    private static boolean isLoaded = false;

    /**
     * Loads the ratetable namespace once and marks it loaded even when the manager returns null,
     * so a missing namespace is not retried.
     */
    private static synchronized void init() {
        props = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.ratetable);
        isLoaded = true;
    }

    /**
     * The ratetable namespace, loaded on first use. The flag is read outside the lock, so two
     * early callers may both run init; each assigns the same namespace.
     */
    private static Properties props() {
        if (!isLoaded) {
            init();
        }
        return props;
    }

    /**
     * gets a Ratetable property from the ratetable config namespace
     *
     * @param propName property's name
     * @return property's vale
     */
    public static String getProperty(String propName) {
        // Once loaded, a null property set makes every lookup throw rather than return null.
        Properties namespace = props();
        if (namespace != null)
            return namespace.getProperty(propName);
        else
            throw new RuntimeException("the property is not inited!");
    }

    /**
     * Falls back to the default both when the key is absent and when the config cannot be read, so
     * callers never see the exception.
     */
    private static String getProperty(String propName, String defaultValue) {
        try {
            String value = getProperty(propName);
            if (value == null) {
                RatetableLog.debug(RatetableConfig.class, "Property " + propName +
                                                          " is not configured, use default value: " + defaultValue);
                value = defaultValue;
            }
            return value;
        } catch (RuntimeException e) {
            RatetableLog.error(RatetableConfig.class, "failed to get property " + propName +
                                                      ", use default value: " + defaultValue);
            return defaultValue;
        }
    }

    /**
     * Define the ratetable run environment. If ratetable store in database or not.
     * @return true if the run mode is "db"
     */
    public static boolean isRunInDatabase() {
        // Any value other than "db", in any case, including an unset key, means the tables are not
        // read from the database.
        return "db".equalsIgnoreCase(getProperty(RATETABLE_RUNMODE));
    }

    /**
     * get the date format defined in ratetable config properties file
     *
     * @return the date format string
     */
    public static String getDateFormat() {
        return getProperty("ratetable.dateformat");
    }

    /**
     * get the time format defined in ratetable config properties file
     *
     * @return the time format string
     */
    public static String getTimeFormat() {
        return getProperty("ratetable.timeformat");
    }

    /**
     * get the date time format defined in ratetable config properties file
     *
     * @return the datetime format string
     */
    public static String getDateTimeFormat() {
        return getProperty("ratetable.timestampformat");
    }

    /**
     * Get preload ratetable codes from config properties.
     * @return a list of the preload ratetable codes.
     */
    public static List<String> getPreloadRatetableList() {
        List<String> list = new ArrayList<String>();

        // Codes may be separated by ';' or ':'. Blank entries are dropped and the others trimmed,
        // e.g. "A; ;B:C" gives [A, B, C]. An unset key gives an empty list.
        String codes = getProperty(PRELOAD_RATETABLE_CODES);
        if (codes != null && codes.length() > 0) {
            String[] code = codes.split(";|:");
            for (int idx = 0; idx < code.length; idx++) {
           	if(code[idx] != null && code[idx].trim().length() > 0) {
                    list.add(code[idx].trim());
                }
            }
        }
        return list;
    }
    
    /**
     * Get max record number for each loading.
     */
    public static int getRTExportBatchSize() {
        // Clamped result: negative falls back to 50000, zero becomes 65536, and anything above
        // 65536 is capped at 65536. A non-numeric value keeps 50000.
        int size=50000;

        try {
            size = Integer.parseInt(getProperty("rt.export.batch.size", "50000"));
        } catch (NumberFormatException e) {
            // Reads the property again here only to put the raw text in the log message.
            log.error("Error value of rt.export.batch.size"+ getProperty("rt.export.batch.size") );
        }

        if (size<0) {
            size=50000;
        }

        if (size==0 ) {
           size=65536;
        }

        if (size>65536) {
           size=65536;
        }

        return size;
    }

    private static final String rateConfigFileName = null;

    /**
     * @return the ratetable config file name.
     * @deprecated Use {@link #getDatasetConfigFileName()} instead.
     */
    @Deprecated
    public static String getDatasetConfigFileName(String fileName){
        return getDatasetConfigFileName();
    }

    /**
     * @return the ratetable config file name provided by the ratetable define localizer.
     */
    public static String getDatasetConfigFileName(){

        // The field is final and null, so the name always comes from the localizer looked up on
        // each call.
        if(rateConfigFileName == null) {
            IRatetableDefineLocalizer ratetableDefineLocalizer = (IRatetableDefineLocalizer)
                    ModuleConfigManager.getInstance().getLocalizer(IRatetableDefineLocalizer.class) ;
            return ratetableDefineLocalizer.getRetatableConfigFileName() ;
        } else {
            return rateConfigFileName ;
        }
    }

    private static final String RESTRICT = "ratetable.restrict";
    
    /**
     * Loads the config on first use, then reads props directly. Only "true" or
     * "TRUE" count; "True" does not.
     */
    public static boolean isRestrict(){
    	return "true".equals(props().getProperty(RESTRICT)) || "TRUE".equals(props().getProperty(RESTRICT));
    }

    public final static String UNREACHABLE_VALUE = "9999999999999.000000000001";
    public final static String REVERSED_UNREACHABLE_VALUE = "-9999999999999.000000000001";



    /**
     * Also reads props directly, loading the config on first use. An unparsable value keeps 0.33, and values
     * above 1 are reset to 0.33. Zero and negative values pass through unchanged.
     */
    public static float getSamplingThreshold(){
        String rateStr = props().getProperty("ratetable.sampling.threshold", "0.33");
        float rate = 0.33f;
        try {
            rate = Float.valueOf(rateStr);
        } catch (Exception e) {
            log.error("Wrong property of ratetable.sampling.threshold. "+rateStr);
        }

        // A threshold above 1 is invalid, fall back to the default.
        if(rate > 1.0f)
             rate = 0.33f;
        
        return rate;
    }


    /**
     * Zero is kept as given; other values below 1000, negatives included, become 10000. Unparsable
     * text keeps 10000.
     */
    public static int getSamplingSize(){
        String sizeStr = props().getProperty("ratetable.sampling.size", "10000");

        int size = 10000;

        try {
            size = Integer.valueOf(sizeStr);
        } catch (Exception e) {
            log.error("Wrong property of ratetable.sampling.size. "+sizeStr);
        }
        if( size < 1000 && size != 0)
            size = 10000;


        return size;
    }
    
    /**
     * Get prefix of RateTable download file name.
     * Uses "RATETABLE" as prefix when not configured.
     * @return the upper-cased prefix name
     */
    public static String getRatetableDownloadFilePrefixName(){
    	// A configured prefix is upper-cased and trimmed, e.g. " rt " becomes "RT". An unset key
    	// yields the fixed default.
    	String prefixName = props().getProperty("ratetable.download.file.prefix.name");
    	return prefixName == null ? "RATETABLE" : prefixName.toUpperCase().trim();
    }
}
