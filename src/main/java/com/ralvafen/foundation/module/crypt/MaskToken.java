package com.ralvafen.foundation.module.crypt;

/**
 * A token of a mask pattern such as "*:(0,3),-(0,2)": the punctuation tokens are shared
 * constants (compared by identity); numbers (type 6) and the mask character (type 7) carry their
 * text.
 */
public class MaskToken {

    /**
     * Types 1 to 5 belong to these shared instances, and other tokens should not reuse those
     * numbers.
     */
    public static final MaskToken TOKEN_COLON = new MaskToken(":", 1);
    public static final MaskToken TOKEN_MINUS = new MaskToken("-", 2);
    public static final MaskToken TOKEN_LB = new MaskToken("(", 3);
    public static final MaskToken TOKEN_RB = new MaskToken(")", 4);
    public static final MaskToken TOKEN_COMMA = new MaskToken(",", 5);

    private final String content;
    private final int type;

    public MaskToken(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw text, e.g. "(" for TOKEN_LB, so printing the tokens in order shows the
     * pattern text.
     */
    public String toString() {
        return content;
    }
}
