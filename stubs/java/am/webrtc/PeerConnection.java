// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A peer connection. Offers and answers are written from the tracks, transceivers and data
 * channels that the code added (one media section each); an answer mirrors the sections of the
 * remote offer. Setting the local description gathers one host candidate per section. Once both
 * descriptions are set the connection counts as connected, and when the remote description is that
 * of another peer connection of this process (same ICE user fragment) their data channels of the
 * same label are joined. Callbacks come on a signalling thread of the connection's own.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public boolean enableDscp;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private static final Map<String, PeerConnection> BY_UFRAG = new ConcurrentHashMap<>();

    /**
     * The configuration is stored but never read, so ICE servers and transport policy change
     * nothing in this stub, whereas the library gathers candidates through the given servers.
     */
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalling = Executors.newSingleThreadExecutor();
    private final String ufrag = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<DataChannel> localChannels = new ArrayList<>();
    private final long sessionId = Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L);
    private int version = 1;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private PeerConnection connectedTo;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
        BY_UFRAG.put(ufrag, this);
    }

    /** The tracks named [id] that open connections of this process send (one turned off sends silence, or black). */
    public static List<MediaStreamTrack> sending(String id) {
        List<MediaStreamTrack> tracks = new ArrayList<>();
        for (PeerConnection connection : BY_UFRAG.values()) {
            synchronized (connection) {
                for (RtpTransceiver transceiver : connection.transceivers)
                    if (transceiver.track != null && transceiver.track.id().equals(id)) tracks.add(transceiver.track);
            }
        }
        return tracks;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        return addTrack(track, Collections.emptyList());
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        // Stream ids are ignored in this stub, whereas the library ties the sender to those
        // streams and announces them to the remote side.
        addTransceiver(track, new RtpTransceiver.RtpTransceiverInit());
        return new RtpSender(track);
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack track) {
        return addTransceiver(track, new RtpTransceiver.RtpTransceiverInit());
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver = new RtpTransceiver(track.kind(), track, init.direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
        // The init options are ignored, so ordering, retransmits or a negotiated id have no effect
        // here, unlike the library.
        DataChannel channel = new DataChannel(label, signalling);
        localChannels.add(channel);
        if (connectedTo != null) connectedTo.joinChannel(channel);
        return channel;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeOffer(constraints))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalling.execute(() -> {
            SessionDescription remote = remoteDescription;
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("no remote offer to answer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeAnswer(remote.description)));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signalling.execute(() -> {
            if (!description.description.contains("a=ice-ufrag:" + ufrag)) {
                sdpObserver.onSetFailure("not a description of this connection");
                return;
            }
            localDescription = description;
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            List<Section> sections = Section.parse(description.description);
            for (int i = 0; i < sections.size(); i++) {
                // Every section gets the same fixed loopback host candidate. The library instead
                // gathers host, reflexive and relay candidates from the network.
                observer.onIceCandidate(new IceCandidate(sections.get(i).mid, i, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signalling.execute(() -> {
            List<Section> sections = Section.parse(description.description);
            if (sections.isEmpty()) {
                sdpObserver.onSetFailure("no media sections");
                return;
            }
            remoteDescription = description;
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            for (Section section : sections) {
                if (section.sends() && !section.media.equals("application")) {
                    // Remote tracks come with an empty stream array in this stub, whereas the
                    // library passes the streams that the remote description names.
                    observer.onAddTrack(new RtpReceiver(new MediaStreamTrack(section.mid, section.media)), new MediaStream[0]);
                }
            }
            connectIfReady();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The candidate is only checked, never stored or applied. The library adds it to the ICE
        // transport.
        return remoteDescription != null && candidate.sdp != null;
    }

    public void restartIce() {
        // Only renegotiation is signalled and the ICE user fragment stays the same, so later
        // offers keep their credentials. The library gives the next offer new credentials.
        signalling.execute(observer::onRenegotiationNeeded);
    }

    /**
     * One outbound-rtp entry per sending transceiver and one inbound-rtp entry per media section
     * that the remote side sends, each with a track entry; no media flows through this stand-in,
     * so the counters stay at zero.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        signalling.execute(() -> {
            long now = System.nanoTime() / 1000;
            Map<String, RTCStats> stats = new java.util.LinkedHashMap<>();
            synchronized (this) {
                for (RtpTransceiver transceiver : transceivers) {
                    if (transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.RECV_ONLY) continue;
                    addRtp(stats, now, "outbound-rtp", transceiver.kind, "packetsSent", "bytesSent", !transceiver.track.enabled());
                }
                if (remoteDescription != null) {
                    for (Section section : Section.parse(remoteDescription.description)) {
                        if (section.sends() && !section.media.equals("application")) {
                            addRtp(stats, now, "inbound-rtp", section.media, "packetsReceived", "bytesReceived", false);
                        }
                    }
                }
            }
            callback.onStatsDelivered(new RTCStatsReport(now, stats));
        });
    }

    private static void addRtp(Map<String, RTCStats> stats, long now, String type, String kind, String packets, String bytes, boolean ended) {
        String id = type + "_" + kind + "_" + stats.size();
        Map<String, Object> members = new java.util.LinkedHashMap<>();
        members.put("kind", kind);
        members.put("mediaType", kind);
        members.put(packets, 0L);
        members.put(bytes, java.math.BigInteger.ZERO);
        members.put("trackId", "track_" + id);
        stats.put(id, new RTCStats(now, type, id, members));
        Map<String, Object> track = new java.util.LinkedHashMap<>();
        track.put("kind", kind);
        track.put("ended", ended);
        stats.put("track_" + id, new RTCStats(now, "track", "track_" + id, track));
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public void close() {
        BY_UFRAG.remove(ufrag);
        List<DataChannel> channels;
        synchronized (this) {
            channels = new ArrayList<>(localChannels);
        }
        for (DataChannel channel : channels) channel.close();
        signalling.execute(() -> {
            iceState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
        signalling.shutdown();
    }

    public void dispose() {
        close();
    }

    private void connectIfReady() {
        if (localDescription == null || remoteDescription == null || iceState == IceConnectionState.CONNECTED) return;
        // Checking and connected are reported back to back without any connectivity checks, so any
        // pair of descriptions counts as connected. The library checks candidate pairs and can
        // fail.
        iceState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        PeerConnection other = BY_UFRAG.get(Section.ufrag(remoteDescription.description));
        if (other != null && other != this && ufrag.equals(Section.ufrag(other.remoteDescriptionText()))) {
            connectedTo = other;
            List<DataChannel> channels;
            synchronized (this) {
                channels = new ArrayList<>(localChannels);
            }
            for (DataChannel channel : channels) other.joinChannel(channel);
            // The other side connected first, before this description reached it: its channels join here.
            other.connectedTo = this;
            synchronized (other) {
                channels = new ArrayList<>(other.localChannels);
            }
            for (DataChannel channel : channels) if (channel.remote == null) joinChannel(channel);
        }
    }

    private synchronized String remoteDescriptionText() {
        return remoteDescription == null ? "" : remoteDescription.description;
    }

    /** Pairs a channel of the other side with one of this connection of the same label, or opens one here. */
    private synchronized void joinChannel(DataChannel theirs) {
        DataChannel mine = null;
        for (DataChannel channel : localChannels) {
            if (channel.label().equals(theirs.label()) && channel.remote == null) mine = channel;
        }
        boolean announce = mine == null;
        if (announce) {
            mine = new DataChannel(theirs.label(), signalling);
            localChannels.add(mine);
        }
        mine.remote = theirs;
        theirs.remote = mine;
        DataChannel opened = mine;
        if (announce) signalling.execute(() -> observer.onDataChannel(opened));
        opened.setState(DataChannel.State.OPEN);
        theirs.setState(DataChannel.State.OPEN);
    }

    private synchronized String writeOffer(MediaConstraints constraints) {
        StringBuilder sdp = header();
        int mid = 0;
        boolean audio = false;
        boolean video = false;
        for (RtpTransceiver transceiver : transceivers) {
            audio |= transceiver.kind.equals("audio");
            video |= transceiver.kind.equals("video");
            section(sdp, transceiver.kind, mid++, direction(transceiver.getDirection()));
        }
        if (!audio && constraints != null && constraints.isTrue("OfferToReceiveAudio")) section(sdp, "audio", mid++, "recvonly");
        if (!video && constraints != null && constraints.isTrue("OfferToReceiveVideo")) section(sdp, "video", mid++, "recvonly");
        if (!localChannels.isEmpty()) section(sdp, "application", mid, null);
        return sdp.toString();
    }

    private synchronized String writeAnswer(String offer) {
        StringBuilder sdp = header();
        for (Section section : Section.parse(offer)) {
            String direction = null;
            if (!section.media.equals("application")) {
                boolean haveTrack = false;
                for (RtpTransceiver transceiver : transceivers) {
                    haveTrack |= transceiver.kind.equals(section.media) && transceiver.track.enabled();
                }
                boolean theySend = section.sends();
                boolean theyReceive = section.direction.equals("sendrecv") || section.direction.equals("recvonly");
                direction = haveTrack && theyReceive ? (theySend ? "sendrecv" : "sendonly") : (theySend ? "recvonly" : "inactive");
            }
            section(sdp, section.media, Integer.parseInt(section.mid), direction);
        }
        return sdp.toString();
    }

    private StringBuilder header() {
        return new StringBuilder("v=0\r\no=- ").append(sessionId).append(' ').append(version++)
            .append(" IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    }

    private void section(StringBuilder sdp, String media, int mid, String direction) {
        switch (media) {
            case "audio":
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
                break;
            case "video":
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
                break;
            default:
                sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
        }
        sdp.append("c=IN IP4 0.0.0.0\r\na=mid:").append(mid).append("\r\na=ice-ufrag:").append(ufrag)
            .append("\r\na=ice-pwd:").append(ufrag).append(ufrag).append("\r\n");
        if (direction != null) sdp.append("a=").append(direction).append("\r\n");
        if (media.equals("audio")) sdp.append("a=rtpmap:111 opus/48000/2\r\n");
        if (media.equals("video")) sdp.append("a=rtpmap:96 VP8/90000\r\n");
    }

    private static String direction(RtpTransceiver.RtpTransceiverDirection direction) {
        switch (direction) {
            case SEND_ONLY:
                return "sendonly";
            case RECV_ONLY:
                return "recvonly";
            case INACTIVE:
                return "inactive";
            default:
                return "sendrecv";
        }
    }

    /** A media section of an SDP text. */
    static final class Section {
        final String media;
        String mid = "0";
        String direction = "sendrecv";

        private Section(String media) {
            this.media = media;
        }

        boolean sends() {
            return direction.equals("sendrecv") || direction.equals("sendonly");
        }

        static List<Section> parse(String sdp) {
            List<Section> sections = new ArrayList<>();
            for (String line : sdp.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    sections.add(new Section(line.substring(2).split(" ")[0]));
                } else if (!sections.isEmpty()) {
                    Section last = sections.get(sections.size() - 1);
                    if (line.startsWith("a=mid:")) last.mid = line.substring(6);
                    if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) last.direction = line.substring(2);
                }
            }
            return sections;
        }

        static String ufrag(String sdp) {
            for (String line : sdp.split("\r?\n")) {
                if (line.startsWith("a=ice-ufrag:")) return line.substring(12);
            }
            return "";
        }
    }
}
