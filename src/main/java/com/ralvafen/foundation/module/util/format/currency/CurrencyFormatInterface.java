/*
 * Contract for turning a money amount string into spelled-out words.
 */
package com.ralvafen.foundation.module.util.format.currency;

import com.ralvafen.foundation.module.GenericException;

public interface CurrencyFormatInterface {

    String getCapitalize(String money) throws GenericException;
    
}
