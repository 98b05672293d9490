// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.Collections;
import java.util.List;

/** A media section of the connection: a local track (or none) and its direction. */
public class RtpTransceiver {
    public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE }

    public static final class RtpTransceiverInit {
        final RtpTransceiverDirection direction;
        final List<String> streamIds;

        public RtpTransceiverInit() {
            this(RtpTransceiverDirection.SEND_RECV);
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this(direction, Collections.emptyList());
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) {
            this.direction = direction;
            this.streamIds = streamIds;
        }
    }

    final String kind;
    final MediaStreamTrack track;
    private RtpTransceiverDirection direction;

    RtpTransceiver(String kind, MediaStreamTrack track, RtpTransceiverDirection direction) {
        this.kind = kind;
        this.track = track;
        this.direction = direction;
    }

    private RtpSender sender;

    public synchronized RtpSender getSender() {
        if (sender == null) sender = new RtpSender(track);
        return sender;
    }

    public String getMediaType() {
        return kind;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    public boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }
}
