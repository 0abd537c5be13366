package com.ralvafen.pub.framework.profile;

/**
 * Keeps the com.ralvafen.pub.framework.profile type name while all behaviour comes from the foundation
 * Monitor interface.
 */
public interface Monitor extends com.ralvafen.foundation.module.profile.api.Monitor {
}
