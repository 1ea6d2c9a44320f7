/*
 * Wraps javax.crypto AES into string helpers. ECB mode takes a caller password or the shared
 * keyBytes default. CBC mode takes either built-in key and IV constants or caller-supplied ones.
 * Each cipher method turns the password or IV string into raw bytes through getKey and runs one
 * doFinal; when the JCE throws, it prints the stack trace and returns null. The encode and decode
 * overloads add a text layer over the bytes, either uppercase hex through parseByte2HexStr and
 * parseHexStr2Byte or no-wrap Base64, so text must be decoded with the same layer and mode used to
 * encode it.
 */
package com.ralnoto.bjaf.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>名称: Aes.java</p>
 * <p>描述: AES加解密</p>
 */
public class Aes {

	/**
	 * Transformation for the ECB helpers; PKCS5 padding fills plaintext to a multiple of 16 bytes,
	 * so a 5-byte input encrypts to 16 bytes and a 16-byte input to 32.
	 */
	static final String algorithmStr = "AES/ECB/PKCS5Padding";
	private static final String TAG = "Aes";

	/**
	 * Default password for the one-argument encode, encode2, decode and decode2 overloads; being
	 * public and non-final, reassigning it changes the key for every later default call, including
	 * decoding of text produced before the change.
	 */
	public static String keyBytes = "1234567890123456";

