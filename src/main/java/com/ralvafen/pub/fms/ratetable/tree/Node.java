package com.ralvafen.pub.fms.ratetable.tree;

import com.ralvafen.pub.fms.ratetable.RateData;

import java.io.Serializable;
import java.util.List;

/**
 * This file defines node information which is the element of rate table search
 * tree. 
 */
public interface Node extends Serializable, Comparable
{
  /**
   * Node type codes returned by getNodeType; each node class returns exactly one.
   */
  public static final int NODE_TYPE_DEFAULT = 0;

  public static final int NODE_TYPE_VALUE = 1;

  public static final int NODE_TYPE_SCOPE = 2;

  public static final int NODE_TYPE_OTHERS = 3;

  
  public static final int NODE_TYPE_EXCLUSIVE = 4;
  
  /**
   * Is the 'node' the same as the current node?
   * 
   * @param node
   * @return
   */
  public boolean equal(Node node);

  /**
   * Is the 'node' overlap with the current node?
   * 
   * @param node
   * @return
   */
  public boolean overlap(Node node);

  /**
   * to test whether the value equals the node's valueId or is contained in the
   * node scope.
   * 
   * @param testValueObj
   * @return
   */
  public boolean equalOrIn(Object testValueObj);

  /**
   * Get value's code here. In the tree node path, value identifier is the
   * valueId; it can be overridden by the subclass.
   * 
   * @return
   */
  public String getValueId();

  /**
   * Set valueId
   * @param valueId
   */
  public void setValueId(String valueId);

  /**
   * get all sub nodes
   * 
   * @return
   */
  public List<Node> getSubNodes();

  /**
   * get all result which were result of the column
   * 
   * @return
   */
  public List<Object> getAllResult();

  /**
   * append result
   * @param result
   */
  public void appendResult(Object result);

  /**
   * Set update type
   * @param type
   */
  public void setUpdateType(int type);

  /**
   * get update type
   * @return
   */
  public int getUpdateType();

  /**
   * get node type, one of the NODE_TYPE_* constants
   * @return
   */
  public int getNodeType();

  /**
   * get rate data
   * @return
   */
  public RateData getRateData();

  /**
   * set rate data
   * @param rateData
   */
  public void setRateData(RateData rateData);
  
  /**
   * compare self to the given node<br>
   * only used in node compare
   * @param node
   * @return
   */
  public int compareTo(Node node);
  
  /**
   * compare self to a special object <br>
   * only used in object compare like object-to-node compare
   * @param value
   * @return
   */
  public int compareTo(Object value);

  /**
   * get compare value, this value can compare more node type
   * 
   * @return
   */
  public Object getCompareValue();

  /**
   * get level type
   * @return
   */
  public int getLevelType();

  /**
   * Sets the level type; the value is only stored and returned by getLevelType.
   */
  public void setLevelType(int levelType);
}
