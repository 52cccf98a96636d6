/*
 * Exposes nine static int constants as named identifiers; the class cannot be instantiated, so
 * callers read them only as static fields.
 */
package com.android.pelrivik.component;

public final class R$xml {
  public static final int appsflyer_backup_rules = 0x7f150001;

  public static final int file_paths = 0x7f150003;

  public static final int network_config = 0x7f150005;

  /**
   * These five badge constants run consecutively, 0x7f15000f through 0x7f150013, one apart.
   */
  public static final int standalone_badge = 0x7f15000f;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150010;

  public static final int standalone_badge_gravity_bottom_start = 0x7f150011;

  public static final int standalone_badge_gravity_top_start = 0x7f150012;

  public static final int standalone_badge_offset = 0x7f150013;

  public static final int util_code_provider_paths = 0x7f150016;

  private R$xml() {}
}
