/*
 * Result of a JSON list: "total" is a count kept apart from the array length, and "records" holds
 * the entities.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoicemailEntitiesData {
    @Expose
    @SerializedName("total")
    public int mTotalCount;

    @Expose
    @SerializedName("records")
    public VoicemailEntity[] mVoicemailEntities;
}
