/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64, or null when any step throws.
 */
package com.jalnevel.utilities;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
    public static String encrypt(String input, String publicKey) {
        try {
            byte[] plainTextByte = input.getBytes("UTF-8");
            byte[] publicKeyByteArray = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(publicKeyByteArray);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey rsaPubkey = keyFactory.generatePublic(x509keySpec);
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, so a 2048-bit
            // key takes at most 245 UTF-8 bytes; longer input throws inside the try and the method
            // returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPubkey);
            byte[] cipherTextByte = cipher.doFinal(plainTextByte);
            String encrypted = Base64.encodeToString(cipherTextByte, Base64.DEFAULT);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
