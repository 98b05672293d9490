// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Sends one local track. */
public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    private FrameEncryptor frameEncryptor;

    /** The stand-in sends no media frames, so the encryptor is only kept. */
    public void setFrameEncryptor(FrameEncryptor frameEncryptor) {
        this.frameEncryptor = frameEncryptor;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
