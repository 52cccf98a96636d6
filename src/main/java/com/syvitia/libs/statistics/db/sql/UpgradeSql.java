package com.syvitia.libs.statistics.db.sql;

/**
 * Schema steps of the events database: row i upgrades version i+1 to i+2. Version 1 is the first,
 * so there are none yet.
 */
public final class UpgradeSql {
    public static final String[][] STATEMENTS = {};
}
