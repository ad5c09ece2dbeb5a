/*
 * Wires the asset pack extraction graph by hand and injects an AssetPackExtractionService from it.
 * The constructor creates every provider once, in dependency order, and wraps most of them with
 * ProviderUtil.singleton. It passes providers rather than instances, so objects are only built
 * when something calls get(). Two dependencies form cycles. The callbacks and the session update
 * receiver start as empty DelegateProvider placeholders, are handed to the factories that need
 * them, and are bound with setDelegate once everything they depend on exists. inject then reads
 * three objects from the finished graph and stores them on the service.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallInfo;
import com.ralvovio.demo.DelegateProvider;
import com.ralvovio.demo.ExtractionDependency;
import com.ralvovio.demo.ExtractionDependencyModule;
import com.ralvovio.demo.PackLocationSupplier;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.SplitInstallInfoFactory;

import java.util.concurrent.Executor;

public final class AssetPackExtractionServiceComponent implements PackLocationSupplier {
    private Provider<Context> contextProvider;
    private Provider<PackageStateCache> packageStateCacheProvider;
    private Provider<AssetPackStorage> assetPackStorage2Provider;
    private Provider<AssetPackStorageResolver> resolverProvider;
    private Provider<AssetPackServiceClient> serviceClientProvider;
    private Provider<String> packageNameProvider;
    private Provider<AssetPackServiceCallbacks> callbacksProvider;
    private Provider<Executor> ioExecutorProvider;
    private Provider<ExtractorSessionStore> sessionStoreProvider;
    private Provider<SessionUpdateReceiver> sessionUpdateReceiverProvider;
    private Provider<PackStateFactory> packStateFactoryProvider;
    private Provider<SliceExtractor> extractionTaskProvider;
    private Provider<ZipEntryStreamReader> zipEntryStreamReaderProvider;
    private Provider<AssetPackMover> assetPackMoverProvider;
    private Provider<ExtractionDependency> dependencyProvider;
    private Provider<ExtractionSession> extractionSessionProvider;
    private Provider<ExtractionConfig> extractionConfigProvider;
    private Provider<AssetPackExtractor> extractorProvider;
    private Provider<ExtractionConfig> extractionConfig2Provider;
    private Provider<PendingIntentHolder> pendingIntentHolderProvider;
    private Provider<Executor> executorProvider;
    private Provider<AssetPackStorage> assetPackStorageProvider;
    private Provider<SplitInstallInfo> splitInstallProvider;
    private Provider<ExtractionServiceHelper> extractionServiceHelperProvider;
    private Provider<Object> extractionServiceHelperFactoryProvider;
    /**
     * Kept next to contextProvider so that inject can read the context straight from the module.
     */
    private final ContextModule contextModule;

    /**
     * Statement order is dependency order: each factory captures the provider fields as they are
     * at that moment, so a field assigned later would be captured as null.
     */
    AssetPackExtractionServiceComponent(ContextModule contextModule) {
        this.contextModule = contextModule;
        contextProvider = new ContextProviderFactory(contextModule);
        packageStateCacheProvider = ProviderUtil.singleton(new PackageStateCacheFactory(contextProvider));
        assetPackStorage2Provider = ProviderUtil.singleton(new ExtractorFactory(contextProvider, packageStateCacheProvider));
        resolverProvider = ProviderUtil.singleton(ResolverProviderHolder.provider);
        serviceClientProvider = ProviderUtil.singleton(new AssetPackStorageFactory(contextProvider, resolverProvider));
        packageNameProvider = ProviderUtil.singleton(new ContextLookupFactory(contextProvider));
        // Placeholder for the callbacks, passed to the session store, pack state, mover, session,
        // config, service and helper factories below. It is bound near the end, after
        // assetPackStorageProvider, which it needs.
        callbacksProvider = new DelegateProvider<>();
        ioExecutorProvider = ProviderUtil.singleton(SharedInstanceHolder.sharedInstance);
        sessionStoreProvider = ProviderUtil.singleton(new ExtractorSessionStoreProvider(assetPackStorage2Provider, callbacksProvider, resolverProvider, ioExecutorProvider));
        // Second placeholder. The receiver needs extractionConfig2Provider, which needs
        // packStateFactoryProvider, which needs this receiver, so it can only be bound once
        // extractionConfig2Provider exists.
        sessionUpdateReceiverProvider = new DelegateProvider<>();
        packStateFactoryProvider = ProviderUtil.singleton(new PackStateFactoryProvider(assetPackStorage2Provider, callbacksProvider, sessionUpdateReceiverProvider, resolverProvider));
        extractionTaskProvider = ProviderUtil.singleton(new ExtractionHelperFactory(assetPackStorage2Provider));
        zipEntryStreamReaderProvider = ProviderUtil.singleton(new ZipEntryParserFactory(assetPackStorage2Provider));
        assetPackMoverProvider = ProviderUtil.singleton(new AssetPackMoverFactory(assetPackStorage2Provider, callbacksProvider, sessionStoreProvider, ioExecutorProvider, resolverProvider));
        dependencyProvider = ProviderUtil.singleton(ExtractionDependencyModule.provider());
        extractionSessionProvider = ProviderUtil.singleton(new ExtractionSessionFactory(assetPackStorage2Provider, callbacksProvider, dependencyProvider));
        // This single-argument config provider feeds only the extractor provider on the next line;
        // the eight-argument one further down feeds the session update receiver.
        extractionConfigProvider = ProviderUtil.singleton(new ExtractionConfigFactory(callbacksProvider));
        extractorProvider = ProviderUtil.singleton(new SessionStoreFactory(sessionStoreProvider, assetPackStorage2Provider, extractionConfigProvider));
        extractionConfig2Provider = ProviderUtil.singleton(new ExtractionConfigFactory(sessionStoreProvider, callbacksProvider, packStateFactoryProvider, extractionTaskProvider, zipEntryStreamReaderProvider, assetPackMoverProvider, extractionSessionProvider, extractorProvider));
        pendingIntentHolderProvider = ProviderUtil.singleton(PendingIntentProviderHolder.provider);
        executorProvider = ProviderUtil.singleton(ConverterHolder.sharedInstance);
        // Closes the first cycle: the placeholder already held by packStateFactoryProvider and the
        // mover-related factories now resolves to the AssetPackServiceFactory result.
        DelegateProvider.setDelegate(sessionUpdateReceiverProvider, ProviderUtil.singleton(new AssetPackServiceFactory(contextProvider, sessionStoreProvider, extractionConfig2Provider, callbacksProvider, resolverProvider, pendingIntentHolderProvider, dependencyProvider, ioExecutorProvider, executorProvider)));
        assetPackStorageProvider = ProviderUtil.singleton(new AssetPackStorageProvider(packageNameProvider, sessionUpdateReceiverProvider, resolverProvider, contextProvider, packageStateCacheProvider, ioExecutorProvider));
        // Closes the second cycle: the callbacks are built from the context, the service client
        // and assetPackStorageProvider, and assetPackStorageProvider itself took the receiver
        // placeholder.
        DelegateProvider.setDelegate(callbacksProvider, ProviderUtil.singleton(new StorageSelectorFactory(contextProvider, serviceClientProvider, assetPackStorageProvider)));
        splitInstallProvider = ProviderUtil.singleton(SplitInstallInfoFactory.create(contextProvider));
        extractionServiceHelperProvider = ProviderUtil.singleton(new ExtractionServiceHelperProvider(assetPackStorage2Provider, callbacksProvider, sessionUpdateReceiverProvider, splitInstallProvider, sessionStoreProvider, resolverProvider, pendingIntentHolderProvider, ioExecutorProvider));
        extractionServiceHelperFactoryProvider = ProviderUtil.singleton(new ExtractionServiceHelperFactory(extractionServiceHelperProvider, contextProvider));
    }

    @Override
    public final void inject(AssetPackExtractionService service) {
        service.context = ContextProviderFactory.provideContext(contextModule);
        // The service gets storage from assetPackStorage2Provider, not assetPackStorageProvider;
        // the two are built by different factories.
        service.extractionServiceHelper = extractionServiceHelperProvider.get();
        service.packStorage = assetPackStorage2Provider.get();
    }
}
