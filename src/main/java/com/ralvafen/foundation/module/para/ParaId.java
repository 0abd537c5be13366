/*
 * Declares long ids that name configurable parameters. Because they are interface fields, each is
 * implicitly public static final, and callers read them as ParaId.X. Leading digits group related
 * keys: PUB_ ids fall in 1001xxxxxx and 1002xxxxxx, CLM_ ids in 2071xxxxxx, and CS_ ids in
 * 2061xxxxxx and 2062xxxxxx. Literals above Integer.MAX_VALUE (2,147,483,647), such as
 * 2151000001L, need the L suffix to compile, while smaller ones such as 2071000002 are int
 * literals widened to long. No two constants shown here share a value.
 */
package com.ralvafen.foundation.module.para;

/**
 * Para 参数的静态常量
 */
public interface ParaId {
    /** 应用服务器时区与当前用户所在机构时区的时差 */
    public static final long PUB_APP_TIME_OFFSET = 1001000003;

    /** 节假日结束时间 */
    public static final long PUB_HOLD_AGE_END_POINT = 1001000004;

    /** 个险新契约需要录入的代扣时间 */
    public static final long NB_INDV_PREENTRY_NEEDED = 2042100001;

    /** 报案是否需要检查是否有有效保单 */
    public static final long CLM_REG_NEED_CHECK_CLAIMER = 2071010001;

    /** 个险新契约需要录入的银行请求 */
    public static final long NB_INDV_GIRO_NEEDED = 2042100002;

    /** 理赔报案时，通过申请类型过滤高级查询里的受益人信息 */
    public static final long CLM_REG_NEED_CLAIMTYPE_FILTER = 2071010002;

    /** 影像根据事件当前任务关注自动关注 */
    public static final long IMG_PUB_FOCUS_FOLLOWING = 2151000001L;

    /** 影像单证送达方式. */
    public static final long CMU_SEND_DELIVER_MODE = 2131000001;

    /** 理赔登报案时跳转至理赔登录界面 */
    public static final long CLM_CENTERAL_CLAIM = 2071000001;

    /**
     * Has no doc comment. Its value sits in the 20710000xx block between CLM_CENTERAL_CLAIM
     * (2071000001) and CLM_PRINT_PM (2071000003).
     */
    public static final long CLM_HAS_HIS_RECORD = 2071000002;

    /**
     * Third id of the 20710000xx block. The suffixes that follow are held elsewhere in the file:
     * 04 by CLM_FEE_TO_LIAB, 05 by CLM_END_REPORT_SEL and 06 by CLM_REPORT_UNNECC.
     */
    public static final long CLM_PRINT_PM = 2071000003;

    /**
     * Highest value in the 20710000xx block (suffix 07), so 2071000008 is the first suffix there
     * that no constant shown uses.
     */
    public static final long CLM_INSEPCTION_SHOW_POLICY = 2071000007;

    /** 保全受理投保资料 */
    public static final long NB_COMMON_CUST_HWI_INC = 2041000001;

    /** 理赔外勤结束时对于特殊报案区分结案还是撤件 */
    public static final long CLM_END_REPORT_SEL = 2071000005;

    /** 个险新契约需要录入的自动核保撤件时间 */
    public static final long NB_INDV_AUTO_CANCEL_PERIOD = 2042100003;

    /** 保全费用转应收 */
    public static final long CLM_FEE_TO_LIAB = 2071000004;

    /** 磐石信函签章设置-图片 */
    public static final long CM_LETTER_SIGNATURE_PICTURE = 2201000001L;

    /** 系统数字格式参数 */
    public static final long PUB_NUMBER_DEFAULT_FORMAT = 1001000007;

    /** 理赔不需报案录入出险人信息 */
    public static final long CLM_REPORT_UNNECC = 2071000006;

    /** 保全社保信息编辑 */
    public static final long NB_GROUP_SOCIAL_INFO = 2043200002;

