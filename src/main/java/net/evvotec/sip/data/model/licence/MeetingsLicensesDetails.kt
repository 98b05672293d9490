/*
 * Nested meetings "features" object, carrying the non-null calendar panel licence from the
 * "calendarPanel" key.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MeetingsLicensesDetails(
    @Expose
    @SerializedName("calendarPanel")
    val calendarPanelLicense: CalendarPanelLicense,
)
