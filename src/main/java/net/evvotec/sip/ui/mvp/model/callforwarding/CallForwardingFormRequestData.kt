/*
 * Holds a Uri and a header map whose key and value types are unchecked.
 */
package net.evvotec.sip.ui.mvp.model.callforwarding

import android.net.Uri

data class CallForwardingFormRequestData(
    val uri: Uri,
    val headers: Map<*, *>
)
