/*
 * Adds a string level marker, empty rather than null by default, to a role value object.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

/**
 * 角色树VO
 */
public class RoleTreeVO extends RoleVO {
    private String levelNum = "";  // 判断是哪一层

    public String getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }

}
