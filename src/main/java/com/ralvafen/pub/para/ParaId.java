/*
 * Declares numeric parameter ids as long constants, of the same type as the pParaId that
 * Para.getParaValue takes. Every field of an interface is implicitly public, static and final, so
 * entries written with and without those modifiers behave alike. Each is a compile-time constant
 * that javac copies into any class reading it, so a changed value reaches such a class only after
 * that class is recompiled. Ids sharing a name prefix share leading digits, for example every CLM_
 * id here starts with 2071.
 */
package com.ralvafen.pub.para;

/**
 * Declaration order does not follow numeric order, so a new id has to be checked for uniqueness
 * against the whole interface rather than just its neighbours.
 */
public interface ParaId {

    /**
     * PUB_ ids at this level run from 1001000001 to 1001000012, scattered through the interface
     * among other groups.
     */
    long PUB_APP_TIME_OFFSET = 1001000003;

    long  PUB_HOLD_AGE_END_POINT =1001000004 ;
    //nb ------------------- 2042100001

    long NB_INDV_PREENTRY_NEEDED = 2042100001 ;

    long CLM_REG_NEED_CHECK_CLAIMER = 2071010001 ;

    long NB_INDV_GIRO_NEEDED = 2042100002  ;

    long CLM_REG_NEED_CLAIMTYPE_FILTER = 2071010002 ;
    /**
     * The L suffix is required here: 2151000001 exceeds Integer.MAX_VALUE (2147483647), so without
     * it the literal would not compile. Smaller values such as 2131000001 on the next line are int
     * literals widened to long.
     */
    long IMG_PUB_FOCUS_FOLLOWING = 2151000001L ;
    long CMU_SEND_DELIVER_MODE = 2131000001  ;
    long CLM_CENTERAL_CLAIM= 2071000001  ;
    long NB_COMMON_CUST_HWI_INC= 2041000001 ;

    long CLM_END_REPORT_SEL= 2071000005 ;

    long NB_INDV_AUTO_CANCEL_PERIOD = 2042100003  ;

    long CLM_FEE_TO_LIAB= 2071000004  ;

    long CM_LETTER_SIGNATURE_PICTURE = 2201000001L  ;

    long PUB_NUMBER_DEFAULT_FORMAT = 1001000007  ;

    long CLM_REPORT_UNNECC = 2071000006 ;

    long NB_GROUP_SOCIAL_INFO= 2043200002  ;

    long IMG_COMMON_SENDCODE_INSERT  = 2151000002L  ;

    long IMG_SHOWER_TYPE  = 2151000003L ;

    long PUB_CURRENCY_DEFAULT_FORMAT =1001000008  ;

    long SP_CM_SB_DATE_OF_OPTION_1= 2091000001  ;

    long SP_CM_SB_DATE_OF_OPTION_OTHER=2091000002  ;

    long CLM_HAS_HIS_RECORD  = 2071000002  ;

    long CLM_PRINT_PM = 2071000003  ;

    long CLM_ACCEPT_PARA= 2071020001 ;

    long CM_LETTER_SIGNATURE_NAME = 2201000002L  ;

    long NB_ENTRY_SHOW_RULE_ERROR = 2042200001  ;

    long NB_COMMON_IMAGE_PRIORITY = 2041000003  ;

    long CLM_ACCEPT_INSPCT_CTRL = 2071020002 ;

    /**
     * PUB_TAG_ ids form their own run, 1001020001 to 1001020007, separate from the 1001000xxx PUB_
     * ids.
     */
    long PUB_TAG_CODETABLE_STYLE= 1001020002 ;

    long PUB_TAG_DATE_STYLE   = 1001020007 ;

    long SP_CM_MB_PREPARE_MONTH=2091000005  ;
    /**
     * Uses 2101010001, a run separate from the BM_BC_ ids numbered 2101000001 to 2101000004.
     */
    long BM_BDD_BONUS_CALC_DATE=2101010001;

    long NB_COMMON_RECEIPT_INPUT=2041000002  ;


    long NB_GROUP_BANK_ACCOUNT = 2043200001  ;

    long CM_PU_TOLERANCE = 2201020001L ;

    long SLM_COMM_HESITATION_PERIOD = 2211000001L ;



    /**
     * 客户通讯方式容差测试
     */
    long CM_CU_TOLERANCE = 2201010001L ;
	
	
	/**
	 * Although not written as final, this field is final because it is declared in an interface,
	 * so assigning to it anywhere is a compile error.
	 */
	public static long CLM_INSEPCTION_SHOW_POLICY = 2071000007 ;
	/**
	 *  日期控件 默认显示的日期格式
	 */
	public static long PUB_DATE_DEFAULT_FORMAT = 1001000006 ;

	/**
	 * 必填打*
	 */
	public static long PUB_TAG_NOTNULL_STAR = 1001020005 ;

	/**
	 * jsp:tag dropDown 样式，combo/selectBox
	 */
	public static long PUB_TAG_DROPDOWN_STYLE = 1001020006 ;
	
