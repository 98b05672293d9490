/*
 * Request body that pairs the inherited voicemail id list with the recipients it is sent to.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForwardRecordsData extends Ids {
    @Expose
    @SerializedName("recipients")
    private final String[] mRecipients;

    /**
     * Both arrays are stored as given, with no copy or null check.
     */
    public ForwardRecordsData(int[] ids, String[] recipients) {
        super(ids);
        mRecipients = recipients;
    }
}
