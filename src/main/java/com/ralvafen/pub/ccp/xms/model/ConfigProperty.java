package com.ralvafen.pub.ccp.xms.model;

import java.io.Serializable;

/**
 * <p>Description: 属性信息接口</p>
 */

public interface ConfigProperty extends Serializable {
	/**
	 * 取属性值
	 * @return 属性值
	 */
	public String getValue();
    /**
     * 取属性名称
     * @return 属性名称
     */
	public String getName();

    /**
	 * 取属性轴1值
	 * @return 属性值
	 */
	public String getValue1();

     /**
	 * 取属性轴2值
	 * @return 属性值
	 */
	public String getValue2();

     /**
	 * 取属性轴3值
	 * @return 属性值
	 */
	public String getValue3();

     /**
	 * 取属性轴4值
	 * @return 属性值
	 */
	public String getValue4();

     /**
	 * 取属性轴5值
	 * @return 属性值
	 */
	public String getValue5();
   
}
