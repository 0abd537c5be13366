/*
 * Receives the rendered lines of the layer picture, one string per call.
 */
package com.ralvafen.foundation.module.configframework.draw;

/**
 * 层次结构输出接口
 * 
 * 
 */
public interface IOutPutter {
	
	public void output(String message);	

}
