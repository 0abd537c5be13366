package com.ralvafen.pub.fms.ratetable.tree;

/**
 * Exclusive node means completely unrelated (constant value is "*")
 */
public class ExclusiveNode extends AbstractNode
{
  private static final long serialVersionUID = -1004758417410172539L;

  /**
   * Package-private, so only code in this package creates exclusive nodes.
   */
  ExclusiveNode()
  {
  }

  /**
   * The value id is fixed at "*" and setValueId has no effect on what is returned.
   */
  public String getValueId()
  {
    return "*";
  }
  
  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equal(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean equal(Node node)
  {
    if (node != null && node instanceof ExclusiveNode)
    {
      return true;
    }
    return false;
  }

  /**
   * Exclusive node is always return true!
   * 
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equalOrIn(java.lang.Object)
   */
  public boolean equalOrIn(Object value)
  {
    // Matches every value, so an exclusive node accepts any search input.
    return true;
  }

  /**
   * Exclusive node is always return true!
   * 
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#overlap(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean overlap(Node node)
  {
    return true;
  }

  @Override
  public int getNodeType()
  {
    return NODE_TYPE_EXCLUSIVE;
  }

  @Override
  public String toString()
  {
    return "unrelated";
  }

  @Override
  public int compareTo(Node obj)
  {
    if (obj instanceof ExclusiveNode)
    {
      return 0;
    }
    // Greater than every node except another exclusive node, matching the order used in
    // AbstractNode and OthersNode.
    return 1; // exclusive node is greater than any other node
  }

  public Object getCompareValue()
  {
    return null; // There is no compareValue for exclusive node
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o)
  {
    // Only the literal "*" compares equal; every other value, null included, makes this node
    // greater.
    if ("*".equals(o))
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }
}
