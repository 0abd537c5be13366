package com.ralvafen.pub.fms.ratetable.tree;

/**
 * Other node represents 'other' string value as ("~")
 */
public class OthersNode extends AbstractNode
{

  private static final long serialVersionUID = 3245461782166140565L;

  /**
   * Package-private, so only code in this package creates others nodes.
   */
  OthersNode()
  {
  }

  /**
   * The value id is fixed at "~" and setValueId has no effect on what is returned.
   */
  public String getValueId()
  {
    return "~";
  }
  
  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equal(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean equal(Node node)
  {
    if (node != null && node instanceof OthersNode)
    {
      return true;
    }
    return false;
  }

  /**
   * 
   * 'Other' node matches any value
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equalOrIn(java.lang.Object)
   */
  public boolean equalOrIn(Object value)
  {
    // Matches every value, the same as an exclusive node.
    return true;
  }

  /**
   * 'Other' can overlap with 'Others' and 'Exclusive'
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#overlap(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean overlap(Node node)
  {
    // Overlaps only other others nodes and exclusive nodes; null and ordinary nodes give false.
    if(node==null)
    {
      return false;
    }
    if(node instanceof OthersNode)
    {
      return true;
    }
    if(node instanceof ExclusiveNode)
    {
      return true;
    }
    return false;
  }

  @Override
  public int getNodeType()
  {
    return NODE_TYPE_OTHERS;
  }

  @Override
  public String toString()
  {
    return "other";
  }

  @Override
  public int compareTo(Node obj)
  {
    if (obj instanceof ExclusiveNode)
    {
      return -1; // Exclusive node is high level than others
    }
    else if (obj instanceof OthersNode)
    {
      return 0;
    }
    // Sorts after ordinary nodes but before exclusive nodes.
    return 1; // 'other' node is greater than any ordinary node
  }

  public Object getCompareValue()
  {
    return null; // There is no compareValue for 'other' node
  }


  /*
   *  (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o)
  {
    // "*" is taken as the exclusive value and "~" as this node's own value; anything else makes
    // this node greater.
    if ("*".equals(o))
    {
      return -1; // Exclusive value
    }
    else if ("~".equals(o))
    {
      return 0; // same value, means equal
    }
    else
    {
      return 1; // all others value!
    }
  }
}
