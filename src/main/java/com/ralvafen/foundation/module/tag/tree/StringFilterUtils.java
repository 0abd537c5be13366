/*
 * Passes a string through EntryFilter and then InvertedCommaFilter, so newlines are already spaces
 * before the escaping step. A null input throws in EntryFilter, before the null check is reached;
 * main prints a sample before and after.
 */
package com.ralvafen.foundation.module.tag.tree;

public class StringFilterUtils {
	 static StringFilter [] filters={new EntryFilter(),new InvertedCommaFilter()};
	 public static String filter(String s){
		 String ss=s;
		 for(int i=0;i<filters.length;i++){
			 StringFilter f=filters[i];			 
			 ss=f.filter(ss);
		 }
		 return ss;
	 }
	 public static void main(String [] args){
		 String s="asdfa'skajs'lfkna s\n"+"'lasdfjl'asdfjaslf'jasldfj\n"+"asdfjlasdj'flasdjfa\n"+"a'sdf";
		 System.out.println(s);
		 s=StringFilterUtils.filter(s);
		 System.out.println(s);
	 }
}
