package com.ralvafen.foundation.module.tag.i18n.lang;

/**
 * 码表的一条记录: 键 (option 的 value) 与显示文字, 供码表模板 (selecthtml.vm 等) 输出
 */
public class CodeTableRecord {
    private String id;
    private String desc;

    /**
     * Both values are stored as given; neither id nor desc is checked for null.
     */
    public CodeTableRecord(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
