package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SearchCompanySmsContactsPresenter; its body declares nothing.
 */
@DaggerGenerated
@QualifierMetadata
public final class SearchCompanySmsContactsPresenter_MembersInjector implements MembersInjector<SearchCompanySmsContactsPresenter> {
}
