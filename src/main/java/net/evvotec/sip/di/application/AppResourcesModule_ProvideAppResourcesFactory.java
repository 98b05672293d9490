/*
 * Dagger factory that builds an AppResources for the injected Context. On the first build in the
 * process, it also fills the static integer-keyed string cache in AppResources from the app's
 * string resources. The static cacheEnabled flag gates that fill, so later calls only construct a
 * new AppResources.
 */
package net.evvotec.sip.di.application;

import android.content.Context;
import android.util.SparseArray;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.resources.AppResources;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppResourcesModule_ProvideAppResourcesFactory implements Factory<AppResources> {
  public final AppResourcesModule module;

  public final Provider<Context> contextProvider;

  public AppResourcesModule_ProvideAppResourcesFactory(AppResourcesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppResources get() {
    Context context = contextProvider.get();
    module.logger.debug("[AppResourcesModule.provideAppResources]", null);
    // A new AppResources is made on each call, while the string cache below is static and shared
    // by all of them.
    AppResources resources = new AppResources(context);
    // The shared string table is filled only once per process
    if (!AppResources.cacheEnabled) {
      // The keys are fixed integer ids and are not contiguous: 17 entries go in, under keys 1 to
      // 3, 6 to 18 and 20, so keys 4, 5 and 19 are not set here.
      SparseArray strings = AppResources.stringCache;
      strings.put(2, context.getString(R.string.phone_type_extension));
      strings.put(1, context.getString(R.string.phone_type_premise_extension));
      strings.put(13, context.getString(R.string.phone_type_work));
      strings.put(14, context.getString(R.string.phone_type_mobile));
      strings.put(15, context.getString(R.string.phone_type_main));
      strings.put(16, context.getString(R.string.phone_type_home));
      strings.put(17, context.getString(R.string.phone_type_other));
      strings.put(3, context.getString(R.string.hint_company));
      strings.put(6, context.getString(R.string.pref_general_vibrate));
      strings.put(7, context.getString(R.string.pref_general_ringtone));
      strings.put(8, context.getString(R.string.pref_general_passcode_interval));
      strings.put(9, context.getString(R.string.business_contact_badge));
      strings.put(10, context.getString(R.string.personal_contact_badge));
      strings.put(11, context.getString(R.string.account_type));
      strings.put(12, context.getString(R.string.authtoken_type));
      strings.put(18, context.getString(R.string.pref_general_gcm));
      strings.put(20, context.getString(R.string.pref_general_voicemail_unviewed_notifications_count));
      // The flag is set only after every put succeeds. If a getString call throws, the flag stays
      // false and the next call refills the cache, with put replacing any keys already stored.
      AppResources.cacheEnabled = true;
    }
    return resources;
  }
}
