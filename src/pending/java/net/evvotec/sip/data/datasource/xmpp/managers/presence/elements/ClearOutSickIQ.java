package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements;

import h.w.c.g_2;

public final class ClearOutSickIQ extends PresenceCommandIQ {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(g_2 marker) {
        }
    }

    /**
     * This literal alone tells this class apart from the other presence commands.
     */
    @Override
    public String getCommand() {
        return "clear_outsick";
    }
}
