/*
 * Holds optional SIP connection settings as Gson-mapped JSON. Every field is nullable and public,
 * and the generated data-class members cover all seven because each is a constructor property.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowSipConfig(

    @Expose
    @SerializedName("resyncPeriod")
    val resyncPeriod: Long?,

    @Expose
    @SerializedName("sipTransport")
    val sipTransport: String?,

    @Expose
    @SerializedName("srtp")
    val srtp: Boolean?,

    @Expose
    @SerializedName("userDomain")
    val userDomain: String?,

    @Expose
    @SerializedName("sipServer")
    val sipServer: String?,

    @Expose
    @SerializedName("stunServer")
    val stunServer: String?,

    @Expose
    @SerializedName("outboundServer")
    val outboundServer: String?,

    )