	  public static long SP_CM_AI_PREPARE_MONTH = 2091000003 ;

	  public static long SP_CM_AI_PAY_ADV_DATE = 2091000004 ;


	  public static long SP_CM_MB_PAY_ADV_DATE = 2091000006 ;

	 public static final long  PUB_NEW_PARA_DEFINE = 1001000009 ;
     // 生存给付/满期/期间给付 金磁盘生成bach
     public static final long  PUB_BATCH_PROCESS_DATE = 1002040011 ;

     public static final long FND_GENERATION_METHOD = 2111010001;

     public static final long FND_GENERATION_FREQUENCY = 2111010002;
     
     public static final long PUB_ORGAN_TIME_OFFSET=1001000002;
     
     public static final long CS_GRACE_PERIOD = 2062210001;

     public static final long CS_DELAY_PERIOD = 2062210002;
     
     public static final long CS_MULTI_ORGAN = 2061000001;

     public static final long CS_SINGLE_POLICY_REISSUE_FEE = 2061000002;
     public static final long CS_GROUP_POLICY_REISSUE_FEE = 2061000003;
     public static final long CS_SUB_POLICY_REISSUE_FEE = 2061000004;
     public static final long CS_HESITATE_PERIOD = 2061000005;
     
    public static final long PUB_NEED_CHECK_PERMISSION = 1001000005;

    /**
     * 显示异常详情
     */
    public static final long PUB_SHOW_EX_DETAIL = 1001000010;

    /**
     * 日期控件日期显示格式
     */
    public static final long PUB_DATE_TAG_SHOW_FORMAT = 1001020001;
    
    
    /**
     * 犹豫期长度 （月）
     */
    public static final long CS_PW_COOLING_PERIOD = 2062190001;
    
    /**
     * 被误导日期（月）
     */
    public static final long CS_PW_MIS_SELLING_PERIOD = 2062190002;
    /**
     * 投保人年龄检查
     */
    public static final long CS_POLICY_HOLDER_AGE_LIMIT = 2062040001;


    /** 生效月数
     */
    public static final long CS_INFORCE_MONTH = 2062200001;
   
    /** 失效期间(月) - 最小值     */
    public static final long CS_LAPSE_PERIOD_MONTH_MIN = 2062200002;

    /** 失效期间(月) - 最大值
     */
    public static final long CS_LAPSE_PERIOD_MONTH_MAX = 2062200003;

    /**
     * Continues the 20622000xx run directly after CS_LAPSE_PERIOD_MONTH_MAX (2062200003).
     */
    public static final long CS_SPECIAL_REVIVAL_TIMES = 2062200004;
    
    /**
     * 最大保单年度
     *
     */
    public static final long CS_CHG_TERM_POLICY_YEAR = 2062130001;
    
    /**
     * 两个receipient的percentage不能够全为0?true:false
     *
     */
    public static final long CS_ASSIFNEE_RATE_TOTAL = 2062010001;
 
    /**
     * 判断两个receipient的percentage是否都为零
     */
    public static final long CS_ASSIFNEE_RATE_ZERO = 2062010002;


    public static final long CS_PLI_SA_LIMIT = 2062230001;
    
    /**
     * 客户公司名称
     */
    public static final long PUB_CUSTOMER_COMPANY_NAME = 1001000001;
    
    /**
     * SSO同步
     */
    public static final long INTEG_SSO_SYN_SSO = 2240010001L;
    
    /**
     * Taglib TABLE TR TD，无数据时的显示方式
     */
    public static final long PUB_TAG_TABLE_NODATA_STYLE = 1001020004;
    /**
     * Taglib TABLE TR TD 利用eap 方法输出国际化字符串日志
     */         
    public static final long PUB_TAG_OUTPUT_STR_RES_LOG = 1001020003;

    /**
     * Cash Bonus calculating day in the month as a beginning day of BAP
     * (i.e. second 20 for 20 Jan - 20 Feb calculating
     * range)
     */
    public static final long BM_BC_CB_DAY_OP_ONE = 2101000001;

    /**
     * Takes 2101000003 although it is declared before the entry holding 2101000002, another place
     * where file order and id order differ.
     */
    public static final long BM_BC_RB_CALC_DATE = 2101000003;

    /**
     * for other Cash Bonus calc options
     */
    public static final long BM_BC_CB_DAY_OP_OTHER = 2101000002;
    public static final long BM_BC_CB_LET_DAY = 2101000004;
    
    public static final long PUB_FPMS_VERSION = 1001000011;
    
    public static final long PUB_NEED_CHECK_BATCH_RUNNING = 1001000012;
    
    /**
     * Holds the same value as IMG_SHOWER_TYPE, 2151000003, so both names fetch the same parameter.
     * Editing either literal alone makes them refer to different parameters.
     */
    public static final long IMG_SHOW_TYPE  = 2151000003L ;
    
    public static final long IMG_INSERT_SECOND_SERVICE  = 2151000004L ;
}
