/*
 * Holds one phone entry mapped by Gson to number, type and internationalFormatNumber. Every field
 * is nullable, defaults to null and is a public Java field through @JvmField.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class PhoneEntity(

    @Expose
    @SerializedName("number")
    @JvmField
    var number: String? = null,

    @Expose
    @SerializedName("type")
    @JvmField
    var type: String? = null,

    @Expose
    @SerializedName("internationalFormatNumber")
    @JvmField
    var internationalNumber: String? = null

)
