// Stand-in for the smart-home SDK's AES helper (not served): AES (ECB, PKCS5 padding) with the
// given key, the cipher text as upper-case hex.
package com.tuya.smart.android.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private String algo = "AES";
    private byte[] keyValue;

    public void setALGO(String algo) {
        this.algo = algo;
    }

    public void setKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    public String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(algo + "/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyValue, algo));
        byte[] out = cipher.doFinal(data.getBytes("UTF-8"));
        return HexUtil.bytesToHexString(out).toUpperCase();
    }
}