    /** 影像发送单证熟人代码维护 */
    public static final long IMG_COMMON_SENDCODE_INSERT = 2151000002L;

    /** 影像上传文件格式限制 .jpeg, .gif, .doc, .pdf, .docx, .zip, .rar */
    public static final long IMG_SHOWER_TYPE = 2151000003L;

    /** 系统货币格式参数 */
    public static final long PUB_CURRENCY_DEFAULT_FORMAT = 1001000008;

    /** 新旧参数定义的id标志位参数 */
    public static final long PUB_NEW_PARA_DEFINE = 1001000009;

    /** 年金日常管理模式1的日期设定 */
    public static final long SP_CM_SB_DATE_OF_OPTION_1 = 2091000001;

    /** 年金日常管理模式2的日期设定 */
    public static final long SP_CM_SB_DATE_OF_OPTION_OTHER = 2091000002;

    /** 磐石信函签章设置-姓名 */
    public static final long CM_LETTER_SIGNATURE_NAME = 2201000002L;

    /** 个险新契约入口应用规则校验报错 */
    public static final long NB_ENTRY_SHOW_RULE_ERROR = 2042200001;

    /** 需要录入影像缩略图渲染的优先级的参数id */
    public static final long NB_COMMON_IMAGE_PRIORITY = 2041000003;

    /** 收单查收仅处理机构复核的索赔 */
    public static final long CLM_ACCEPT_INSPCT_CTRL = 2071020002;

    /** 收单查收给未移植保单添加1483报文 */
    public static final long CLM_ACCEPT_PARA = 2071020001;

    /** no-data的样式. 0-将信息展示在表格内部，1-将信息显示在表格外部 */
    public static final long PUB_TAG_TABLE_NODATA_STYLE = 1001020004;

    /**
     * Part of the 10010200xx tag block, which uses suffixes 01 to 07, 10 and 11. This one, 05,
     * lies between the no-data style (04) and the dropdown style (06), and 08 and 09 are unused.
     */
    public static final long PUB_TAG_NOTNULL_STAR = 1001020005;

    /** 代码表样式 1：下拉(默认)，0：标签(label:edit:checkbox(单选):checbox(多选)) */
    public static final long PUB_TAG_DROPDOWN_STYLE = 1001020006;

    /** 代码表样式 1：下拉(默认)，0：标签(label:edit:checkbox(单选):checbox(多选)) */
    public static final long PUB_TAG_CODETABLE_STYLE = 1001020002;

    /** 年金续收控制16- 新增定义范围抽档： 16--提前缴费产生：下期另增的起始天数（默认） */
    public static final long SP_CM_AI_PREPARE_MONTH = 2091000003;

    /** 年金续收控制16- 新增定义范围抽档： 16--提前缴费发票日期：下期另增的起始天数（默认） */
    public static final long SP_CM_AI_PAY_ADV_DATE = 2091000004;

    /** 日期格式参数 */
    public static final long PUB_DATE_DEFAULT_FORMAT = 1001000006;

    /** 表单属性-是否需要进行参数检查 */
    public static final long PUB_NEED_CHECK_PERMISSION = 1001000005;

    /** 表格内值报出错误时，是否显示详细异常栈信息 */
    public static final long PUB_SHOW_EX_DETAIL = 1001000010;

    /** 页面日期显示格式 */
    public static final long PUB_DATE_TAG_SHOW_FORMAT = 1001020001;

    /**
     * Exceeds Integer.MAX_VALUE, hence the L suffix. Its 220101 prefix differs from the 220102
     * prefix of CM_PU_TOLERANCE just below, so the two tolerance keys sit in separate sub-blocks.
     */
    public static final long CM_CU_TOLERANCE = 2201010001L;

    /** 磐石以超时效极限发盘对契约容差时间(小时) */
    public static final long CM_PU_TOLERANCE = 2201020001L;

    /** 契约自动进行结构化处理的参数，1:不转，0:转 */
    public static final long NB_COMMON_RECEIPT_INPUT = 2041000002;

