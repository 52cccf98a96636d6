package com.draverex.phonebooster.pro.data;

/**
 * Posted on the app's EventBus when the user's member level changed (login, restore, expiry).
 */
public class LoginEvent {
}
