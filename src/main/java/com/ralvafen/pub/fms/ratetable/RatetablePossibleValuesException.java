package com.ralvafen.pub.fms.ratetable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Exception carrying the possible values of the specified factor
 */
public class RatetablePossibleValuesException extends RatetableException {
	
	private static final long serialVersionUID = -4377446283706130575L;
	
	/**
	 * Ratetable code
	 */
	private String ratetableCode;
	
	/**
	 * Ratetable name
	 */
	private String ratetableName;
	
	/**
	 * Possible values
	 */
	private List<Object> possibleValues;
	
	/**
	 * The factors name and values.
	 */
	private Map<String, Object> criteriaValues = new HashMap<String, Object>();
			
	/**
	 * Constructor of RatetablePossibleValuesException
	 * 
	 * @param code
	 * @param name
	 * @param possibleValues
	 */
	public RatetablePossibleValuesException(String code, String name, 
			                                List<Object> possibleValues){
		// No message is passed here, so getMessage returns null.
		this.ratetableCode = code;
		this.ratetableName = name;
		this.possibleValues = possibleValues;
	}
	
	/**
	 * Constructor of RatetablePossibleValuesException
	 * 
	 * @param code
	 * @param name
	 * @param message
	 * @param possibleValues
	 * @param cause
	 */
	public RatetablePossibleValuesException(String code, String name, String message,
			                                List<Object> possibleValues,
			                                Throwable cause){
		super(message, cause);
		this.ratetableCode = code;
		this.ratetableName = name;
		this.possibleValues = possibleValues;
	}

	/**
	 * Constructor of RatetablePossibleValuesException
	 * 
	 * @param code
	 * @param name
	 * @param message
	 * @param possibleValues
	 */
	public RatetablePossibleValuesException(String code, String name, String message,
			                                List<Object> possibleValues){
		// The message is prefixed with the code and name, so getDisplayMessage shows them too.
		super("Ratetable code =["+code+"],Ratetable name = [" +name+
				 "]. Message:\n"+message);
		this.ratetableCode = code;
		this.ratetableName = name;
		this.possibleValues = possibleValues;
	}	
	
	/**
	 * get possible values for a particular factor
	 * 
	 * @return Returns the possibleValues.
	 */
	public List<Object> getPossibleValues() {
		return possibleValues;
	}
	
	/**
	 * ToString method
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		
		sb.append("\n\tPossible Values[");
		
		// Each possible value is printed followed by ';' after the standard exception text.
		for (Object obj : possibleValues){
			sb.append(obj).append(";");
		}
		
		sb.append("]");
		
		return sb.toString();		
	}
	
	/**
	 * set criteria values
	 * 
	 * @param criteriaValues The criteriaValues to set.
	 */
	public void setCriterias(Map<String, Object> criteriaValues) {
		// Entries are copied into this exception's own map, so later changes to the argument are
		// not seen. A null or empty argument leaves the map empty.
		this.criteriaValues.clear();
		if(criteriaValues!=null && criteriaValues.size()>0){
			Iterator<String> iter = criteriaValues.keySet().iterator();
			while(iter.hasNext()){
				String key = iter.next();
				this.criteriaValues.put(key, criteriaValues.get(key));
			}
		}
	}
	
	/**
	 * get criteria values
	 * 
	 * @return the criteria value
	 */
	public Map<String, Object> getCriteriaValues(){
		// This returns the internal map itself, not a copy.
		return this.criteriaValues;
	}
	
	/**
	 * generate message.
	 * 
	 * @return the message.
	 */
	public String getDisplayMessage(){
		StringBuilder sb = new StringBuilder();
		
		// Unlike toString, this omits the class name and starts with the plain message.
		sb.append(getMessage());
		
		sb.append("\n\tPossible Values[");
		
		for (Object obj : possibleValues){
			sb.append(obj).append(";");
		}
		
		sb.append("]");
		
		return sb.toString();		
	}
	
	/**
	 * @return Returns the ratetableCode.
	 */
	public String getRatetableCode() {
		return ratetableCode;
	}
	/**
	 * @return Returns the ratetableName.
	 */
	public String getRatetableName() {
		return ratetableName;
	}
	
}
