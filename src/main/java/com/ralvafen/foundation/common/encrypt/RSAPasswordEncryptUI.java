/*
 * Reads one line from standard input, encrypts it with an RSA instance built from RSA's example n,
 * e and d, and prints the $-separated result.
 */
package com.ralvafen.foundation.common.encrypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RSAPasswordEncryptUI {

	public static void main(String[] args) throws Exception {
		System.out.println("Please input the password to be encrypted:");
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				System.in));
		String plainPassword = reader.readLine();
		RSA rsa = new RSA(RSA.sExampleN, RSA.sExampleE, RSA.sExampleD);
		String encryptPassword = rsa.encrypt(plainPassword);

		System.out.println("Encrypted password:" + encryptPassword);
	}

}
