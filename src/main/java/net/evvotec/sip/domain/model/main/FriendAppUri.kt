/*
 * Bundles a URI, an app package name and a flag that marks the URI as direct.
 */
package net.evvotec.sip.domain.model.main

import android.net.Uri

data class FriendAppUri(val uri: Uri, val appPackge: String, val isDirectUri: Boolean)
