// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.Map;

/** The stats of a peer connection at one moment, by stats id. */
public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public long getTimestampUs() { return timestampUs; }

    public Map<String, RTCStats> getStatsMap() { return stats; }
}
