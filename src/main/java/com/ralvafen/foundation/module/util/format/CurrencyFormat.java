/*
 * Turns money amounts into words and into formatted display strings. The public capitalize methods
 * turn a BigDecimal into a plain decimal string and send it by currency code either to toChinese,
 * which assembles looked-up digit and unit words by decimal position, or to toEnglish, which
 * spells the cents and then the integer part in three-digit groups. The format and getCurrency
 * methods pass values to NumberFormat or to LocalFormatUtils patterns, chosen by default or by
 * organization, language and currency type. Calls share no state apart from the logger.
 */
package com.ralvafen.foundation.module.util.format;

import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.math.BigDecimal;

/**
 * 金额大小写转换的方法类
 *
 */
public class CurrencyFormat{
    
    /**
     * 不定币种
     */
    public static final int UNDEFINED = 0;
    
    /** 人民币 */
    public static final int CNY = 1;
    
    /** 港元 */
    public static final int HKD = 3;
    
    /** 美元 */
    public static final int USD = 4;
    
    /** 新加坡元 */
    public static final int SGD = 8;
    
    /**
     * Used by the Double and Float format overloads to log the exceptions they swallow.
     */
    private static final Log logger = Log.getLogger(CurrencyFormat.class);
    
    /**
     * Convert digit money to Chinese word.
     * 
     * @param dMoney money in digit
     * @return the Chinese word of <code>dMoney</code>
     */
    private static String toChinese(double dMoney)
    {
    	/*大写数字*/
        String strArr[] = 
        {
            StringResource.getStringData("MSG_990012636","211"), 
            StringResource.getStringData("MSG_990015121","211"),
            StringResource.getStringData("MSG_990015122","211"), 
            StringResource.getStringData("MSG_990015123","211"), 
            StringResource.getStringData("MSG_990015124","211"),
            StringResource.getStringData("MSG_990015125","211"), 
            StringResource.getStringData("MSG_990015126","211"),
            StringResource.getStringData("MSG_990015127","211"),
            StringResource.getStringData("MSG_990015128","211"), 
            StringResource.getStringData("MSG_990015129","211")
        };
        /*数量单位*/
        String strArr1[] = 
        {
            StringResource.getStringData("MSG_990015130","211"),
            StringResource.getStringData("MSG_990015131","211"),
            StringResource.getStringData("MSG_990015132","211"),
            StringResource.getStringData("MSG_990015133","211"),
            StringResource.getStringData("MSG_990015134","211"),
            StringResource.getStringData("MSG_990015135","211"),
            StringResource.getStringData("MSG_990005574","211"),
            StringResource.getStringData("MSG_990015133","211"),
            StringResource.getStringData("MSG_990015134","211"),
            StringResource.getStringData("MSG_990015135","211"),
        };
        // One entry per decimal position, from 10^7 at index 0 down to 10^-2 at index 9: the digit
        // word followed by its unit, or an empty string for a zero digit.
        String strArr2[] = new String[10];
        int iTmp;   
        String sRtn=""; 
        double dTmp;
        // Adds 0.001 so that an amount stored slightly below its exact cents value still truncates
        // to the right last digit.
        dMoney+=0.001;
        // After the offset, a value of 100000000 or more, or below 0.01 (which covers every
        // negative amount), yields an empty string.
        if ((dMoney >= 100000000) || (dMoney < 0.01))
            sRtn = "";  
        else    
        {
            // Each step takes one digit by dividing by 10^(7-i) and truncating, then subtracts
            // that digit's share. strArr1[9-i] is the unit for position i. Example: 1005.5 becomes
            // 1005.501, which gives the digits 0,0,0,0,1,0,0,5,5,0 for positions 0 to 9.
            for (int i=0;i<10;i++)
            {
                dTmp=dMoney/Math.pow(10,7-i);
                iTmp=new Double(dTmp).intValue();
                dMoney -= iTmp*Math.pow(10,7-i);    
                if (iTmp!=0)
                    strArr2[i]=strArr[iTmp]+strArr1[9-i];
                else 
                    strArr2[i]="";
            }
            // bFlag records whether the last thing appended was a digit or unit, so a run of zero
            // digits adds at most one zero word.
            boolean bFlag=false;    
            for(int i=0;i<10;i++)
            {
                if (!"".equals(strArr2[i]))
                {
                    sRtn+=strArr2[i];
                    bFlag=true; 
                }
                else
                {
                    // A zero digit at position 3 (10^4) or 7 (10^0) still appends that place's
                    // unit, strArr1[6] or strArr1[2]; copies that end up leading or after a zero
                    // word are trimmed below.
                    if (i==3)                
                    {
                        sRtn+=strArr1[6]; 
                        bFlag=true;
                    }
                    else if (i==7)               
                    {
                        sRtn+=strArr1[2]; 
                        bFlag=true;
                    }
                    else
                    {
                        // Any other zero digit adds strArr[0] only when it directly follows a
                        // written part, then clears the flag.
                        if (bFlag)
                        {
                            sRtn+=strArr[0]; 
                            bFlag=false;
                        }
                    }
                }
            }
            // The trimming below removes one character at a time with substring, so it relies on
            // each looked-up digit and unit word being a single character. A leading strArr1[6]
            // appears when every digit above 10^4 is zero.
            if (sRtn.startsWith(strArr1[6]))
                sRtn=sRtn.substring(1,sRtn.length());
            if (sRtn.startsWith(strArr1[2]))
                sRtn=sRtn.substring(1,sRtn.length());
            // Leading zero words come from zero digits that follow a leading unit that has just
            // been removed.
            while (sRtn.startsWith(strArr[0]))
                sRtn=sRtn.substring(1,sRtn.length());
            // Drops one trailing zero word, such as the one added when the last cents digit is
            // zero after a non-zero tenths digit.
            if (sRtn.lastIndexOf(strArr[0]) == (sRtn.length()-1) )
                sRtn = sRtn.substring(0,sRtn.length()-1); 
            // Checked again because removing leading zero words can expose strArr1[2] at the
            // front.
            if (sRtn.startsWith(strArr1[2]))
                sRtn=sRtn.substring(1,sRtn.length());
            // Removes a zero word directly before the first strArr1[2], and then one before the
            // first strArr1[6]. Only the first occurrence of each is checked. The earlier strip of
            // a leading strArr1[2] keeps its index above 0, so iTmp-1 is a valid start.
            iTmp=sRtn.indexOf(strArr1[2]);
            if ((iTmp!=-1) && (strArr[0].equals(sRtn.substring(iTmp-1,iTmp))))
                sRtn=sRtn.substring(0,iTmp-1)+sRtn.substring(iTmp,sRtn.length());
            iTmp=sRtn.indexOf(strArr1[6]);
            if ((iTmp!=-1) && (strArr[0].equals(sRtn.substring(iTmp-1,iTmp))))
                sRtn=sRtn.substring(0,iTmp-1)+sRtn.substring(iTmp,sRtn.length());
            while (sRtn.startsWith(strArr[0]))
                sRtn=sRtn.substring(1,sRtn.length());
            // Every non-empty result ends with the word looked up under MSG_990015136.
            sRtn += StringResource.getStringData("MSG_990015136","211");
        }           
        return sRtn;
    }
    
