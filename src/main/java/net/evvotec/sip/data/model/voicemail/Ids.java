/*
 * JSON body holding a list of voicemail ids under "voiceMailIDs"; subclasses add keys beside it.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ids {
    @Expose
    @SerializedName("voiceMailIDs")
    private final int[] mIds;

    public Ids(int[] ids) {
        mIds = ids;
    }
}
