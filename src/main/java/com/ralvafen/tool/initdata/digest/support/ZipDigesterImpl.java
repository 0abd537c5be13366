/*
 * Packs a file into a new zip alongside an encrypted MD5 checksum, and checks such zips later.
 * generateDigest streams the source into an entry named after it while hashing, adds the
 * DES-encrypted hash as a "__digest" entry, deletes the source and returns the new path.
 * verifyDigest rehashes the data entry and compares its encrypted form with the stored one. The
 * one-argument overloads take the key from keyLoadingStrategy, which must be set first.
 */
package com.ralvafen.tool.initdata.digest.support;

import com.ralvafen.foundation.common.encrypt.DES;
import com.ralvafen.tool.initdata.digest.KeyLoadingStrategy;
import com.ralvafen.tool.initdata.digest.ZipDigester;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipDigesterImpl implements ZipDigester {

	/**
	 * Stays null until the setter runs, so the one-argument overloads throw NullPointerException
	 * before that.
	 */
	private KeyLoadingStrategy keyLoadingStrategy;

	public KeyLoadingStrategy getKeyLoadingStrategy() {
		return keyLoadingStrategy;
	}

	public void setKeyLoadingStrategy(KeyLoadingStrategy keyLoadingStrategy) {
		this.keyLoadingStrategy = keyLoadingStrategy;
	}

	/**
	 * Both generation and verification look up the checksum entry by this exact name.
	 */
	private static final String DIGIST_FILE_NAME = "__digest";

	@Override
	public String generateDigest(File zipFile, String key)
			throws FileNotFoundException {

		MessageDigest md = getMD5Instance();
		FileInputStream fin = null;
		ZipOutputStream zos = null;
		String path = zipFile.getAbsolutePath();
		// For example "/data/a.zip" becomes "/data/a_digest.zip", and a path with no dot gets the
		// suffix appended whole.
		int idx = path.lastIndexOf(".");
		File nZip = new File(path.substring(0, idx > -1 ? idx : path.length())
				+ "_digest.zip");
		try {
			fin = new FileInputStream(zipFile);
			nZip.createNewFile();
			zos = new ZipOutputStream(new FileOutputStream(nZip));
			ZipEntry entry = new ZipEntry(zipFile.getName());
			zos.putNextEntry(entry);
			int len = 0;
			byte[] buffer = new byte[4096];
			// Each chunk feeds both the hash and the zip entry, so the source is read only once.
			while ((len = fin.read(buffer)) > -1) {
				md.update(buffer, 0, len);
				zos.write(buffer, 0, len);
			}
			entry = new ZipEntry(DIGIST_FILE_NAME);
			zos.putNextEntry(entry);
			zos.write(encryptCheckSum(md.digest(), key));

		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
				if (zos != null) {
					zos.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		// An IOException is rethrown before this point, so the source is deleted only after both
		// streams closed normally.
		zipFile.delete();
		return nZip.getAbsolutePath();
	}

	@Override
	public String generateDigest(File zipFile) throws FileNotFoundException {
		return this.generateDigest(zipFile, this.keyLoadingStrategy.getKey());
	}

	@Override
	public boolean verifyDigest(File zipFile, String key)
			throws FileNotFoundException {

		MessageDigest md = getMD5Instance();
		String digest = null;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		ZipEntry entry = null;
		byte[] digist = new byte[64];
		boolean result = false;
		int fileCount = 0;

		try {
			// The checksum entry may come before or after the data entry; every other entry is
			// hashed.
			while ((entry = zis.getNextEntry()) != null) {
				if (DIGIST_FILE_NAME.equals(entry.getName())) {
					int len = zis.read(digist);
					digest = new String(digist, 0, len);
				} else {
					fileCount++;
					int len = 0;
					byte[] buffer = new byte[4096];
					while ((len = zis.read(buffer)) > -1) {
						md.update(buffer, 0, len);
					}

					// Reading stops at a second data entry because that count already fails the
					// check below.
					if (fileCount > 1) {
						break;
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				zis.close();
			} catch (IOException e1) {
			}
		}

		// more than one data file besides the digest entry fails verification
		if (fileCount <= 1) {
			// Without a checksum entry, digest stays null and equals returns false.
			result = new String(encryptCheckSum(md.digest(), key))
					.equals(digest);
		}
		return result;
	}

	@Override
	public boolean verifyDigest(File zipFile) throws FileNotFoundException {
		return this.verifyDigest(zipFile, this.keyLoadingStrategy.getKey());
	}

	private MessageDigest getMD5Instance() {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			return md;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private byte[] encryptCheckSum(byte[] value, String key) {
		return DES.encode(value, key);
	}
}
