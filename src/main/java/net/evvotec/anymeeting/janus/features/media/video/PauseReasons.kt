/*
 * When lowBandwidth is true, LOW_BANDWIDTH is removed from the given pause reasons; otherwise the
 * set is returned unchanged.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

internal fun pauseReasonsFor(
  lowBandwidth: Boolean,
  reasons: Set<PauseReason>
): Collection<PauseReason> =
  if (lowBandwidth) reasons.filter { it != PauseReason.LOW_BANDWIDTH } else reasons
