/*
 * Provides a fallback source for system parameter values. The first construction fills two static
 * fields shared by all instances: a table from each numeric parameter id to a property key spelled
 * like the constant's name, and the properties read from businessFieldType.properties. getPara
 * turns an id into its key, then reads that key through getParaFromFile.
 */
package com.ralvafen.foundation.web.taglib.base;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * <p>
 * Title: para component
 * </p>
 * <p>
 * Description: fallback lookup of system parameters from businessFieldType.properties
 * </p>
 */
public class EBaoSystemParaComp {



    /**
     * Built on the first constructor call and reused by every later instance; an id that is never
     * put here makes getPara return null.
     */
    private static HashMap<Long,String> PARAS = null;

    /**
     * Assigned before load runs, so a failed load leaves an empty, non-null Properties object that
     * later constructors do not reload.
     */
    private static Properties PROP = null;

    /**
     * Init the paras
     */
    public EBaoSystemParaComp(){
        if (null == PARAS) {
             PARAS = new HashMap<Long,String>();
             PARAS.put(EBaoSystemParameter.BANKACCOUNT_CLIENT_SIDE_VALIDATION_FUNCTION,"BANKACCOUNT_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.BANKACCOUNT_SERVER_SIDE_VALIDATION_FUNCTION,"BANKACCOUNT_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.DATE_FORMAT,"DATE_FORMAT");
             PARAS.put(EBaoSystemParameter.DATE_FORMAT_TIPS_POSITION,"DATE_FORMAT_TIPS_POSITION");
             PARAS.put(EBaoSystemParameter.MONTH_DISPLAY_STYLE,"MONTH_DISPLAY_STYLE");
             PARAS.put(EBaoSystemParameter.IDENTITY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"IDENTITY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.IDENTITY_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"IDENTITY_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.CURRENCY_SYMBOL,"CURRENCY_SYMBOL");
             PARAS.put(EBaoSystemParameter.CURRENCY_DIGIT_GROUPING,"CURRENCY_DIGIT_GROUPING");
             PARAS.put(EBaoSystemParameter.CURRENCY_DIGIT_PLACES,"CURRENCY_DIGIT_PLACES");
             PARAS.put(EBaoSystemParameter.CURRENCY_ROUND,"CURRENCY_ROUND");
             PARAS.put(EBaoSystemParameter.NUMBER_DIGIT_GROUPING,"NUMBER_DIGIT_GROUPING");
             PARAS.put(EBaoSystemParameter.NUMBER_DIGIT_PLACES,"NUMBER_DIGIT_PLACES");
             PARAS.put(EBaoSystemParameter.NUMBER_ROUND,"NUMBER_ROUND");
             PARAS.put(EBaoSystemParameter.CODE_TABLE_DESC_STYLE,"CODE_TABLE_DESC_STYLE");
             PARAS.put(EBaoSystemParameter.CODE_TABLE_SHOW_NULL_OPTION,"CODE_TABLE_SHOW_NULL_OPTION");
             PARAS.put(EBaoSystemParameter.CODE_TABLE_CODE_TOUPPERCASE,"CODE_TABLE_CODE_TOUPPERCASE");
             PARAS.put(EBaoSystemParameter.POLICY_NUMBER_CONVERSION_CLASS,"POLICY_NUMBER_CONVERSION_CLASS");
             PARAS.put(EBaoSystemParameter.POLICY_NUMBER_CLIENT_SIDE_FORMAT_FUNCTION,"POLICY_NUMBER_CLIENT_SIDE_FORMAT_FUNCTION");
             PARAS.put(EBaoSystemParameter.POLICY_NUMBER_SERVER_SIDE_VALIDATION_FUNCTION,"POLICY_NUMBER_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.AGENT_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"AGENT_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.AGENT_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"AGENT_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.APPLY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"APPLY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.APPLY_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"APPLY_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.CASE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"CASE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.CASE_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"CASE_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.CHANGE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"CHANGE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.CHANGE_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"CHANGE_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.BANK_CODE_CLIENT_SIDE_VALIDATION_FUNCTION,"BANK_CODE_CLIENT_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.BANK_CODE_SERVER_SIDE_VALIDATION_FUNCTION,"BANK_CODE_SERVER_SIDE_VALIDATION_FUNCTION");
             PARAS.put(EBaoSystemParameter.PREMIUM_DIGIT_PLACES,"PREMIUM_DIGIT_PLACES");
             PARAS.put(EBaoSystemParameter.SA_DIGIT_PLACES,"SA_DIGIT_PLACES");
             PARAS.put(EBaoSystemParameter.TEXT_SHOW_REQUIRED_MODE,"TEXT_SHOW_REQUIRED_MODE");
             PARAS.put(EBaoSystemParameter.DISABLE_CLIENT_SIDE_VALIDATION,"DISABLE_CLIENT_SIDE_VALIDATION");
             PARAS.put(EBaoSystemParameter.DISABLE_HELP_TEXT,"DISABLE_HELP_TEXT");
        }
        if (null == PROP) {
            try {
                PROP = new Properties();
                // The path is the one the class loader reports for the classpath root, plus "/"
                // and the file name; FileNotFoundException and IOException are only printed, and
                // the constructor still completes.
                PROP.load(new FileInputStream(getClass().getResource("/").getPath() + "/" + "businessFieldType.properties"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The long id is boxed to match the map's Long keys. Example: DATE_FORMAT (1002050003) maps to
     * "DATE_FORMAT", which is then read from the file. An unmapped id, or a key that is missing
     * from the file, gives null.
     */
    protected String getPara(long id){
        Object obj = PARAS.get(id);
        if ((null != obj) && (!"".equals(obj.toString()))) {
            return getParaFromFile(obj.toString());
        }
        return null;
    }

    /**
     * Reads the key directly from the loaded properties and returns null when the file does not
     * define it.
     */
    protected String getParaFromFile(String id){
        if ((null != PROP)) {
            return PROP.getProperty(id);
        }
        return null;
    }

}
