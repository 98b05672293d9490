package net.evvotec.anymeeting.janus.features.media.annotation

import kotlinx.coroutines.flow.MutableSharedFlow

import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

/**
 * Incoming-annotation contract, built on the media connections manager contract.
 */
internal interface IAnnotationInManager : IMediaConnectionsManager {
    fun getAnnotationEvents(): MutableSharedFlow<*>

    fun setAnnotationEnabled(enable: Boolean)
}
