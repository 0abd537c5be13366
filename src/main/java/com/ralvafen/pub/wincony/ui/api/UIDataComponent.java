/*
 * Adds height, width, title and a read-only flag to UIComponentBase for the data components that
 * extend this class. The accessors simply store and return these values.
 */
package com.ralvafen.pub.wincony.ui.api;

/**
 * Common state of the UI components that show data: size, title and read-only flag.
 */
public abstract class UIDataComponent extends UIComponentBase {

    /**
     * Height and width are primitive ints, so a component reads 0 until they are set.
     */
    private int height;

    private int width;

    private String title;

    private boolean readOnly;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
