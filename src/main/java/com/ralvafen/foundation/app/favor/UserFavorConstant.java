/*
 * String keys for binding parameters and attributes to the request in the favor feature. CSS_TYPE
 * is the parameter that UserFavorAction parses into a CSS type ID. The others name result data,
 * operation kinds and the flags for showing languages.
 */
package com.ralvafen.foundation.app.favor;

/**
 * 描述:用户偏好、习惯相关常量<br>
 */
public class UserFavorConstant {
    //常量标识符，用于在request中绑定参数

    public static final String CSS_TYPE="cssType";

    public static final String RESULT_DATA="resultData";

    public static final String OP_TYPE="opType";

    public static final String OP_UPDATE="opUpdate";

    public static final String OP_ADD="opAdd";

    public static final String OP_DELETE="opDelete";

    public static final String DESC ="description";
    
    // 对于展示语言的数据是否都展示的标识，如果有此标识则表示要展示所有的，如果没由则表示展示对应当前语言的
    public static final String SHOW_ALL_LANGUAGE ="showAllLang";
    // 对于展示语言的数据是否都展示的标识，如果有此标识则表示要展示所有的，如果没由则表示展示对应当前语言的
    public static final String SHOW_ALL_LANGUAGE_NO ="showAlllang_N";

}
