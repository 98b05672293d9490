/*
 * View contract for chat mentions, through which a presenter shows users, replaces the input text
 * with a selection range, or sets the message to send.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface IChatMentionsView extends MvpView {
  void showMentionedUsers(List users);
  
  void setInputText(CharSequence text, int start, int end);
  
  void setMessageToSend(CharSequence message);
}
