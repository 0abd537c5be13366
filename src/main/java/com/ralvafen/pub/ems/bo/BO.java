/*
 * Serializable business object contract whose only member returns its name.
 */
package com.ralvafen.pub.ems.bo;

import java.io.Serializable;

public interface BO extends Serializable {
    public String getBOName();
}
