/*
 * Declares a lookup that returns all active users as an untyped List.
 */
package com.ralvafen.pub.security.user.ds;

import java.util.List;

public interface UserDS {

  // Business methods
  public List findAllActiveUser() throws Exception;
}
