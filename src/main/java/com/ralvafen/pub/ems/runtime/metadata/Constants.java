/*
 * Configuration property keys for the metadata root directory and the edit mode, plus the two
 * recognised edit-mode values.
 */
package com.ralvafen.pub.ems.runtime.metadata;

import com.ralvafen.pub.ems.metadata.util.MetaConstants;

public class Constants extends MetaConstants
{
    public static final String ROOT_PATH = "metadata.root.path";

    public static final String EDIT_MODE     = "metadata.edit.mode";
    public static final String EDIT_MODE_CORE = "core";
    public static final String EDIT_MODE_CUST = "cust";
}
