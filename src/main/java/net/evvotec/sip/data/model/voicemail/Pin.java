/*
 * Single-field JSON body that carries a voicemail PIN under the "pin" key, stored exactly as
 * passed.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pin {
    @Expose
    @SerializedName("pin")
    private final String mVoicemailPin;

    public Pin(String voicemailPin) {
        this.mVoicemailPin = voicemailPin;
    }
}
