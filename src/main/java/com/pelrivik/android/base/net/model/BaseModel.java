package com.pelrivik.android.base.net.model;

import java.io.Serializable;

/** Base of the models the app's server API answers with (Gson-mapped). */
public class BaseModel implements Serializable {
}
