// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** The GL context that renderers and capturers share; the stand-in draws nothing. */
public interface EglBase {
    /** EGL config attributes: red, green, blue (and alpha) 8 bits, an OpenGL ES 2 renderable. */
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
    int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, 4, 0x3038};

    interface Context {
    }

    Context getEglBaseContext();

    static EglBase create() {
        Context context = new Context() { };
        return () -> context;
    }
}
