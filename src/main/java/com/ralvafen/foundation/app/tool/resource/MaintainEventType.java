package com.ralvafen.foundation.app.tool.resource;

public class MaintainEventType {
public MaintainEventType() {}
  public static final int SELECT_TYPE = 1;//To select a text resource type

 public static final int INSERT = 2;//To create a text resource to add interface

 public static final int QUERY = 3;//To create a text resource query interface

 public static final int UPDATE = 4;//To create a text resource to maintain data

 public static final int MODIFY = 5;//To maintain a text resource data

 public static final int DELETE = 6;//To maintain a text resource data to delete

 public static final int REINSERT = 7;

  /**
   * Maps an action name to its code. Matching is exact and case-sensitive, and a null or unknown
   * name yields 0, which no constant uses.
   */
  public static int getEventAction(String saction) {
    int action = 0;
    // Calling equals on the literal keeps a null saction from throwing.
    if("select_type".equals(saction))
          action = SELECT_TYPE;
    else if("insert".equals(saction))
          action = INSERT;
    else if("query".equals(saction))
          action = QUERY;
    else if("update".equals(saction))
         action = UPDATE;
    else if("modify".equals(saction))
         action = MODIFY;
    else if("delete".equals(saction))
         action = DELETE;
    else if("reinsert".equals(saction))
         action = REINSERT;

    return action;
  }

}
