package util.ext

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
