// Stand-in for the Smaato SDK's com.smaato.sdk.core.util.StateMachine
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.util;

public class StateMachine {
}