    /**
     * Null or empty input gives an empty string. Other text must parse as a double, or
     * Double.parseDouble throws NumberFormatException.
     */
    private static String toChinese(String sMoney)
    {
        String result = "";
        
        if(sMoney != null && !"".equals(sMoney)){
            result = toChinese(Double.parseDouble(sMoney));
        }
        
        return result;
    }
    
    /**
     *  Description 将数字形式的字符串转换为单词形式的字符串
     *  @param money  数字形式的字符串
     *  @return  单词形式的字符串
     */
    private static String toEnglish(String money) {
    	
        // The words are built from the right. The cents words come first, and each three-digit
        // group of the integer part is then prefixed, so the output reads from the highest group
        // down with single spaces between words. Null or empty input returns an empty string.
        String result = "";
        // Indexed by group number counted from the lowest group; index 0 is empty, so the lowest
        // group has no scale word.
        String[] scalarStr = {"", "THOUSAND", "MILLION", "BILLION", "TRILLION" };

        // Indexes 0 to 19 are spelled out directly, so teens need no tens and units split. Index 0
        // is empty, so a zero digit adds no word.
        String[] digitStr = {  "", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
                              "TEN", "ELEVEN", "TWELVE","THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN",
                              "SEVENTEEN", "EIGHTEEN", "NINETEEN"};

        String[] tensStr = { "", "TEN", "TWENTY", "THIRTY", "FORTY", "FIFTY", "SIXTY", "SEVENTY", "EIGHTY",
                             "NINETY"};
        
        String hundredStr = "HUNDRED";
        String pointStr = "CENTS"; 
        
        if(money != null && !"".equals(money)){
            int integer;
            boolean decimalIsExist = false;
            
            // Only the first "." splits the input; a string without one is read as an integer part
            // alone.
            int point = money.indexOf(".");
            if(point >= 0){
               String decimal = money.substring(point + 1, money.length());
                
                // A fraction that parses to zero, such as the ".0" that Double.toString produces
                // for whole amounts, adds no words and leaves decimalIsExist false.
                if(Integer.parseInt(decimal) != 0){
                     
                    int d = decimal.length();
                    // Pads a one-digit fraction to two digits, so ".5" is read as 50 cents. d
                    // keeps the original length and bounds the pair loop.
                    for(int j = decimal.length(); j < 2 ; j++){
                        decimal = decimal + "0";
                    }
                    
                    // Reads the fraction two digits at a time. A leading 1 takes both digits as a
                    // teen from digitStr; any other leading digit adds a tens word and then the
                    // units word. Example: ".25" gives TWENTY then FIVE, so the result becomes
                    // CENTS TWENTY FIVE.
                    for(int i = 0; i < d ; i += 2){
                        boolean flag = false;
                        integer = Integer.parseInt(decimal.substring(i, i + 1));
                        if(integer != 0){
                            if(integer == 1){
                                flag = true;
                                integer = Integer.parseInt(decimal.substring(i, i + 1 + 1));
                                result = result + " " + digitStr[integer];
                            }else{
                                result = result + " " + tensStr[integer];
                            }
                        }
                        if(!flag){
                            integer = Integer.parseInt(decimal.substring(i + 1, i + 1 + 1));
                            result = result + " " + digitStr[integer];
                        }
                    }
                    if(!result.equals("")){
                        result = pointStr + result;
                    }
                    decimalIsExist =true;
                }
                
                money = money.substring(0, point);
            }
            
            // With a zero integer part the method returns here, so the cents words get neither AND
            // nor any integer words.
            if(Double.parseDouble(money) == 0){      //money=0.XX
                if(result.equals("")){
                    result = digitStr[0];
                }else{
                    result = digitStr[0] + " " + result;
                }
                return result;
            }
            
            // AND links the integer words to the cents words only when a non-zero fraction was
            // read.
            if(decimalIsExist){
                result = "AND " + result;
            }
            
            // scalar counts the full three-digit groups and more counts the leftover leading
            // digits; for "1234", both are 1.
            int length = money.length();
            int scalar = length / 3;
            int more = length % 3; 
            
            String temp;
            // Each pass takes the lowest three digits, prefixes their words and any scale word,
            // then cuts them off money. An all-zero group adds nothing, not even its scale word.
            for(int i = 0; i < scalar; i++){
                temp = money.substring(money.length() - 3, money.length());
                int value = Integer.parseInt(temp);
                
                if(value != 0){                
                    // Group 0 gets no scale word and groups 1 to 4 use THOUSAND to TRILLION. From
                    // group 5 on, the index becomes i % 5 + 1, so group 5 takes THOUSAND again.
                    if(i > 0){
                        if(i >= 5){
                            result = scalarStr[i % 5 + 1] + " " + result;
                        }else{
                            result = scalarStr[i % 5] + " " + result;
                        }
                    }
                    
                    String tempResult = "";
                    int tempInt = 0;
                    // Walks the group from the units digit (j = 0) to the hundreds digit (j = 2).
                    // A tens digit of 1 replaces the units word with digitStr[10 + units].
                    // Example: "215" gives FIVE, then FIFTEEN, then TWO HUNDRED FIFTEEN.
                    for(int j = 0; j < 3; j++){
                        integer = Integer.parseInt(temp.substring(3 - j - 1, 3 - j));
                        if(integer != 0 && j == 0){
                            tempResult = digitStr[integer];
                            tempInt = integer;
                        }else if(integer != 0 && j == 1 && integer != 1){
                            if(tempResult == null || "".equals(tempResult)){
                                tempResult = tensStr[integer];
                            }else{
                                tempResult = tensStr[integer] + " " + tempResult;
                            }
                        }else if(integer != 0 && j == 1 && integer == 1){
                            integer = 10 + tempInt;
                            tempResult = digitStr[integer];
                        }else if(integer != 0 && j == 2){
                            if(tempResult == null || "".equals(tempResult)){
                                tempResult = digitStr[integer] + " " + hundredStr;
                            }else{
                                tempResult = digitStr[integer] + " " + hundredStr + " " + tempResult;
                            }
                        }                        
                    }
                    result = tempResult + " " + result;
                }
                
                money = money.substring(0, money.length() - 3);                
            }
            
            temp = money;
            // The leading partial group of one or two digits gets the same treatment, with scalar
            // as its group index.
            if(more > 0){
                int value = Integer.parseInt(temp);
                if(value != 0){
                    if(scalar > 0){
                        if(scalar >= 5){
                            result = scalarStr[scalar % 5 + 1] + " " + result;
                        }else{
                            result = scalarStr[scalar % 5] + " " + result;
                        }
                    }
                    
                    String tempResult = "";
                    int tempInt = 0;
                    // Same digit walk as for a full group, but bounded by more, so the hundreds
                    // branch is never reached here.
                    for(int j = 0; j < more; j++){
                        integer = Integer.parseInt(money.substring(more - j - 1, more - j));
                        if(integer != 0 && j == 0){
                            tempResult = digitStr[integer];
                            tempInt = integer;
                        }else if(integer != 0 && j == 1 && integer != 1){
                            if(tempResult == null || "".equals(tempResult)){
                                tempResult = tensStr[integer];
                            }else{
                                tempResult = tensStr[integer] + " " + tempResult;
                            }
                        }else if(integer != 0 && j == 1 && integer == 1){
                            integer = 10 + tempInt;
                            tempResult = digitStr[integer];
                        }else if(integer != 0 && j == 2){
                            if(tempResult == null || "".equals(tempResult)){
                                tempResult = digitStr[integer] + " " + hundredStr;
                            }else{
                                tempResult = digitStr[integer] + " " + hundredStr + " " + tempResult;
                            }
                        }      
                    }
                    // Example: "1234.5" gives TWO HUNDRED THIRTY FOUR from the full group and ONE
                    // THOUSAND from this group, for ONE THOUSAND TWO HUNDRED THIRTY FOUR AND CENTS
                    // FIFTY with a trailing space.
                    result = tempResult + " " + result;
                }
            }
        }
        
        return result;
    }
    
