/*
 * Returns one shared OracleBizTypeDictionary, created when the class loads, to every caller.
 */
package com.ralvafen.pub.ems.generator.biztype;

public class BizTypeDictionaryFactory {

	private static BizTypeDictionary dictionary = new OracleBizTypeDictionary();

	public static BizTypeDictionary createBizTypeDictionary() {

		return dictionary;

	}

}
