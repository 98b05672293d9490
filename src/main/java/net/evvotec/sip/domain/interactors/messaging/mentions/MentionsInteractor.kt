/*
 * Implements IMentionsInteractor with only a chat repository, which must be assigned before it is
 * read.
 */
package net.evvotec.sip.domain.interactors.messaging.mentions

import net.evvotec.sip.domain.repository.messaging.IChatRepository

class MentionsInteractor : IMentionsInteractor {

    lateinit var chatRepository: IChatRepository
}
