package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.internal.operators.single.SingleCreate
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import java.util.Optional
import java.util.concurrent.Callable

/**
 * Callable that builds a result for [query] on the presenter selected by [kind].
 */
class PresenterCallable(val presenter: BasePresenter<*>, val query: String, val kind: Int) : Callable<Any> {
    
    /**
     * Kinds 0 to 2 return an Optional that is empty when no phone can be built from the query. Any
     * other kind returns a Single instead, so callers must handle both result types.
     */
    override fun call(): Any = when (kind) {
    0 -> {
        val participantsPresenter = presenter as NewSmsChannelParticipantsPresenter
        // Fails if the mapper has not been injected yet
        participantsPresenter.contactsDataMapper
        Optional.ofNullable(UiContactsDataMapper.createUiPhoneFromQuery(query))
    }
    1 -> {
        val contactsPresenter = presenter as SearchCompanySmsContactsPresenter
        // Fails if the mapper has not been injected yet
        contactsPresenter.contactsDataMapper
        Optional.ofNullable(UiContactsDataMapper.createUiPhoneFromQuery(query))
    }
    2 -> {
        val recipientsPresenter = presenter as SearchSmsRecipientsPresenter
        // Fails if the mapper has not been injected yet
        recipientsPresenter.contactsDataMapper
        Optional.ofNullable(UiContactsDataMapper.createUiPhoneFromQuery(query))
    }
    else -> {
        val callThroughPresenter = presenter as CallThroughPresenter
        // SingleCreate runs the subscribe logic only when something subscribes, so nothing reaches
        // the presenter at call time.
        SingleCreate(PresenterSingleOnSubscribe(callThroughPresenter, query, 0))
    }
    }

    
    
}
