package com.welberix.shop365;

/**
 * Raw resource ID, type byte 0x10. The file is read as bytes, for example through
 * Resources.openRawResource(id).
 */
@SuppressWarnings("all")
public final class R$raw {
  public static final int picture_music = 0x7f100000;

  private R$raw() {}
}
