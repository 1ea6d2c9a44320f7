package com.ralnoto.bjaf.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * <p>名称: DES3.java</p>
 * <p>描述: 3DES解密</p>
 * The sibling of Aes for payment parameters: PaymentUtils sets secretKey to the key sent with the
 * order and calls decode. Same format as Aes.decode: hex text, ECB mode, PKCS5 padding.
 */
public class DES3 {

	static final String algorithmStr = "DESede/ECB/PKCS5Padding";

	/**
	 * 密钥 (at least 24 bytes), set by the caller before decode.
	 */
	public static String secretKey = "";

	/**
	 * 解密
	 *
	 * @param content 待解密内容 (hex)
	 * @throws Exception when the key is shorter than 24 bytes or the content does not decrypt
	 */
	public static String decode(String content) throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the UTF-8 form. Further bytes are ignored, and
		// non-ASCII characters count by their bytes.
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes("utf-8"));
		SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(spec);
		Cipher cipher = Cipher.getInstance(algorithmStr);
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] result = cipher.doFinal(Aes.parseHexStr2Byte(content));
		return new String(result, "utf-8");
	}
}
