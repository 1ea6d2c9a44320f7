/*
 * Base64 helpers encode a string's default-charset bytes, either with line wrapping (DEFAULT) or
 * without it (NO_WRAP), and decode back to text.
 */
package com.ralnoto.sdk.tools;

import android.util.Base64;

public class NVCryptor {
    private static String crypt(String in){
        if(in == null)
            return null;
        int len = in.length();
        String first, second;
        if(len<2) {
            return in;
        }
        // The halves are swapped and an odd final character stays last, e.g. "abcde" becomes
        // "cdabe".
        int n = len/2;
        if(len%2 == 0) {
            first = in.substring(0,n);
            second = in.substring(n,len);
        } else {
            first = in.substring(0,n);
            second = in.substring(n,2*n);
            return second + first + in.substring(2*n,len);
        }
        return second + first;
    }

    public static String Encode(String in){
        return Base64.encodeToString(in.getBytes(),Base64.DEFAULT);
    }

    public static String Encode2(String in){
        return Base64.encodeToString(in.getBytes(),Base64.NO_WRAP);
    }

    public static String Decode(String in){
        String out = null;
        try{
            out = new String(Base64.decode(in,Base64.DEFAULT));
        }catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException = " + e.toString());
        }
        return out;
    }
}