    public static String capitalize(BigDecimal money)
    {
        // Env.DEFAULT_MONEY_ID must parse as an int. Going through Double.toString and then
        // toPlainString gives the converters a plain decimal string with no exponent; for example,
        // "1.0E7" becomes "10000000". Digits beyond double precision are lost.
        return capitalize(new BigDecimal(Double.toString(money.doubleValue())).toPlainString(), Integer.parseInt(Env.DEFAULT_MONEY_ID));
    }
    
    public static String capitalize(BigDecimal money, int moneyID)
    {
        // Same normalization as the default-currency overload, but with the caller's currency
        // code.
        return capitalize(new BigDecimal(Double.toString(money.doubleValue())).toPlainString(), moneyID);
    }
    
    /**
     * 根据币种传进金额的大小写表示
     * @param money
     * @param moneyID
     * @return
     */
    private static String capitalize(String money, int moneyID){
        String result = "";
        
        // Only CNY selects the Chinese words. SGD and every other code, including UNDEFINED, HKD
        // and USD, get the English words.
        switch(moneyID){
            case CNY:
                result = toChinese(money);
                break;
            case SGD:
                result = toEnglish(money);
                break;
            default:
                result = toEnglish(money);
                break;
        }
        
        return result;
    }
    
    
    /**
     * <p>format Double money by default format</p>
     * 
     * @param value money
     * @return String
     */
    public static String format(Double value) {
        // A null pattern makes the BigDecimal overload fall back to the default currency pattern.
        return format(value, null);
    }
    
