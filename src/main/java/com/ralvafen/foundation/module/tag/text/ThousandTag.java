/*
 * Shows a decimal value as a per-mille value. processTranslate picks a number format when none is
 * given, stores the raw value and name under originalValue and originalName, renames the field
 * with a "_text" suffix, multiplies the value by 1000, adds the "%o" sign and puts
 * processThousand() in front of onblur. Any exception is logged and the remaining steps are
 * skipped.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.NumberFormat;

import java.math.BigDecimal;

/**
 * 小数转千分比Tag<br>
 */
public class ThousandTag extends NumberTag
{

    /**
     * 日志信息
     */
    private static Log logger = Log.getLogger(ThousandTag.class);
    
    /**
     * 千分比格式<br>
     */
    private static final String THOUSAND_FORMAT = "12";
    
    protected void processTranslate()
    {
        String format = (String) getAttribute("format");
        if (StringUtils.isNullOrEmpty(format))
        {
            if (StringUtils.isNullOrEmpty(valueType))
            {
                // Without a valueType, the per-mille format code is used for the current org and
                // language.
                format = NumberFormat.getNumberFormat(orgId, langId,
                        THOUSAND_FORMAT);
            }
            else
            {
                format = NumberFormat.getNumberFormat(orgId, langId, valueType);
            }
            addAttribute("format", format);
        }
        try
        {
            //设置暂时的标志和方法
            addAttribute("trans", "thousand");
            
            // A missing value attribute throws NullPointerException here; it is caught below, so
            // only the format and trans attributes are set.
            String sureValue = getAttribute("value").toString();
            addAttribute("originalValue", sureValue);
            addAttribute("originalName", getAttribute("name"));
            //设置格式化事件
            if(onblur!=null){
                onblur="processThousand();"+onblur;
            }
            else{
                onblur="processThousand();";
            }
            addAttribute("name", (String)getAttribute("name")+"_text");
            //计算千分比
            if(!sureValue.toString().equals("")){
                // For example, "0.125" becomes 125.000. Text that is not a number throws, is
                // logged, and thousandSign is not set.
                BigDecimal dValue=new BigDecimal(sureValue).multiply(new BigDecimal(1000));
                addAttribute("value", dValue);
            }
            //设置千分比的符号
            addAttribute("thousandSign", "%o");
        }
        catch (Exception ex)
        {
            //报错记录日志后忽略
            logger.error(ex);
        }

    }    
    /**
     * 释放标签资源
     */
    public void release()
    {
        super.release();
        // Clears onblur so the processThousand() prefix does not carry over when the instance is
        // used again.
        this.onblur = null;
    }
}
