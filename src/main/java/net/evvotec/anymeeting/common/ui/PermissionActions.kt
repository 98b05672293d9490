package net.evvotec.anymeeting.common.ui

/**
 * What to run once a permission request is answered.
 */
class PermissionActions(
    var onAllow: (() -> Unit)? = null,
    var onDecline: (() -> Unit)? = null
)
