/*
 * Settings a client can change: transcription on or off, email notifications on or off, the
 * notification address list, and whether to attach the voicemail. The constructor normalizes the
 * address list, and the getters return the stored values unchanged.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.evvotec.sipdata.utils.TextUtil;

public class UpdatableVoicemailSettings {
    @Expose
    @SerializedName("enableTranscription")
    private boolean mIsTranscriptionEnabled;

    @Expose
    @SerializedName("receiveEmailNotifications")
    private boolean mIsNotificationsEnabled;

    @Expose
    @SerializedName("emails")
    private String[] mNotificationsAddresses;

    @Expose
    @SerializedName("includeVoiceMail")
    private boolean mIsNeedAttachVoicemailToNotification;

    public UpdatableVoicemailSettings(boolean isTranscriptionEnabled, boolean isNotificationsEnabled, String[] notificationsAddresses, boolean isNeedAttachVoicemailToNotification) {
        this.mIsTranscriptionEnabled = isTranscriptionEnabled;
        this.mIsNotificationsEnabled = isNotificationsEnabled;
        // The address array is kept only if at least one entry is non-empty according to
        // TextUtil.isEmpty; null input or all-empty input becomes a new empty array. For example,
        // {"", null} gives String[0], while {"", "x"} is kept whole, blank entry included.
        boolean isNotEmpty = false;
        if (notificationsAddresses != null) {
            for (String notification : notificationsAddresses) {
                if (!TextUtil.isEmpty(notification)) {
                    isNotEmpty = true;
                    break;
                }
            }
        }
        if (isNotEmpty) {
            this.mNotificationsAddresses = notificationsAddresses;
        } else {
            this.mNotificationsAddresses = new String[0];
        }
        mIsNeedAttachVoicemailToNotification = isNeedAttachVoicemailToNotification;
    }

    /**
     * Returns the stored array itself, so a caller's changes alter this object; the constructor
     * never leaves it null.
     */
    public final String[] getNotificationsAddresses() {
        return this.mNotificationsAddresses;
    }

    public final boolean getIsNeedAttachVoicemailToNotification() {
        return this.mIsNeedAttachVoicemailToNotification;
    }

    public final boolean getIsNotificationsEnabled() {
        return this.mIsNotificationsEnabled;
    }

    public final boolean getIsTranscriptionEnabled() {
        return this.mIsTranscriptionEnabled;
    }
}
