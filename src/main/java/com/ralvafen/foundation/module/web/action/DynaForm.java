package com.ralvafen.foundation.module.web.action;

import org.apache.struts.action.DynaActionForm;

/**
 * This class is wrapper for org.apache.struts.action.DynaActionForm.
 */
public class DynaForm extends DynaActionForm{
  
}
