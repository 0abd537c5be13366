package com.ralvafen.foundation.web.faces.ajax;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * This is the renderer-side counterpart of AjaxComponent. It encodes a given component on its own
 * for a partial update.
 */
public interface PartialRenderer
{
  /**
   * Used to encode the given component as partial
   * 
   * @param context FacesContext
   * @param component UIComponent
   * @throws IOException
   */
  void encodePartially(FacesContext context, UIComponent component)
      throws IOException;
}
