/*
 * Routes each value from the chat presenter's streams to one handler chosen by kind. A uuid
 * removes a chat item and refreshes the view, and loaded item lists are added to the chat item
 * segments. Throwables are logged, some tagged as messaging search; kind 8 also runs the load
 * error handling and kind 9 goes to the search error handler.
 */
package net.evvotec.sip.ui.mvp.presenters

import androidx.core.util.Pair
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sipdata.utils.log.AppFeature

/**
 * kind is fixed at construction, so each instance always runs the same branch of accept.
 */
class ChatPresenterConsumer(
	private val presenter: ChatPresenter,
	private val kind: Int
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val presenter = this.presenter
		when(kind) {
			0 -> run {
				// Each branch casts t to the type its kind expects; a value of another type throws
				// ClassCastException.
				val uuid = t as String
				val adapter = presenter.chatItems
				val item = adapter.findItem(uuid)
				// The item and its status are removed together so the list and the statuses stay in
				// step. An unknown uuid still refreshes the view.
				if (item != null) {
					adapter.items.remove(item)
					adapter.statuses.statusItems.remove(uuid)
				}
				// The view gets the whole remaining list, not only the removed item.
				presenter.onChatItemsChanged()
				val view = presenter.viewState as IChatView
				view.prepareChatItems(adapter.items)
			}
			1 -> run {
				val throwable = t as Throwable

				presenter.logger.error(throwable, null)
			}
			2 -> run {
				val throwable = t as Throwable

				presenter.logger.error(throwable, AppFeature.User.Messaging.Search)
			}
			3 -> run {
				val throwable = t as Throwable

				presenter.logger.error(throwable, null)
			}
			4 -> run {
				val pair = t as Pair<*, *>
				// Only the first part of the pair is read.
				val chatItemsList = (pair.first as ChatItemsList).items

				val adapter = presenter.chatItemSegments
				adapter.addChatItems(chatItemsList, false)
			}
			5 -> run {
				val disposable = t as Disposable

				// Kind 5 only logs the subscription to the history request.
				presenter.logger.debug("[ChatPresenter.requestHistory\$doOnSubscribe]")
			}
			6 -> run {
				val chatItemsList = t as ChatItemsList
				val list = chatItemsList.items

				val adapter = presenter.chatItemSegments
				adapter.addChatItems(list, false)
			}
			7 -> run {
				val throwable = t as Throwable

				presenter.logger.errorWithMessage(
					throwable,
					"mChatInteractor.markChatAsRead() failed",
					null
				)
			}
			8 -> run {
				val throwable = t as Throwable

				presenter.logger.error(throwable, null)
				// Logging comes first, then the presenter's load error handling.
				presenter.handleLoadError()
			}
			9 -> run {
				val throwable = t as Throwable

				ChatPresenter.handleSearchError(presenter, throwable)
			}
			else -> run {
				// Every kind above 9, and any negative kind, logs as a search error like kind 2.
				val throwable = t as Throwable

				presenter.logger.error(throwable, AppFeature.User.Messaging.Search)
			}
		}
	}

}
