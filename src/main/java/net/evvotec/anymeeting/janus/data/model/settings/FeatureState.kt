/*
 * Lists the three states a feature can be in, each serialized as a lowercase string.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FeatureState {
    @SerialName("enabled")
    ENABLED,

    @SerialName("disabled")
    DISABLED,

    @SerialName("upgrade")
    UPGRADE,
}
