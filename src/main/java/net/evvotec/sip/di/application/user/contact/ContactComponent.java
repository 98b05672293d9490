/*
 * Declares the Dagger subcomponent that injects the contact card, presence status, status message,
 * contact editing and photo cropping screens and presenters, all under ContactScope.
 */
package net.evvotec.sip.di.application.user.contact;

import dagger.Subcomponent;

import net.evvotec.sip.ui.ContactCardActivity;
import net.evvotec.sip.ui.fragments.EditStatusMessageFragment;
import net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment;
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment;
import net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter;
import net.evvotec.sip.ui.mvp.presenters.contactcard.ContactCardFragmentPresenter;
import net.evvotec.sip.ui.mvp.presenters.contactedit.ConferenceBridgeEditPresenter;
import net.evvotec.sip.ui.mvp.presenters.contactedit.PersonalContactEditPresenter;

@Subcomponent(modules = {})
@ContactScope
public interface ContactComponent {

    void injectPresenceStatusSelectionFragment(PresenceStatusSelectionFragment presenceStatusSelectionFragment);

    void injectEditStatusMessageFragment(EditStatusMessageFragment editStatusMessageFragment);

    void injectContactCardFragmentPresenter(ContactCardFragmentPresenter contactCardFragmentPresenter);

    void injectContactCardFragment(ContactCardFragment contactCardFragment);

    void injectConferenceBridgeEditPresenter(ConferenceBridgeEditPresenter conferenceBridgeEditPresenter);

    // The contact card activity and the contact card fragment each have their own inject method,
    // so each must be injected separately.
    void injectContactCardActivity(ContactCardActivity contactCardActivity);

    void injectPersonalContactEditPresenter(PersonalContactEditPresenter personalContactEditPresenter);

    void injectCropPhotoActivityPresenter(CropPhotoActivityPresenter cropPhotoActivityPresenter);
}
