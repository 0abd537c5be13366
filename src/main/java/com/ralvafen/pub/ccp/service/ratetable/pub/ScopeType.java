package com.ralvafen.pub.ccp.service.ratetable.pub;

import java.io.Serializable;

/** The range scope type. */
public class ScopeType implements Serializable {
  private static final long serialVersionUID = 5102636784326442009L;
  /**
   * The string is the interval notation used by toString; the int is the value getScopeType maps
   * back from.
   */
  public final static ScopeType INCLUDE_LOWER_EXCLUDE_UPPER = new ScopeType(1, "[, )");
  public final static ScopeType INCLUDE_LOWER_INCLUDE_UPPER = new ScopeType(2, "[, ]");
  public final static ScopeType EXCLUDE_LOWER_INCLUDE_UPPER = new ScopeType(3, "(, ]");
  public final static ScopeType EXCLUDE_LOWER_EXCLUDE_UPPER = new ScopeType(4, "(, )");
  public final static ScopeType UNSET_SCOPE_TYPE = new ScopeType(0, " ");
  
  /**
   * Get related ScopeType.
   *
   * @param value ScopeType value
   * @return ScopeType
   */
  public static ScopeType getScopeType(int value) {
    // Any value outside 1 to 4, including 0, yields UNSET_SCOPE_TYPE rather than an error.
    switch (value) {
      case 1:
        return INCLUDE_LOWER_EXCLUDE_UPPER;
      case 2:
        return INCLUDE_LOWER_INCLUDE_UPPER;
      case 3:
        return EXCLUDE_LOWER_INCLUDE_UPPER;
      case 4:
        return EXCLUDE_LOWER_EXCLUDE_UPPER;
      default:
        return UNSET_SCOPE_TYPE;
    }
  }
  
  
  private int value;
  private String myName;
  
  /**
   * Constructor.
   *
   * @param val value
   * @param name name
   */
  private ScopeType(int val, String name) {
    value = val;
    myName = name;
  }
  
  /**
   * Get value.
   *
   * @return int value
   */
  public int getValue() {
    return value;
  }
  
  /**
   * Get string.
   *
   * @return String value
   */
  public String toString() {
    return myName;
  }
  
  /**
   * Get lower token.
   *
   * @return String value
   */
  public String lowerToken() {
    // Token placed between the lower bound and the tested value: inclusive lower gives "<=",
    // exclusive gives "<". Unset scope compares by equality.
    switch (value) {
      case 1:
        return "<=";
      case 2:
        return "<=";
      case 3:
        return "<";
      case 4:
        return "<";
      default:
        return "=";
    }
  }
  
  /**
   * Get upper token.
   *
   * @return String value
   */
  public String upperToken() {
    // Token placed between the upper bound and the tested value, so "lower <= x > upper" reads as
    // x below an exclusive upper bound.
    switch (value) {
      case 1:
        return ">";
      case 2:
        return ">=";
      case 3:
        return ">=";
      case 4:
        return ">";
      default:
        return "=";
    }
  }
  
}
