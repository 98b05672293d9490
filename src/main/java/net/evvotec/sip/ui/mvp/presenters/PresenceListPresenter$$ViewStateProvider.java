/*
 * Supplies PresenceListPresenter's view state; each getViewState call returns a new
 * IPresenceListView$$State.
 */
package net.evvotec.sip.ui.mvp.presenters;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import net.evvotec.sip.ui.mvp.views.IPresenceListView$$State;

public class PresenceListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState getViewState() {
        return new IPresenceListView$$State();
    }
}
