/*
 * Runs a fixed set of query strings through StringUtils.checkXss and prints each input with its
 * boolean result, then separately checks how a regex matches a literal backslash. main reuses one
 * local variable for every input and hands each to match, which does all the printing; nothing
 * else is shared between calls.
 */
package com.ralvafen.foundation.common.lang;

import java.util.regex.Pattern;

public class StringUtilsTest {
	public static void main(String[] args) {
		// Passed exactly as written, percent escapes included, since nothing here decodes the
		// string before checkXss sees it.
		String param = "syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211&moduleRadio=QuickQuote&operId=AddNBTask&quofrom=index%27%7C%5Bwindow%5B%27location%27%5D%3D%27%5Cx6a%5Cx61%5Cx76%5Cx61%5Cx73%5Cx63%5Cx72%5Cx69%5Cx70%5Cx74%5Cx3a%5Cx61%5Cx6c%5Cx65%5Cx72%5Cx74%5Cx28163%5Cx29%27%5D%2B%27";
		match(param);
		
		// In this and the next string the escaped text follows hasPolicyHolderFlag=true; in the
		// fourth and fifth it follows indiPartyName and nameContent.
		param = "operId=LoadIndiCust&isCustomer=1&indDeletePartyId=&orgDeletePartyId=&deletePartyId=&deletePartyRoleType=&roleType=&partyRoleType=&submissionCustId=0&newPartyId=null&hasPolicyHolderFlag=true%22style%3Dfoo%3Aexpres%5Csion%28eval%28%2Fale%2F.source%2B%2Frt%2F.source%2B%2F%28231%29%2F.source%29%29%21&fromUrl=API.gs.pol.nb.action.NewBizAction%3FoperId%3DLoaderCustInfo&otherInsureds=&contactNumber=&addressContent=%2C%2C%2C%2C%2C&fullAddress=null&address01_0=&address02_0=&address03_0=&address04_0=&address05_0=&address06_0=&syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211";
		match(param);
		
		param = "customerType=ind&sActionType=addNewCustomer&fromUrl=API.gs.pol.nb.action.NewBizAction%3FoperId%3DLoaderCustInfo&showUpBarStr=&policyId=131681&submissionId=&isEndo=false&ptyRId=&addressId=0&otherContactId=&oriIdNumber=&productId=1750000646&hasPolicyHolderFlag=true%22style%3Dfoo%3Aexpres%5Csion%28eval%28%2Fale%2F.source%2B%2Frt%2F.source%2B%2F%28287%29%2F.source%29%29%21&partyRoleType=74&entryMode=add&partyNameCritia=&nameFuzzySearch=0&newIdNumberCritia=&otherIdTypeCritia=&pageNo=null&partyName=&nameContent=%2C&indiPartyName=null&name01=&name02=&gender=&idType=&idNumber=&birthDayStr=&maritalStatus=&race=&occupation=&nationality=&staffRelation=&staffCode=&language=&syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211";
		match(param);
		
		param = "customerType=ind&sActionType=queryPtyAddressList&fromUrl=API.gs.pol.nb.action.NewBizAction%3FoperId%3DLoaderCustInfo&policyId=131681&submissionId=&isEndo=false&addressId=0&otherContactId=&displayBack=&productId=1750000646&oriIdNumber=&selectedPartyId=&hasCreateNewPartyFlag=false&hasPolicyHolderFlag=true&partyRoleType=74&entryMode=add&insuredSameToPolicyholder=1&partyName=&title=39&nameContent=1400101527%2C1400101527&indiPartyName=1400101527+1400101527+%22style%3Dfoo%3Aexpres%5Csion%28eval%28%2Fale%2F.source%2B%2Frt%2F.source%2B%2F%28270%29%2F.source%29%29%21&name01=1400101527&name02=1400101527&gender=M&idType=6&idNumber=1400101527&birthDayStr=11%2F11%2F1991&maritalStatus=&race=&occupation=&nationality=&staffRelation=&staffCode=&language=&prospectCustomer=1&syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211";
		match(param);
		
		param = "customerType=ind&sActionType=queryPtyAddressList&fromUrl=API.gs.pol.nb.action.NewBizAction%3FoperId%3DLoaderCustInfo&policyId=131681&submissionId=&isEndo=false&addressId=0&otherContactId=&displayBack=&productId=1750000646&oriIdNumber=&selectedPartyId=&hasCreateNewPartyFlag=false&hasPolicyHolderFlag=true&partyRoleType=74&entryMode=add&insuredSameToPolicyholder=1&partyName=&title=39&nameContent=1400101527%2C1400101527%22style%3Dfoo%3Aexpres%5Csion%28eval%28%2Fale%2F.source%2B%2Frt%2F.source%2B%2F%28277%29%2F.source%29%29%21&indiPartyName=1400101527+1400101527+&name01=1400101527&name02=1400101527&gender=M&idType=6&idNumber=1400101527&birthDayStr=11%2F11%2F1991&maritalStatus=&race=&occupation=&nationality=&staffRelation=&staffCode=&language=&prospectCustomer=1&syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211";
		match(param);
		
		// A short parameter with no percent escapes or punctuation beyond the equals sign, checked
		// in the same way as the longer inputs.
		param = "pageName=loginPage";
		match(param);
		
		// Java turns each doubled backslash into one, so message holds yang, one backslash, then
		// sbo.
		String message = "yang\\sbo is a boy";
    // The regex source is yang\\sbo, where the doubled backslash matches one literal backslash
    // rather than starting the \s whitespace class.
    Pattern pattern = Pattern.compile("yang\\\\sbo");
    // find searches anywhere in the input, so the match at index 0 makes this true and the line
    // prints test:true.
    boolean r = pattern.matcher(message).find();
    System.out.println("test:" + r);
	}
	
	/**
	 * Prints the input before calling checkXss, so if the call throws, the output still shows
	 * which string caused it.
	 */
	public static void match(String param) { 
		
		System.out.println("checking  " + param);
		// The boolean is printed as is; what true or false means is defined by
		// StringUtils.checkXss.
		boolean result = StringUtils.checkXss(param);
		System.out.println("result:" + result);
	}

}
