/*
 * Translates small action and operation codes into the larger action type numbers defined as
 * constants here. convert maps codes 1 to 9 and 11 to 14 onto CLICK_TYPE values, and
 * convertOperation maps 2 to 4 onto OPERATION_TYPE values. Any other code is returned as given.
 * Both methods are static and keep no state.
 */
package com.ralvafen.pub.fms.ratetable.web;

public class ClickAndOperateType2ActionTypeCommutator {

    /**
     * The operation results are 122 to 124 and the click results are 101 to 121. Values 115 to 121
     * have no source code in convert, so they only come back when passed in directly.
     */
    public static final int OPERATION_TYPE_CREATE = 122;

    public static final int OPERATION_TYPE_REGISTER = 123;

    public static final int OPERATION_TYPE_RELEVANCE = 124;

    public static final int CLICK_TYPE_VIEW_REALTABLE = 112;

    public static final int CLICK_TYPE_CANCEL = 111;

    public static final int CLICK_TYPE_ADD_COLUMN = 101;

    public static final int CLICK_TYPE_DELETE_COLUMN = 102;

    public static final int CLICK_TYPE_EDIT_COLUMN = 106;

    public static final int CLICK_TYPE_SELECT_COLUMN = 103;

    public static final int CLICK_TYPE_NEW_COLUMN = 104;

    public static final int CLICK_TYPE_SAVE_RATETABLE = 109;

    public static final int CLICK_TYPE_DELETE_RATETABLE = 108;

    public static final int CLICK_TYPE_ROLLBACK_RATETABLE = 110;

    public static final int CLICK_TYPE_CLEAR_RATETABLE = 107;

    public static final int CLICK_TYPE_ADD_RESULT_COLUMN = 113;

    public static final int CLICK_TYPE_DELETE_RESULT_COLUMN = 114;

    public static final int CLICK_TYPE_IMPORT_RATE = 115;
    
    public static final int CLICK_TYPE_EXPORT_RATE = 116;

    public static final int CLICK_TYPE_ENTER_RATE = 117;
    
    public static final int CLICK_TYPE_TRY = 118;
    
    public static final int CLICK_TYPE_PREVIEW = 119;

    public static final int CLICK_TYPE_SAVE_AS = 120;
    
    public static final int CLICK_TYPE_EDID_COLUMN_VALUE = 121;
    
    public static Integer convert(int action) {
    	// The result starts as the input boxed, so a code with no case falls to default and is
    	// returned unchanged. For example, 10 yields 10 and 8 yields 109.
    	Integer actionType = Integer.valueOf(action);
    	
    	switch (action) {
		case 1:
			actionType = Integer.valueOf(CLICK_TYPE_VIEW_REALTABLE);
			break;
		case 2:
			actionType = Integer.valueOf(CLICK_TYPE_CANCEL);
			break;
		case 3:
			actionType = Integer.valueOf(CLICK_TYPE_ADD_COLUMN);
			break;
		case 4:
			actionType = Integer.valueOf(CLICK_TYPE_DELETE_COLUMN);
			break;
		case 5:
			actionType = Integer.valueOf(CLICK_TYPE_EDIT_COLUMN);
			break;
		case 6:
			actionType = Integer.valueOf(CLICK_TYPE_SELECT_COLUMN);
			break;
		case 7:
			actionType = Integer.valueOf(CLICK_TYPE_NEW_COLUMN);
			break;
		case 8:
			actionType = Integer.valueOf(CLICK_TYPE_SAVE_RATETABLE);
			break;
		case 9:
			actionType = Integer.valueOf(CLICK_TYPE_DELETE_RATETABLE);
			break;
		// Code 12 maps to clear (107) and 11 to rollback (110). Case order has no effect in a
		// switch, so reordering these is harmless.
		case 12:
			actionType = Integer.valueOf(CLICK_TYPE_CLEAR_RATETABLE);
			break;
		case 11:
			actionType = Integer.valueOf(CLICK_TYPE_ROLLBACK_RATETABLE);
			break;
		case 13:
			actionType = Integer.valueOf(CLICK_TYPE_ADD_RESULT_COLUMN);
			break;
		case 14:
			actionType = Integer.valueOf(CLICK_TYPE_DELETE_RESULT_COLUMN);
			break;
		// Unmatched codes keep the boxed input from above, which lets values that are already
		// action types pass through.
		default:
			break;
		}
    	
    	return actionType;
    }
    
    /**
     * Works like convert: 3 becomes 123, while 1 or 5 come back as 1 or 5.
     */
    public static Integer convertOperation(int operation) {
    	int operationType = operation;
    	switch (operation) {
        case 2:
            operationType = OPERATION_TYPE_CREATE;
            break;
        case 3:
            operationType = OPERATION_TYPE_REGISTER;
            break;
        case 4:
            operationType = OPERATION_TYPE_RELEVANCE;
            break;
        default:
        	break;
        }
    	return Integer.valueOf(operationType);
    }
}
