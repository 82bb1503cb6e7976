package com.zaltavik.analysis.utils.helper;

import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.codec.ParamEncoder;

public class CryptoUtil {

    /**
     * Encrypts with the SDK's encryption key, as ParamEncoder does for the promo code.
     */
    public static String encrypt(String data) {
        // Output is ParamEncoder's: Base64 text, or "" on failure.
        return ParamEncoder.encode(ValueLoader.KEY_ENCRYPT_KEY, data);
    }
}
