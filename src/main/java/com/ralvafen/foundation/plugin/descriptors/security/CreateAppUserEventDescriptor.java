/*
 * Parses an application user creation event module descriptor in the same way as the
 * authentication event descriptor: the parent class reads the shared settings, then an optional
 * eventType child sets the event type.
 */
package com.ralvafen.foundation.plugin.descriptors.security;

import com.ralvafen.foundation.plugin.EBaoResourcedModuleDescriptor;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginParseException;

import org.dom4j.Element;

/**
 * FullName: CreateAppUserEventDescriptor
 * <p>
 * Description: Application user establishment event configuration descriptor.
 */
public class CreateAppUserEventDescriptor extends EBaoResourcedModuleDescriptor {
  private static final String EVENT_TYPE_DESC = "eventType";

  /**
   * Event type
   */
  private String eventType;

  public String getEventType() {
    return eventType;
  }

  @Override
  public void init(Plugin plugin, Element element) throws PluginParseException {
    super.init(plugin, element);
    Element eventTypeEl = element.element(EVENT_TYPE_DESC);
    // Without an eventType child the event type stays null; otherwise its trimmed text is kept.
    if (eventTypeEl != null) {
      this.eventType = eventTypeEl.getTextTrim();
    }
  }

}
