/*
 * Common abstract base that this package's reporters extend instead of Reporter directly.
 */
package com.android.pelrivik.statistics.event;

import com.syvitia.libs.statistics.report.Reporter;

public abstract class BaseReporter extends Reporter {

}
