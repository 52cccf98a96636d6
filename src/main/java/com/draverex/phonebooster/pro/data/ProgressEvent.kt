package com.draverex.phonebooster.pro.data

/**
 * Progress (0..100) of a running image scan or clean.
 */
class ProgressEvent(val progress: Int)
