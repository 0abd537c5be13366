/*
 * Marks a user profile provider module descriptor; like the other provider descriptors, it adds no
 * parsing of its own and relies on the parent class's init.
 */
package com.ralvafen.foundation.plugin.descriptors.security;

import com.ralvafen.foundation.plugin.EBaoResourcedModuleDescriptor;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginParseException;

import org.dom4j.Element;

/**
 * FullName: UserProfileProviderDescriptor
 * <p>
 * Description: User information extension configuration descriptor.
 */
public class UserProfileProviderDescriptor extends EBaoResourcedModuleDescriptor {

  @Override
  public void init(Plugin plugin, Element element) throws PluginParseException {
    super.init(plugin, element);

  }
}
