/*
 * Version reply that carries four server build strings beside name, version and os, and serializes
 * them as extra child elements.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.version.elements

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smackx.iqversion.packet.Version

/**
 * Software version IQ result extended with IPS server build details
 */
class VersionIQResult(
    name: String,
    version: String,
    os: String,
    val ipsVersion: String,
    val ipsBranch: String,
    val ipsErlBuildVersion: String,
    val ipsErlVmVersion: String,
) : Version(name, version, os) {

    /**
     * Writes the standard Version children first, then the four extra tags in this order; the tag
     * names match the ones VersionIQProvider reads back.
     */
    override fun getIQChildElementBuilder(xml: IQ.IQChildElementXmlStringBuilder): IQ.IQChildElementXmlStringBuilder =
        super.getIQChildElementBuilder(xml).apply {
            optElement("ips_vsn", ipsVersion)
            optElement("ips_git_branch", ipsBranch)
            optElement("ips_erl_build_version", ipsErlBuildVersion)
            optElement("ips_erl_version", ipsErlVmVersion)
        }
}
