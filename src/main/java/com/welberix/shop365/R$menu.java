package com.welberix.shop365;

/**
 * Menu IDs use type byte 0x0d, and the only entry takes index 0.
 */
@SuppressWarnings("all")
public final class R$menu {
  public static final int ucrop_menu_activity = 0x7f0d0000;

  private R$menu() {}
}
