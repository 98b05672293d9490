/*
 * Pairs a version code with the release notes for that version.
 */
package net.evvotec.sip.domain.interactors.releasenotes.description

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes

interface ReleaseNotesDescription {
    val versionCode: Int

    val releaseNotes: ReleaseNotes
}
