/*
 * True only when the char sequence is non-null and non-empty.
 */
package util.ext

fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
