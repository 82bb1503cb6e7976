package com.zaltavik.analysis.utils.codec;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ParamEncoder {

    /**
     * AES of data with the MD5 of key as the AES key, Base64 without line breaks; "" on failure.
     */
    public static String encode(String key, String data) {
        try {
            // MD5 gives 16 bytes, so this is AES-128.
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // ECB: the same key and data always give the same output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // A null key or null data also ends here.
            return "";
        }
    }
}
