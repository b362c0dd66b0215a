/*
 * Encrypts and decrypts text strings for the screenshot-history protocol. Encrypt draws a fresh
 * random IV on every call, so the same text gives a different result each time. It prepends that
 * IV to the cipher text and returns the whole as one Base64 line. Decrypt reverses this: it takes
 * the first 16 bytes as the IV and decrypts the rest. The key comes from Common.secret_key; it is
 * 16 bytes in UTF-8, which makes it an AES-128 key.
 */
package com.cyrovan.crazysnapeffect.Edata.help;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding: AES/CBC/PKCS5Padding with Common.secret_key, a random 16-byte IV put
 * before the cipher text, all as Base64 text.
 */
public class EnCryptos {

    /**
     * Builds a new cipher for each call, in the given mode, with the given IV.
     */
    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Common.secret_key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String Encrypt(String text, Context context) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf keeps the IV in bytes 0 to 15 and pads with zeros; the arraycopy then fills bytes
        // 16 onward with the cipher text.
        byte[] out = Arrays.copyOf(iv, 16 + data.length);
        System.arraycopy(data, 0, out, 16, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64 or does not decrypt with the key.
     */
    public static String Decrypt(String text, Context context) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.DEFAULT);
        // 32 bytes is the smallest valid input: a 16-byte IV plus one cipher block. PKCS5 padding
        // always yields at least one block, so even empty text encrypts to 32 bytes, which is 44
        // Base64 characters.
        if (in.length < 32) {
            throw new GeneralSecurityException("Too short to decrypt");
        }
        // Decrypts in place from offset 16. A wrong key or damaged data fails the padding check
        // and throws.
        byte[] data = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
        return new String(data, StandardCharsets.UTF_8);
    }
}
