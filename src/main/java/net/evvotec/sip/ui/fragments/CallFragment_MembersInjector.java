package net.evvotec.sip.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallFragment, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallFragment_MembersInjector implements MembersInjector<CallFragment> {

  private CallFragment_MembersInjector() {
  }

  public static MembersInjector<CallFragment> create() {
    return new CallFragment_MembersInjector();
  }

  @Override
  public void injectMembers(CallFragment instance) {
  }
}
