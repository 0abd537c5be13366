/*
 * Text tag rendered as a file input; init only sets the type attribute to "file".
 */
package com.ralvafen.foundation.module.tag.text;

/**
 * Description: 文件上传控件
 */
public class FileUploadTag extends TextTag {

	@Override
	public void init(){
		addAttribute("type","file");
	}
}
