/*
 * Adapts a popup window model for rendering, turning each nullable Integer size or position into
 * an int with -1 meaning unset, and the nullable resizeable flag into false when absent.
 * AbstractButton reads these values and omits any that are -1 or false. The wrapped model must be
 * non-null; RequestButton only builds instances for a non-null model.
 */
package com.ralvafen.pub.wincony.ui.button;

import com.ralvafen.pub.wincony.ui.model.WcPopupWindow;
import com.ralvafen.pub.wincony.utils.CommonUtils;

public class PopupWindow {

    private WcPopupWindow popupWindow;

    public PopupWindow(WcPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public int getWidth() {
        Integer width = popupWindow.getWidth();
        return CommonUtils.toInteger(width, -1);
    }

    public int getHeight() {
        Integer height = popupWindow.getHeight();
        return CommonUtils.toInteger(height, -1);
    }

    public int getLeft() {
        Integer left = popupWindow.getLeft();
        return CommonUtils.toInteger(left, -1);
    }

    public int getTop() {
        Integer top = popupWindow.getTop();
        return CommonUtils.toInteger(top, -1);
    }

    public boolean getResizeable() {
        Boolean resizeable = popupWindow.getResizeable();
        return CommonUtils.toBoolean(resizeable, false);
    }

}
