/*
 * Drives the channel search interactor with fakes and reads its results off the
 * ContentRequestProcessorProvider streams: channel results on secondary, chat results on primary.
 * The first test checks that only the final query reaches the channel search, and that member jids
 * come back as the cached contacts' names. The second checks that a stored chat matching the query
 * is listed among the recent ones. IO and computation schedulers become trampoline, so all work
 * runs on the test thread before the assertions.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.content.ChatsRequestResult
import net.evvotec.sip.domain.content.ContentRequestProcessorProvider
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchOverChannelsInteractorTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Builds the interactor around the per-test fakes plus fixed ones: analytics answering 1, a
     * false flag, the contact repository, a source handing out the given cache, and a version
     * source.
     */
    private fun interactor(
        processors: ContentRequestProcessorProvider, cache: IContactsCache,
        chats: IChatRepository, messaging: IMessagingRepository, chatContacts: AddContactsToEmptyNameChatUseCase, drafts: GetChatMessageDraftUseCase
    ) = SearchOverChannelsInteractor(
        SearchOverChannelsAnalyticsHelper(fake { _, _ -> 1 }), processors, ContactsFilterFactory(SmsSuitablePhonesFilter()),
        fake { _, _ -> false },
        fake { name, _ ->
            if (name == "getCurrentUserDelegate") fake<ICurrentUserRepoDelegate> { _, _ -> "me@corp.example" } else Flowable.just(emptyList<Contact>())
        },
        fake { _, _ -> cache },
        fake { name, _ -> if (name == "readVersionCode") 2 else 0L },
        chats, messaging, chatContacts, drafts, FoundChannelsSubscriber()
    )

    @Test
    fun typedQueryFindsPublicChannelsWithTheirMembersNames() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // Trampoline runs each scheduled task on the calling thread, so both searches finish
        // inside the search calls.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val ann = ActiveDirectoryContact("Ann Lee", "Lee", "Ann", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
            Contact.Group.BUSINESS, "ann", null, "ann@corp.example", null, true, null)
        // fetchContacts completes at once. Every other cache call returns the single contact Ann.
        val cache = fake<IContactsCache> { name, _ -> if (name == "fetchContacts") Completable.complete() else listOf(ann) }
        val asked = mutableListOf<String>()
        val processors = ContentRequestProcessorProvider()
        // Going by the assertion below, asked collects each messaging call as method name and
        // argument. Every channel search finds the Design channel with Ann as its only member.
        val interactor = interactor(processors, cache, fake { _, _ -> Single.just(emptyList<Any>()) },
            fake(asked) { _, _ -> Single.just(listOf(FoundPublicChannel("design@conf.corp.example", "Design", null, listOf("ann@corp.example"), null))) },
            fake(), fake())
        val found = mutableListOf<Any>()
        // Each result on the secondary processor must hold exactly one channel; single() throws
        // otherwise. Its participants are collected.
        processors.secondary.progress.ofType(ContentRequestProgress.ResultReceived::class.java)
            .subscribe { found.add(((it.result as ChannelsRequestResult).channels.single() as FoundPublicChannel).additionalData!!.participants) }
        // The search pipeline is subscribed before any query is typed and disposed after the last
        // one.
        val running = interactor.observeSearchCompletion().subscribe()
        interactor.search("d")
        interactor.search("des")
        running.dispose()

        // Only "des" reached the channel search. The one-letter query "d" led to no call.
        assertEquals(listOf("searchForChannels des"), asked)
        // The member jid was turned into the contact's display name.
        assertEquals(listOf(listOf("Ann Lee")), found)
    }

    @Test
    fun typedQueryListsTheMatchingChatAmongTheRecentOnes() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // A PRIVATE chat named "Design", whose name starts with the typed "des".
        val design = Chat("design@conf.corp.example", "Design", ChatMode.PRIVATE, 0, false, false, false, null, 0, null, 0, null, 0, 0)
        val cache = fake<IContactsCache> { name, _ -> if (name == "fetchContacts") Completable.complete() else emptyList<Contact>() }
        val processors = ContentRequestProcessorProvider()
        // Channel search finds nothing. The chat-contact use case wraps each chat in a
        // ChatWithContact, and the draft lookup always fails, yet the chat is still expected in
        // the recent list.
        val interactor = interactor(processors, cache,
            // The chat is stored and not archived: a recent chat.
            fake { name, _ -> Single.just(if (name == "getRecentChats") listOf(design) else emptyList()) },
            fake { _, _ -> Single.just(emptyList<FoundPublicChannel>()) },
            fake { _, args -> Single.just(ChatWithContact(args[0] as Chat)) },
            fake { _, _ -> Single.error<Any>(IllegalStateException("no draft")) })
        val recent = mutableListOf<List<String>>()
        // Primary-processor results carry chats. The jids of their recent list are collected, one
        // list per result.
        processors.primary.progress.ofType(ContentRequestProgress.ResultReceived::class.java)
            .subscribe { recent.add((it.result as ChatsRequestResult).recent.map { chat -> (chat as ChatWithContact).chat.jid }) }
        val running = interactor.observeSearchCompletion().subscribe()
        interactor.search("des")
        running.dispose()

        // Only the last result is checked. Earlier emissions may exist.
        assertEquals(listOf("design@conf.corp.example"), recent.last())
    }
}
