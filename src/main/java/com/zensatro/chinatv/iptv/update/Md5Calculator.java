/*
 * Computes the MD5 digest of a file and returns it as 32 lowercase hex characters. md5OfFile opens
 * the file and md5OfStream feeds it to MessageDigest in 1024-byte chunks. The 16 digest bytes are
 * then turned into hex two characters at a time, and the stream is closed even when reading
 * throws.
 */
package com.zensatro.chinatv.iptv.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Calculator {
  /**
   * Maps a nibble value 0 to 15 to its lowercase hex digit.
   */
  private static final char[]	HEX_CHARS	= { '0', '1', '2',
												'3', '4', '5',
												'6', '7', '8',
												'9', 'a', 'b',
												'c', 'd', 'e', 'f'	};

  private static void appendHexByte(byte b, StringBuffer buf) {

    // Masking after int promotion drops the sign bits, e.g. byte 0xA7 (-89) gives 0xA0 >> 4 = 10,
    // which is 'a', and low nibble 7, which is '7'.
    char hi = HEX_CHARS[(b & 0xF0) >> 0x04];
    char lo = HEX_CHARS[(b & 0x0F)];

    buf.append(hi);
    buf.append(lo);
  }

  private static String toHex(byte[] data) {

    return toHexRange(data, 0, data.length);
  }

  private static String toHexRange(byte[] data, int offset, int length) {

    // Capacity is length * 2 because every byte becomes two characters.
    StringBuffer buffer = new StringBuffer(length * 2);
    int end = offset + length;

    for (int i = offset; i < end; i++) {
      appendHexByte(data[i], buffer);
    }

    return buffer.toString();
  }

  public static String md5OfFile(File file) throws IOException, NoSuchAlgorithmException {

    InputStream is = new FileInputStream(file);
    try {
      return md5OfStream(is);
    } finally {
      is.close();
    }
  }

  private static String md5OfStream(InputStream is) throws IOException, NoSuchAlgorithmException {

    MessageDigest md = MessageDigest.getInstance("MD5");

    byte[] buffer = new byte[1024];
    int numRead = 0;
    // Reading stops when read returns -1 at end of stream; each chunk updates the digest with only
    // the bytes actually read.
    while ((numRead = is.read(buffer)) > 0) {
      md.update(buffer, 0, numRead);
    }

    return toHex(md.digest());
  }
}
