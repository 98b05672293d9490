package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's favourite contacts and primary phone numbers as the favorites REST API returns them.
 */
data class FavoritesAndPPNListEntity(
    @Expose
    @SerializedName("favoriteContacts")
    val favorites: Set<FavoriteContactEntity>?,
    @Expose
    @SerializedName("ppns")
    val ppns: Set<PrimaryPhoneEntity>?
)
