package net.evvotec.sip.data.model.voicemail;

/**
 * A row of the voicemails table: the server's id, the caller, whether it was read, its length in
 * seconds, its date in milliseconds, whether it has a transcription and the transcription itself.
 */
public class VoicemailDbEntity {
    public final int id;
    public final String phoneNumber;
    public final String displayName;
    public final boolean isRead;
    public final long duration;
    public final long date;
    public final boolean hasText;
    public String transcription;

    public VoicemailDbEntity(int id, String phoneNumber, String displayName, boolean isRead, long duration, long date,
                             boolean hasText, String transcription) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.isRead = isRead;
        this.duration = duration;
        this.date = date;
        this.hasText = hasText;
        this.transcription = transcription;
    }
}