	/**
	 * 加密
	 * 
	 * @param content
	 *            需要加密的内容
	 * @param password
	 *            加密密码
	 */
	private static byte[] encrypt(String content, String password) {
		try {
			// The key is the password's raw bytes, so AES accepts it only when those bytes number
			// 16, 24 or 32; any other length raises InvalidKeyException and the method returns
			// null.
			byte[] keyB = getKey(password);
			SecretKeySpec key = new SecretKeySpec(keyB, "AES");
			Cipher cipher = Cipher.getInstance(algorithmStr);
			byte[] byteContent = content.getBytes("utf-8");
			// ECB takes no IV, so init needs only the key.
			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
			byte[] result = cipher.doFinal(byteContent);
			return result; // 加密
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions, so callers get null rather than an
		// exception.
		return null;
	}

	/**
	 * 解密
	 * 
	 * @param content
	 *            待解密内容
	 * @param password
	 *            解密密钥
	 */
	private static byte[] decrypt(byte[] content, String password) {
		try {
			byte[] keyB = getKey(password);
			SecretKeySpec key = new SecretKeySpec(keyB, "AES");
			Cipher cipher = Cipher.getInstance(algorithmStr);
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
			// With a wrong key the padding check typically fails with BadPaddingException, and
			// input whose length is not a multiple of 16 raises IllegalBlockSizeException; both
			// end in null.
			byte[] result = cipher.doFinal(content);
			return result; // 解密
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] getKey(String password) {
		// Password bytes use the platform default charset; a null password yields a 24-byte array
		// instead, a length AES accepts as a 192-bit key.
		return password != null ? password.getBytes() : new byte[24];
	}

	/**
	 * Emits two uppercase hex digits per byte, so output is twice the input length; masking with
	 * 0xFF turns the signed byte -1 into 255, giving "FF", and the padding step turns byte 5's "5"
	 * into "05".
	 */
	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Inverse of parseByte2HexStr: each character pair becomes one byte, e.g. "0A" gives high 0
	 * and low 10, so 10, and "FF" gives 15*16+15 = 255, cast to -1. Empty input returns null, an
	 * odd trailing character is ignored ("ABC" yields only 0xAB), and a non-hex character throws
	 * NumberFormatException.
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1)
			return null;
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	// 加密的方法。
	public static String encode(String content, String password) {
		return parseByte2HexStr(encrypt(content, password));
	}

	public static String encode(String content) {
		return parseByte2HexStr(encrypt(content, keyBytes));
	}

	public static String encode2(String content, String password) {
		// NO_WRAP keeps the Base64 output on a single line with no line breaks.
		return Base64.encodeToString(encrypt(content, password), Base64.NO_WRAP);
	}

	public static String encode2(String content) {
		return Base64.encodeToString(encrypt(content, keyBytes), Base64.NO_WRAP);
	}

	// 解密
	public static String decode(String content, String password) {
		byte[] d = decrypt(parseHexStr2Byte(content), password);
		return new String(d);
	}

	public static String decode(String content) {
		return new String(decrypt(parseHexStr2Byte(content), keyBytes));
	}

	public static String decode2(String content, String password) {
		byte[] d = decrypt(Base64.decode(content, Base64.NO_WRAP), password);
		// Unlike the other decode overloads, this one returns an empty string when decryption
		// fails.
		return d == null ? "" : new String(d);
	}

	public static String decode2(String content) {
		return new String(decrypt(Base64.decode(content, Base64.NO_WRAP), keyBytes));
	}

	/**
	 * Built-in IV and key for the CBC overloads that take no password or iv; both pass through
	 * getKey, so the IV must encode to exactly 16 bytes and the key to 16, 24 or 32.
	 */
	private static final String AES_CBC_IV = "1234567890123456";
	private static final String AES_CBC_KEY = "1234567890123456";

	/**
	 * CBC needs a 16-byte IV at init, and decryption must use the same IV as encryption to recover
	 * the first block.
	 */
	static final String algorithmStrCBC = "AES/CBC/PKCS5PADDING";

	public static byte[] encryptCBCToByte(String content) {
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(getKey(AES_CBC_IV));
			SecretKeySpec key = new SecretKeySpec(getKey(AES_CBC_KEY), "AES");
			Cipher cipher = Cipher.getInstance(algorithmStrCBC);
			cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
			// Unlike encrypt, the plaintext bytes here come from the platform default charset.
			byte[] encryptedData = cipher.doFinal(content.getBytes());
			return encryptedData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encryptCBCToString(String content) {
		byte[] encryptedData = encryptCBCToByte(content);
		// Hex-encodes only on success, so a failed encryption yields null rather than a string.
		return encryptedData != null ? parseByte2HexStr(encryptedData) : null;
	}

	public static byte[] encryptCBCToByte(String content, String password, String iv) {
		try {
			// The IV also goes through getKey, so a null iv becomes 24 bytes, which the cipher
			// rejects as an IV, and the method returns null.
			IvParameterSpec zeroIv = new IvParameterSpec(getKey(iv));
			SecretKeySpec key = new SecretKeySpec(getKey(password), "AES");
			Cipher cipher = Cipher.getInstance(algorithmStrCBC);
			cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
			byte[] encryptedData = cipher.doFinal(content.getBytes());
			return encryptedData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encryptCBCToString(String content, String password, String iv) {
		byte[] encryptedData = encryptCBCToByte(content, password, iv);
		return encryptedData != null ? parseByte2HexStr(encryptedData) : null;
	}

	public static byte[] decryptCBC(byte[] encryptedData) {
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(getKey(AES_CBC_IV));
			SecretKeySpec key = new SecretKeySpec(getKey(AES_CBC_KEY), "AES");
			Cipher cipher = Cipher.getInstance(algorithmStrCBC);
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] decryptedData = cipher.doFinal(encryptedData);
			return decryptedData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects the hex produced by encryptCBCToString; the hex layer is undone before decrypting
	 * with the built-in key and IV.
	 */
	public static String decryptCBC(String encryptedDataStr) {
		byte[] encryptedData = parseHexStr2Byte(encryptedDataStr);
		byte[] decryptedData = decryptCBC(encryptedData);
		return decryptedData != null ? new String(decryptedData) : null;
	}

	/**
	 * Same as the hex overload but takes raw ciphertext bytes, such as Base64-decoded input.
	 */
	public static String decryptCBCToString(byte[] encryptedData) {
		byte[] decryptedData = decryptCBC(encryptedData);
		return decryptedData != null ? new String(decryptedData) : null;
	}

	public static byte[] decryptCBC(byte[] encryptedData, String password, String iv) {
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(getKey(iv));
			SecretKeySpec key = new SecretKeySpec(getKey(password), "AES");
			Cipher cipher = Cipher.getInstance(algorithmStrCBC);
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] decryptedData = null;
			decryptedData = cipher.doFinal(encryptedData);
			return decryptedData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decryptCBC(String encryptedDataStr, String password, String iv) {
		byte[] encryptedData = parseHexStr2Byte(encryptedDataStr);
		byte[] decryptedData = decryptCBC(encryptedData, password, iv);
		return decryptedData != null ? new String(decryptedData) : null;
	}

	public static String decryptCBCToString(byte[] encryptedData, String password, String iv) {
		byte[] decryptedData = decryptCBC(encryptedData, password, iv);
		return decryptedData != null ? new String(decryptedData) : null;
	}

	public static final String keyRandKey = "RAND_KEY_PLACEHOLDER";

	// Base64 input, decrypted with the key; the IV is characters 8..24 of the key's MD5
	public static String decodeUCloudRecImageList(String param, String key) {
		// The parameter is Base64 text; it is turned back into raw ciphertext bytes before CBC
		// decryption.
		byte[] decode = Base64.decode(param.getBytes(), Base64.NO_WRAP);
		// The 16-character slice becomes the IV through getKey, matching the 16 bytes CBC
		// requires; the key string itself serves as the AES key, so its bytes must number 16, 24
		// or 32.
		String md5_key = GlobalDefines.md5(key).substring(8, 24);
		return decryptCBCToString(decode, key, md5_key);
	}
}
