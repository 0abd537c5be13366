package com.ralvafen.foundation.web.faces.ajax;

import java.io.IOException;

import javax.faces.context.FacesContext;

/**
 * This is implemented by a component that writes its own markup for a partial update.
 * PartialRenderer, by contrast, encodes a component it is given.
 */
public interface AjaxComponent
{
  /**
   * Used to encode the current component as partial
   * 
   * @param context current FacesContext
   * @throws IOException
   */
  void encodePartially(FacesContext context) throws IOException;
}
