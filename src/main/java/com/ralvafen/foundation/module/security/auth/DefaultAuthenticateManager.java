package com.ralvafen.foundation.module.security.auth;

/**
 * 登录认证
 */
public class DefaultAuthenticateManager extends AbstractAuthenticateManager {
}
