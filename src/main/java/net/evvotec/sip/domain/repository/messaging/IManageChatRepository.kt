package net.evvotec.sip.domain.repository.messaging

import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import rx.Completable
import rx.Single

/** The recipients picked while an SMS channel is being created (held until it is created). */
interface IManageChatRepository {
    fun getProvisionalSmsChannelContacts(): Single<List<ProvisionalSmsChannelContact>>

    fun addProvisionalSmsChannelContact(contact: ProvisionalSmsChannelContact): Completable

    fun removeProvisionalSmsChannelContact(contact: ProvisionalSmsChannelContact): Completable

    fun clearProvisionalSmsChannelContacts(): Completable
}