    /**
     * <p>format Double money by config format</p>
     * 
     * @param value money
     * @param format number format
     * @return String
     */
    public static String format(Double value, String format) {
        //1.Exception Process
        String formatValue = null;
        
        try{
           // Any exception, including the NullPointerException thrown for a null value, is logged
           // and turned into a null return. new BigDecimal(double) keeps the exact binary value,
           // so the pattern's rounding decides which digits are shown.
           formatValue = format(new BigDecimal(value.doubleValue()), format);
        } catch(Exception e) {
            logger.error(e);
        }
        
        //2.Return Result Object
        return formatValue;
    }
    
    /**
     * <p>Format Double money by orgId LangId and currecy</p>
     * 
     * @param value 数字类型的值
     * @param orgId 机构ID
     * @param langId 语言ID
     * @param valueType 货币类型ID
     * @return 按照机构、语言和货币类型定义的格式将Double类型的数得到格式化后的字符串
     */
    public static String format(Double value, String orgId, String langId, String valueType) {
        // Formats with the formatter chosen for this organization, language and currency type;
        // unlike the pattern overloads, nothing is caught here.
        return 
                LocalFormatUtils.getCurrencyFormat(orgId, langId, valueType).format(value);
    }
    
    /**
     * <p>format Float money by default format</p>
     * 
     * @param value money
     * @return String
     */
    public static String format(Float value) {
        // Same default-pattern path as the Double overload.
        return format(value, null);
    }

