/*
 * Checks that DES3.decode recovers text only when its static secretKey matches the key the text
 * was encrypted with. The local encrypt helper builds the ciphertext on its own with 3DES in ECB
 * mode, PKCS5 padding and hex output. This means decode is tested against an encryption it did not
 * produce.
 */
package com.ralnoto.bjaf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The WeChat pay parameters come 3DES-encrypted (hex) with the key sent beside them.
 */
public class DES3Test {

    /**
     * The 24-character UTF-8 key becomes the DESede key. The cipher bytes are hex-encoded through
     * Aes.parseByte2HexStr, so decode must accept that hex text.
     */
    private static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("utf-8"))));
        return Aes.parseByte2HexStr(cipher.doFinal(text.getBytes("utf-8")));
    }

    @Test
    public void decodesWithTheSentKeyAndFailsWithAnother() throws Exception {
        String params = "{\"appid\":\"wx-test\",\"partnerid\":\"1\",\"prepayid\":\"p-42\"}";
        DES3.secretKey = "0123456789abcdefghijklmn";
        assertEquals(params, DES3.decode(encrypt("0123456789abcdefghijklmn", params)));

        // The reversed key is also 24 characters long. Any failure therefore comes from the wrong
        // key, not from a short key.
        DES3.secretKey = "nmlkjihgfedcba9876543210";
        // A wrong key usually ends in a padding exception. If decode returns anyway, only a result
        // equal to the plaintext fails the test.
        try {
            String wrong = DES3.decode(encrypt("0123456789abcdefghijklmn", params));
            if (params.equals(wrong)) {
                fail("decoded with the wrong key");
            }
        } catch (Exception expected) {
            // bad padding with the wrong key
        }
    }
}
