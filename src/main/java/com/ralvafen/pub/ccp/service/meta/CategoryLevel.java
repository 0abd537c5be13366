/*
 * Three category tree depths; toString returns the lowercase word, and getLevelNumber gives 1 for
 * DOMAIN, 2 for MODULE and 3 for CATEGORY.
 */
package com.ralvafen.pub.ccp.service.meta;

public enum CategoryLevel {
	DOMAIN("domain"), 
	MODULE("module"), 
	CATEGORY("category");
	
	private String type;
	
	CategoryLevel(String type) {
		this.type = type;
	}
	
	public String toString() {
		return type;
	}
	
	public int getLevelNumber() {
		if (this == DOMAIN) {
			return 1;
		}
		else if (this == MODULE) {
			return 2;
		}
		else if (this == CATEGORY) {
			return 3;
		}
		else {
			return 0;
		}
	}
}
