package net.evvotec.anymeeting.extensions.ui.resources

/**
 * Resolves to an empty string.
 */
class EmptyStringWrapper : StringObjectWrapper("")
