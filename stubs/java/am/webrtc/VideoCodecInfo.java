// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.Map;
import java.util.Objects;

/** A video codec by name and format parameters. */
public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoCodecInfo && name.equalsIgnoreCase(((VideoCodecInfo) other).name)
                && params.equals(((VideoCodecInfo) other).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name.toUpperCase(java.util.Locale.ROOT), params);
    }
}
