/*
 * Numeric ids of the system parameters used by the tag library, together with getParaValue, which
 * reads a value through Para.getParaValue and falls back to the property-file lookup in
 * EBaoSystemParaComp when that call throws.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.module.para.Para;

/**
 * <p>
 * Title: Parameters constants
 * </p>
 * <p>
 * Description: contains parameter ids
 * </p>
 */
public class EBaoSystemParameter {
    /**
     * The ids run consecutively from 1002050001 to 1002050037, except that no constant here takes
     * 1002050035.
     */
    public static final long BANKACCOUNT_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050001;

    public static final long BANKACCOUNT_SERVER_SIDE_VALIDATION_FUNCTION = 1002050002;

    public static final long DATE_FORMAT = 1002050003;

    public static final long DATE_FORMAT_TIPS_POSITION = 1002050004;

    public static final long MONTH_DISPLAY_STYLE = 1002050005;

    public static final long IDENTITY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050006;

    public static final long IDENTITY_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050007;

    public static final long CURRENCY_SYMBOL = 1002050008;

    public static final long CURRENCY_DIGIT_GROUPING = 1002050009;

    public static final long CURRENCY_DIGIT_PLACES = 1002050010;

    public static final long CURRENCY_ROUND = 1002050011;

    public static final long NUMBER_DIGIT_GROUPING = 1002050012;

    public static final long NUMBER_DIGIT_PLACES = 1002050013;

    public static final long NUMBER_ROUND = 1002050014;

    public static final long CODE_TABLE_DESC_STYLE = 1002050015;

    public static final long CODE_TABLE_SHOW_NULL_OPTION = 1002050016;

    public static final long CODE_TABLE_CODE_TOUPPERCASE = 1002050017;

    public static final long POLICY_NUMBER_CONVERSION_CLASS = 1002050018;

    public static final long POLICY_NUMBER_CLIENT_SIDE_FORMAT_FUNCTION = 1002050019;

    public static final long POLICY_NUMBER_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050020;

    public static final long POLICY_NUMBER_SERVER_SIDE_VALIDATION_FUNCTION = 1002050021;

    public static final long AGENT_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050022;

    public static final long AGENT_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050023;

    public static final long APPLY_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050024;

    public static final long APPLY_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050025;

    public static final long CASE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050026;

    public static final long CASE_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050027;

    public static final long CHANGE_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050028;

    public static final long CHANGE_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050029;

    public static final long BANK_CODE_CLIENT_SIDE_VALIDATION_FUNCTION = 1002050030;

    public static final long BANK_CODE_SERVER_SIDE_VALIDATION_FUNCTION = 1002050031;

    public static final long PREMIUM_DIGIT_PLACES = 1002050032;

    public static final long SA_DIGIT_PLACES = 1002050033;

    public static final long TEXT_SHOW_REQUIRED_MODE = 1002050034;

    public static final long DISABLE_CLIENT_SIDE_VALIDATION = 1002050036;

    public static final long DISABLE_HELP_TEXT = 1002050037;


    /**
     * A label string, unlike the ids above; getParaValue does not use it.
     */
    public static final String PLEASE_SELECT = "Please Select";

    /**
     * Any value Para returns, null included, is passed straight back; only a thrown exception
     * leads to the fallback, which in turn returns null for an id with no key or a key with no
     * property.
     */
    public static String getParaValue(long pParaId) {
        try {
            return Para.getParaValue(pParaId);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure creates a new EBaoSystemParaComp, but its table and properties are
            // static, so the file is read only on the first failure.
            EBaoSystemParaComp p = new EBaoSystemParaComp();
            return p.getPara(pParaId);
        }
    }

}