    /**
     * Pairs with NB_GROUP_SOCIAL_INFO (2043200002) in the 20432000xx block. The value fits in an
     * int, so unlike the 22xxxxxxxx ids it carries no L suffix.
     */
    public static final long NB_GROUP_BANK_ACCOUNT = 2043200001;

    /** 年金续收控制17- 年金银行收费文件： 保单生效日后的N个月(当保单为月缴的情况下提前的月份数) */
    public static final long SP_CM_MB_PREPARE_MONTH = 2091000005;

    /** 年金续收控制17- 年金银行收费文件： 保单生效日后的N个月(当保单为月缴的情况下提前的月份数 */
    public static final long SP_CM_MB_PAY_ADV_DATE = 2091000006;

    /** 磐石dateTag标签显示范围配置 */
    public static final long PUB_TAG_DATE_STYLE = 1001020007;

    /** 犹豫期, 类型int天 */
    public static final long SLM_COMM_HESITATION_PERIOD = 2211000001L;

    /** 红利计算日期 */
    public static final long BM_BDD_BONUS_CALC_DATE = 2101010001;

    /** 获取红利截止日日期，格式为MM-dd，dateTag参数*/
    public static final long BM_BC_CB_DAY_OP_ONE = 2101000001;

    /** 获取红利生效日日期，格式为MM-dd，dateTag参数*/
    public static final long BM_BC_RB_CALC_DATE = 2101000003;

    /** 获取红利截止日日期，格式为yyyy-MM-dd，Date参数 */
    public static final long BM_BC_CB_DAY_OP_OTHER = 2101000002;

    /** 获取红利通知书发送开始日日期，格式为yyyy-MM-dd，Date参数*/
    public static final long BM_BC_CB_LET_DAY = 2101000004;

    /** 强制修改密码策略有效日期,保存格式为yyyy-mm-dd*/
    public static final long PUB_BUSI_PROC_DATE = 1001000013;

    /** 默认组织时区 */
    public static final long PUB_ORGNA_TIME_ZONE = 1001000014;

    /**
     * First of two ids in the 20622100xx block; CS_DELAY_PERIOD takes the next suffix. Neither has
     * a doc comment giving its unit, unlike CS_HESITATE_PERIOD, which says days.
     */
    public static final long CS_GRACE_PERIOD = 2062210001;

    /**
     * Second id of the 20622100xx block opened by CS_GRACE_PERIOD. It stays below
     * Integer.MAX_VALUE, so the int literal is widened to long.
     */
    public static final long CS_DELAY_PERIOD = 2062210002;

    /** 合作机构对其管辖机构数据共享部件权限配置*/
    public static final long CS_MULTI_ORGAN = 2061000001;

    /** 单险种补发费*/
    public static final long CS_SINGLE_POLICY_REISSUE_FEE = 2061000002;

    /** 团险补发费*/
    public static final long CS_GROUP_POLICY_REISSUE_FEE = 2061000003;

    /** 附属险补发费*/
    public static final long CS_SUB_POLICY_REISSUE_FEE = 2061000004;

    /** 犹豫期参数（天）*/
    public static final long CS_HESITATE_PERIOD = 2061000005;

    /** 业务员冷却期*/
    public static final long CS_PW_COOLING_PERIOD = 2062190001;

    /** 误导销售年限*/
    public static final long CS_PW_MIS_SELLING_PERIOD = 2062190002;

    /** 投保人保全受理年龄限制*/
    public static final long CS_POLICY_HOLDER_AGE_LIMIT = 2062040001;

    /** 保全管理-满期日前N个月可申请减保 */
    public static final long CS_INFORCE_MONTH = 2062200001;

    /** 保全管理-保单已累计失效时长N个月以内 */
    public static final long CS_LAPSE_PERIOD_MONTH_MIN = 2062200002;

