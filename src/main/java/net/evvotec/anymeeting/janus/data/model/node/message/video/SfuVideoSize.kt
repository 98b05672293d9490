/*
 * Builds the sfu-video-size client event; width and height go into ScreenSize unchanged and toJson
 * encodes that pair, so a size of 1280 by 720 gives an object holding exactly those two numbers.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.video

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class SfuVideoSize(width: Int, height: Int) : NodeClientEvent<SfuVideoSize.ScreenSize>(
    "sfu-video-size",
    ScreenSize(width, height)
) {
    override fun toJson(): String {
        val screenSize = this.data as? ScreenSize
        return JsonParser.json.encodeToString(screenSize)
    }

    @Serializable
    class ScreenSize(val width: Int, val height: Int)
}
