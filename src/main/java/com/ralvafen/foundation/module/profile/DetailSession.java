package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;

/**
 * A class to hold the performance data.
 * The node has TProfileDetail objects. The tree as a whole represents the whole execution of a web request.
 * The Tree root is always "empty".
 */

class DetailSession{
  /**
   * The root holds no user object. The detail nodes hang below it.
   */
  public DefaultMutableTreeNode tree = new DefaultMutableTreeNode();
  /**
   * Points at the innermost open detail. It is back at the root when every start has a matching
   * end.
   */
  public DefaultMutableTreeNode currNode = tree;

  public DetailSession(){
  }
}
