/*
 * Which kind of network the device is on, if any.
 */
package net.evvotec.anymeeting.janus.data.model.settings

enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR,
}
