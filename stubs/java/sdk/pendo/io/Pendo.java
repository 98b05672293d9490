// Stand-in for the Pendo SDK (not served): keeps the session and visitor data it is given, sends nothing.
package sdk.pendo.io;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class Pendo {
    private static String visitorId;
    private static String accountId;
    private static final Map<String, Object> visitorData = new HashMap<>();

    private Pendo() {
    }

    /**
     * setup ignores every argument here, while the Pendo SDK initializes itself with the app key.
     */
    public static void setup(Application application, String appKey, Object options, Object pendoPhasesCallbackInterface) {
    }

    public static synchronized void startSession(String visitor, String account, Map<String, ?> visitorMetadata, Map<String, ?> accountMetadata) {
        visitorId = visitor;
        accountId = account;
        visitorData.clear();
        if (visitorMetadata != null) {
            visitorData.putAll(visitorMetadata);
        }
    }

    public static synchronized void setVisitorData(Map<String, ?> visitorMetadata) {
        visitorData.putAll(visitorMetadata);
    }

    public static synchronized void endSession() {
        visitorId = null;
        accountId = null;
        visitorData.clear();
    }
}
