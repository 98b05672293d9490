package net.evvotec.sip.domain.model.feature

class FeaturesAndComponents {
    companion object {
        // Activity aliases mapped to the features they depend on
        val aliasFeatureMap = mapOf(
            "net.evvotec.sip.ui.CallRouterActivityAlias" to listOf("features.voice.callsToExternalNumbers"),
            "net.evvotec.sip.ui.ChatRouterActivityAlias" to listOf("features.chat.messaging.single", "features.chat.messaging.group"),
        )
    }
}
