/*
 * A unit number tag with its own default empty-value message, whose unit text is stored exactly as
 * given, with no resource lookup.
 */
package com.ralvafen.foundation.module.tag.text;

public class WeightTag extends UnitNumberTag
{

	public WeightTag() {
        init(); 
    }
    
    /**
     * 初始化参数
     */
    public void init(){
    	super.init();
        super.setDNullMsg("MSG_990061679");
    }
    
    /**
     * 设置单位，不做国际化处理
     */
    public void setUnit(String unit) throws Exception{
        this.addAttribute("unit",unit);       
    }
}
