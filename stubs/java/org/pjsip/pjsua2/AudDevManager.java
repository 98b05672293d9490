// Stand-in for the native pjsip Java binding (pjsua2): the sound device manager; capture and playback are conference ports 0
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia device = new AudioMedia(0, "Master/sound");
    private boolean cng;
    public AudioMedia getCaptureDevMedia() { return device; }
    public AudioMedia getPlaybackDevMedia() { return device; }
    public boolean getCng() { return cng; }
    public void setCng(boolean enable) { cng = enable; }
    public void delete() { }
}
