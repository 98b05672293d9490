/*
 * Manages a provisional list of SMS recipients and turns it into group MMS chats, using RxJava
 * chains over the repositories. Most methods read the provisional contacts from
 * manageChatRepository (converted with toSingle), decide in memory, and then write back through
 * toCompletable. Adding to the list rejects duplicate numbers and caps it at 9 entries.
 * addRecipients and loadDefaultRecipient both start from the current user's contact returned by
 * loadRecipients, using its identity for naming and its jid for chat lookup.
 */
package net.evvotec.sip.domain.interactors.messaging

import android.net.Uri
import android.provider.ContactsContract
import java.util.Optional
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactHasSmsSuitablePhoneFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.FieldsSearchStringMatcher
import net.evvotec.sip.domain.model.contact.newcontact.filters.NoCurrentUserFilter
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase
import net.evvotec.sip.utils.extensions.toCompletable
import net.evvotec.sip.utils.extensions.toSingle
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SmsRecipientsInteractor(
    private val contactRepository: IContactRepository,
    private val filterFactory: ContactsFilterFactory,
    private val createSmsJidUseCase: CreateSmsJidUseCase,
    private val chatRepository: IChatRepository,
    private val messagingRepository: IMessagingRepository,
    private val manageChatRepository: IManageChatRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val configurationRepository: IConfigurationRepository,
    private val countryCodeRepository: ICountryCodeRepository,
) : ISmsRecipientsInteractor {
    /**
     * Uses the configured group MMS limit, treating 0 as unset. For example, a limit of 10 returns
     * 10, while 0 calls clearStaleEntries and returns 6. Any other value, including a negative
     * one, is returned unchanged.
     */
    override fun getRecipientCount(): Int {
        val maxParticipants = configurationRepository.getGroupMmsLimit()
            .takeIf { it != 0 }
            ?: run {
                appConfigRepository.clearStaleEntries()
                6
            }
        return maxParticipants
    }

    /**
     * Despite its name, this yields a single contact: it requests the current user's identity,
     * then requests the contact for that identity from the delegate.
     */
    override fun loadRecipients() =
        contactRepository.getCurrentUserDelegate().requestUserIdentity()
            .flatMap(contactRepository.getAdContactDelegate()::requestContact)

    override fun loadChannelContacts() =
        chatRepository.getCompanySmsGroups()

    /**
     * Emits the jid of the saved group MMS entity. The entity is created first and then saved, and
     * saveChat must complete before the jid is emitted.
     */
    override fun addRecipients(name: String, contacts: Collection<ProvisionalSmsChannelContact>) =
        loadRecipients().map { currentUser ->
            // Without a given name, build one from the participants' names followed by their numbers
            val adjustedName = name.ifBlank {
                // The current user's identity is seeded here, so it is sorted together with the
                // contact names.
                val participants = mutableListOf(currentUser.identity)
                val numbers = mutableListOf<String>()

                // A contact with a non-blank name contributes only its name. Otherwise its
                // normalized number is used, and it is left out of the name entirely if
                // normalization returns null.
                contacts.forEach { contact ->
                    contact.name
                        ?.takeIf(String::isNotBlank)
                        ?.also(participants::add)
                        ?: PhoneUtils.normalizeNumber(contact.number)
                            ?.also(numbers::add)
                }

                participants.sort()
                numbers.sort()

                // Names always precede numbers. For example, identity "B", a contact named "A" and
                // an unnamed "+123" give "A" + separator + " B" + separator + " +123".
                ArrayList<String>().apply {
                    addAll(participants)
                    addAll(numbers)
                }.joinToString(separator = TextUtil.separator + " ")
            }

            // The raw, non-normalized numbers are passed on. Normalization only affects the
            // generated name.
            adjustedName to contacts.map(ProvisionalSmsChannelContact::number)
        }.flatMap { (name, numbers) ->
            messagingRepository.createGroupMmsEntity(
                name,
                numbers
            )
        }.flatMap { groupMmsEntity ->
            chatRepository.saveChat(groupMmsEntity)
                .toSingleDefault(groupMmsEntity.jid)
        }

    override fun clearRecipients(): Completable =
        manageChatRepository.clearProvisionalSmsChannelContacts()
            .toCompletable()

    /**
     * Reports whether group MMS is enabled in configuration, not whether any recipients are
     * selected.
     */
    override fun hasRecipients() =
        configurationRepository.isGroupMmsEnabled()

    /**
     * Converts a phone number into an SMS jid through the use case.
     */
    override fun lookupContact(phoneNumber: String) =
        createSmsJidUseCase.create(phoneNumber)

    override fun getRecipientInput() =
        countryCodeRepository.getCountryCode()

    /**
     * The duplicate check runs before the size check. A repeated number in a full list of 9
     * therefore fails with PhoneNumberAlreadyExistsException, while a new number in a list of 9
     * fails with TooManyGroupMmsChannelParticipantsException. Only lists of 8 or fewer accept the
     * contact.
     */
    override fun saveProvisionalContact(contact: ProvisionalSmsChannelContact): Completable =
        manageChatRepository.getProvisionalSmsChannelContacts()
            .toSingle()
            .flatMapCompletable { selectedSmsRecipients ->
                val phoneNumberExists = selectedSmsRecipients.any { it.number == contact.number }
                appConfigRepository.disableVerboseLogging()
                when {
                    phoneNumberExists -> {
                       Completable.error(PhoneNumberAlreadyExistsException())
                    }
                    selectedSmsRecipients.size >= 9 -> {
                        Completable.error(
                            TooManyGroupMmsChannelParticipantsException(9)
                        )
                    }
                    else -> {
                        manageChatRepository.addProvisionalSmsChannelContact(contact)
                            .toCompletable()
                    }
                }
            }

    /**
     * Only reports whether a provisional contact with this uri is already selected. Nothing is
     * added or changed.
     */
    override fun importContactFromUri(contactUri: Uri) =
        manageChatRepository.getProvisionalSmsChannelContacts()
            .toSingle()
            .flatMap { provisionalContacts ->
                val exists = provisionalContacts.any { it.uri == contactUri }
                Single.just(exists)
            }

    /**
     * Combines three filters: exclude the current user, require an SMS-suitable phone, and match
     * the search string without regard to case. Because flatMapPublisher wraps observeContacts,
     * results keep flowing as contacts change.
     */
    override fun searchContacts(searchString: String) =
        contactRepository.getCurrentUserDelegate().requestUserIdentity()
            .flatMapPublisher { currentUserIdentity ->
                contactRepository.observeContacts(
                    CompositeContactsFilter(
                        listOf(
                            NoCurrentUserFilter(
                                currentUserIdentity = currentUserIdentity
                            ),
                            ContactHasSmsSuitablePhoneFilter(
                                smsSuitablePhonesFilter = filterFactory.smsSuitablePhonesFilter
                            ),
                            ContactMatchSearchPatternFilter(
                                matcher = FieldsSearchStringMatcher(
                                    searchString = searchString,
                                    ignoreCase = true
                                )
                            )
                        )
                    )
                )
            }

    /**
     * The name argument is passed to createCompanySmsChat in both of its first two positions.
     */
    override fun createContact(
        name: String,
        phoneNumber: String,
    ) = messagingRepository.createCompanySmsChat(
        name,
        name,
        phoneNumber
    )

    /**
     * The identity map only widens the emitted type to Collection.
     */
    override fun loadRecentRecipients(): Single<Collection<ProvisionalSmsChannelContact>> =
        manageChatRepository.getProvisionalSmsChannelContacts()
            .toSingle().map { it }

    /**
     * Builds an SMS jid for each provisional participant, adds the current user's jid, and then
     * looks up an existing chat with exactly those participant jids.
     */
    override fun loadDefaultRecipient() =
        loadRecipients().map { contact -> contact.jid }
            .flatMap { userJid ->
                manageChatRepository.getProvisionalSmsChannelContacts()
                    .toSingle()
                    .flatMap { groupParticipants ->
                        Observable.fromIterable(groupParticipants)
                            .flatMapSingle { participant ->
                                createSmsJidUseCase.create(participant.number)
                            }.toList()
                    }.map { participantJids ->
                        participantJids.apply { add(userJid) }
                    }
            }.flatMap { participantJids ->
                chatRepository.findChatIdByParticipants(participantJids)
            }

    /**
     * Acts as a toggle. An exactly equal entry is removed; otherwise the contact is added, subject
     * to the same duplicate and size-9 rules as saveProvisionalContact. The result pairs the
     * contact with true when it was added and false when it was removed.
     */
    override fun removeProvisionalContact(contact: ProvisionalSmsChannelContact) =
        manageChatRepository.getProvisionalSmsChannelContacts()
            .toSingle()
            .flatMap { contacts ->
                val containsExactEntry = contacts.any { it == contact }
                // A number counts as a duplicate only when no exact entry exists. An entry with
                // the same number but other differing fields causes an error instead of being
                // toggled.
                val phoneNumberExists =
                    !containsExactEntry && contacts.any { it.number == contact.number }
                appConfigRepository.disableVerboseLogging()
                when {
                    phoneNumberExists -> Single.error(PhoneNumberAlreadyExistsException())
                    // The size limit is checked only on the adding path, so removal works even
                    // when the list holds 9 entries.
                    !containsExactEntry && contacts.size >= 9 -> {
                        Single.error(
                            TooManyGroupMmsChannelParticipantsException(9)
                        )
                    }
                    else -> Single.just(containsExactEntry)
                }
            }
            .flatMap { containsExactEntry ->
                when {
                    containsExactEntry -> {
                        manageChatRepository.removeProvisionalSmsChannelContact(contact)
                            .toCompletable()
                    }
                    else -> {
                        manageChatRepository.addProvisionalSmsChannelContact(contact)
                            .toCompletable()
                    }
                }.toSingleDefault(
                    // pair of <contact, whether it was added>
                    contact to !containsExactEntry
                )
            }

    /**
     * Removes only the first provisional contact whose uri matches. With no match it completes
     * without changes.
     */
    override fun importContactsFromFile(contactUri: Uri) =
        manageChatRepository.getProvisionalSmsChannelContacts()
            .toSingle()
            .flatMapCompletable { provisionalContacts ->
                provisionalContacts.firstOrNull { it.uri == contactUri }
                    ?.let { provisionalSmsChannelContact ->
                        manageChatRepository.removeProvisionalSmsChannelContact(
                            provisionalSmsChannelContact
                        ).toCompletable()
                    } ?: Completable.complete()
            }

    /**
     * Trims the query and, if the result is a valid number, wraps it in a UiPhone of type
     * TYPE_OTHER. Otherwise it returns an empty Optional.
     */
    override fun searchMatchingPhone(query: String): Optional<UiPhone> =
        Optional.ofNullable(query.trim().takeIf(PhoneUtils::isNumberValid)?.let {
            UiPhone(it, null, false, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER, false)
        })

    class PhoneNumberAlreadyExistsException : Throwable()

    /**
     * Holds the participant limit that was exceeded; both throw sites pass 9.
     */
    class TooManyGroupMmsChannelParticipantsException(
        val participantCount: Int,
    ) : Throwable()
}
