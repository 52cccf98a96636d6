package com.pelrivik.android.base;

import java.io.Serializable;

/** A list item that stands for an event slot (an ad row) rather than data. */
public class BaseEventBean implements Serializable {
    public int type;
    public String eventName;

    public BaseEventBean() {
    }

    public BaseEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
