// Stand-in for the native pjsip Java binding (pjsua2): an audio port of the conference bridge; it keeps the ports it transmits to
package org.pjsip.pjsua2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AudioMedia extends Media {
    private static final Set<Long> LINKS = new CopyOnWriteArraySet<>();
    private final int portId;
    private final String name;
    private float txLevelAdj = 1f;
    private float rxLevelAdj = 1f;

    public AudioMedia() { this(-1, ""); }
    AudioMedia(int portId, String name) { this.portId = portId; this.name = name; }

    public int getPortId() { return portId; }
    public ConfPortInfo getPortInfo() {
        ConfPortInfo info = new ConfPortInfo();
        info.setPortId(portId);
        info.setName(name);
        return info;
    }
    public void startTransmit(AudioMedia sink) throws Exception {
        check(sink);
        LINKS.add(link(portId, sink.portId));
    }
    public void stopTransmit(AudioMedia sink) throws Exception {
        check(sink);
        LINKS.remove(link(portId, sink.portId));
    }
    /** Whether this port transmits to the other one. */
    public boolean transmitsTo(AudioMedia sink) { return LINKS.contains(link(portId, sink.portId)); }
    public void adjustTxLevel(float level) { txLevelAdj = level; }
    public void adjustRxLevel(float level) { rxLevelAdj = level; }
    public float getTxLevelAdj() { return txLevelAdj; }
    public float getRxLevelAdj() { return rxLevelAdj; }
    /** No media flows through the stand-in, so the signal levels stay at 0. */
    public long getTxLevel() { return 0; }
    public long getRxLevel() { return 0; }

    private void check(AudioMedia sink) throws Exception {
        if (portId < 0 || sink.portId < 0) throw new Exception("Invalid conference port (PJ_EINVAL)");
    }
    private static long link(int from, int to) { return ((long) from << 32) | (to & 0xffffffffL); }
    static void dropPort(int portId) { LINKS.removeIf(l -> (int) (l >> 32) == portId || (int) (long) l == portId); }
}
