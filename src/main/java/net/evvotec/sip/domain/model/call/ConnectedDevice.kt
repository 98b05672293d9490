/*
 * Device id and name, Serializable so it can go into an Intent or Bundle.
 */
package net.evvotec.sip.domain.model.call

data class ConnectedDevice(
    val id: String,
    val name: String
) : java.io.Serializable
