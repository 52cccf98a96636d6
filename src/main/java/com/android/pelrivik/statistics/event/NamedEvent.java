/*
 * Abstract event base that adds a name each subclass must supply.
 */
package com.android.pelrivik.statistics.event;

import com.syvitia.libs.statistics.EventBase;

public abstract class NamedEvent extends EventBase {
    public abstract String eventName();
}
