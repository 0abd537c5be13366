/*
 * Inherits all conversion behaviour from CurrencyConverter unchanged.
 */
package com.ralvafen.foundation.web.taglib.converter;

public class PremiumConverter extends CurrencyConverter {

}
