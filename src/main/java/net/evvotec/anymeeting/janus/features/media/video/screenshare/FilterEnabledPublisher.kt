/*
 * Gives back the publisher only when enabled is true, and null otherwise or when it is null.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

private fun filterEnabledPublisher(publisher: PeerConnectionPublisher?, enabled: Boolean) = publisher.takeIf { enabled }
