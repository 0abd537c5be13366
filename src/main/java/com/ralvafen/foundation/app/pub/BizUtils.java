/*
 * Derives a single check digit from a sequence number.
 */
package com.ralvafen.foundation.app.pub;

/**
 *计算校验位，采用固定权重 9,7,3,2,8,7,4,3,2
 */
public class BizUtils {

  /**
   * seqNo needs nine leading digits, else substring or parseInt throws. For example, 123456789
   * weighs to 192, remainder 2, giving 8; a sum ending in 0 gives 0.
   */
  public static String getCheckDigit(String seqNo){
    String checkDigit="973287432";
    String[] seq=new String[9];
    String[] check=new String[9];
    int sum=0;
    String result="";
    for(int i=0;i<9;i++){
      seq[i]=seqNo.substring(i,i+1);
      check[i]=checkDigit.substring(i,i+1);
      sum+=Integer.parseInt(seq[i])*Integer.parseInt(check[i]);
    }
    if(sum%10==0){
      result="0";
    }else{
      result=String.valueOf(10-(sum%10));
    }
    return result;
  }

}
