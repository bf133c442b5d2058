/*
 * Lazily creates one shared decoder that loads the native library when it is constructed and turns
 * WebP bytes into an ARGB_8888 Bitmap. The native call returns RGBA bytes and uses one-element
 * arrays for width and height. The Java side then repacks the bytes into ARGB ints.
 */
package com.fennoren.ziliao.lib.webp;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Decoder to decode WebP into Bitmap
 */

public class WebPDecoder {

  private static WebPDecoder instance;

  public static WebPDecoder getInstance() {
    // The native library is loaded only when the first caller arrives here.
    if (null == instance) {
      synchronized (WebPDecoder.class) {
        if (null == instance) {
          instance = new WebPDecoder();
        }
      }
    }
    return instance;
  }

  private WebPDecoder() {
    System.loadLibrary("webp_evme"); //load .so library first
  }

  public Bitmap decodeWebP(byte[] encoded) {
    return decodeWebP(encoded, 0, 0);
  }

  public Bitmap decodeWebP(byte[] encoded, int start, int length) {
    // start and length are only placed in the size arrays; the full array length is what is passed
    // as the input size.
    int[] widthBuf = new int[] {start};
    int[] heightBuf = new int[] {length};
    byte[] rgba = decodeRGBAnative(encoded, encoded.length, widthBuf, heightBuf);
    // An empty result means decoding failed, so the caller gets null.
    if (rgba.length == 0) {
      return null;
    } // decode error
    int[] pixels = new int[rgba.length / 4]; // 4 bytes (32 bits) per pixel for RGBA
    ByteBuffer.wrap(rgba).asIntBuffer().get(pixels);
    for (int i = 0; i < pixels.length; i++) {
      // ByteBuffer reads big-endian, giving 0xRRGGBBAA; rotating right by 8 moves the alpha byte
      // to the top, giving 0xAARRGGBB.
      pixels[i] = Integer.rotateRight(pixels[i], 8); // RGBA -> ARGB
    }
    return Bitmap.createBitmap(pixels, widthBuf[0], heightBuf[0], Bitmap.Config.ARGB_8888);
  }

  public static native byte[] decodeRGBAnative(byte[] input, long inputSize, int[] widthBuffer,
      int[] heightBuffer);
}
