/*
 * Body pairing the inherited "voiceMailIDs" list with one "wasRead" flag, so every listed id gets
 * the same read state.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdsReadStatus extends Ids {
    @Expose
    @SerializedName("wasRead")
    private final boolean mWasRead;

    public IdsReadStatus(int[] ids, boolean wasRead) {
        super(ids);
        mWasRead = wasRead;
    }
}
