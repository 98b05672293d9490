/*
 * Builds contact caches: a fixed map-backed cache from jid/contact pairs, or repository-backed
 * caches that can be seeded with jids up front. Each call returns a new cache instance. release
 * does nothing, and the shared empty cache is one instance held on the companion.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Optional
import kotlin.Pair
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.usecase.IsConferenceJidUseCase
import net.evvotec.sip.domain.usecase.IsSmsJidUseCase

@StabilityInferred(parameters = 0)
class ContactsCacheProvider(
  private val contactRepository: IContactRepository,
  private val isSmsJidUseCase: IsSmsJidUseCase,
  private val isConferenceJidUseCase: IsConferenceJidUseCase
) : IContactsCacheProvider {

  /**
   * Pairs with a null jid or an absent contact are dropped. For a repeated jid, associate keeps
   * the last pair, so ("a", x) followed by ("a", y) maps "a" to y.
   */
  override fun ofContacts(vararg contactsByJid: Pair<String?, Optional<Contact>>): SimpleContactsCache {
    return contactsByJid.asSequence()
      .filter { it.first != null && it.second.isPresent }
      .associate { it.first!! to it.second.get() }
      .let(::SimpleContactsCache)
  }

  override fun createContactsCache(): IContactsCache =
    ContactsCache(contactRepository, isSmsJidUseCase, isConferenceJidUseCase)

  override fun createForJids(jids: Collection<String>): IContactsCache =
    ContactsCache(contactRepository, isSmsJidUseCase, isConferenceJidUseCase).apply { addPersonJids(jids) }

  override fun release() { }

  companion object {
    @JvmField
    val emptyCache = EmptyContactsCache()
  }
}
