/*
 * Paired upload and download URLs with a header map whose keys may be null.
 */
package net.evvotec.sip.domain.model.messaging.attachments

import java.net.URL

data class Slot(val uploadUrl: URL, val downloadUrl: URL, val headers: Map<String?, String>)
