/*
 * Answers, for the current user, whether a given setup table grants read, add, delete, modify or
 * history rights, each by calling the matching SetUpTabContext check with the id as given.
 */
package com.ralvafen.pub.util;

import com.ralvafen.foundation.app.sys.setuptable.SetUpTabContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.framework.RTException;

public class SetUpTabUtils {
  public static boolean hasReadRightCurrentUser(String setUpTabID) {
      try {
          return SetUpTabContext.hasReadRightCurrentUser(setUpTabID);
      } catch (GenericException e) {
          // The checked GenericException is rethrown inside the unchecked RTException, so callers
          // of these checks need no throws clause; any other exception from SetUpTabContext passes
          // through untouched.
          throw new RTException(e);
      }
  }
  
  public static boolean hasAddRightCurrentUser(String setUpTabID) {
      try {
          return SetUpTabContext.hasAddRightCurrentUser(setUpTabID);
      } catch (GenericException e) {
          throw new RTException(e);
      }
  }
  
  public static boolean hasDeleteRightCurrentUser(String setUpTabID) {
      try {
          return SetUpTabContext.hasDeleteRightCurrentUser(setUpTabID);
      } catch (GenericException e) {
          throw new RTException(e);
      }
  }
  
  public static boolean hasModifyRightCurrentUser(String setUpTabID) {
      try {
          return SetUpTabContext.hasModifyRightCurrentUser(setUpTabID);
      } catch (GenericException e) {
          throw new RTException(e);
      }
  }
  
  public static boolean hasHistoryRightCurrentUser(String setUpTabID) {
      try {
          return SetUpTabContext.hasHistoryRightCurrentUser(setUpTabID);
      } catch (GenericException e) {
          throw new RTException(e);
      }
  }
  
}
