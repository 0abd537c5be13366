package com.ralvafen.pub.security.auth;

/**
 * 用户认证编号<br>
 */

public abstract class AuthenticateCode extends com.ralvafen.foundation.module.security.AuthenticateCode {
  /**
   * constructor
   */
  private AuthenticateCode() {
  }
}
