/*
 * Holds one count read from the JSON key "total"; a missing key leaves 0.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalUnread {
    @SerializedName("total")
    @Expose
    public int mCount;
}
