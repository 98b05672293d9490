/*
 * One page of call history: the records array as CallEntity objects plus the total count.
 */
package net.evvotec.sip.data.model.calls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallRecordsData {
    @Expose
    @SerializedName("records")
    public CallEntity[] mCallEntities;
    @Expose
    @SerializedName("total")
    public int mTotalCount;
}
