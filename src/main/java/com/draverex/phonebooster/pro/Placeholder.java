/*
 * Empty final class with no members and no behaviour.
 */
package com.draverex.phonebooster.pro;

public final class Placeholder {
}
