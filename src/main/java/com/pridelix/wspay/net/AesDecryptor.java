/*
 * Decrypts a Base64 payload with AES in CBC mode and PKCS5 padding, for response data that
 * VolleyResponseHandler receives marked as encrypted, and returns the plaintext as UTF-8.
 */
package com.pridelix.wspay.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesDecryptor
{
    public static String decrypt(String toDecrypt) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        String key = "AES_KEY_PLACEHOLDER";
        byte[] keyByte = new byte[16];
        byte[] keys = key.getBytes("UTF-8");
        int i = 0;
        // Fits the key to exactly 16 bytes for AES-128. Longer UTF-8 bytes are cut off at 16 and
        // shorter ones are padded with zeros, so a 10-byte key gets zeros at indexes 10 through
        // 15.
        while (i < 16)
        {
            if (i < keys.length)
            {
                keyByte[i] = keys[i];
            }
            else
            {
                keyByte[i] = 0;
            }
            i++;
        }

        // The same variable is reused for the IV, whose UTF-8 bytes must total 16 or init throws.
        key = "12345678abcdefgh";

        SecretKeySpec secretKey = new SecretKeySpec(keyByte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));

        byte[] decryption = cipher.doFinal(Base64.decode(toDecrypt, Base64.NO_WRAP));

        return new String(decryption, Charset.forName("UTF-8"));
    }
}
