/*
 * Supplies the ExtractionConfig that drives the extraction loop, pulling each of its eight
 * dependencies from the providers given at construction.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.ProviderUtil;

/**
 * Builds an ExtractionConfig on each get(). Callbacks are passed lazily because that provider is
 * a cycle placeholder bound after this factory is created.
 */
public final class ExtractionConfigFactory implements Provider {
    /**
     * Only stores the providers and asks none of them for a value, so this factory can be built
     * while some of them are still unbound placeholders.
     */
    public ExtractionConfigFactory(Provider<ExtractorSessionStore> sessionStoreProvider, Provider<AssetPackServiceCallbacks> callbacksProvider, Provider<PackStateFactory> packStateFactoryProvider, Provider<SliceExtractor> sliceExtractorProvider, Provider<ZipEntryStreamReader> zipEntryStreamReaderProvider, Provider<AssetPackMover> assetPackMoverProvider, Provider<ExtractionSession> extractionSessionProvider, Provider<AssetPackExtractor> assetPackExtractorProvider){
        this.sessionStoreProvider = sessionStoreProvider;
        this.callbacksProvider = callbacksProvider;
        this.packStateFactoryProvider = packStateFactoryProvider;
        this.sliceExtractorProvider = sliceExtractorProvider;
        this.zipEntryStreamReaderProvider = zipEntryStreamReaderProvider;
        this.assetPackMoverProvider = assetPackMoverProvider;
        this.extractionSessionProvider = extractionSessionProvider;
        this.assetPackExtractorProvider = assetPackExtractorProvider;
    }

    private final Provider<ExtractorSessionStore> sessionStoreProvider;
    private final Provider<AssetPackServiceCallbacks> callbacksProvider;
    private final Provider<PackStateFactory> packStateFactoryProvider;
    private final Provider<SliceExtractor> sliceExtractorProvider;
    private final Provider<ZipEntryStreamReader> zipEntryStreamReaderProvider;
    private final Provider<AssetPackMover> assetPackMoverProvider;
    private final Provider<ExtractionSession> extractionSessionProvider;
    private final Provider<AssetPackExtractor> assetPackExtractorProvider;

    @Override
    public final Object get() {
        // Each provider is asked once per get(), in constructor order; whether repeated get()
        // calls share instances is up to each provider.
        Object sessionStore = sessionStoreProvider.get();
        // Only the callbacks are wrapped lazily, so the callbacks provider is not asked for a
        // value until the config first uses it.
        LazyValue callbacks = ProviderUtil.lazy(callbacksProvider);
        Object packStateFactory = packStateFactoryProvider.get();
        Object sliceExtractor = sliceExtractorProvider.get();
        Object zipEntryStreamReader = zipEntryStreamReaderProvider.get();
        Object assetPackMover = assetPackMoverProvider.get();
        Object extractionSession = extractionSessionProvider.get();
        Object assetPackExtractor = assetPackExtractorProvider.get();
        // The casts restore the types that the raw Provider interface erases; a provider that
        // returns the wrong type throws ClassCastException here.
        return new ExtractionConfig((ExtractorSessionStore)sessionStore, callbacks, (PackStateFactory) packStateFactory, (SliceExtractor)sliceExtractor, (ZipEntryStreamReader)zipEntryStreamReader, (AssetPackMover)assetPackMover, (ExtractionSession)extractionSession, (AssetPackExtractor)assetPackExtractor);
    }
}
