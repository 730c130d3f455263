/*
 * Encrypts and decrypts message text with AES-GCM. The key string is encoded as UTF-8 and hashed
 * with SHA-256 into a 256-bit AES key. Each encryption draws a new 12-byte IV, and a failure while
 * encrypting is rethrown as IllegalStateException.
 */
package com.drarizo.base.technicalservice.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 报文加解密：AES/GCM，密钥取加密密钥字符串的SHA-256，密文为Base64(随机IV + 密文)
 */
public class EncUtil {
	private static final int IV_LENGTH = 12;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getEncrypt(String text, String key, String charset) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(charset));
			// The bytes are laid out as the IV, then the ciphertext with its 16-byte tag. For
			// example, 5 plaintext bytes give 12 + 5 + 16 = 33 bytes, which encode as 44 Base64
			// characters.
			return Base64.encodeBase64String(ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return 解密后的明文；该密钥无法解密时返回""
	 */
	public static String getDecrypt(String text, String key, String charset) {
		try {
			byte[] data = Base64.decodeBase64(text);
			Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH));
			// A wrong key fails the tag check. Like bad Base64 or input shorter than the IV, it
			// ends in the catch below.
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), charset);
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
