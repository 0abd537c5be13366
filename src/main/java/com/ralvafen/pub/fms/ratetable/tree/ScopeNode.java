/*
 * Represents a range node from minValue to maxValue whose bound rule is a ScopeType and whose
 * values are typed by the DataType picked from dataTypeId. The min and max setters turn String
 * input into typed objects with the current dataTypeId, so the data type should be set before
 * string bounds are. Each setter re-checks the range, but the check only runs once both bounds and
 * a real scope type are present. equalOrIn tests one value against the range, overlap compares two
 * ranges, and the compare value is the lower bound.
 */
package com.ralvafen.pub.fms.ratetable.tree;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;

/**
 * to represent a scope node ( from minValue to maxValue )
 */
public class ScopeNode extends AbstractNode
{

  private static final long serialVersionUID = 8783989491173188037L;

  /**
   * UNSET disables range validation until a real type is set.
   */
  private ScopeType scopeType = ScopeType.UNSET_SCOPE_TYPE;

  private Object minValue;

  private Object maxValue;

  public ScopeNode()
  {
  }

  /**
   * To test if two scope nodes are equal
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equal(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean equal(Node node)
  {
    if (node != null && node instanceof ScopeNode)
    {
      ScopeNode another = (ScopeNode) node;
      DataType dt = DataType.getDataType(this.getDataTypeId());
      // Equal only when the scope type matches and both bounds are equal under this node's
      // DataType.
      return (this.getScopeType() == another.getScopeType())
          && dt.testEqual(this.getMinValue(), another.getMinValue())
          && dt.testEqual(this.getMaxValue(), another.getMaxValue());
    }
    return false;
  }

  /**
   * string value should be converted
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#equalOrIn(java.lang.Object)
   */
  public boolean equalOrIn(Object value)
  {
    DataType dt = DataType.getDataType(this.getDataTypeId());
    if (value instanceof String)
    {
      // A String input is tested against the bounds converted to strings, so both sides of the
      // test use the same form.
      return dt.testScope((String) value, dt.object2String(this.minValue), dt
          .object2String(this.maxValue), scopeType);
    }
    else
    {
      return dt.testScope(value, this.minValue, this.maxValue, scopeType);
    }
  }

  /**
   * To test if two scope nodes overlap; a non-scope node decides the overlap
   * itself
   * 
   * @see com.ralvafen.pub.fms.ratetable.tree.Node#overlap(com.ralvafen.pub.fms.ratetable.tree.Node)
   */
  public boolean overlap(Node node)
  {
    if (node == null)
    {
      return false;
    }

    if (!(node instanceof ScopeNode))
    {
      // Other node kinds decide. OthersNode.overlap returns false for a ScopeNode, so a range
      // never overlaps an 'other' node.
      return node.overlap(this);
    }

    ScopeNode another = (ScopeNode) node;
    if (this.scopeType != another.getScopeType())
    {
      // Overlap is only defined between ranges with the same bound rule.
      throw new RatetableRTException("compare different column's value");
    }
    DataType dt = DataType.getDataType(this.getDataTypeId());
    if (this.scopeType == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)
    {// includeBoth
      // Both ends are inclusive, so touching ranges overlap: 1..5 and 5..9 give max 9 >= 1 and min
      // 5 <= 5, which is true.
      if (dt.compareTo(another.getMaxValue(), this.getMinValue()) >= 0
          && dt.compareTo(another.getMinValue(), this.getMaxValue()) <= 0)
      {
        return true;
      }
      return false;
    }
    else
    {
      // Strict comparisons apply, so touching ranges do not overlap: for 1..5 and 5..9, the test 5
      // < 5 fails.
      if (dt.compareTo(another.getMaxValue(), this.getMinValue()) > 0
          && dt.compareTo(another.getMinValue(), this.getMaxValue()) < 0)
      {
        return true;
      }
      return false;
    }
  }

  public Object getMaxValue()
  {
    return maxValue;
  }

  public void setMaxValue(Object maxValue)
  {
    if (maxValue instanceof String)
    {
      DataType dt = DataType.getDataType(this.getDataTypeId());
      // Parsing uses the current dataTypeId, so the result depends on setDataTypeId having been
      // called first.
      this.maxValue = dt.string2Object((String) maxValue);
    }
    else
    {
      this.maxValue = maxValue;
    }
    this.validateRange();
  }

  public Object getMinValue()
  {
    return minValue;
  }

  public void setMinValue(Object minValue)
  {
    if (minValue instanceof String)
    {
      DataType dt = DataType.getDataType(this.getDataTypeId());
      this.minValue = dt.string2Object((String) minValue);
    }
    else
    {
      this.minValue = minValue;
    }
    this.validateRange();
  }

  public ScopeType getScopeType()
  {
    return scopeType;
  }

  public void setScopeType(ScopeType scopeType)
  {
    this.scopeType = scopeType;
    this.validateRange();
  }

  /**
   * Wrong range validation
   */
  private void validateRange()
  {
    // Any unset part skips the check, so the min, max and scope type setters can run in any order
    // without a premature error.
    if (this.minValue == null || this.maxValue == null || this.scopeType == null
        || this.scopeType == ScopeType.UNSET_SCOPE_TYPE)
    {
      return;
    }
    DataType dt = DataType.getDataType(this.getDataTypeId());
    int cptResult = dt.compareTo(this.minValue, this.maxValue);
    // Inclusive ranges allow min equal to max, such as 5..5. Every other scope type needs min
    // strictly below max, so 5..5 throws.
    if (this.scopeType == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult > 0
        || ((this.scopeType != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER) && cptResult >= 0))
    {
      throw new RatetableRTException("The range is wrong: " + this.minValue + ".."
          + this.maxValue);
    }
  }

  @Override
  public String toString()
  {
    // A missing bound prints as empty, so a node with only min 1 prints "1..".
    return (minValue == null ? "" : minValue.toString()) + ".."
        + (maxValue == null ? "" : maxValue.toString());
  }

  @Override
  public int getNodeType()
  {
    return NODE_TYPE_SCOPE;
  }

  @Override
  public Object getCompareValue()
  {
    // Ranges sort and are searched by their lower bound, so 1..5 comes before 3..4.
    return this.minValue;
  }

}
