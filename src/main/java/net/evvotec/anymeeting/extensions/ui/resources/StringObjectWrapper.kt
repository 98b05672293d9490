/*
 * Carries literal text that StringWrapper.resolve returns unchanged, without any resource lookup.
 */
package net.evvotec.anymeeting.extensions.ui.resources

open class StringObjectWrapper(val string: String) : StringWrapper()
