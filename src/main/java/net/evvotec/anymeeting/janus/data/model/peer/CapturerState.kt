/*
 * Capture progress as getCaptureInfo reports it.
 */
package net.evvotec.anymeeting.janus.data.model.peer

enum class CapturerState {
    PROGRESS,
    STARTED,
}
