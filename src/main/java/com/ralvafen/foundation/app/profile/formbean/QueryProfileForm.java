/*
 * Form bean built on GenericForm with a single private actionClass field.
 */
package com.ralvafen.foundation.app.profile.formbean;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class QueryProfileForm extends GenericForm {
  private String actionClass;
}
