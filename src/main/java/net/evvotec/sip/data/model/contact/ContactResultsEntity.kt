package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of a company-directory search.
 */
data class ContactResultsEntity(
    @Expose
    @SerializedName("results")
    val results: Array<ContactEntity>
)
