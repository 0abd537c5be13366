/*
 * Base class for rate-table search-tree nodes. It holds each node's value id, data type id, child
 * list, accumulated results, update type, level type and attached RateData, while subclasses
 * supply matching, overlap and the compare value. Ordering puts OthersNode and ExclusiveNode after
 * every other node, then compares getCompareValue results, either as Strings or through the
 * DataType picked by this node's dataTypeId. setUpdateType merges successive update kinds and
 * copies the merged kind onto the RateData when one is attached.
 */
package com.ralvafen.pub.fms.ratetable.tree;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractNode implements Node
{
  /**
   * Stays null until setValueId is called, so toString can return null.
   */
  private String valueId = null;

  private int dataTypeId;

  /**
   * getSubNodes returns this list itself, not a copy, so changes made through the returned list
   * change the node's children.
   */
  private List<Node> subNodes = new LinkedList<Node>();

  /**
   * Grows only through appendResult; nothing here clears it.
   */
  private List<Object> allResult = new LinkedList<Object>();

  private int updtType;
  
  private int levelType;

  private RateData rateData;

  public AbstractNode()
  {

  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getLevelType()
   */
  public int getLevelType()
  {
    return levelType;
  }

  /**
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#setLevelType(int)
   */
  public void setLevelType(int levelType)
  {
    this.levelType = levelType;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getRateData()
   */
  public RateData getRateData()
  {
    return rateData;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#setRateData(com.ralvafen.pub.fms.ratetable.RateData)
   */
  public void setRateData(RateData rateData)
  {
    this.rateData = rateData;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getSubNodes()
   */
  public List<Node> getSubNodes()
  {
    return subNodes;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getValueId()
   */
  public String getValueId()
  {
    return valueId;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#setValueId(String)
   */
  public void setValueId(String valueId)
  {
    this.valueId = valueId;
  }

  public void setUpdateType(int type)
  {
    // A pending insert is kept when an update follows, so the entry is still reported as an
    // insert.
    if (this.updtType == Constants.UPDT_TYPE_INSERT && type == Constants.UPDT_TYPE_UPDATE)
    {
      return;
    }
    else if (this.updtType == Constants.UPDT_TYPE_DELETE && type == Constants.UPDT_TYPE_INSERT)
    {
      // A delete followed by an insert is recorded as an update.
      type = Constants.UPDT_TYPE_UPDATE;
    }

    this.updtType = type;
    // Without attached rate data, only the node keeps the merged type.
    if (this.rateData != null)
    {
      this.rateData.setUpdateType(this.updtType);
    }
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getUpdateType()
   */
  public int getUpdateType()
  {
    return updtType;
  }

  /**
   * @return the dataTypeId
   */
  public int getDataTypeId()
  {
    return dataTypeId;
  }

  /**
   * @param dataTypeId
   *            the dataTypeId to set
   */
  public void setDataTypeId(int dataTypeId)
  {
    this.dataTypeId = dataTypeId;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#getAllResult()
   */
  public List<Object> getAllResult()
  {
    return this.allResult;
  }

  /**
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#appendResult(Object)
   */
  public void appendResult(Object result)
  {
    this.allResult.add(result);
  }

  @Override
  public String toString()
  {
    return this.getValueId();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#compareTo(com.ralvafen.pub.fms.ratetable
   * .tree.Node)
   */
  @SuppressWarnings("unchecked")
  public int compareTo(Node obj)
  {
    // OthersNode and ExclusiveNode override this method, so this rule places them after ordinary
    // nodes from either side of the comparison.
    if (obj instanceof OthersNode)
    {
      return -1; // any node is less than 'other' node
    }
    else if (obj instanceof ExclusiveNode)
    {// any node is less than 'exclusive' node
      return -1;
    }

    // default compare is value
    if (this.getCompareValue() instanceof String)
    {
      // String compare values order lexicographically, so "10" sorts before "9".
      return ((String) this.getCompareValue()).compareTo((String) obj.getCompareValue());
    }
    // The type comes from this node's dataTypeId, so both operands are interpreted with this
    // node's type.
    DataType dt = DataType.getDataType(this.getDataTypeId());
    if (obj.getCompareValue() instanceof String)
    {
      // A String compare value on the other node is parsed into this node's type before comparing,
      // so "9" and 10 compare as numbers when the type is numeric.
      return dt.compareTo(this.getCompareValue(), dt
          .string2Object((String) obj.getCompareValue()));
    }
    return dt.compareTo(this.getCompareValue(), obj.getCompareValue());
  }

  /**
   * Comparation for search
   * 
   * @param value
   * @return
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#compareTo(java.lang.Object)
   */
  @SuppressWarnings("unchecked")
  public int compareTo(Object value)
  {
    // String compare
    if (this.getCompareValue() instanceof String)
    {
      // Used when searching with a raw value rather than a node; the same String versus typed
      // rules apply as in compareTo(Node).
      return ((String) this.getCompareValue()).compareTo((String) value);
    }

    DataType dt = DataType.getDataType(this.getDataTypeId());
    if (value instanceof String)
    {
      return dt.compareTo(this.getCompareValue(), dt.string2Object((String) value));
    }
    return dt.compareTo(this.getCompareValue(), value);
  }
}
