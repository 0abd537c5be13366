package com.ralvafen.pub.ccp.service.xms;

import java.util.List;

/**
 * Service that produces an exported SQL script for a list of ids.
 */
public interface IXMSTransferService {

	
	/**
	 * method return the export sql script content
	 * @param idList
	 * @return
	 * @throws Exception
	 */
	public String generateExportScript(List<String> idList) throws Exception;
	
}
