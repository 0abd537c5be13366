/*
 * Contract for elements that supply their metadata as one string.
 */
package com.ralvafen.pub.wincony.ui;

public interface ElementMetaData {

    public String getMetaData();
}
