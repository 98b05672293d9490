/*
 * Declares the Dagger subcomponent that fills the injected fields of the call and conversations
 * fragments, their presenters and the two call connection services, all under the CallsScope
 * lifetime.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.Subcomponent;

import net.evvotec.sip.service.call.NativeCallConnectionService;
import net.evvotec.sip.service.call.SimpleCallConnectionService;
import net.evvotec.sip.ui.fragments.CallFragment;
import net.evvotec.sip.ui.fragments.ConversationsFragment;
import net.evvotec.sip.ui.mvp.presenters.call.ConversationsPresenter;
import net.evvotec.sip.ui.mvp.presenters.subscribers.CallFragmentPresenter;

@Subcomponent(modules = {})
@CallsScope
public interface CallsComponent {
    void injectCallFragmentPresenter(CallFragmentPresenter callFragmentPresenter);

    void injectConversationsFragment(ConversationsFragment conversationsFragment);

    void injectNativeCallConnectionService(NativeCallConnectionService nativeCallConnectionService);

    void injectCallFragment(CallFragment callFragment);

    void injectSimpleCallConnectionService(SimpleCallConnectionService simpleCallConnectionService);

    void injectConversationsPresenter(ConversationsPresenter conversationsPresenter);
}
