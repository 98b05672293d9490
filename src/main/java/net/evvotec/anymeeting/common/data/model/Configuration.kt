package net.evvotec.anymeeting.common.data.model

/**
 * The meeting service environment the modules talk to.
 */
enum class Configuration {
    PUB,
    PRE_PROD,
    QA,
    DEV
}
