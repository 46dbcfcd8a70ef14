package com.welberix.shop365;

/**
 * Mipmap IDs use type byte 0x0e with entries in name order. ic_launcher (0x0000) precedes
 * ic_launcher_round (0x0001) because a name sorts before any longer name it prefixes.
 */
@SuppressWarnings("all")
public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  public static final int ic_launcher_round = 0x7f0e0001;

  public static final int logo = 0x7f0e0002;

  public static final int od_back = 0x7f0e0003;

  public static final int od_close = 0x7f0e0004;

  public static final int od_def = 0x7f0e0005;

  public static final int od_image_load_error = 0x7f0e0006;

  public static final int od_information_close = 0x7f0e0007;

  public static final int od_mute = 0x7f0e0008;

  public static final int od_voiced = 0x7f0e0009;

  public static final int oset_close = 0x7f0e000a;

  public static final int oset_daily_mission = 0x7f0e000b;

  public static final int oset_def = 0x7f0e000c;

  public static final int oset_extreme_speed_mission = 0x7f0e000d;

  public static final int oset_information_close = 0x7f0e000e;

  public static final int oset_search = 0x7f0e000f;

  public static final int oset_timeover_img = 0x7f0e0010;

  public static final int oset_weather_cloud = 0x7f0e0011;

  public static final int oset_weather_fine = 0x7f0e0012;

  public static final int oset_weather_more = 0x7f0e0013;

  public static final int oset_weather_rain = 0x7f0e0014;

  public static final int oset_weather_thunder = 0x7f0e0015;

  public static final int oset_yd_news_video = 0x7f0e0016;

  /**
   * Entry 0x17 = 23. The "grid" variant sorts before qrcode_default_scan_line because 'g' comes
   * before 's'.
   */
  public static final int qrcode_default_grid_scan_line = 0x7f0e0017;

  public static final int qrcode_default_scan_line = 0x7f0e0018;

  private R$mipmap() {}
}
