/*
 * Holds the string keys that name each kind of security plugin module descriptor, from
 * authenticators to access check providers.
 */
package com.ralvafen.foundation.plugin.descriptors;

/**
 * Plugin descriptor type definitions.
 */

public abstract class DescriptorTypeConstant {
  public static final String DESCRIPTOR_TYPE_AUTHENTICATOR = "authenticator";
  public static final String DESCRIPTOR_TYPE_AUTH_EVENT_LISTENER = "authenticateEventListener";
  public static final String DESCRIPTOR_TYPE_CREATE_APPUSER_EVENT_LISTENER = "createAppUserEventListener";
  public static final String DESCRIPTOR_TYPE_USER_LOGIN_INFO_PROVIDER = "userLoginInfoProvider";
  public static final String DESCRIPTOR_TYPE_USER_PROFILE_PROVIDER = "userProfileProvider";
  public static final String DESCRIPTOR_TYPE_CHECKACCESS_PROVIDER = "checkAccessProvider";

  /**
   * The private constructor on an abstract class keeps it from being instantiated or extended
   * elsewhere, so only its constants are used.
   */
  private DescriptorTypeConstant() {}

}
