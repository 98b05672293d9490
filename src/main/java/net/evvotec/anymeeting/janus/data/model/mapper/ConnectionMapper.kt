/*
 * Declares an empty internal singleton with no members.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

internal object ConnectionMapper
