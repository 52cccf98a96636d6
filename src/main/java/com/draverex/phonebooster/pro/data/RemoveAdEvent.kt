package com.draverex.phonebooster.pro.data

/**
 * Posted when ads stop showing (the user became VIP); the home hides its ad places.
 */
class RemoveAdEvent
