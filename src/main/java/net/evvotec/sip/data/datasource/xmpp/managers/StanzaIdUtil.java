/*
 * Generates stanza ids that are unique within the process and unlikely to collide across runs.
 */
package net.evvotec.sip.data.datasource.xmpp.managers;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class StanzaIdUtil {
    public static final String prefix = UUID.randomUUID() + "-";
    public static final AtomicLong counter = new AtomicLong();

    public static String nextId() {
        // The counter starts at 0 and is incremented first, so ids run prefix-1, prefix-2, and so
        // on. The increment is atomic, so concurrent callers get distinct ids.
        return prefix + counter.incrementAndGet();
    }
}
