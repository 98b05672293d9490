/*
 * Turns a version query reply into a VersionIQResult. The loop walks pull-parser events, stores
 * the text of each known child tag and skips any other tag, then stops at the closing query tag or
 * once depth drops below the start. A result is built only if both name and version were found.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.version.providers

import net.evvotec.sip.data.datasource.xmpp.managers.version.elements.VersionIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class VersionIQProvider : IQProvider<VersionIQResult?>() {
    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?,
    ): VersionIQResult? {
        // Each field starts empty, so a missing element reaches VersionIQResult as an empty string
        // rather than null.
        var name = ""
        var version = ""
        var os = ""
        var ipsVsn = ""
        var ipsGitBranch = ""
        var ipsErlBuildVersion = ""
        var ipsErlVersion = ""
        // A null parser gives depth -1, which fails this check for any initialDepth of zero or
        // more, so the loop is skipped and null comes back.
        while ((parser?.depth ?: -1) >= initialDepth) {
            val event = parser?.next()
            if (event == XmlPullParser.Event.START_ELEMENT) {
                val tagName = parser?.name
                if (tagName != null) {
                    when (tagName) {
                        "name" -> {
                            // nextText leaves the parser on this element's end tag, so the next
                            // iteration moves past it.
                            name = parser?.nextText().orEmpty()
                        }
                        "version" -> {
                            version = parser?.nextText().orEmpty()
                        }
                        "os" -> {
                            os = parser?.nextText().orEmpty()
                        }
                        "ips_vsn" -> {
                            ipsVsn = parser?.nextText().orEmpty()
                        }
                        "ips_git_branch" -> {
                            ipsGitBranch = parser?.nextText().orEmpty()
                        }
                        "ips_erl_build_version" -> {
                            ipsErlBuildVersion = parser?.nextText().orEmpty()
                        }
                        "ips_erl_version" -> {
                            ipsErlVersion = parser?.nextText().orEmpty()
                        }
                    }
                }
            } else if (event == XmlPullParser.Event.END_ELEMENT
                && parser?.depth == initialDepth && parser?.name == "query"
            ) {
                break
            }
        }
        // A reply that has os or build details but lacks name or version gives null.
        return if (name.isNotEmpty() && version.isNotEmpty()) {
            VersionIQResult(
                name,
                version,
                os,
                ipsVsn,
                ipsGitBranch,
                ipsErlBuildVersion,
                ipsErlVersion,
            )
        } else {
            null
        }
    }

    companion object
}
