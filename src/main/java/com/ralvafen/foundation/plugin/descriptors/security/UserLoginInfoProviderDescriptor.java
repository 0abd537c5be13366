/*
 * Marks a user login information provider module descriptor; init only calls the parent class, so
 * parsing of the element happens there and no extra settings are read.
 */
package com.ralvafen.foundation.plugin.descriptors.security;

import com.ralvafen.foundation.plugin.EBaoResourcedModuleDescriptor;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginParseException;

import org.dom4j.Element;

/**
 * FullName: UserLoginInfoProviderDescriptor
 * <p>
 * Description: user login information extension configuration descriptor.
 */

public class UserLoginInfoProviderDescriptor extends EBaoResourcedModuleDescriptor {

  @Override
  public void init(Plugin plugin, Element element) throws PluginParseException {
    super.init(plugin, element);

  }
}
