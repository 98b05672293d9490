/*
 * Contract for a manager that exposes video state and video events as flows, and takes a maximum
 * width and height for video.
 */
package net.evvotec.anymeeting.janus.features.media.video.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import net.evvotec.anymeeting.janus.features.IManager

interface IVideoSubscriberConfigManager : IManager {

    fun observeVideoState(): Flow<*>

    fun observeVideoEvents(): SharedFlow<*>

    fun setResolution(maxWidth: Int, maxHeight: Int)
}
