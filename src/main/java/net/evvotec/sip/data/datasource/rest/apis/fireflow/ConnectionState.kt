package net.evvotec.sip.data.datasource.rest.apis.fireflow

/** The FireFlow socket's state; STARTING and STARTED (in this order) mean a connect is under way or done. */
enum class ConnectionState { DISCONNECTED, RECONNECTING, STARTING, STARTED, ERROR }
