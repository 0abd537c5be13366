/*
 * Spells a decimal money string in upper-case English words. Up to two fraction digits become the
 * cents words, and the integer part is then read in three-digit groups from the right, each with
 * its scale word. Words are built by prepending to one result string, so the finished text reads
 * from the highest group down to the cents.
 */
package com.ralvafen.foundation.module.util.format.currency;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

public class CurrencyFormatImpl011 implements CurrencyFormatInterface {

    @Override
    public String getCapitalize(String money) throws GenericException {

        try {
            // Cents words are appended here first; each integer group is later prepended, which
            // puts the groups ahead of the cents.
            String result = "";
            String strMoney = money;
            String scalarStr[] = { "", "THOUSAND", "MILLION", "BILLION",
                    "TRILLION" };
            String digitStr[] = { "", "ONE", "TWO", "THREE", "FOUR", "FIVE",
                    "SIX", "SEVEN", "EIGHT", "NINE", "TEN", "ELEVEN",
                    "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN",
                    "SEVENTEEN", "EIGHTEEN", "NINETEEN" };
            String tensStr[] = { "", "TEN", "TWENTY", "THIRTY", "FORTY",
                    "FIFTY", "SIXTY", "SEVENTY", "EIGHTY", "NINETY" };
            String hundredStr = "HUNDRED";
            String pointStr = "CENTS";

            // Null or empty input returns the empty result without any parsing.
            if (strMoney == null || "".equals(strMoney)) {
                return result;
            }
            // 存在小数点，补足两位即可，排除特殊情况.00，如果是.00，则直接取前面整数值；
            boolean decimalIsExist = false;
            int point = strMoney.indexOf(".");
            if (point >= 0) {
                String decimal = strMoney
                        .substring(point + 1, strMoney.length());
                if (Integer.parseInt(decimal) != 0) {
                    int d = decimal.length();
                    // Pads a single fraction digit to two so the second-digit read below stays in
                    // bounds; d keeps the unpadded length, so "5" becomes "50" and the loop still
                    // runs once.
                    for (int j = decimal.length(); j < 2; j++) {
                        decimal += "0";
                    }
                    boolean flag;// 标识前两位是否为10到19，如果是，则不对第二位单独解析
                    // Each pass reads the digit pair at i. A tens digit of 2 to 9 gives a tens
                    // word, 1 merges both digits into one teen word, and 0 adds nothing; the units
                    // word follows unless a teen was used. For "12.34" this gives " THIRTY" then "
                    // FOUR", and then "CENTS THIRTY FOUR".
                    for (int i = 0; i < d; i += 2) {
                        flag = false;
                        int deci = Integer.parseInt(decimal.substring(i, i
                                + 1));
                        if (deci != 0) {
                            if (deci != 1) {
                                result += " " + tensStr[deci];
                            } else {
                                flag = true;
                                deci = Integer.parseInt(decimal.substring(i,
                                        i + 1 + 1));
                                result += " " + digitStr[deci];
                            }
                        }
                        if (!flag) {
                            deci = Integer.parseInt(decimal.substring(i + 1,
                                    i + 1 + 1));
                            result += " " + digitStr[deci];
                        }
                    }
                    if (!result.equals("")) {
                        result = pointStr + result;// 只有在实际解析了小数之后，pointStr才有意义
                    }
                    decimalIsExist = true;
                }
                strMoney = strMoney.substring(0, point);
            }
            // A zero integer part returns at once with digitStr[0], either alone or in front of
            // the cents words, so no AND is added.
            if (Double.parseDouble(strMoney) == 0) {
                if (result.equals("")) {
                    result = digitStr[0];
                    return result;
                } else {
                    result = digitStr[0] + " " + result;
                    return result;
                }
            } else {
                if (decimalIsExist) {
                    // AND joins the integer words to the cents only when cents were read; "12.34"
                    // ends as "TWELVE AND CENTS THIRTY FOUR".
                    result = "AND " + result;
                }

                int length = strMoney.length();
                // scalar counts full three-digit groups from the right and more counts the
                // leftover leading digits; "1234567" has scalar 2 and more 1.
                int scalar = length / 3;// 完整的三位级数，每三位一级
                int more = length % 3;
                for (int i = 0; i < scalar; i++) {
                    String temp = strMoney.substring(strMoney.length() - 3,
                            strMoney.length());
                    int integer;
                    int value = Integer.parseInt(temp);
                    if (value == 0) {// 级位为0向前不用输出任何值
                    } else {
                        // The scale word is prepended before the group's digits. Groups 1 to 4 use
                        // scalarStr[i], and from group 5 on the index is i % 5 + 1, so group 5
                        // takes scalarStr[1] again.
                        if (i > 0) {
                            if (i >= 5) {
                                result = scalarStr[i % 5 + 1] + " " + result;
                            } else {
                                result = scalarStr[i % 5] + " " + result;
                            }
                        }
                        String tempResult = "";
                        int tempInt = 0;// 从低位到高位遍历，保存个位数字
                        // Reads the group from its units digit (j=0) to its hundreds digit (j=2).
                        // tempInt keeps the units digit so that a tens digit of 1 can replace the
                        // units word with digitStr[10 + units]; "215" gives FIVE, then FIFTEEN,
                        // then "TWO HUNDRED FIFTEEN".
                        for (int j = 0; j < 3; j++) {
                            integer = Integer.parseInt(temp.substring(
                                    3 - j - 1, 3 - j));
                            if (integer != 0 && j == 0) {
                                tempResult = digitStr[integer];
                                tempInt = integer;
                            } else if (integer != 0 && j == 1 && integer != 1) {
                                if (tempResult != null && !"".equals(tempResult))
                                    tempResult = tensStr[integer] + " "
                                            + tempResult;
                                else
                                    tempResult = tensStr[integer];
                            } else if (integer != 0 && j == 1 && integer == 1) {// 十位为1时（10到19），与个位合并读作一个数字
                                integer = 10 + tempInt;
                                tempResult = digitStr[integer];
                            } else if (integer != 0 && j == 2) {
                                if (tempResult != null && !"".equals(tempResult))
                                    tempResult = digitStr[integer] + " "
                                            + hundredStr + " " + tempResult;
                                else
                                    tempResult = digitStr[integer] + " "
                                            + hundredStr;
                            }
                        }
                        // Group words go in front with a separating space, which leaves a trailing
                        // space when there are no cents. "1234567" ends as "ONE MILLION TWO
                        // HUNDRED THIRTY FOUR THOUSAND FIVE HUNDRED SIXTY SEVEN ".
                        result = tempResult + " " + result;
                    }
                    strMoney = strMoney.substring(0, strMoney.length() - 3);
                }
                // The one or two leftover leading digits are spelled with the same rules, and
                // scalar serves as their group index when choosing the scale word.
                if (more > 0) {
                    int value = Integer.parseInt(strMoney);
                    if (value == 0) {// 级位为0向前不用输出任何值
                    } else {
                        if (scalar > 0) {
                            if(scalar >= 5) {
                                result = scalarStr[scalar % 5 + 1] + " " + result;
                            } else {
                                result = scalarStr[scalar % 5] + " " + result;
                            }
                        }
                        String tempResult = "";
                        int tempInt = 0;// 从低位到高位遍历，保存个位数字
                        int integer;
                        // Indexes from the right end of the short remainder, so for more=1 only
                        // the units branch runs.
                        for (int j = 0; j < more; j++) {
                            integer = Integer.parseInt(strMoney.substring(
                                    more - j - 1, more - j));
                            if (integer != 0 && j == 0) {
                                tempResult = digitStr[integer];
                                tempInt = integer;
                            } else if (integer != 0 && j == 1 && integer != 1) {
                                if (tempResult != null && !"".equals(tempResult))
                                    tempResult = tensStr[integer] + " "
                                            + tempResult;
                                else
                                    tempResult = tensStr[integer];
                            }
                            // 十位为1时（10到19），与个位合并读作一个数字
                            else if (integer != 0 && j == 1 && integer == 1) {
                                integer = 10 + tempInt;
                                tempResult = digitStr[integer];
                            } else if (integer != 0 && j == 2) {
                                if (tempResult != null && !"".equals(tempResult))
                                    tempResult = digitStr[integer] + " "
                                            + hundredStr + " " + tempResult;
                                else
                                    tempResult = digitStr[integer] + " "
                                            + hundredStr;
                            }
                        }
                        result = tempResult + " " + result;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            // Any failure, such as a non-digit reaching Integer.parseInt or Double.parseDouble, is
            // rethrown as whatever ExceptionFactory.parse builds from it.
            throw ExceptionFactory.parse(e);
        }
    }
}
