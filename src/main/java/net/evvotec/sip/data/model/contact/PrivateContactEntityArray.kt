/*
 * Groups a contact change set for Gson under the JSON keys add, update and delete: entities to
 * insert or update, and strings to delete. Each part may be null and defaults to null.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class PrivateContactEntityArray(
    @Expose
    @SerializedName("add")
    val inserted: Array<PrivateContactEntity>? = null,

    @Expose
    @SerializedName("update")
    val updated: Array<PrivateContactEntity>? = null,

    @Expose
    @SerializedName("delete")
    val deleted: Array<String>? = null
)
