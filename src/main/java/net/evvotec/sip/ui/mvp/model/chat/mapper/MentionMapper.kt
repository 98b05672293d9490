/*
 * Declares MentionMapper, an empty class with an injectable no-argument constructor.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import javax.inject.Inject

class MentionMapper @Inject constructor()
