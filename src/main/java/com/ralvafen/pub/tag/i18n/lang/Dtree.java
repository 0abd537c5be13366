/*
 * Makes the foundation tree-node type available here; the constructor only forwards its four
 * values.
 */
package com.ralvafen.pub.tag.i18n.lang;

public class Dtree extends com.ralvafen.foundation.module.tag.tree.Dtree {
    
    public Dtree(String id, String parentId, String showName, String url) {
        super(id, parentId, showName, url);
    }
    
}
