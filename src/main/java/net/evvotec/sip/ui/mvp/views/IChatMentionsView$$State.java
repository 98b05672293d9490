/*
 * Records each call a presenter makes on the chat mentions view as a command object, forwards the
 * call to every attached view, and keeps the command so it can be replayed to views that attach
 * later. Each method builds its command and gives it to the shared command queue through
 * beforeApply. Only when at least one view is attached does it call the views and then afterApply.
 * The strategy class named in each command's constructor decides how the queue treats that
 * command.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.List;
import java.util.Set;

public class IChatMentionsView$$State extends MvpViewState<IChatMentionsView> implements IChatMentionsView {
  @Override
  public final void setMessageToSend(CharSequence message) {
    IChatMentionsView$$State.SetMessageToSendCommand setMessageToSendCommand = new IChatMentionsView$$State.SetMessageToSendCommand(message);
    ViewCommands viewCommands = this.mViewCommands;
    viewCommands.beforeApply(setMessageToSendCommand);
    Set set = this.mViews;
    // With no attached views afterApply is skipped, so the command stays queued and is applied
    // once a view attaches.
    if (set != null && !set.isEmpty()) {
      for (IChatMentionsView view : (Set<IChatMentionsView>) set) {
        view.setMessageToSend(message);
      }
      viewCommands.afterApply(setMessageToSendCommand);
    } 
  }
  
  @Override
  public final void showMentionedUsers(List users) {
    IChatMentionsView$$State.ShowMentionedUsersCommand showMentionedUsersCommand = new IChatMentionsView$$State.ShowMentionedUsersCommand(users);
    ViewCommands viewCommands = this.mViewCommands;
    viewCommands.beforeApply(showMentionedUsersCommand);
    Set set = this.mViews;
    if (set != null && !set.isEmpty()) {
      for (IChatMentionsView view : (Set<IChatMentionsView>) set) {
        view.showMentionedUsers(users);
      }
      viewCommands.afterApply(showMentionedUsersCommand);
    } 
  }
  
  @Override
  public final void setInputText(CharSequence text, int startOfSelection, int endOfSelection) {
    IChatMentionsView$$State.SetInputTextCommand setInputTextCommand = new IChatMentionsView$$State.SetInputTextCommand(text, startOfSelection, endOfSelection);
    ViewCommands viewCommands = this.mViewCommands;
    viewCommands.beforeApply(setInputTextCommand);
    Set set = this.mViews;
    if (set != null && !set.isEmpty()) {
      for (IChatMentionsView view : (Set<IChatMentionsView>) set) {
        view.setInputText(text, startOfSelection, endOfSelection);
      }
      viewCommands.afterApply(setInputTextCommand);
    } 
  }
  
  /**
   * Add-to-end-single handling drops an earlier queued command of this kind, so a view that
   * attaches later is shown only the latest list.
   */
  public class ShowMentionedUsersCommand extends ViewCommand<IChatMentionsView> {
    public final List users;
    
    public ShowMentionedUsersCommand(List users) {
      super("showMentionedUsers", AddToEndSingleStrategy.class);
      this.users = users;
    }
    
    @Override
    public final void apply(IChatMentionsView mvpView) {
      mvpView.showMentionedUsers(this.users);
    }
  }
  
  /**
   * One-execution handling removes the command from the queue after it is applied, so the message
   * reaches the view once and is not replayed when a view reattaches.
   */
  public class SetMessageToSendCommand extends ViewCommand<IChatMentionsView> {
    public final CharSequence message;
    
    public SetMessageToSendCommand(CharSequence message) {
      super("setMessageToSend", OneExecutionStateStrategy.class);
      this.message = message;
    }
    
    @Override
    public final void apply(IChatMentionsView mvpView) {
      mvpView.setMessageToSend(this.message);
    }
  }
  
  public class SetInputTextCommand extends ViewCommand<IChatMentionsView> {
    public final int end;
    
    public final int start;
    
    public final CharSequence text;
    
    /**
     * The values are stored without checks and are passed unchanged to the view's setInputText.
     */
    public SetInputTextCommand(CharSequence text, int start, int end) {
      super("setInputText", OneExecutionStateStrategy.class);
      this.text = text;
      this.start = start;
      this.end = end;
    }
    
    @Override
    public final void apply(IChatMentionsView mvpView) {
      mvpView.setInputText(this.text, this.start, this.end);
    }
  }
}
