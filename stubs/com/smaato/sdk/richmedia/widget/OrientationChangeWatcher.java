// Stand-in for the Smaato SDK's com.smaato.sdk.richmedia.widget.OrientationChangeWatcher
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.richmedia.widget;

public class OrientationChangeWatcher {
}
