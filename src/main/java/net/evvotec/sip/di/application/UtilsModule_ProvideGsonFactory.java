/*
 * Builds the Gson used for JSON conversion. Each call to get writes a debug line, then configures
 * a local GsonBuilder step by step and creates the Gson from it. CallEntity, FmFmSettingsEntity,
 * VoicemailEntity, AppFeature and AppSoftwareLevel go through registered adapters. Other classes
 * are mapped by reflection, limited to @Expose fields, with upper camel case names.
 */
package net.evvotec.sip.di.application;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.calls.CallEntity;
import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntity;
import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntitySerializer;
import net.evvotec.sip.data.model.voicemail.VoicemailEntity;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppFeatureTypeAdapter;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.AppSoftwareLevelTypeAdapter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideGsonFactory implements Factory<Gson> {
  public final UtilsModule module;

  public UtilsModule_ProvideGsonFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    module.logger.debug("[UtilsModule.provideGson]", null);
    GsonBuilder builder = new GsonBuilder();
    // Only fields annotated with @Expose are (de)serialized.
    builder.excludeFieldsWithoutExposeAnnotation();
    builder.disableHtmlEscaping();
    // Hierarchy adapters also match subclasses, so any subclass of CallEntity is still read and
    // written by CallEntity.JsonParser rather than by reflection.
    builder.registerTypeHierarchyAdapter(CallEntity.class, new CallEntity.JsonParser());
    builder.registerTypeHierarchyAdapter(FmFmSettingsEntity.class, new FmFmSettingsEntitySerializer());
    builder.registerTypeHierarchyAdapter(VoicemailEntity.class, new VoicemailEntity.JsonParser());
    builder.registerTypeHierarchyAdapter(AppFeature.class, new AppFeatureTypeAdapter());
    builder.registerTypeHierarchyAdapter(AppSoftwareLevel.class, new AppSoftwareLevelTypeAdapter());
    // Lenient mode lets the parser accept input that strict mode rejects, such as unquoted names
    // or single-quoted strings.
    builder.setLenient();
    // Field names gain an upper-case first letter in JSON: a field named callId maps to the key
    // CallId. This applies to classes handled by reflection, not to the output of the adapters
    // above.
    builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
    // The builder is local to this call, so every get returns a new Gson with these same settings.
    return builder.create();
  }
}
