/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvafen.pub.tag.text;

public class CurrencyTag {

}
