/*
 * Three annotation connection stages: disconnected, connecting and connected.
 */
package net.evvotec.anymeeting.meeting.domain.model.annotation

enum class AnnotationState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
