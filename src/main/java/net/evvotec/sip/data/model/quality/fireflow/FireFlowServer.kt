package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Where the user's call-quality reports go: the FireFlow socket (wss://) url. */
data class FireFlowServer(
    @Expose
    @SerializedName("url")
    val url: String
)
