package com.ralvafen.facesone.component.chart.jfreechart;

import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.axis.NumberTickUnit;

/**
 * <Strong>Description:</Strong><br>
 *  自定义的坐标刻度的值，可增加前缀或者后缀单位<br>
 * <Strong>Function List:</Strong><br>
 * getNumberPrefix.获取前缀信息<br>
 * getNumberSubfix.获取后缀信息<br> 
 * setNumberPrefix.设置前缀信息<br>  
 * setNumberSubfix.设置后缀信息<br>
 * valueToString.重写数据值的显示<br>
 */
public class EbaoNumberTickUnit extends NumberTickUnit {
    
    
    private static final long serialVersionUID = -2856329668917479041L;

    /**
     * 前缀
     */
    private String numberPrefix = "";

    
    /**
     * 后缀
     */
    private String numberSubfix = "";

    /**
     * 调用父类的构造器<br>
     * @param size
     */
    public EbaoNumberTickUnit(double size) {
        // Built without prefix or suffix; both stay empty unless the setters are called.
        super(size);
    }
    
    /**
     * 带格式、前缀和后缀的构造器
     * @param size 刻度值
     * @param formatter 格式
     * @param prefix 前缀
     * @param subfix 后缀
     */
    public EbaoNumberTickUnit(double size, NumberFormat formatter, String prefix, String subfix) {
        super(size, formatter);
        // A null or empty prefix or suffix keeps the "" default, so valueToString never prints
        // "null".
        if (StringUtils.isNotEmpty(prefix)) {
            this.numberPrefix = prefix;
        }
        if (StringUtils.isNotEmpty(subfix)) {
            this.numberSubfix = subfix;
        }
    }
    
    /**
     * 返回前缀信息
     * @return String 前缀
     */
    public String getNumberPrefix() {
        return numberPrefix;
    }

    /**
     * 设置前缀信息
     * @param numberPrefix
     */
    public void setNumberPrefix(String numberPrefix) {
        // Unlike the constructor, the setters store null as given, and valueToString would then
        // print "null".
        this.numberPrefix = numberPrefix;
    }

    /**
     * 获取后缀信息
     * @return String 数据后缀
     */
    public String getNumberSubfix() {
        return numberSubfix;
    }

    /**
     * 设置数据后缀
     * @param numberSubfix
     */
    public void setNumberSubfix(String numberSubfix) {
        this.numberSubfix = numberSubfix;
    }

    /**
     * 重写刻度的显示,添加刻度显示的前缀和后缀
     */
    @Override
    public String valueToString(double value) {
        // Wraps the formatted number, e.g. prefix "$" and suffix "k" with value 5000 under "#,##0"
        // gives "$5,000k".
        return this.numberPrefix + super.valueToString(value) + this.numberSubfix;
    }


    
    
}
