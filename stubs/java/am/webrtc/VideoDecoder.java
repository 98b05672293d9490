// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Decodes one video stream. */
public interface VideoDecoder {
}
