package net.evvotec.sip.ui.fragments.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for FoundTopChannelsFragment, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoundTopChannelsFragment_MembersInjector implements MembersInjector<FoundTopChannelsFragment> {

  private FoundTopChannelsFragment_MembersInjector() {
  }

  public static MembersInjector<FoundTopChannelsFragment> create() {
    return new FoundTopChannelsFragment_MembersInjector();
  }

  @Override
  public void injectMembers(FoundTopChannelsFragment instance) {
  }
}
