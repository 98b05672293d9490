// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Decoders of the native library; the stand-in has none, so no codec is supported. */
public class PlatformSoftwareVideoDecoderFactory implements VideoDecoderFactory {
    public PlatformSoftwareVideoDecoderFactory(EglBase.Context sharedContext) {
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        return null;
    }
}
