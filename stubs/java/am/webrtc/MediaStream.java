// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** A stream of remote tracks. */ public class MediaStream { }
