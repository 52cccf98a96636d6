package com.pelrivik.android.base;

import java.io.Serializable;

/**
 * Base of the models the app keeps on the device (SharedPrefs.putObject stores them serialized).
 */
public class BaseLocalModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
