/*
 * Implements textbook RSA over decimal strings: getRSAKey generates a modulus n, a public exponent
 * e and a private exponent d, and an instance built from those values encrypts or decrypts text.
 * encrypt writes each byte as three decimal digits, cuts the digits into 30-digit segments,
 * prefixes each with 8, raises it to e mod n and joins the results with $. decrypt splits on $,
 * raises each part to d mod n, strips the leading 8 and rebuilds bytes from the digit triples.
 */
package com.ralvafen.foundation.common.encrypt;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.StringTokenizer;

/**
 * RSA公钥私钥生成算法如下：

* 1.随机选择两个大质数  p  和   q  ，p 不等于  q  ，计算  N＝pq ；
* 2.选择一个大于 1 小于   N   的自然数  e  ，e 必须与（p-1)(q-1)互素；
* 3.用公式计算出  d 。(d 是私钥)   d×e≡1 （mod(p-1)(q-1)）；
* 4.销毁  p 和 q ；
* 加密算法如下：
* 得到密文=(明文的   e  次方 ）模以  N 的余数 ；
* 解密算法如下：
* 得到明文＝（密文的  d 次方）模以  N 的余数；
 *
 *
 *
 */
public class RSA {

	//下面是几个示例公钥私钥
	public static String sExampleN = "212287769391955791412403680839276338503";
	public static String sExampleE = "3";
	public static String sExampleD = "RSA_PRIVATE_EXPONENT_PLACEHOLDER";

	private static final int BITLEN = 2048; //生产密钥的bit长度
	private static final int SEGLEN = 30;  //分段进行加密的数字位数
	private static final String TOKEN = "$";  //加密后的字符串的分段分隔符

	private BigInteger n;
	private BigInteger e;
	private BigInteger d;

	private RSA() {

	}

	private RSA(BigInteger[] bi) {
		this.n = bi[0];
		this.e = bi[1];
		this.d = bi[2];
	}

	/**
	 * Any value that fails to parse is left null, and an operation needing it then fails.
	 */
	public RSA(String sN, String sE, String sD) {
		try {
			this.n = new BigInteger(sN);
		} catch (Exception ex) {

		}
		try {
			this.e = new BigInteger(sE);
		} catch (Exception ex) {

		}
		try {
			this.d = new BigInteger(sD);
		} catch (Exception ex) {

		}
	}

	public static BigInteger[] getRSAKey() {
		//返回3个值，n是两个大质数的乘积，e是加密的公钥，d是解密的私钥。
		BigInteger[] bi = new BigInteger[3];
		SecureRandom r = new SecureRandom();
		// p and q are each 1024-bit probable primes with certainty 100, so n is about 2048 bits.
		BigInteger p = new BigInteger(BITLEN / 2, 100, r);
		BigInteger q = new BigInteger(BITLEN / 2, 100, r);
		BigInteger n = p.multiply(q);
		BigInteger m = (p.subtract(BigInteger.ONE)).multiply(q.subtract(BigInteger.ONE));
		BigInteger e = new BigInteger("3");
		// e starts at 3 and steps through odd numbers until it is coprime with (p-1)(q-1), which
		// modInverse needs in order to produce d.
		while (m.gcd(e).intValue() > 1) {
			e = e.add(new BigInteger("2"));
		}
		BigInteger d = e.modInverse(m);
		bi[0] = n;
		bi[1] = e;
		bi[2] = d;
		return bi;
	}

	private BigInteger encrypt(BigInteger message) {
		return message.modPow(e, n);
	}

	public String encrypt(String message) {
		if (message == null || message.length() == 0) {
			throw new IllegalArgumentException("message lengh is zero.");
		}

		StringBuffer sb = new StringBuffer();

		byte[] bMsg = message.getBytes();

		for (int i = 0; i < bMsg.length; i++) {
			int n = bMsg[i];
			// Bytes are read as unsigned 0..255 and zero-padded to three digits; for example, 'A'
			// (65) becomes 065 and byte -1 becomes 255.
			if (n < 0) {
				n = 256 + n;
			}

			String s = String.valueOf(n);
			if (s.length() == 1) {
				s = "00" + s;
			} else if (s.length() == 2) {
				s = "0" + s;
			}
			sb.append(s);
		}

		message = sb.toString();

		StringBuffer sbEnc = new StringBuffer();
		BigInteger bi = null;

		while (message != null) {
			String s = null;
			if (message.length() > SEGLEN) {
				s = message.substring(0, SEGLEN);
				message = message.substring(SEGLEN);
			} else {
				s = message;
				message = null;
			}
			// The leading 8 keeps a segment's leading zeros, such as those in 065..., from being
			// lost in the BigInteger. Each segment value must stay below n for decryption to
			// recover it.
			bi = new BigInteger("8" + s);

			sbEnc.append(encrypt(bi));
			sbEnc.append(TOKEN);
		}

		String sRtn = sbEnc.toString();
		if (sRtn.length() > 0) {
			sRtn = sRtn.substring(0, sRtn.length() - TOKEN.length());
		}
		return sRtn;

	}

	private BigInteger decrypt(BigInteger message) {
		return message.modPow(d, n);
	}

	public String decrypt(String message) {
		byte[] bMsg = null;
		try {
			String msg = null;
			BigInteger bi = null;
			StringTokenizer st = new StringTokenizer(message, TOKEN);
			StringBuffer sDec = new StringBuffer();
			while (st.hasMoreTokens()) {
				bi = new BigInteger(st.nextToken());
				bi = decrypt(bi);
				msg = bi.toString();
				msg = msg.substring(1);
				sDec.append(msg);
			}
			msg = sDec.toString();
			bMsg = new byte[msg.length() / 3];

			// Reverses the byte encoding: each three-digit group maps back to a byte, and values
			// of 128 and above wrap to negative bytes.
			for (int i = 0; i < msg.length(); i += 3) {
				String s = msg.substring(i, i + 3);
				int n = new Integer(s).intValue();
				if (n >= 128) {
					n = n - 256;
				}
				bMsg[i / 3] = (byte) n;
			}
		} catch (Exception ex) {
			throw new RuntimeException("\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\u02b6\ufffd\ufffd" + message);
		}

		return new String(bMsg);
	}

	public static void main(String args[]) throws Exception {
		RSA rsa = new RSA(RSA.sExampleN, RSA.sExampleE, RSA.sExampleD);
		for (int i = 0; i < args.length; i++) {
			System.out.println("Encrypted " + args[i] + " is :" + rsa.encrypt(args[i]));

		}
	}
}
