/*
 * Voicemail storage contract. The two reads return RxJava 1 Singles, while the writes are void, so
 * callers get no completion signal and see failures only as thrown exceptions.
 */
package net.evvotec.sip.data.datasource.db;

import net.evvotec.sip.data.model.voicemail.VoicemailDbEntity;

import java.util.List;

import rx.Single;

public interface IDataManagerVoicemails {
    Single<String> getVoicemail(long voicemailId);

    Single<List<VoicemailDbEntity>> observeVoicemails();

    void deleteAllVoicemails();

    void deleteVoicemails(int[] voicemailIds);

    void deleteVoicemailsByReadStatus(boolean isRead);

    void saveVoicemails(VoicemailDbEntity[] voicemails, boolean overwrite);

    void setAllRead(boolean isRead);

    void updateReadStatus(int[] voicemailIds, boolean isRead);

    void updateTranscription(int voicemailId, String transcription);
}
