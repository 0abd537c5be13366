package com.ralvafen.foundation.module.crypt;

/**
 * <code>MaskRange</code> defined a range which will be masked
 * 
 * Refer to the {@link ISensitiveTypeHandler} for details
 */
public class MaskRange {
    /**
     * startIdx is inclusive and endIdx exclusive; dir 1 counts from the front, -1 from the end.
     */
    private int startIdx;
    private int endIdx;
    private int dir;

    int getStartIdx() {
        return startIdx;
    }

    void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    int getEndIdx() {
        return endIdx;
    }

    void setEndIdx(int endIdx) {
        this.endIdx = endIdx;
    }

    int getDir() {
        return dir;
    }

    void setDir(int dir) {
        this.dir = dir;
    }

}
