package com.ralvafen.foundation.module.configframework.support.printserver;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

/**
 * The print Server root path.
 * 
 *
 */
public interface IPrintServerConfigPathLocalizer extends IConfigLocalizer {

  /**
   * The segment name of print server config path.
   */
  String SEGMENT_NAME = "printServer";
  
  /**
   * this method is used to gain print server config path
   * @return String - print server config path
   */
  String getPrintServerConfigPath();
	
}
