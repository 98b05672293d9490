/*
 * Broadcasts changes to the list of calls and lets subclasses react to them. notifyCallsChange
 * packs the list into an intent for a single action and also updates the current-call
 * notification. A receiver that has called register gets the intent in onReceive, which unpacks
 * the list and passes it to onCallsChange.
 */
package net.evvotec.sip.util.broadcast;

import android.content.Context;
import android.content.Intent;

import net.evvotec.sip.util.CallsList;
import net.evvotec.sip.util.notification.NotificationUtils;

public abstract class CallChangeReceiver extends BaseBroadcastReceiver {

    private static final String ACTION_CALLS_CHANGE = "net.intermedia.mobile_callscape.ACTION_CALLS_CHANGE";
    private static final String EXTRA_CALLS = "calls";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or one without an action is ignored, and any other action falls through
        // the switch.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_CALLS_CHANGE:
                    // When the broadcast comes from notifyCallsChange this list is never null,
                    // since a null list is replaced by an empty one.
                    onCallsChange((CallsList) intent.getParcelableExtra(EXTRA_CALLS));
                    break;
            }
        }
    }

    public void register(Context context) {
        register(context, ACTION_CALLS_CHANGE);
    }

    @Override
    public void unregister(Context context) {
        super.unregister(context);
    }

    public static void notifyCallsChange(CallsList calls) {
        Intent intent = new Intent(ACTION_CALLS_CHANGE);
        // Receivers get an empty list in place of null, but the notification below still gets the
        // original, possibly null, value.
        intent.putExtra(EXTRA_CALLS, calls == null ? new CallsList() : calls);
        sendBroadcast(intent);

        NotificationUtils.notifyCurrentCall(calls);
    }

    public abstract void onCallsChange(CallsList calls);
}
