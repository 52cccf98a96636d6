/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.draverex.phonebooster.pro.metrics.empty;

public class EmptyHolder {
}
