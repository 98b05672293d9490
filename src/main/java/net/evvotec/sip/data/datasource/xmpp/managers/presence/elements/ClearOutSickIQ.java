/*
 * Supplies clear_outsick as the command of a PresenceCommandIQ;
 * PresenceCommandsManager.clearOutSick sends a fresh instance through sendIq and returns its
 * boolean result.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClearOutSickIQ extends PresenceCommandIQ {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public String getCommand() {
        return "clear_outsick";
    }
}
