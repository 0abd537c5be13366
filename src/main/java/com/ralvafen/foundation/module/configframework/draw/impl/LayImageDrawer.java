/*
 * Walks an ordered list of configuration descriptions and emits a layer heading each time the
 * layer name differs from the previous description's, then a detail line for every description.
 * The counter grows by one with each heading, so layers A, A, B, A are numbered 1, 2, 3, and the
 * second run of A is drawn as a new layer. Formatting comes from the injected draw strategy, and
 * output goes to the passed or injected outputter. Both must be set before draw is called.
 */
package com.ralvafen.foundation.module.configframework.draw.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.draw.IDrawStrategy;
import com.ralvafen.foundation.module.configframework.draw.ILayImageDrawer;
import com.ralvafen.foundation.module.configframework.draw.IOutPutter;

import java.util.List;

/**
 * 层次图形化服务
 * 
 * 
 */
public class LayImageDrawer implements ILayImageDrawer {
	
	static Log logger = Log.getLogger(LayImageDrawer.class);
	
	IDrawStrategy drawStrategy = null;
	
	IOutPutter outPutter = null;

	@Override
	public void draw(List<ModuleConfigDescription> moduleConfigDescriptions,IOutPutter outPutter) {
		
		// Starts at 0 so that the pre-increment numbers the first heading 1.
		int layNum = 0;
		
		String preLayerName = null;
	
		logger.info("the layers relation is:");
		
		for(ModuleConfigDescription desc : moduleConfigDescriptions){
			
			if(preLayerName == null){
				outPutter.output(this.getDrawStrategy().handleLayMessage(desc,++layNum));
				outDetail(desc,layNum,outPutter);
				preLayerName = desc.getLayerName();
			}else if(!desc.getLayerName().equals(preLayerName)){
				outPutter.output(this.getDrawStrategy().handleLayMessage(desc,++layNum));
				outDetail(desc,layNum,outPutter);
				preLayerName = desc.getLayerName();
			}else{
				outDetail(desc,layNum,outPutter);
			}
		}
		
	}
	
	/**
	 * Detail lines reuse the number of the current heading and are skipped entirely when the
	 * strategy declines detail.
	 */
	protected void outDetail(ModuleConfigDescription description,int layNum,IOutPutter outPutter){
		
		if(this.getDrawStrategy().supportDetail()){
			outPutter.output(this.getDrawStrategy().handleModuleConfigMessage(description,layNum));
		}
	}

	@Override
	public void draw(List<ModuleConfigDescription> moduleConfigDescription) {
		// Relies on the outputter set through setOutPutter; if none was set, the first output call
		// fails.
		draw(moduleConfigDescription,this.getOutPutter());
	}

	public IDrawStrategy getDrawStrategy() {
		return drawStrategy;
	}

	public void setDrawStrategy(IDrawStrategy drawStrategy) {
		this.drawStrategy = drawStrategy;
	}

	public IOutPutter getOutPutter() {
		return outPutter;
	}

	public void setOutPutter(IOutPutter outPutter) {
		this.outPutter = outPutter;
	}

}
