/*
 * Wraps the transcription text found under "text"; it stays null if the key is absent.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transcription {
    @Expose
    @SerializedName("text")
    public String mTranscription;
}
