/*
 * Checks passwords against rules read from system parameters, generates random passwords that
 * satisfy those rules, hashes passwords, and checks password age and reuse. verifyPwd and
 * verifyPwdReturnInfo run the same private rule helpers plus a pluggable IPasswordValidator, but
 * in different orders. Each helper reads its parameter through Para on every call. generatePwd
 * uses the same minimum length and digit/uppercase/lowercase settings, while validatePwd is a
 * separate fixed-strength check that ignores the parameters.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdDSImpl implements PwdDS {

	private static final String NUMBER = "\\d";

	private static final String LOWCASE = "[a-z]";

	private static final String UPPERCASE = "[A-Z]";

	private static final String NONWORD = "\\W";
	
	private static Log logger = Log.getLogger(PwdDSImpl.class);

	private static DaoFactory daoFactory = DaoFactory.getInstance();

	/**
	 * One shared SecureRandom drives both the generated length and every character choice.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	public boolean verifyPwd(String pwd, String realName) throws GenericException {
		// The pluggable validator runs first here, so a rejection skips the parameter rules;
		// verifyPwdReturnInfo runs it last instead.
		IPasswordValidator validator = resolveValidator();
		if(!validator.validate(pwd)) return false;
		
		boolean isPwdValid = true;

		// Each step is ANDed onto the running result, so once a rule fails the later checks are
		// short-circuited and never evaluated.
		isPwdValid = isPwdValid && verifyPwdLength(pwd);

		isPwdValid = isPwdValid && containsDigit(pwd);

		isPwdValid = isPwdValid && containsUpperCase(pwd);

		isPwdValid = isPwdValid && containsLowerCase(pwd);

		isPwdValid = isPwdValid && verifyPwdEqualName(pwd, realName);
		
		isPwdValid = isPwdValid &&  containsLetter(pwd);
		
		return isPwdValid;
	}

	/**
	 * Returns the code of the first failed rule, or -1 for a valid password.
	 */
	public int verifyPwdReturnInfo(String pwd, String realName) throws GenericException {
		if(!verifyPwdLength(pwd)){/*invalid password*/
			return PWD_LENGTH_INVALIDATION;
		}
		
		if(!containsDigit(pwd)){/*invalid password*/
			return PWD_DIGIT_INVALIDATION;
		}
		
		if(!containsUpperCase(pwd)){/*invalid password*/
			return PWD_UPPERCASE_INVALIDATION;
		}		
		
		if(!containsLowerCase(pwd)){/*invalid password*/
			return PWD_LOWERCASE_INVALIDATION;
		}		
		
		if(!verifyPwdEqualName(pwd, realName)){/*invalid password*/
			return PWD_EQUALNAME_INVALIDATION;
		}
		
		if(!containsLetter(pwd)){/*invalid password*/
			return PWD_LETTER_INVALIDATION;
		}
		
		// Reached only after every parameter rule passes, so PWD_TOO_SIMPLE is reported only for
		// passwords that meet all of them.
		IPasswordValidator validator = resolveValidator();
		if(!validator.validate(pwd)){
			return PWD_TOO_SIMPLE;
		}
		
		return -1;/*valid password*/
	}
	
	private IPasswordValidator resolveValidator(){
		// The class name comes from the password.validator setting and falls back to
		// DefaultPaswordValidator, which accepts everything.
		String className = Env.getValue("password.validator","com.ralvafen.foundation.app.sys.pwd.ds.DefaultPaswordValidator");
	    IPasswordValidator validator = null;
	    // Names the bean factory recognises are fetched as beans; any other name is treated as a
	    // class name and instantiated through its no-arg constructor on every call.
	    if( BeanFactory.getInstance().isProtocalSupport(className) ){
	    	validator = (IPasswordValidator) BeanFactory.getInstance().getBean(className);	
	    }else{
	    	try{
	    		validator = (IPasswordValidator)Class.forName(className).newInstance();	
	    	}catch(Exception e){
	    		// Class-loading, instantiation and cast failures reach the verify callers as
	    		// unchecked exceptions.
	    		throw new RuntimeException(e);
	    	}
	    }
	    if( validator == null ){
	    	throw new RuntimeException("can't find the password validator according "+className);
	    }
	    return validator;
	}
	
	
	public boolean verifyPwdAge(String pwd, Date createTime)
			throws GenericException {
		/*an age of 0 means no age limit*/
		int pwdAgeParaVal = getPwdAgeParaVal();
		// Returns false only when a limit is set and createTime plus that many days is at or after
		// the user's current local time. For example, with an age of 90, a password created 10
		// days ago lands 80 days ahead and gives false, while one created 100 days ago lands 10
		// days back and gives true.
		if( ( pwdAgeParaVal != 0 ) && ( DateUtils.addDay(createTime,getPwdAgeParaVal() ).compareTo(DateContext.getCurrentUserLocalTime()) >= 0 )){
			return false;
		}else{
			return true;
		}
	}

	public boolean verifyPwdUseTiems(String pwd, Long loginId)
			throws GenericException {
		// The password is handed to the DAO exactly as given, with no hashing here.
		if(this.daoFactory.getTPwdChangedDao().isExist(loginId,pwd)){
			//invalid pwd
			return false;
		}else{
			//valid pwd
			return true;
		}
	}
	
	public String generatePwd() throws GenericException {
		// The length is at least the minimum-length parameter; see generatePwdLength.
		int length = generatePwdLength();
		StringBuffer pwd = new StringBuffer(length);
		char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		char[] uppercases   = new char[26];
		char[] lowercases   = new char[26];
		for (int i = 0; i < 26; i++) {
			// 65 and 97 are the ASCII codes of 'A' and 'a', so these loops fill A–Z and a–z.
			uppercases[i] = (char) (i + 65);
		}
		for (int i = 0; i < 26; i++) {
			lowercases[i] = (char) (i + 97);
		}
		// Bit 0 marks digits as required, bit 1 uppercase and bit 2 lowercase; assertFl uses the
		// same bits to record which required kinds have been placed.
		byte fl = 0b00000000;
		if (getContainsDigitParaVal()) {
			fl |= 0b00000001;
		}
		if (getContainsUpperCaseParaVal()) {
			fl |= 0b00000010;
		}
		if (getContainsLowerCaseParaVal()) {
			fl |= 0b00000100;
		}

		byte assertFl = 0b000000000;
		int i = 0;
		while (i < length) {
			// Picks a kind at random; a kind not required or already placed is skipped, and i is decremented so
			// the position is retried, until every required kind is present. After that any kind
			// is accepted.
			int flag = RANDOM.nextInt(3) + 1;
			// Example with digits and uppercase required (fl = 0b011): a lowercase pick is
			// retried, a digit is kept (assertFl = 0b001), a second digit is retried, and an
			// uppercase is kept (assertFl = 0b011, equal to fl). From then on every pick is kept.
			switch (flag) {
			case 1:
				if( ( assertFl == fl )||( ( (fl & 0b00000001) != 0 ) && ( (assertFl & 0b00000001) == 0) ) ){
					// all required kinds present, or digit required and none yet
					pwd.append(digits[RANDOM.nextInt(10)]);
					// Only required kinds set bits, so assertFl can reach fl; when no kind is
					// required, fl is 0 and every pick is accepted from the start.
					if( (fl & 0b00000001) != 0 ){
						assertFl |= 0b00000001;	
					}
				}else{
					i--;
				}
				break;
			case 2:
				if( ( assertFl == fl )||( ( (fl & 0b00000010) != 0 ) && ( (assertFl & 0b00000010) == 0) ) ){
					// all required kinds present, or uppercase required and none yet
					pwd.append(uppercases[RANDOM.nextInt(26)]);
					if( (fl & 0b00000010) != 0 ){
						assertFl |= 0b00000010;	
					}
				}else{
					i--;
				}
				break;
			case 3:
				if( ( assertFl == fl )||( ( (fl & 0b00000100) != 0 ) && ( (assertFl & 0b00000100) == 0) ) ){
					// all required kinds present, or lowercase required and none yet
					pwd.append(lowercases[RANDOM.nextInt(26)]);
					if( (fl & 0b00000100) != 0 ){
						assertFl |= 0b00000100;	
					}
				}else{
					i--;
				}
				break;
			}
			i++;
		}
		
		return pwd.toString(); 
	}

	public String encryptPwd(String pwd) throws GenericException {
		String pwdAfterEncrypt = null;
		try {
			pwdAfterEncrypt = OneWayHash.encrypt(pwd);
			//return encrypted password
			return pwdAfterEncrypt;
		} catch (Exception ex) {
			// Any hashing failure is printed and then thrown as whatever ExceptionFactory.parse
			// builds from it.
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Uses four character classes: digit, lowercase, uppercase and \W. \W is any character outside
	 * letters, digits and underscore, so an underscore counts toward none of them.
	 */
	public boolean validatePwd(String password) {
		boolean validPassword = false;
		Pattern number = Pattern.compile(NUMBER);
		Pattern lowcase = Pattern.compile(LOWCASE);
		Pattern uppercase = Pattern.compile(UPPERCASE);
		Pattern nonword = Pattern.compile(NONWORD);

		Matcher matcherNumber = number.matcher(password);
		Matcher matcherLowcase = lowcase.matcher(password);
		Matcher matcherUppercase = uppercase.matcher(password);
		Matcher matcherNonword = nonword.matcher(password);

		boolean numberOK = matcherNumber.find();
		boolean lowcaseOK = matcherLowcase.find();
		boolean uppercaseOK = matcherUppercase.find();
		boolean nonwordOK = matcherNonword.find();
		
		// More than 8 characters with at least three classes passes, as does more than 10 with at
		// least two. For example, "Abcdefgh12" (10 characters, three classes) passes the first
		// branch, "abcdefgh123" (11 characters, two classes) passes the second, and "abcdefgh12"
		// (10 characters, two classes) fails both.
		if(password.length()>8
				&& ((numberOK && lowcaseOK && uppercaseOK)
					|| (lowcaseOK && uppercaseOK && nonwordOK)
					|| (uppercaseOK && nonwordOK && numberOK)
					|| (nonwordOK && numberOK && lowcaseOK))) {
			validPassword = true;
		}
		else if(password.length()>10
				&& ((numberOK && lowcaseOK)||(numberOK && uppercaseOK)||(numberOK && nonwordOK)
					||(lowcaseOK && uppercaseOK)||(lowcaseOK&& nonwordOK)||(uppercaseOK &&nonwordOK))) {
			validPassword = true;
		}		
		return validPassword;
	}

	private boolean verifyPwdLength(String pwd) {
		// The minimum length is parsed with no fallback, so a missing or non-numeric value makes
		// Integer.parseInt throw from every check that uses it, including generatePwd.
		int minLength = getPwdMinLengthParaVal();
		int pwdLen = pwd.length();
		if (pwdLen >= minLength) {
			return true;
		}
		return false;
	}

	private boolean containsDigit(String pwd) {
		if ( !getContainsDigitParaVal() ) {
			// if don't need digit
			return true;
		}
		// find needs only one digit anywhere in the password; the + does not change that.
		String regex = "\\d+";
		return regexPatternMatch(regex, pwd);
	}

	private boolean containsUpperCase(String pwd) {
		if ( !getContainsUpperCaseParaVal() ) {
			// if don't need UpperCase
			return true;
		}
		String regex = "[A-Z]+";
		return regexPatternMatch(regex, pwd);
	}

	private boolean containsLowerCase(String pwd) {
		if ( !getContainsLowerCaseParaVal() ) {
			// if don't need LowerCase
			return true;
		}
		String regex = "[a-z]+";
		return regexPatternMatch(regex, pwd);
	}

	private int getPwdMinLengthParaVal() {
		return Integer.parseInt(Para.getParaValue(1002010001L));
	}

	private boolean getContainsDigitParaVal() {
		String value = Para.getParaValue(1002010002L);
		// Y, YES or TRUE in any case turns the rule on; any other value, including null, turns it
		// off. The getters below use the same test.
		if("Y".equalsIgnoreCase(value)||"YES".equalsIgnoreCase(value)||"TRUE".equalsIgnoreCase(value)){
			return true;
		}else {
			return false;
		}
	}

	private boolean getContainsUpperCaseParaVal() {
		String value = Para.getParaValue(1002010003L);
		if("Y".equalsIgnoreCase(value)||"YES".equalsIgnoreCase(value)||"TRUE".equalsIgnoreCase(value)){
			return true;
		}else{
			return false;
		}
	}

	private boolean getContainsLowerCaseParaVal() {
		String value = Para.getParaValue(1002010004L);
		if("Y".equalsIgnoreCase(value)||"YES".equalsIgnoreCase(value)||"TRUE".equalsIgnoreCase(value)){
			return true;
		}else{
			return false;
		}
	}

	private boolean regexPatternMatch(String regex, String input) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(input);
		return m.find();
	}

	private int generatePwdLength() {
		// For a minimum length of 8, a draw of 5.3 becomes 13.3 and then 13, while 10.7 stays and
		// becomes 10. Results fall in [min, 13) or [min, 2·min) depending on the draw, and the
		// fraction is truncated.
		double len = RANDOM.nextDouble();
		len *= 13;
		if (len < getPwdMinLengthParaVal()) {
			len += getPwdMinLengthParaVal();
		}
		return (int) len;
	}
	
	//pwd == login name
	private boolean verifyPwdEqualName(String pwd,String realName){
		String paraVal = getForbidPwdEqNameParaVal();
		// The comparison ignores case, so with the rule on, "ADMIN1" is rejected for the name
		// "admin1"; a null name never matches.
		if (("Y".equalsIgnoreCase(paraVal) || "YES".equalsIgnoreCase(paraVal) || "TRUE".equalsIgnoreCase(paraVal)) &&
				pwd.equalsIgnoreCase(realName)) {
			return false;
		} else {
			return true;
		}
	}
	
	private String getForbidPwdEqNameParaVal() {
		String val = null;
		try{
			// Any lookup failure yields null, which leaves the name rule off.
			val = Para.getParaValue(1002010006L);			
		}catch(Exception ex){
			val = null;
		}
		return val;
	}
	//max validity of password
	private int getPwdAgeParaVal(){
		int val = 0;//default: no age limit
		try{
			// Missing or non-numeric values fall back to 0, which turns the age check off.
			val = Integer.parseInt(Para.getParaValue(1002010007L));
		}catch(Exception ex){
			val = 0;
		}
		return val;
	}
	
	private boolean getContainsLetterParaVal() {
		try {
			// When uppercase or lowercase is already required, those checks guarantee a letter, so
			// this general letter rule is switched off; any exception also switches it off.
			if (getContainsLowerCaseParaVal() || getContainsUpperCaseParaVal()) {
				return false;
			}
			String value = Para.getParaValue(1002010010L);
			if ("Y".equalsIgnoreCase(value) || "YES".equalsIgnoreCase(value)
					|| "TRUE".equalsIgnoreCase(value)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}
	
	private boolean containsLetter(String pwd) {
		if (!getContainsLetterParaVal()) {
			// if don't need Letter
			return true;
		}
		String regexLower = "[a-z]+";
		String regexUpper = "[A-Z]+";
		// One lowercase or one uppercase ASCII letter is enough.
		return regexPatternMatch(regexLower, pwd)||regexPatternMatch(regexUpper, pwd);
	}
}
