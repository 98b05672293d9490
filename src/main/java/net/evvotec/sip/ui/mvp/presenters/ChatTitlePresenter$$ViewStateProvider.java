/*
 * Hands the MVP library a new IChatTitleView$$State object each time getViewState is called;
 * ChatTitlePresenter's view commands go to that view state.
 */
package net.evvotec.sip.ui.mvp.presenters;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import net.evvotec.sip.ui.mvp.views.IChatTitleView$$State;

public class ChatTitlePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public final MvpViewState getViewState() {
    return new IChatTitleView$$State();
  }
}
