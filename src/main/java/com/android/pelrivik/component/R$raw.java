/*
 * Holds one static int constant; the private constructor blocks instantiation.
 */
package com.android.pelrivik.component;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f130002;

  private R$raw() {}
}
