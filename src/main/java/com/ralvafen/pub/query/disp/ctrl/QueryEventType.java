/*
 * Maps the text of a request's sAction parameter to an int event code and defines those codes.
 * Matching is exact and case-sensitive against each constant's own name, checked in order; a null
 * name counts as INIT_PAGE, and any other unmatched name raises SysException 1000011 carrying that
 * name.
 */
package com.ralvafen.pub.query.disp.ctrl;

import com.ralvafen.pub.framework.SysException;

public class QueryEventType {
    // define the action Events
    public static final int INIT_PAGE = 1;
    public static final int DISPLAY_TABLE = 2;
    public static final int DO_QUERY = 3;
    public static final int RETURN_CURRENT_POLICY = 4;
    public static final int DISPLAY_GROUP_INSURED = 5;
    public static final int DISPLAY_GROUP_POLICY_INSURED = 6;
    public static final int SV_CACULATE = 7;
    public static final int DISPLAY_POLICY_PREM = 8;    
    public static final int EXCEL_PRINT_POLICY_PREM = 9;
    public static final int EXCEL_PRINT_POLICY_FEE = 10;
    public static final int SEARCH_EXCEL_PRINT_POLICY_PREM = 11;
    public static final int SEARCH_EXCEL_PRINT_POLICY_FEE = 12;
    public static final int DISPLAY_POLICY_PRS = 13;
    public static final int DISPLAY_POLICY_SRS = 14;
    public static final int DISPLAY_IMAGE = 15;
    public static final int EXCEL_PRINT_BILL_NO = 16;
    public static final int CLAIM_CASE_PER_PAGE = 17;
    public static final int POLICY_CHANGE_PER_PAGE = 18;
    public static final int POLICY_FEE_PER_PAGE = 19;
    public static final int GROUP_POLICY_INSURED_BY_CUSTOMER = 20;
    public static final int GROUP_POLICY_INSURED_BY_POLICY = 21;
    /**
     * A new event needs its constant, a matching branch in getEventType, and a case in
     * QueryAction's switch, without which it reaches that switch's default and fails.
     */
    public static final int POLICY_FEE_IN_AND_OUT = 22;

    /**
     * For example DO_QUERY returns 3 and a null name returns 1, while do_query fails because the
     * comparison keeps case.
     */
    public static int getEventType(String sActionName)  throws SysException {
        int iActionKey = 0;

        // Testing null here matters because the literal.equals(name) calls below would return
        // false for null and end in the exception.
        if (sActionName == null || "INIT_PAGE".equals(sActionName)) {
            iActionKey = QueryEventType.INIT_PAGE;
        } else if ("DISPLAY_TABLE".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_TABLE;
        } else if ("DO_QUERY".equals(sActionName)) {
            iActionKey = QueryEventType.DO_QUERY;
        } else if ("RETURN_CURRENT_POLICY".equals(sActionName)) {
            iActionKey = QueryEventType.RETURN_CURRENT_POLICY;
        } else if ("DISPLAY_GROUP_INSURED".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_GROUP_INSURED;
        } else if ("DISPLAY_GROUP_POLICY_INSURED".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_GROUP_POLICY_INSURED;
        } else if ("SV_CACULATE".equals(sActionName)) {
            iActionKey = QueryEventType.SV_CACULATE;
        } else if ("DISPLAY_POLICY_PREM"
            .equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_POLICY_PREM;
        } else if ("EXCEL_PRINT_POLICY_PREM"
            .equals(sActionName)) {
            iActionKey = QueryEventType.EXCEL_PRINT_POLICY_PREM;
        } else if ("EXCEL_PRINT_POLICY_FEE"
            .equals(sActionName)) {
            iActionKey = QueryEventType.EXCEL_PRINT_POLICY_FEE;
        } else if ("SEARCH_EXCEL_PRINT_POLICY_PREM"
            .equals(sActionName)) {
            iActionKey = QueryEventType.SEARCH_EXCEL_PRINT_POLICY_PREM;
        } else if ("SEARCH_EXCEL_PRINT_POLICY_FEE"
            .equals(sActionName)) {
            iActionKey = QueryEventType.SEARCH_EXCEL_PRINT_POLICY_FEE;        
        } else if ("DISPLAY_POLICY_PRS".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_POLICY_PRS;
        } else if ("DISPLAY_POLICY_SRS".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_POLICY_SRS;
        } else if ("DISPLAY_IMAGE".equals(sActionName)) {
            iActionKey = QueryEventType.DISPLAY_IMAGE;
        } else if ("EXCEL_PRINT_BILL_NO".equals(sActionName)) {
            iActionKey = QueryEventType.EXCEL_PRINT_BILL_NO;
        }else if ("CLAIM_CASE_PER_PAGE".equals(sActionName)) {
            iActionKey = QueryEventType.CLAIM_CASE_PER_PAGE;
        }else if ("POLICY_CHANGE_PER_PAGE".equals(sActionName)) {
            iActionKey = QueryEventType.POLICY_CHANGE_PER_PAGE;
        }else if ("POLICY_FEE_PER_PAGE".equals(sActionName)) {
            iActionKey = QueryEventType.POLICY_FEE_PER_PAGE;
        }else if ("GROUP_POLICY_INSURED_BY_CUSTOMER".equals(sActionName)) {
            iActionKey = QueryEventType.GROUP_POLICY_INSURED_BY_CUSTOMER;
        }else if ("GROUP_POLICY_INSURED_BY_POLICY".equals(sActionName)) {
            iActionKey = QueryEventType.GROUP_POLICY_INSURED_BY_POLICY;
        }else if ("POLICY_FEE_IN_AND_OUT".equals(sActionName)) {
            iActionKey = QueryEventType.POLICY_FEE_IN_AND_OUT;
        }else {
            //unknown event type
            throw new SysException(1000011L, sActionName);
        }
        return iActionKey;
    }
}
