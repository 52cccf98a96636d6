// Stand-in for the Smaato SDK's com.smaato.sdk.core.tracker.VisibilityTrackerCreator
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.tracker;

public class VisibilityTrackerCreator {
}
