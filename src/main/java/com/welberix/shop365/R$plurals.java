package com.welberix.shop365;

/**
 * Plurals ID, type byte 0x0f. It is read together with a count, for example through
 * Resources.getQuantityString(id, count).
 */
@SuppressWarnings("all")
public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0f0000;

  private R$plurals() {}
}
