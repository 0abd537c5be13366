/*
 * Holds one compiled mask: the replacement character and the index ranges it overwrites. compile
 * caches patterns by their exact source text and builds misses with MaskPatternCompiler, while
 * mask applies each range in turn to the input. A range with positive direction counts indexes
 * from the start of the string, any other from its end; the end index is exclusive either way.
 */
package com.ralvafen.foundation.module.crypt;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>MaskPattern</code> A simple Mask Pattern implementation;
 * 
 * Refer to the {@link ISensitiveTypeHandler} for detail;
 */
public class MaskPattern {

    private char maskChar;
    private MaskRange[] ranges;

    char getMaskChar() {
        return maskChar;
    }

    void setMaskChar(char maskChar) {
        this.maskChar = maskChar;
    }

    MaskRange[] getRanges() {
        return ranges;
    }

    void setRanges(MaskRange[] ranges) {
        this.ranges = ranges;
    }

    private static Map<String, MaskPattern> patterns = new HashMap<String, MaskPattern>();
    private String patternString;

    public static MaskPattern compile(String pattern) {
        MaskPattern p = patterns.get(pattern);

        if (p != null) {
            return p;
        }

        synchronized (MaskPattern.class) {
            p = patterns.get(pattern);

            if (p != null) {
                return p;
            }

            // A malformed pattern throws MaskPatternCompileException here and nothing is stored,
            // so the next call compiles it again.
            p = new MaskPatternCompiler().compile(pattern);

            patterns.put(pattern, p);

            return p;
        }
    }

    MaskPattern(String patternString) {
        this.patternString = patternString;
    }

    public String mask(String orig) {
        if (orig == null) {
            return orig;
        }

        for (int i = 0; i < ranges.length; i++) {
            orig = maskRange(orig, ranges[i]);
        }

        return orig;
    }

    private String maskRange(String orig, MaskRange range) {
        // Counting from the end, range (2,5) on a 10-character string gives sIdx 10-5=5 and eIdx
        // 10-2=8, masking indexes 5 to 7.
        int sIdx =
                range.getDir() > 0 ? range.getStartIdx() : orig.length() - range.getEndIdx();
        int eIdx =
                range.getDir() > 0 ? range.getEndIdx() : orig.length() - range.getStartIdx();

        // A range wholly outside the string leaves it unchanged; a partial overlap is clipped by
        // the two checks below.
        if (sIdx > orig.length() - 1 || eIdx < 0) {
            return orig;
        }

        if (sIdx < 0) {
            sIdx = 0;
        }

        if (eIdx > orig.length() - 1) {
            eIdx = orig.length();
        }

        char[] chars = orig.toCharArray();

        for (int i = sIdx; i < eIdx; i++) {
            chars[i] = maskChar;
        }

        return new String(chars);
    }

    @Override
    public String toString() {
        return patternString;
    }
}
