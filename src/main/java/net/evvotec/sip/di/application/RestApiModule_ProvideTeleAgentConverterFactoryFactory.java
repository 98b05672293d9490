/*
 * Builds the Retrofit converter factory for TeleAgent responses. It reads three parsers from their
 * providers, pairs each with the response class it handles, and packs the pairs into a read-only
 * map that a new TeleAgentFactory receives. The map keys are the Class objects for
 * OpenSessionResponse, CommonResponse and StatusAvailabilityResponse, so parsers are matched by
 * exact response class. A debug line is logged through the module's logger after the parsers are
 * resolved and before the map is built. Every get() call builds a new map and a new
 * TeleAgentFactory.
 */
package net.evvotec.sip.di.application;


import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import net.evvotec.sip.data.model.teleagent.CommonResponse;
import net.evvotec.sip.data.model.teleagent.CommonResponseParser;
import net.evvotec.sip.data.model.teleagent.OpenSessionResponse;
import net.evvotec.sip.data.model.teleagent.SessionResponseParser;
import net.evvotec.sip.data.model.teleagent.StatusAvailabilityInfoParser;
import net.evvotec.sip.data.model.teleagent.StatusAvailabilityResponse;
import net.evvotec.sip.di.application.factory.TeleAgentFactory;

import retrofit2.Converter;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideTeleAgentConverterFactoryFactory implements Factory<Converter.Factory> {
    public final RestApiModule module;
    public final Provider<SessionResponseParser> sessionResponseParserProvider;
    public final Provider<CommonResponseParser> commonResponseParserProvider;
    public final Provider<StatusAvailabilityInfoParser> statusAvailabilityInfoParserProvider;

    public RestApiModule_ProvideTeleAgentConverterFactoryFactory(RestApiModule module, Provider<SessionResponseParser> sessionResponseParserProvider, Provider<CommonResponseParser> commonResponseParserProvider, Provider<StatusAvailabilityInfoParser> statusAvailabilityInfoParserProvider) {
        this.module = module;
        this.sessionResponseParserProvider = sessionResponseParserProvider;
        this.commonResponseParserProvider = commonResponseParserProvider;
        this.statusAvailabilityInfoParserProvider = statusAvailabilityInfoParserProvider;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Converter.Factory get() {
        SessionResponseParser sessionResponseParser = sessionResponseParserProvider.get();
        CommonResponseParser commonResponseParser = commonResponseParserProvider.get();
        StatusAvailabilityInfoParser statusAvailabilityInfoParser = statusAvailabilityInfoParserProvider.get();
        module.logger.debug("[RestApiModule.provideTeleAgentConverterFactory]", null);
        // Pairs are declared in a fixed array so that the loop below can apply the same null and
        // duplicate checks to each one.
        Map.Entry[] entries = {
                new AbstractMap.SimpleEntry<>(OpenSessionResponse.class, sessionResponseParser),
                new AbstractMap.SimpleEntry<>(CommonResponse.class, commonResponseParser),
                new AbstractMap.SimpleEntry<>(StatusAvailabilityResponse.class, statusAvailabilityInfoParser)
        };
        // Immutable response-type-to-parser map; duplicate keys are rejected
        HashMap parsers = new HashMap<>(3);
        // Pairs are checked in array order. With the three distinct classes here, put returns null
        // every time and the map ends with three entries. If a class appeared twice, put would
        // return the earlier parser and the build would stop.
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            // A null key would throw NullPointerException here before it reaches the map.
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            // A null parser from any provider throws NullPointerException here, so the map never
            // holds null values.
            Objects.requireNonNull(value);
            if (parsers.put(key, value) != null) {
                // The message uses the key's toString, which for a Class key is its name prefixed
                // by "class" or "interface".
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        // The wrapper rejects writes but reads through to parsers. Because parsers is not kept
        // anywhere else, the map cannot change after this point.
        Map unmodifiableParsers = Collections.unmodifiableMap(parsers);
        // TeleAgentFactory receives only the read-only view, so it can look up parsers but not
        // register new ones.
        return new TeleAgentFactory(unmodifiableParsers);
    }
}
