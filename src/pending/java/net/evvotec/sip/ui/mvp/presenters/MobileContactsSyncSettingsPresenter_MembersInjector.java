package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for MobileContactsSyncSettingsPresenter; its body declares nothing.
 */
@DaggerGenerated
@QualifierMetadata
public final class MobileContactsSyncSettingsPresenter_MembersInjector implements MembersInjector<MobileContactsSyncSettingsPresenter> {
}
