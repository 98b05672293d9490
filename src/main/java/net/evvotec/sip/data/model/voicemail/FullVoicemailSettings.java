/*
 * Voicemail settings as read back from JSON: the four updatable settings are inherited, plus the
 * PIN, whether a custom greeting exists and whether transcription is allowed, all exposed
 * read-only through getters.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullVoicemailSettings extends UpdatableVoicemailSettings {

    @Expose
    @SerializedName("pin")
    private String mVoicemailPin;

    @Expose
    @SerializedName("hasCustomGreeting")
    private boolean mHasCustomGreeting;

    @Expose
    @SerializedName("isTranscriptionPermitted")
    private boolean mTranscriptionPermitted;

    public final String getVoicemailPin() {
        return this.mVoicemailPin;
    }

    public final boolean getHasCustomGreeting() {
        return this.mHasCustomGreeting;
    }

    public final boolean getTranscriptionPermitted() {
        return this.mTranscriptionPermitted;
    }

    /**
     * The no-arg constructor lets Gson create an instance and fill the fields; passing null
     * addresses makes the parent start with an empty array until JSON overwrites it.
     */
    protected FullVoicemailSettings() {
        super(false, false, null, false);
    }
}
