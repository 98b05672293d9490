/*
 * Describes a device as fields Gson can write to JSON. Register carries the four shared fields,
 * and Update adds appVersion. @Expose and @SerializedName set which fields Gson writes and the
 * JSON key for each; osType goes out under the key osFamily.
 */
package net.evvotec.sip.domain.model.client_instance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

sealed class DeviceInfo(
    @Expose @SerializedName("deviceName") private val deviceName: String,
    @Expose @SerializedName("deviceModel") private val deviceModel: String,
    @Expose @SerializedName("osVersion") private val osVersion: String,
    @Expose @SerializedName("osFamily") private val osType: String
) {
    class Register(
        deviceName: String,
        deviceModel: String,
        osVersion: String,
        osType: String,
    ) : DeviceInfo(deviceName, deviceModel, osVersion, osType)

    /**
     * appVersion is a private field of this subclass only, so only Update emits that key.
     */
    class Update(
        deviceName: String,
        deviceModel: String,
        osVersion: String,
        osType: String,
        @Expose @SerializedName("appVersion") private val appVersion: String,
    ) : DeviceInfo(deviceName, deviceModel, osVersion, osType)

    class RequestBodyTags
}
