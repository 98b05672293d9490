// Stand-in for Firebase Remote Config's fetched-config container (not served): no remote side, so it holds nothing.
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