    /**
     * <p>format Float money by config format</p>
     * 
     * @param value money
     * @param format number format
     * @return String
     */
    public static String format(Float value, String format) {
        //1.Exception Process
        String formatValue = null;
        
        try{
            // The float is widened to double first, so its binary value, not its printed form,
            // reaches the formatter; exceptions are logged and null is returned.
            formatValue = format(new BigDecimal(value.doubleValue()), format);
        } catch(Exception e) {
            logger.error(e);
        }
        
        //2.Return Result Object
        return formatValue;
    }
    
    /**
     * <p>Format Float money by orgId LangId and currecy</p>
     * 
     * @param value 数字类型的值
     * @param orgId 机构ID
     * @param langId 语言ID
     * @param valueType 货币类型ID
     * @return 按照机构、语言和货币类型定义的格式将Float类型的数得到格式化后的字符串
     */
    public static String format(Float value, String orgId, String langId, String valueType) {
        // Same lookup as the Double overload, with nothing caught.
        return 
                LocalFormatUtils.getCurrencyFormat(orgId, langId, valueType).format(value);
    }

    /**
     * <p>Format BigDecimal money by default format</p>
     * 
     * @param value BigDecimal money
     * @return String
     */
    public static String format(BigDecimal value) throws Exception {
        return format(value, null);
    }
    
    /**
     * <p>Format BigDecimal money by config format, or default format when none given</p>
     * 
     * @param value BigDecimal money
     * @param format number format
     * @return String
     */
    public static String format(BigDecimal value, String format) throws Exception {
        // Only null selects the default pattern; an empty string is passed to NumberFormat
        // unchanged, and its exceptions reach the caller.
        String sformat = format == null? getCurrencyDefaultFormat() : format;
        
        return NumberFormat.format(value, sformat);
    }

    /**
     * <p>format money by orgId LangId and currecy</p>
     * 
     * @param orgId 机构ID
     * @param langId 语言ID
     * @param valueType 货币类型ID
     * @return 按照机构、语言和货币类型定义的格式将BigDecimal类型的数得到格式化后的字符串
     */
    public static String format(BigDecimal value, String orgId, String langId, String valueType) throws Exception {
        return 
                LocalFormatUtils.getCurrencyFormat(orgId, langId, valueType).format(value);
    }
    
    /**
     * Get default number format
     * 
     * @return String 默认货币格式
     */
    public static String getCurrencyDefaultFormat() {
        // Returns the pattern text of the default currency format, which the pattern overloads use
        // when they get null.
        return LocalFormatUtils.getCurrencyFormat().getPattern();
    }
    
    /**
     * Get number format
     * 
     * @param orgId 机构ID
     * @param langId 语言ID
     * @param type 货币类型
     * @return 按照机构、语言和货币类型定义的货币格式
     */
    public static String getCurrencyFormat(String orgId, String langId, String type) {
        // Returns the pattern text rather than a formatter, for callers that format elsewhere.
        return LocalFormatUtils.getCurrencyFormat(orgId, langId, type).getPattern();
    }
    
    /**
     * Format currency by format string
      * 
     * @param value currency
     * @param format currency format
     * @return String 格式化后的货币信息
     */
    public static String formatCurrency(BigDecimal value, String format) {
        String display = null;

        // A null value returns null without looking up any format.
        if (value != null) {
            // Resolves the symbols for the given pattern and builds a formatter from them with the
            // locale package's CurrencyFormat class.
            String paramValue = LocalFormatUtils.getCurrencyFormatSymbols(format);
            com.ralvafen.foundation.app.sys.locale.format.util.CurrencyFormat f = com.ralvafen.foundation.app.sys.locale.format.util.CurrencyFormat.getInstance(paramValue);
            display = f.format(value);
            //以“.”开头时前面补0
            if (display != null && display.startsWith ("."))
            {
            	// Output such as ".50" becomes "0.50".
            	display = "0" + display;
            }
        }

        return display;
    }
    
}
