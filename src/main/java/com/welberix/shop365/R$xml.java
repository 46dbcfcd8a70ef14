package com.welberix.shop365;

/**
 * XML resource IDs, type byte 0x14, entries 0x00 to 0x0b in name order. standalone_badge precedes
 * its suffixed variants because a prefix sorts first.
 */
@SuppressWarnings("all")
public final class R$xml {
  public static final int apk_updater_file_paths = 0x7f140000;

  public static final int file_paths = 0x7f140001;

  public static final int gdt_file_path = 0x7f140002;

  public static final int network_security_config = 0x7f140003;

  public static final int oset_filepath = 0x7f140004;

  public static final int standalone_badge = 0x7f140005;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140006;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140007;

  public static final int standalone_badge_gravity_top_start = 0x7f140008;

  public static final int standalone_badge_offset = 0x7f140009;

  public static final int util_code_provider_paths = 0x7f14000a;

  public static final int web_files_public = 0x7f14000b;

  private R$xml() {}
}
