// Stand-in for the Smaato SDK's com.smaato.sdk.core.network.HttpClient
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.network;

public class HttpClient {
}
