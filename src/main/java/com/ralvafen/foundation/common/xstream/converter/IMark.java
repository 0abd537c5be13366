/*
 * Declares an interface whose implementers answer whether an instance is a mark object.
 */
package com.ralvafen.foundation.common.xstream.converter;

public interface IMark {
    public boolean isMarkObject();
}
