/*
 * Foundation RSA subclass whose constructor hands its three strings to the parent.
 */
package com.ralvafen.pub.util.encrypt;

/**
 * RSA encryption utility.
 */
public class RSA extends com.ralvafen.foundation.common.encrypt.RSA {

    public RSA(String sN, String sE, String sD) {
        super(sN, sE, sD);
    }

}
