package net.evvotec.sip.data.model.huntgroup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The calls whose hunt-group status is asked for. */
class HuntGroupStatusRequest(@Expose @SerializedName("callIds") val callIds: List<String>)
