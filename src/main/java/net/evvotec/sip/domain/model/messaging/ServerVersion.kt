/*
 * Server name, version, OS and build details, each a nullable string.
 */
package net.evvotec.sip.domain.model.messaging

data class ServerVersion(
    val name: String?,
    val version: String?,
    val os: String?,
    val ipsVersion: String?,
    val ipsBranch: String?,
    val ipsErlBuildVersion: String?,
    val ipsErlVmVersion: String?
)
