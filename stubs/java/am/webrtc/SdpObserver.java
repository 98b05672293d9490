// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Result of creating or setting a session description. */ public interface SdpObserver { void onCreateSuccess(SessionDescription description); void onSetSuccess(); void onCreateFailure(String error); void onSetFailure(String error); }
