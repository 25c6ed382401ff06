/*
 * Checks a payment result signature. verify picks a Base64 X.509 RSA public key by mode, decodes
 * it, and runs SHA1withRSA over the UTF-8 bytes of data against the Base64-decoded sign. Every
 * failure yields false rather than an exception.
 */
package com.ixnobex.cfgov.util;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 银联支付结果验签（SHA1withRSA，Base64签名）。
 */
public class RSAUtil {

    /**
     * 银联生产环境公钥（Base64 X.509），需由商户填入；为空时验签不通过
     */
    public static final String PUBLIC_KEY_PRODUCT = "";
    /**
     * 银联测试环境公钥（Base64 X.509），需由商户填入；为空时验签不通过
     */
    public static final String PUBLIC_KEY_TEST = "";

    /**
     * 验签
     * @param data 银联返回的data
     * @param sign 银联返回的sign（Base64）
     * @param mode "00" 生产环境，"01" 测试环境
     * @return 签名是否正确
     */
    public static boolean verify(String data, String sign, String mode) {
        // Only exactly "00" selects the production key. Every other mode, including null, uses the
        // test key.
        String strKey = "00".equals(mode) ? PUBLIC_KEY_PRODUCT : PUBLIC_KEY_TEST;
        // A null or zero-length key, or a null data or sign, returns false before any decoding.
        if (strKey == null || strKey.length() == 0 || data == null || sign == null) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(strKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(data.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Bad Base64, a malformed key and a missing algorithm are all logged and turned into
            // false, so callers cannot tell bad input from a wrong signature.
            Log.e("RSAUtil", "verify: " + e.getMessage());
            return false;
        }
    }
}
