package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * The remote app config (fetched by hash, kept under "config"). The server sends every value as a
 * string; readers parse them with their own defaults.
 */
public class Config implements Serializable {
    private static final long serialVersionUID = 1L;

    public String battery_low_alarm_threshold;
    public String charge_pop;
    public String cpu_temperture_alarm_threshold;
    public String junkfile_scan_avgtime;
    public String new_clean_alarm_threshold;
    public String new_client_notification_trash_show_threshold;
    public String new_memory_usage_refresh_interval;
    public String new_real_junkfiles_alarm_interval;
    public String new_real_junkfiles_notify_threshold_for_period;
    public String notificaion_battery_change_threshold;
    public String notificationbar_memory_threshold;
    public String new_storage_space_notify_threshold;
    public String scan_delay;
    public String speedup_memory_threshold;
    public String trash_result_avaliable_time;
    public String v3_boost_alarm_ram_usage;
    public String v3_cpu_alarm_higthtemp_alarm_degree;
    public String v3_pushclam_endtime;
    public String v3_pushclam_starttime;
}
