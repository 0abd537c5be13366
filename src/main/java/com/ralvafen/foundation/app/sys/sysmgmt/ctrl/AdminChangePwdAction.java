package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;

/**
 * Password change done by an administrator, without checking the old password.
 */
public class AdminChangePwdAction extends ChangePwdAction{
  
  /**
   * This logger is registered under ChangePwdAction, so its output appears under that class name.
   */
  static Log logger = Log.getLogger(ChangePwdAction.class);
  
  @Override
  protected void doChangePwd(Long id, String opwd, String npwd) throws GenericException{
  	// The old password argument is ignored.
  	SysMgmtDSLocator.getUserDS().adminChangeUserPwd(id,npwd);
  }

}
