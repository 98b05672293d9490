/*
 * Hands the MVP framework a fresh IChatMentionsView$$State on each getViewState() call for the
 * mentions presenter.
 */
package net.evvotec.sip.ui.mvp.presenters;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import net.evvotec.sip.ui.mvp.views.IChatMentionsView$$State;

public class ChatMentionsPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public final MvpViewState getViewState() {
		return new IChatMentionsView$$State();
	}
}
