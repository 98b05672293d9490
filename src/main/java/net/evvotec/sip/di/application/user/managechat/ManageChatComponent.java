/*
 * Dagger subcomponent for the chat-management screens, scoped with ManageChatScope. Its inject
 * methods fill the injected members of the chat creation and management activities, the channel
 * and SMS fragments, and several presenters. The nested Builder collects an Activity, a boolean
 * flag and a chat id, and build() then creates the component. Scoped bindings are created once per
 * built component, so each build() call yields a separate set.
 */
package net.evvotec.sip.di.application.user.managechat;

import android.app.Activity;

import dagger.Subcomponent;

import net.evvotec.sip.ui.CreateChatActivity;
import net.evvotec.sip.ui.ManageChatActivity;
import net.evvotec.sip.ui.fragments.NewSmsChannelNameFragment;
import net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment;
import net.evvotec.sip.ui.fragments.channels.EditChannelInfoFragment;
import net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment;
import net.evvotec.sip.ui.fragments.channels.NewChannelNameFragment;
import net.evvotec.sip.ui.fragments.channels.NewChannelParticipantsFragment;
import net.evvotec.sip.ui.fragments.channels.NewMessageFragment;
import net.evvotec.sip.ui.mvp.presenters.NewMessagePresenter;
import net.evvotec.sip.ui.mvp.presenters.NewSmsChannelParticipantsPresenter;
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsContactsPresenter;
import net.evvotec.sip.ui.mvp.presenters.SearchSmsRecipientsPresenter;

@ManageChatScope
@Subcomponent
public interface ManageChatComponent {

    void injectNewSmsChannelParticipantsPresenter(NewSmsChannelParticipantsPresenter presenter);

    void injectCreateChatActivity(CreateChatActivity createChatActivity);

    void injectNewMessagePresenter(NewMessagePresenter presenter);

    void injectNewSmsChannelNameFragment(NewSmsChannelNameFragment newSmsChannelNameFragment);

    void injectDependencies();

    void injectNewMessageFragment(NewMessageFragment presenter);

    void injectChannelPropertiesFragment(ChannelPropertiesFragment fragment);

    void injectEditChannelParticipantsFragment(EditChannelParticipantsFragment fragment);

    void injectNewChannelParticipantsFragment(NewChannelParticipantsFragment fragment);

    void injectNewChannelNameFragment(NewChannelNameFragment fragment);

    void injectManageChatActivity(ManageChatActivity presenter);

    void injectEditChannelInfoFragment(EditChannelInfoFragment fragment);

    void injectSearchSmsRecipientsPresenter(SearchSmsRecipientsPresenter presenter);

    void injectSearchCompanySmsContactsPresenter(SearchCompanySmsContactsPresenter presenter);

    void injectMembers();

    @Subcomponent.Builder
    interface Builder {
        Builder setActivity(Activity activity);

        /**
         * The flag's parameter is named defaultSmsMode. That matches the Boolean which the SMS
         * screen-transition factories in this package read and pass to the router.
         */
        Builder setFlag(boolean defaultSmsMode);

        /**
         * Setters return Builder so they chain, and build() ends the chain to produce the
         * component.
         */
        Builder setChatId(String chatId);

        ManageChatComponent build();
    }
}
