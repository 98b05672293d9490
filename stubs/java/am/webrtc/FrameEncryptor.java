// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Encrypts each outgoing media frame of a sender. */
public interface FrameEncryptor {
}
