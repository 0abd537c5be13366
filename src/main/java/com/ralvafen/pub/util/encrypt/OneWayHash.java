/*
 * Makes the foundation one-way hash class available under this package, unchanged.
 */
package com.ralvafen.pub.util.encrypt;

public class OneWayHash extends
    com.ralvafen.foundation.common.encrypt.OneWayHash {

}
