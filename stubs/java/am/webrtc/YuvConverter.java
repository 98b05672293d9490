// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Converts texture frames to I420; the buffers of the stand-in never need it. */
public class YuvConverter {
    public void release() {
    }
}