    /** 保全管理-保单已累计失效时长N个月以上 */
    public static final long CS_LAPSE_PERIOD_MONTH_MAX = 2062200003;

    /** 保全管理-特殊复效次数*/
    public static final long CS_SPECIAL_REVIVAL_TIMES = 2062200004;

    /** 保全管理-满期日前N个保单月之内可申请契变*/
    public static final long CS_CHG_TERM_POLICY_YEAR = 2062130001;

    /** 保全管理-受益人受益比例之和*/
    public static final long CS_ASSIFNEE_RATE_TOTAL = 2062010001;

    /** 保全管理-受益人受益比例不为零*/
    public static final long CS_ASSIFNEE_RATE_ZERO = 2062010002;

    /** 保全管理-允许礼赠驾乘险保额上限*/
    public static final long CS_PLI_SA_LIMIT = 2062230001;

    /** 融合SSO中的公司名称*/
    public static final long PUB_CUSTOMER_COMPANY_NAME = 1001000001;

    /** 融合SSO中单点登录的互动区块地址*/
    public static final long INTEG_SSO_SYN_SSO = 2240010001L;

    /**
     * Suffix 01 of the 21110100xx block. FND_GENERATION_FREQUENCY holds suffix 02 two constants
     * further down.
     */
    public static final long FND_GENERATION_METHOD = 2111010001;

    /**
     * Declared between the two FND ids, but its value belongs to the 10010200xx tag block as
     * suffix 03, alongside PUB_TAG_CODETABLE_STYLE (02) and PUB_TAG_TABLE_NODATA_STYLE (04).
     */
    public static final long PUB_TAG_OUTPUT_STR_RES_LOG = 1001020003;

    /**
     * Suffix 02 of the block begun by FND_GENERATION_METHOD. Position in the file has no bearing
     * on the value; only the literal identifies the parameter.
     */
    public static final long FND_GENERATION_FREQUENCY = 2111010002;

    /** 登录失败的最大允许操作此时，失败按满计算-(次)*/
    public static final long PUB_INVALID_LOGIN_MAX_TIMES = 1002010005;

    /** 应用服务器时区与当前用户所在机构时区的时差 */
    public static final long PUB_ORGAN_TIME_OFFSET = 1001000002;

    /** 登录密码必须包含字母类型：1 必须包含、0 可不包含*/
    public static final long PUB_PWD_CONTAIN_LETTER = 1002010010;

    /** 用户密码最短长度(位)*/
    public static final long PUB_PWD_MIN_LENGTH = 1002010001;

    /** 登录密码必须包含数字类型：1 必须包含、0 可不包含*/
    public static final long PUB_PWD_CONTAIN_DIGIT = 1002010002;

    /** 登录密码必须包含大写字母类型：1 必须包含、0 可不包含*/
    public static final long PUB_PWD_CONTAIN_UPPERCASE = 1002010003;

    /** 登录密码必须包含小写字母类型：1 必须包含、0 可不包含*/
    public static final long PUB_PWD_CONTAIN_LOWERCASE = 1002010004;

    /** 设置互动平台表格内部链接长度*/
    public static final long PUB_TAG_MULTIPAGE_NAVIGATOR_WIDTH = 1001020011;

    /** dictionaryDropDownList的 更多 按钮中 回车选择代码 的快捷键*/
    public static final long PUB_TAG_CODETABLE_HELP_BUTTON = 1001020010;

    /** 是否允许登录密码与用户名相同：0 不允许，1 允许*/
    public static final long PUB_PWD_FORBID_EQUAL_REAL_NAME = 1002010006;

    /** 用户密码最少使用期限(天)*/
    public static final long PUB_PWD_MIN_AGE = 1002010007;

    /** 用户密码最少保留时间(天)*/
    public static final long PUB_PWD_EXPIRED_DAYS = 1002010009;

    /** 可连续使用相同登录密码次数(次)*/
    public static final long PUB_PWD_FORBID_USE_TIMES = 1002010008;
}
