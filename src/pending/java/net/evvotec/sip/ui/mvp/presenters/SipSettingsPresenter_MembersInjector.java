package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SipSettingsPresenter; its body declares nothing.
 */
@DaggerGenerated
@QualifierMetadata
public final class SipSettingsPresenter_MembersInjector implements MembersInjector<SipSettingsPresenter> {
}
