/*
 * Integer codes for an entity's runtime state, plus a check that an int is one of them;
 * InBound.lookupState reports states in these codes.
 */
package com.ralvafen.pub.wincony.core.databinding;

/**
 * <p>
 * 标识实体所处的状态（本类只提供运行状态值定义,NEW,MODIFIED...DELETE等常量） 
 * </p>
 * <p>--状态的检查方法：<code>{@link #isValidState(int)}</code></p>
 * <p>----根据定义的常量，查验是否相等</p>
 */
public class DataStatesCst {

  public static final int STATE_UNCHANGED = 0;
  public static final int STATE_NEW       = 1;
  public static final int STATE_MODIFIED  = 2;
  public static final int STATE_DELETED   = 3;
  public static final int STATE_UNKNOWN   = -1;

  private DataStatesCst() {
  }

  /**
   * True only for the five constants, -1 through 3; for example 4 or -2 give false.
   */
  public static boolean isValidState(int state) {
    if (state != STATE_UNCHANGED && state != STATE_NEW
        && state != STATE_MODIFIED && state != STATE_DELETED
        && state != STATE_UNKNOWN) {
      return false;
    }
    return true;
  }
}
