/*
 * Computes MD5 digests as lowercase hexadecimal strings, either for a whole file or for the UTF-8
 * bytes of a string, and checks a file against an expected digest. For a file, the content is
 * streamed through a MessageDigest in 1024-byte chunks. The final digest bytes then go through
 * toHex, which writes two characters per byte.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Masking before the shift keeps both indexes in 0..15 even for negative bytes. For example,
     * byte 0xAB (-85) gives 10 and 11, which append as "ab". A null buffer is ignored.
     */
    private static void appendHexByte(byte b, StringBuffer buffer) {
        if (buffer != null) {
            char c1 = HEX_DIGITS[(b & 240) >> 4];
            char c2 = HEX_DIGITS[b & 15];
            buffer.append(c1);
            buffer.append(c2);
        }
    }

    private static String toHex(byte[] data) {
        return toHexRange(data, 0, data.length);
    }

    private static String toHexRange(byte[] data, int off, int len) {
        String digest = null;
        if (data != null) {
            // The buffer is sized for exactly two characters per byte, so the 16 bytes of an MD5
            // digest make a 32-character string.
            StringBuffer buffer = new StringBuffer(len * 2);

            for(int i = off; i < off + len; ++i) {
                appendHexByte(data[i], buffer);
            }

            digest = buffer.toString();
        }

        return digest;
    }

    public static boolean verifyFileMd5(File file, String expectedMd5) {
        boolean isValid = false;
        // A missing or empty file, or a blank expected value, counts as a mismatch and the file is
        // not hashed.
        if (file != null && file.exists() && file.length() != 0L && !TextUtils.isEmpty(expectedMd5)) {
            String actualMd5 = fileMd5(file);
            // equalsIgnoreCase accepts an uppercase expected digest, and it returns false when
            // hashing failed and produced null.
            isValid = expectedMd5.equalsIgnoreCase(actualMd5);
        }

        return isValid;
    }

    /**
     * Returns null instead of throwing when the platform has no MD5 provider.
     */
    private static MessageDigest createMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            return null;
        }
    }

    private static String fileMd5(File file) {
        if (file == null) {
            return null;
        } else {
            MessageDigest digest = createMd5Digest();
            if (digest == null) {
                return "";
            } else {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);

                    int length;
                    // read returns -1 at end of stream, which ends the loop; only the bytes
                    // actually read are passed to the digest.
                    for(byte[] buffer = new byte[1024]; (length = inputStream.read(buffer)) > 0; digest.update(buffer, 0, length)) {
                    }

                    inputStream.close();
                    return toHex(digest.digest());
                } catch (IOException exception) {
                    return null;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * value must not be null. Unlike fileMd5, a missing MD5 or UTF-8 support is thrown as an
     * unchecked exception instead of returning null.
     */
    public static String stringMd5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] template = digest.digest(value.getBytes("UTF-8"));
            return toHex(template);
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException(exception);
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException(exception);
        }
    }
}
