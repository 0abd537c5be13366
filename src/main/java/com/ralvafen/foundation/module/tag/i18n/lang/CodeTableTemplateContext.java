/*
 * Carries the values that codejs.vm reads, under the name table, when CodeTableTemplate builds
 * blur and code-check scripts. CodeTableTemplate.getBlurHandler writes into this context: it fills
 * beforeBlurs from beforeBlur and replaces codeCheckFunc with generated script. Those two fields
 * must therefore be reset before the context is used for another render.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

/**
 * velocity CodeTable template content
 * 
 */
public class CodeTableTemplateContext {
	
		private String fieldName;
	
		private String tableName;
		
		private String notFoundMsg;
		
		private boolean popupOnNotFound;
		
		/**
		 * Semicolon-separated list of script fragments; it is split only when it is not blank.
		 */
		private String beforeBlur;
		
		private String onBlur;
		
		private String accordFunc;
		
		private String contextpath;
		
		/**
		 * Holds a method name when getBlurHandler is called, and the generated check script once
		 * it returns.
		 */
		private String codeCheckFunc;
		
		private boolean toUpperCase;
		
		/**
		 * Primitive int, so it reads as 0 when never set.
		 */
		private int fillZeroLeft;
		
		/**
		 * Stays null unless getBlurHandler saw a non-blank beforeBlur.
		 */
		private String[] beforeBlurs;
		
		private String codeArray;

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getTableName() {
			return tableName;
		}

		public void setTableName(String tableName) {
			this.tableName = tableName;
		}

		public String getNotFoundMsg() {
			return notFoundMsg;
		}

		public void setNotFoundMsg(String notFoundMsg) {
			this.notFoundMsg = notFoundMsg;
		}

		public boolean isPopupOnNotFound() {
			return popupOnNotFound;
		}

		public void setPopupOnNotFound(boolean popupOnNotFound) {
			this.popupOnNotFound = popupOnNotFound;
		}

		public String getBeforeBlur() {
			return beforeBlur;
		}

		public void setBeforeBlur(String beforeBlur) {
			this.beforeBlur = beforeBlur;
		}

		public String getOnBlur() {
			return onBlur;
		}

		public void setOnBlur(String onBlur) {
			this.onBlur = onBlur;
		}

		public String getAccordFunc() {
			return accordFunc;
		}

		public void setAccordFunc(String accordFunc) {
			this.accordFunc = accordFunc;
		}

		public String getContextpath() {
			return contextpath;
		}

		public void setContextpath(String contextpath) {
			this.contextpath = contextpath;
		}

		public String getCodeCheckFunc() {
			return codeCheckFunc;
		}

		public void setCodeCheckFunc(String codeCheckFunc) {
			this.codeCheckFunc = codeCheckFunc;
		}

		public boolean isToUpperCase() {
			return toUpperCase;
		}

		public void setToUpperCase(boolean toUpperCase) {
			this.toUpperCase = toUpperCase;
		}

		public int getFillZeroLeft() {
			return fillZeroLeft;
		}

		public void setFillZeroLeft(int fillZeroLeft) {
			this.fillZeroLeft = fillZeroLeft;
		}

		public String[] getBeforeBlurs() {
			return beforeBlurs;
		}

		public void setBeforeBlurs(String[] beforeBlurs) {
			this.beforeBlurs = beforeBlurs;
		}

		public String getCodeArray() {
			return codeArray;
		}

		public void setCodeArray(String codeArray) {
			this.codeArray = codeArray;
		}
		
}
