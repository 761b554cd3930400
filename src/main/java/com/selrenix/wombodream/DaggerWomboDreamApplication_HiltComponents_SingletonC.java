/*
 * Builds the app's object graph for Dagger Hilt. A Builder collects module instances and passes
 * them into SingletonCImpl, whose memoized providers hold the app-wide objects: logger, auth
 * provider, preferences, database, network services and membership repository. Child components
 * hang off the root in a fixed chain: activity-retained, then activity, then fragment or view,
 * plus a view-model component built per SavedStateHandle. Each child keeps references to its
 * parents so it can reach their providers. Bindings are resolved by SwitchingProvider classes that
 * switch on an integer id and build the object when get() is called, reading sibling providers at
 * that moment. Objects without a scope are rebuilt on every call by private helper methods, so
 * only the DoubleCheck-wrapped providers give shared instances.
 */
package com.selrenix.wombodream;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.apollographql.apollo3.ApolloClient;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.selrenix.wombodream.analytics.AppAnalytics;
import com.selrenix.wombodream.analytics.AppAnalyticsModule;
import com.selrenix.wombodream.analytics.AppAnalyticsModule_ProvidesAppAnalyticsFactory;
import com.selrenix.wombodream.api.DreamGraphQLServiceModule;
import com.selrenix.wombodream.api.DreamGraphQLServiceModule_ProvideDreamGraphQLServiceFactory;
import com.selrenix.wombodream.api.DreamMediaService;
import com.selrenix.wombodream.api.DreamMediaServiceModule;
import com.selrenix.wombodream.api.DreamMediaServiceModule_ProvideDreamMediaServiceFactory;
import com.selrenix.wombodream.api.DreamSecureService;
import com.selrenix.wombodream.api.DreamService;
import com.selrenix.wombodream.api.DreamServiceModule;
import com.selrenix.wombodream.api.DreamServiceModule_ProvideDreamSecureServiceFactory;
import com.selrenix.wombodream.api.DreamServiceModule_ProvideDreamServiceFactory;
import com.selrenix.wombodream.api.NetworkModule;
import com.selrenix.wombodream.api.NetworkModule_AuthInterceptorFactory;
import com.selrenix.wombodream.api.NetworkModule_DreamCheckTokenInterceptorFactory;
import com.selrenix.wombodream.api.NetworkModule_InternetConnectivityInterceptorFactory;
import com.selrenix.wombodream.api.NetworkModule_ProvideAuthInterceptorOkHttpClientFactory;
import com.selrenix.wombodream.api.NetworkModule_ProvideSecureAuthInterceptorOkHttpClientFactory;
import com.selrenix.wombodream.api.NetworkModule_ProvidesNetworkMonitorFactory;
import com.selrenix.wombodream.api.NetworkMonitor;
import com.selrenix.wombodream.api.WomboMembershipClient;
import com.selrenix.wombodream.api.WomboMembershipClientModule;
import com.selrenix.wombodream.api.WomboMembershipClientModule_BindWomboMembershipClientFactory;
import com.selrenix.wombodream.api.dao.CommunityArtworksDao;
import com.selrenix.wombodream.api.dao.DiscoverArtworksDao;
import com.selrenix.wombodream.api.dao.LastRequestDao;
import com.selrenix.wombodream.api.dao.LikedArtworksDao;
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao;
import com.selrenix.wombodream.api.dao.LocalInputImageDao;
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao;
import com.selrenix.wombodream.api.dao.RemoteKeysDao;
import com.selrenix.wombodream.api.dao.UserArtworksDao;
import com.selrenix.wombodream.api.dao.credits.LocalUserCreditsDao;
import com.selrenix.wombodream.api.local.DreamDatabase;
import com.selrenix.wombodream.api.local.DreamDatabaseModule;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideCommunityArtworksDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideDatabaseTransactionRunnerFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideDiscoverArtworkDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideDreamDatabaseFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLastRequestsDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLikedArtworkDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLocalAspectRatioDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLocalInputImageDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLocalUserCreditsDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideLocalUserProfileDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvidePublishedArtworkDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideRemoteKeysDaoFactory;
import com.selrenix.wombodream.api.local.DreamDatabaseModule_ProvideUserArtworksDaoFactory;
import com.selrenix.wombodream.api.local.LocalUserProfileDao;
import com.selrenix.wombodream.api.secure.FirebaseAppCheckTokenManager;
import com.selrenix.wombodream.auth.AuthModule;
import com.selrenix.wombodream.auth.AuthModule_ProvideAuthProviderFactory;
import com.selrenix.wombodream.auth.AuthProvider;
import com.selrenix.wombodream.creation.edit.EditWithTextViewModel;
import com.selrenix.wombodream.creation.edit.EditWithTextViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner;
import com.selrenix.wombodream.datasource.DeviceGalleryImageSource;
import com.selrenix.wombodream.datasource.DreamContentViewModel;
import com.selrenix.wombodream.datasource.DreamContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.ExportContentViewModel;
import com.selrenix.wombodream.datasource.ExportContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.FeatureConfig;
import com.selrenix.wombodream.datasource.FeatureConfigModule;
import com.selrenix.wombodream.datasource.FeatureConfigModule_ProvideFeatureConfigFactory;
import com.selrenix.wombodream.datasource.NotificationRepository;
import com.selrenix.wombodream.datasource.NotificationViewModel;
import com.selrenix.wombodream.datasource.NotificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.ObservePagedCommunityArtworks;
import com.selrenix.wombodream.datasource.OfflineEditWithTextDataRepository;
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel;
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.PremiumSheetPlacementConfigManager;
import com.selrenix.wombodream.datasource.PrintViewModel;
import com.selrenix.wombodream.datasource.PrintViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.ProfileContentViewModel;
import com.selrenix.wombodream.datasource.ProfileContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.PromptHistoryItemRepository;
import com.selrenix.wombodream.datasource.RoomTransactionRunner;
import com.selrenix.wombodream.datasource.SignInViewModel;
import com.selrenix.wombodream.datasource.SignInViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.UserProfileRepository;
import com.selrenix.wombodream.datasource.ads.AdDisplayManager;
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager;
import com.selrenix.wombodream.datasource.aspectratios.AspectRatioDataSource;
import com.selrenix.wombodream.datasource.aspectratios.AspectRatiosLastRequestStore;
import com.selrenix.wombodream.datasource.aspectratios.AspectRatiosStore;
import com.selrenix.wombodream.datasource.aspectratios.ObserveAspectRatios;
import com.selrenix.wombodream.datasource.aspectratios.OnlineAspectRatioToLocalAspectRatio;
import com.selrenix.wombodream.datasource.aspectratios.UpdateAspectRatios;
import com.selrenix.wombodream.datasource.community.AspectRatioDetailsFragmentToAspectRatioDetails;
import com.selrenix.wombodream.datasource.community.CommunityArtworkRemoteKeyStore;
import com.selrenix.wombodream.datasource.community.CommunityArtworksDataSource;
import com.selrenix.wombodream.datasource.community.CommunityArtworksLastRequestStore;
import com.selrenix.wombodream.datasource.community.CommunityArtworksStore;
import com.selrenix.wombodream.datasource.community.DataSourceModule;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideAspectRatioDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideCommunityArtworksDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideDiscoverArtworksDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideLikedArtworksDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideUserArtworksDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideUserCreditsDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DataSourceModule_ProvideUserProfileDataSourceFactory;
import com.selrenix.wombodream.datasource.community.DreamArtworksAPI;
import com.selrenix.wombodream.datasource.community.GenerationTypeToLocalArtGenerationType;
import com.selrenix.wombodream.datasource.community.PublishedArtFragmentWithCursorToLocalPublishedArt;
import com.selrenix.wombodream.datasource.community.StyleFragmentToArtworkStyleDetails;
import com.selrenix.wombodream.datasource.credits.CreditAllocationPeriodToLocalRenewalPeriodFrequency;
import com.selrenix.wombodream.datasource.credits.Griphook;
import com.selrenix.wombodream.datasource.credits.ObserveUserCredits;
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsToLocalUserCredits;
import com.selrenix.wombodream.datasource.credits.UpdateUserCredits;
import com.selrenix.wombodream.datasource.credits.UserCreditsDataSource;
import com.selrenix.wombodream.datasource.credits.UserCreditsLastRequestStore;
import com.selrenix.wombodream.datasource.credits.UserCreditsStore;
import com.selrenix.wombodream.datasource.discover.DiscoverArtworkRemoteKeyStore;
import com.selrenix.wombodream.datasource.discover.DiscoverArtworksDataSource;
import com.selrenix.wombodream.datasource.discover.DiscoverArtworksDataStore;
import com.selrenix.wombodream.datasource.discover.DiscoverArtworksLastRequestStore;
import com.selrenix.wombodream.datasource.discover.ObservePagedDiscoverArtworks;
import com.selrenix.wombodream.datasource.discover.UpdateDiscoverArtworks;
import com.selrenix.wombodream.datasource.liked.LikedArtworkRemoteKeyStore;
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository;
import com.selrenix.wombodream.datasource.liked.LikedArtworksDataSource;
import com.selrenix.wombodream.datasource.liked.LikedArtworksLastRequestStore;
import com.selrenix.wombodream.datasource.liked.LikedUserArtworksDataStore;
import com.selrenix.wombodream.datasource.liked.ObservePagedLikedArtworks;
import com.selrenix.wombodream.datasource.liked.UpdateLikedArtworks;
import com.selrenix.wombodream.datasource.popup.PremiumPopupManager;
import com.selrenix.wombodream.datasource.premium.WomboMembershipModule;
import com.selrenix.wombodream.datasource.premium.WomboMembershipModule_ProvidesWomboMembershipRepositoryFactory;
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository;
import com.selrenix.wombodream.datasource.remote.UpdateCommunityArtworks;
import com.selrenix.wombodream.datasource.remote.UpdateUserArtworks;
import com.selrenix.wombodream.datasource.report.ReportArtworkRepository;
import com.selrenix.wombodream.datasource.user.UserFragmentToArtistDetails;
import com.selrenix.wombodream.datasource.user.UserProfileDataSource;
import com.selrenix.wombodream.datasource.user.UserProfileToLocalUserProfile;
import com.selrenix.wombodream.datasource.userartworks.ObservePagedUserArtworks;
import com.selrenix.wombodream.datasource.userartworks.UserArtworkRemoteKeyStore;
import com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel;
import com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataSource;
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataStore;
import com.selrenix.wombodream.datasource.userartworks.UserArtworksLastRequestStore;
import com.selrenix.wombodream.home.HomeFeedViewModel;
import com.selrenix.wombodream.home.HomeFeedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.selrenix.wombodream.module.LoggerModule;
import com.selrenix.wombodream.module.LoggerModule_ProvidesLoggerFactory;
import com.selrenix.wombodream.util.DreamLogger;
import com.selrenix.wombodream.util.DreamPreferences;
import com.selrenix.wombodream.util.Logger;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds no state of its own. The private constructor blocks instantiation, so builder() is the
 * only way in, and all state lives in the nested static classes.
 */
public final class DaggerWomboDreamApplication_HiltComponents_SingletonC {
  private DaggerWomboDreamApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call. Two builders produce two independent graphs, each with
   * its own set of singletons once built.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the root component exists. Any field still null is filled in
   * build() with a default-constructed module, except applicationContextModule, which has no
   * default and must be supplied.
   */
  public static final class Builder {
    private AppAnalyticsModule appAnalyticsModule;

    private DataSourceModule dataSourceModule;

    private DreamDatabaseModule dreamDatabaseModule;

    private ApplicationContextModule applicationContextModule;

    private LoggerModule loggerModule;

    private WomboMembershipModule womboMembershipModule;

    private WomboMembershipClientModule womboMembershipClientModule;

    private Builder() {
    }

    /**
     * A second call overwrites the first, so only the last module passed reaches SingletonCImpl.
     * checkNotNull throws NullPointerException on null, so a setter can't clear a module back to
     * its default.
     */
    public Builder appAnalyticsModule(AppAnalyticsModule appAnalyticsModule) {
      this.appAnalyticsModule = Preconditions.checkNotNull(appAnalyticsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder authModule(AuthModule authModule) {
      // The argument is checked and then dropped. A null still throws NullPointerException, but a
      // non-null module has no effect, because AuthModule_ProvideAuthProviderFactory is called
      // with only a Logger and no module receiver.
      Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * The module stored here is the receiver for every DAO factory call and for the database and
     * transaction-runner factories in SingletonCImpl. All those objects therefore come from this
     * one module object.
     */
    public Builder dreamDatabaseModule(DreamDatabaseModule dreamDatabaseModule) {
      this.dreamDatabaseModule = Preconditions.checkNotNull(dreamDatabaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dreamGraphQLServiceModule(DreamGraphQLServiceModule dreamGraphQLServiceModule) {
      // The GraphQL factory in case 14 takes only an OkHttpClient and no module receiver, which is
      // why an instance passed here changes nothing beyond the null check.
      Preconditions.checkNotNull(dreamGraphQLServiceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dreamMediaServiceModule(DreamMediaServiceModule dreamMediaServiceModule) {
      // As with the GraphQL module, case 12 calls a static factory with just the OkHttpClient, so
      // the module object is never consulted.
      Preconditions.checkNotNull(dreamMediaServiceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dreamServiceModule(DreamServiceModule dreamServiceModule) {
      // Both DreamService (case 7) and DreamSecureService (case 18) come from static factories
      // that take only a client, so this module instance is not needed.
      Preconditions.checkNotNull(dreamServiceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder featureConfigModule(FeatureConfigModule featureConfigModule) {
      // Case 4 builds FeatureConfig from a static factory that takes only the Logger, so the
      // module passed here is not stored.
      Preconditions.checkNotNull(featureConfigModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * The stored module is the receiver for providesLogger in case 2 of the root
     * SwitchingProvider. It therefore decides which module object builds the single Logger that
     * the whole graph shares.
     */
    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    /**
     * Required. build() has no fallback for this module and throws IllegalStateException when it
     * is missing. Every binding that needs a Context (preferences, network monitor, database,
     * membership client, gallery source) reads it through this module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      // Every NetworkModule_* factory used in SingletonCImpl is static and takes no module
      // argument, so a NetworkModule instance has nowhere to go.
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder standardContentViewModule(
        StandardContentViewModule standardContentViewModule) {
      // MainActivity's content view setter comes from a no-argument static factory call, so this
      // module object is never needed.
      Preconditions.checkNotNull(standardContentViewModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder standardNetworkModule(StandardNetworkModule standardNetworkModule) {
      // The interceptor set comes from a no-argument static call in setOfInterceptor(), so the
      // module object is not kept.
      Preconditions.checkNotNull(standardNetworkModule);
      return this;
    }

    /**
     * The stored module becomes the receiver for providesWomboMembershipRepository in case 5. The
     * repository it yields is memoized and shared across the whole graph.
     */
    public Builder womboMembershipModule(WomboMembershipModule womboMembershipModule) {
      this.womboMembershipModule = Preconditions.checkNotNull(womboMembershipModule);
      return this;
    }

    /**
     * The stored module is the receiver for bindWomboMembershipClient in case 6. Its result is
     * shared by the membership repository and by the premium and sign-in view models.
     */
    public Builder womboMembershipClientModule(
        WomboMembershipClientModule womboMembershipClientModule) {
      this.womboMembershipClientModule = Preconditions.checkNotNull(womboMembershipClientModule);
      return this;
    }

    /**
     * Fills each missing optional module with a default instance, then builds the root. For
     * example, builder().applicationContextModule(m).build() creates six default modules
     * (analytics, data source, database, logger, membership, membership client) and one
     * SingletonCImpl.
     */
    public WomboDreamApplication_HiltComponents.SingletonC build() {
      if (appAnalyticsModule == null) {
        this.appAnalyticsModule = new AppAnalyticsModule();
      }
      // Placed after the first default assignment. A missing context module throws
      // IllegalStateException here, and the builder keeps the default appAnalyticsModule it has
      // just assigned.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      if (dreamDatabaseModule == null) {
        this.dreamDatabaseModule = new DreamDatabaseModule();
      }
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      if (womboMembershipModule == null) {
        this.womboMembershipModule = new WomboMembershipModule();
      }
      if (womboMembershipClientModule == null) {
        this.womboMembershipClientModule = new WomboMembershipClientModule();
      }
      // Calling build() again on the same builder returns a second SingletonCImpl. It shares these
      // module objects but has its own memoized providers, so its singletons are distinct from the
      // first one's.
      return new SingletonCImpl(appAnalyticsModule, applicationContextModule, dataSourceModule, dreamDatabaseModule, loggerModule, womboMembershipModule, womboMembershipClientModule);
    }
  }

  /**
   * The root component. It owns the modules, the memoized providers for app-wide bindings and the
   * helper methods that build unscoped objects on demand. Child components receive this instance
   * and read its fields and helpers directly.
   */
  private static final class SingletonCImpl extends WomboDreamApplication_HiltComponents.SingletonC {
    private final AppAnalyticsModule appAnalyticsModule;

    private final ApplicationContextModule applicationContextModule;

    private final LoggerModule loggerModule;

    private final WomboMembershipModule womboMembershipModule;

    private final WomboMembershipClientModule womboMembershipClientModule;

    private final DataSourceModule dataSourceModule;

    private final DreamDatabaseModule dreamDatabaseModule;

    /**
     * Set by a field initializer, which runs before the constructor body, so it already refers to
     * this object when initialize() hands it to each SwitchingProvider.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is assigned once in initialize() and wraps a SwitchingProvider in
     * DoubleCheck. The first get() builds the object and every later get() returns that same
     * instance, with locking around concurrent first calls.
     */
    private Provider<Logger> providesLoggerProvider;

    private Provider<AuthProvider> provideAuthProvider;

    private Provider<FeatureConfig> provideFeatureConfigProvider;

    private Provider<DreamPreferences> dreamPreferencesProvider;

    /**
     * Three Interceptor providers exist: auth, internet connectivity and check token. They share
     * one type, so only the field name and the SwitchingProvider id (8, 9 and 19) tell them apart.
     */
    private Provider<Interceptor> authInterceptorProvider;

    private Provider<NetworkMonitor> providesNetworkMonitorProvider;

    private Provider<Interceptor> internetConnectivityInterceptorProvider;

    private Provider<DreamService> provideDreamServiceProvider;

    private Provider<WomboMembershipClient> bindWomboMembershipClientProvider;

    private Provider<WomboMembershipRepository> providesWomboMembershipRepositoryProvider;

    private Provider<DreamDatabase> provideDreamDatabaseProvider;

    private Provider<AppAnalytics> providesAppAnalyticsProvider;

    private Provider<DreamMediaService> provideDreamMediaServiceProvider;

    private Provider<OfflineEditWithTextDataRepository> offlineEditWithTextDataRepositoryProvider;

    /**
     * The ApolloClient is reached both directly, by the liked-artwork and notification
     * repositories, and through the DreamArtworksAPI wrappers the data sources use. All of these
     * paths share this one cached client.
     */
    private Provider<ApolloClient> provideDreamGraphQLServiceProvider;

    private Provider<AdDisplayManager> adDisplayManagerProvider;

    private Provider<Griphook> griphookProvider;

    private Provider<RewardedAdDisplayManager> rewardedAdDisplayManagerProvider;

    private Provider<FirebaseAppCheckTokenManager> firebaseAppCheckTokenManagerProvider;

    private Provider<Interceptor> dreamCheckTokenInterceptorProvider;

    private Provider<DreamSecureService> provideDreamSecureServiceProvider;

    /**
     * Stores the modules first and then calls initialize(). The providers created there read these
     * fields lazily, so the fields must be set before any get() can run.
     */
    private SingletonCImpl(AppAnalyticsModule appAnalyticsModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DataSourceModule dataSourceModuleParam, DreamDatabaseModule dreamDatabaseModuleParam,
        LoggerModule loggerModuleParam, WomboMembershipModule womboMembershipModuleParam,
        WomboMembershipClientModule womboMembershipClientModuleParam) {
      this.appAnalyticsModule = appAnalyticsModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.loggerModule = loggerModuleParam;
      this.womboMembershipModule = womboMembershipModuleParam;
      this.womboMembershipClientModule = womboMembershipClientModuleParam;
      this.dataSourceModule = dataSourceModuleParam;
      this.dreamDatabaseModule = dreamDatabaseModuleParam;
      // initialize() takes the membership client and membership modules in the reverse order from
      // the constructor. Their distinct parameter types mean the compiler would reject a swap.
      initialize(appAnalyticsModuleParam, applicationContextModuleParam, dataSourceModuleParam, dreamDatabaseModuleParam, loggerModuleParam, womboMembershipClientModuleParam, womboMembershipModuleParam);

    }

    /**
     * The order of assignment here does not follow the ids, and it doesn't need to. No get() runs
     * during initialize(), and each provider reads its siblings only when first asked. A get()
     * triggered before the last field is set would meet a null provider and throw
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppAnalyticsModule appAnalyticsModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DataSourceModule dataSourceModuleParam, final DreamDatabaseModule dreamDatabaseModuleParam,
        final LoggerModule loggerModuleParam,
        final WomboMembershipClientModule womboMembershipClientModuleParam,
        final WomboMembershipModule womboMembershipModuleParam) {
      // The id, not the generic type argument, decides what get() builds. Here id 2 selects the
      // Logger case. Pairing a field with the wrong id would fail only as a ClassCastException
      // where the caller uses the result.
      this.providesLoggerProvider = DoubleCheck.provider(new SwitchingProvider<Logger>(singletonCImpl, 2));
      // AuthProvider (id 1) depends only on the Logger (id 2), so the first auth request builds
      // the logger first.
      this.provideAuthProvider = DoubleCheck.provider(new SwitchingProvider<AuthProvider>(singletonCImpl, 1));
      this.provideFeatureConfigProvider = DoubleCheck.provider(new SwitchingProvider<FeatureConfig>(singletonCImpl, 4));
      // DreamPreferences (id 3) needs FeatureConfig (id 4), which needs the Logger. A first get()
      // here therefore builds three objects in the order Logger, FeatureConfig, DreamPreferences.
      this.dreamPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<DreamPreferences>(singletonCImpl, 3));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 8));
      this.providesNetworkMonitorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkMonitor>(singletonCImpl, 10));
      this.internetConnectivityInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 9));
      // A first get() on this provider (id 7) runs authInterceptorOkHttpClientOkHttpClient(). That
      // asks id 8 for the auth interceptor, which pulls AuthProvider (id 1) and so the Logger (id
      // 2). It also asks id 9 for the connectivity interceptor, which pulls NetworkMonitor (id 10)
      // and the context. The resulting DreamService is then cached.
      this.provideDreamServiceProvider = DoubleCheck.provider(new SwitchingProvider<DreamService>(singletonCImpl, 7));
      this.bindWomboMembershipClientProvider = DoubleCheck.provider(new SwitchingProvider<WomboMembershipClient>(singletonCImpl, 6));
      // Ids 5 and 6 both depend on DreamService (id 7) and AuthProvider (id 1). Case 6 is reached
      // from inside case 5, so the membership client is created on the way to the repository.
      this.providesWomboMembershipRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WomboMembershipRepository>(singletonCImpl, 5));
      this.provideDreamDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DreamDatabase>(singletonCImpl, 11));
      // Building analytics (id 0) touches AuthProvider, DreamPreferences, the membership
      // repository and a fresh ObserveUserCredits over a DAO from the cached database. The first
      // get() here therefore also opens DreamDatabase (id 11).
      this.providesAppAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<AppAnalytics>(singletonCImpl, 0));
      this.provideDreamMediaServiceProvider = DoubleCheck.provider(new SwitchingProvider<DreamMediaService>(singletonCImpl, 12));
      this.offlineEditWithTextDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OfflineEditWithTextDataRepository>(singletonCImpl, 13));
      this.provideDreamGraphQLServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApolloClient>(singletonCImpl, 14));
      this.adDisplayManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdDisplayManager>(singletonCImpl, 15));
      // Griphook (id 17) is memoized, so RewardedAdDisplayManager and any other holder share one
      // instance. The ObserveUserCredits and UpdateUserCredits passed into it are built fresh for
      // that single construction.
      this.griphookProvider = DoubleCheck.provider(new SwitchingProvider<Griphook>(singletonCImpl, 17));
      this.rewardedAdDisplayManagerProvider = DoubleCheck.provider(new SwitchingProvider<RewardedAdDisplayManager>(singletonCImpl, 16));
      this.firebaseAppCheckTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAppCheckTokenManager>(singletonCImpl, 20));
      this.dreamCheckTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 19));
      // DreamSecureService (id 18) pulls the check-token interceptor (id 19), which needs
      // AppAnalytics (id 0) and the FirebaseAppCheckTokenManager (id 20). The first secure-service
      // request therefore builds the analytics chain too if it doesn't exist yet.
      this.provideDreamSecureServiceProvider = DoubleCheck.provider(new SwitchingProvider<DreamSecureService>(singletonCImpl, 18));
    }

    /**
     * The body is empty, so this call sets nothing on the application instance from the graph.
     */
    @Override
    public void injectWomboDreamApplication(WomboDreamApplication womboDreamApplication) {
    }

    /**
     * No Boolean is bound into this set, so it is always empty. ImmutableSet.of() with no
     * arguments returns Guava's shared empty set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new activity-retained component with its own lifecycle provider. The
      // builder needs nothing beyond the root, so build() can follow at once.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder on each call. That builder demands a Service before build() and
      // hands the root reference on to the service component.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Copies the StandardNetworkModule interceptors into an immutable set on every call.
     * Duplicates collapse to one, insertion order is kept, an empty result gives an empty set, and
     * a null element makes copyOf throw NullPointerException.
     */
    private Set<Interceptor> setOfInterceptor() {
      return ImmutableSet.<Interceptor>copyOf(StandardNetworkModule_ProvideInterceptorsFactory.provideInterceptors());
    }

    /**
     * Calls the NetworkModule factory anew on every call, with the set above plus the two cached
     * interceptors. Nothing here caches the client, so cases 7, 12 and 14 each receive the result
     * of a separate call.
     */
    private OkHttpClient authInterceptorOkHttpClientOkHttpClient() {
      return NetworkModule_ProvideAuthInterceptorOkHttpClientFactory.provideAuthInterceptorOkHttpClient(setOfInterceptor(), authInterceptorProvider.get(), internetConnectivityInterceptorProvider.get());
    }

    /**
     * Like every DAO helper below, it asks the module for a DAO on each call and passes the cached
     * DreamDatabase. Whether two calls return the same DAO object is up to the module, but they
     * always work against one database instance.
     */
    private LocalUserCreditsDao localUserCreditsDao() {
      return DreamDatabaseModule_ProvideLocalUserCreditsDaoFactory.provideLocalUserCreditsDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    /**
     * Unscoped: every caller gets its own ObserveUserCredits, including AppAnalytics in case 0 and
     * Griphook in case 17.
     */
    private ObserveUserCredits observeUserCredits() {
      return new ObserveUserCredits(localUserCreditsDao());
    }

    private LocalInputImageDao localInputImageDao() {
      return DreamDatabaseModule_ProvideLocalInputImageDaoFactory.provideLocalInputImageDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private LocalUserProfileDao localUserProfileDao() {
      return DreamDatabaseModule_ProvideLocalUserProfileDaoFactory.provideLocalUserProfileDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    /**
     * Builds a new mapper per call around the shared AuthProvider. userProfileDataSource() and
     * each UserProfileRepository end up with separate mappers.
     */
    private UserProfileToLocalUserProfile userProfileToLocalUserProfile() {
      return new UserProfileToLocalUserProfile(provideAuthProvider.get());
    }

    private UserProfileDataSource userProfileDataSource() {
      // Depends on DreamService (id 7), so the first profile data source also builds the
      // authenticated OkHttpClient and both of its interceptors if they are not yet cached.
      return DataSourceModule_ProvideUserProfileDataSourceFactory.provideUserProfileDataSource(dataSourceModule, provideDreamServiceProvider.get(), userProfileToLocalUserProfile());
    }

    private LocalAspectRatioDao localAspectRatioDao() {
      return DreamDatabaseModule_ProvideLocalAspectRatioDaoFactory.provideLocalAspectRatioDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private AspectRatioDataSource aspectRatioDataSource() {
      // OnlineAspectRatioToLocalAspectRatio takes no arguments, so a new one is created inline on
      // each call rather than through a helper.
      return DataSourceModule_ProvideAspectRatioDataSourceFactory.provideAspectRatioDataSource(dataSourceModule, provideDreamServiceProvider.get(), new OnlineAspectRatioToLocalAspectRatio());
    }

    private LastRequestDao lastRequestDao() {
      return DreamDatabaseModule_ProvideLastRequestsDaoFactory.provideLastRequestsDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private RoomTransactionRunner roomTransactionRunner() {
      // The runner wraps the cached DreamDatabase. Every store that asks for a transaction runner
      // therefore works against that same database, even though each store receives a separately
      // built runner.
      return new RoomTransactionRunner(provideDreamDatabaseProvider.get());
    }

    private DatabaseTransactionRunner databaseTransactionRunner() {
      // Two steps build the runner the stores receive. First a RoomTransactionRunner is built,
      // then it is passed to the module's provider, whose result is typed as
      // DatabaseTransactionRunner.
      return DreamDatabaseModule_ProvideDatabaseTransactionRunnerFactory.provideDatabaseTransactionRunner(dreamDatabaseModule, roomTransactionRunner());
    }

    private LikedArtworksDao likedArtworksDao() {
      return DreamDatabaseModule_ProvideLikedArtworkDaoFactory.provideLikedArtworkDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private LocalPublishedArtDao localPublishedArtDao() {
      return DreamDatabaseModule_ProvidePublishedArtworkDaoFactory.providePublishedArtworkDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    /**
     * Wraps the cached ApolloClient (id 14) in a new DreamArtworksAPI on each call. The credit,
     * community, discover, user and liked data sources each get their own wrapper over that one
     * client.
     */
    private DreamArtworksAPI dreamArtworksAPI() {
      return new DreamArtworksAPI(provideDreamGraphQLServiceProvider.get());
    }

    private OnlineUserCreditsToLocalUserCredits onlineUserCreditsToLocalUserCredits() {
      return new OnlineUserCreditsToLocalUserCredits(new CreditAllocationPeriodToLocalRenewalPeriodFrequency());
    }

    private UserCreditsDataSource userCreditsDataSource() {
      // Reaches ApolloClient through dreamArtworksAPI(). The first credit data source therefore
      // pulls in the authenticated OkHttpClient as well as the membership repository.
      return DataSourceModule_ProvideUserCreditsDataSourceFactory.provideUserCreditsDataSource(dataSourceModule, dreamArtworksAPI(), onlineUserCreditsToLocalUserCredits(), providesWomboMembershipRepositoryProvider.get());
    }

    private UserCreditsLastRequestStore userCreditsLastRequestStore() {
      return new UserCreditsLastRequestStore(lastRequestDao());
    }

    private UserCreditsStore userCreditsStore() {
      // userCreditsLastRequestStore() is called here and again in updateUserCredits(). The store
      // and the updater thus hold two different last-request store objects, both built over DAOs
      // from the same database.
      return new UserCreditsStore(userCreditsDataSource(), localUserCreditsDao(), userCreditsLastRequestStore(), databaseTransactionRunner(), providesLoggerProvider.get());
    }

    private UpdateUserCredits updateUserCredits() {
      // One call builds a UserCreditsStore, with its data source, DreamArtworksAPI, mapper, DAO,
      // last-request store and transaction runner, plus a second UserCreditsLastRequestStore. The
      // membership repository and Logger come from cached providers.
      return new UpdateUserCredits(userCreditsStore(), userCreditsLastRequestStore(), providesWomboMembershipRepositoryProvider.get());
    }

    private OkHttpClient secureAuthInterceptorOkHttpClientOkHttpClient() {
      // Same pattern as the plain authenticated client, with the check-token interceptor passed
      // ahead of the auth and connectivity ones. Only case 18 calls this helper.
      return NetworkModule_ProvideSecureAuthInterceptorOkHttpClientFactory.provideSecureAuthInterceptorOkHttpClient(setOfInterceptor(), dreamCheckTokenInterceptorProvider.get(), authInterceptorProvider.get(), internetConnectivityInterceptorProvider.get());
    }

    private CommunityArtworksDao communityArtworksDao() {
      return DreamDatabaseModule_ProvideCommunityArtworksDaoFactory.provideCommunityArtworksDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private PublishedArtFragmentWithCursorToLocalPublishedArt publishedArtFragmentWithCursorToLocalPublishedArt(
        ) {
      // Assembles the cursor-aware mapper from four sub-mappers that take no constructor
      // arguments, creating all five objects anew on each call. The community, discover, user and
      // liked data sources each call it once per construction.
      return new PublishedArtFragmentWithCursorToLocalPublishedArt(new GenerationTypeToLocalArtGenerationType(), new StyleFragmentToArtworkStyleDetails(), new AspectRatioDetailsFragmentToAspectRatioDetails(), new UserFragmentToArtistDetails());
    }

    private CommunityArtworksDataSource communityArtworksDataSource() {
      // The four artwork data sources here and below are built the same way: the data-source
      // module, a fresh DreamArtworksAPI and a fresh mapper. They differ only in which module
      // method wraps them.
      return DataSourceModule_ProvideCommunityArtworksDataSourceFactory.provideCommunityArtworksDataSource(dataSourceModule, dreamArtworksAPI(), publishedArtFragmentWithCursorToLocalPublishedArt());
    }

    private RemoteKeysDao remoteKeysDao() {
      // The remote-key stores for the community, discover, user and liked chains are all built
      // over DAOs from this helper. Each call returns whatever the module yields for the cached
      // database.
      return DreamDatabaseModule_ProvideRemoteKeysDaoFactory.provideRemoteKeysDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private DiscoverArtworksDao discoverArtworksDao() {
      return DreamDatabaseModule_ProvideDiscoverArtworkDaoFactory.provideDiscoverArtworkDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private DiscoverArtworksDataSource discoverArtworksDataSource() {
      return DataSourceModule_ProvideDiscoverArtworksDataSourceFactory.provideDiscoverArtworksDataSource(dataSourceModule, dreamArtworksAPI(), publishedArtFragmentWithCursorToLocalPublishedArt());
    }

    private UserArtworksDao userArtworksDao() {
      return DreamDatabaseModule_ProvideUserArtworksDaoFactory.provideUserArtworksDao(dreamDatabaseModule, provideDreamDatabaseProvider.get());
    }

    private UserArtworksDataSource userArtworksDataSource() {
      return DataSourceModule_ProvideUserArtworksDataSourceFactory.provideUserArtworksDataSource(dataSourceModule, dreamArtworksAPI(), publishedArtFragmentWithCursorToLocalPublishedArt());
    }

    private LikedArtworksDataSource likedArtworksDataSource() {
      return DataSourceModule_ProvideLikedArtworksDataSourceFactory.provideLikedArtworksDataSource(dataSourceModule, dreamArtworksAPI(), publishedArtFragmentWithCursorToLocalPublishedArt());
    }

    /**
     * A single provider class serves every root binding. The id given in initialize() picks a
     * switch case, and each case reads its dependencies from the owning component at get() time
     * rather than at construction. In this component it is always wrapped in DoubleCheck, so each
     * case normally runs once per root component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked cast to T is erased at runtime. A wrong id for a field's type would
        // surface only as a ClassCastException where the caller uses the result.
        switch (id) {
          case 0: // com.selrenix.wombodream.analytics.AppAnalytics 
          // Of the five arguments, four come from cached providers. ObserveUserCredits is built
          // fresh here, over a new DAO from the cached database.
          return (T) AppAnalyticsModule_ProvidesAppAnalyticsFactory.providesAppAnalytics(singletonCImpl.appAnalyticsModule, singletonCImpl.provideAuthProvider.get(), singletonCImpl.dreamPreferencesProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.observeUserCredits());

          case 1: // com.selrenix.wombodream.auth.AuthProvider 
          return (T) AuthModule_ProvideAuthProviderFactory.provideAuthProvider(singletonCImpl.providesLoggerProvider.get());

          case 2: // com.selrenix.wombodream.util.Logger 
          // The DreamLogger is created here and handed to the module, and the module decides which
          // Logger the graph shares.
          return (T) LoggerModule_ProvidesLoggerFactory.providesLogger(singletonCImpl.loggerModule, new DreamLogger());

          case 3: // com.selrenix.wombodream.util.DreamPreferences 
          // The context comes from the application context module on each call. FeatureConfig is
          // resolved first, and it in turn needs the Logger (id 2).
          return (T) new DreamPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigProvider.get());

          case 4: // com.selrenix.wombodream.datasource.FeatureConfig 
          return (T) FeatureConfigModule_ProvideFeatureConfigFactory.provideFeatureConfig(singletonCImpl.providesLoggerProvider.get());

          case 5: // com.selrenix.wombodream.datasource.premium.WomboMembershipRepository 
          // Reads the client (id 6) before DreamService (id 7). Because case 6 itself needs
          // DreamService, the service is already cached by the time this case asks for it.
          return (T) WomboMembershipModule_ProvidesWomboMembershipRepositoryFactory.providesWomboMembershipRepository(singletonCImpl.womboMembershipModule, singletonCImpl.bindWomboMembershipClientProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.provideAuthProvider.get());

          case 6: // com.selrenix.wombodream.api.WomboMembershipClient 
          // Needs DreamService, so building the membership client also builds the authenticated
          // OkHttpClient and both its interceptors if they are not yet cached.
          return (T) WomboMembershipClientModule_BindWomboMembershipClientFactory.bindWomboMembershipClient(singletonCImpl.womboMembershipClientModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 7: // com.selrenix.wombodream.api.DreamService 
          // Cases 7, 12 and 14 each call authInterceptorOkHttpClientOkHttpClient() separately. The
          // REST service, media service and GraphQL client are therefore built from three distinct
          // calls that share one set of cached interceptors.
          return (T) DreamServiceModule_ProvideDreamServiceFactory.provideDreamService(singletonCImpl.authInterceptorOkHttpClientOkHttpClient());

          case 8: // okhttp3.Interceptor 
          // The auth interceptor holds the shared AuthProvider and Logger, so every client that
          // receives it uses the same auth state object.
          return (T) NetworkModule_AuthInterceptorFactory.authInterceptor(singletonCImpl.provideAuthProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 9: // okhttp3.Interceptor 
          // The connectivity interceptor is built around the cached NetworkMonitor (id 10), so all
          // clients consult one monitor.
          return (T) NetworkModule_InternetConnectivityInterceptorFactory.internetConnectivityInterceptor(singletonCImpl.providesNetworkMonitorProvider.get());

          case 10: // com.selrenix.wombodream.api.NetworkMonitor 
          return (T) NetworkModule_ProvidesNetworkMonitorFactory.providesNetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.selrenix.wombodream.api.local.DreamDatabase 
          // Opens the database through the module with the application context. Every DAO helper
          // and the transaction runner route through this one cached instance.
          return (T) DreamDatabaseModule_ProvideDreamDatabaseFactory.provideDreamDatabase(singletonCImpl.dreamDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.selrenix.wombodream.api.DreamMediaService 
          return (T) DreamMediaServiceModule_ProvideDreamMediaServiceFactory.provideDreamMediaService(singletonCImpl.authInterceptorOkHttpClientOkHttpClient());

          case 13: // com.selrenix.wombodream.datasource.OfflineEditWithTextDataRepository 
          // Has no dependencies. Caching it is what lets DreamContentViewModel and
          // EditWithTextViewModel share one repository object.
          return (T) new OfflineEditWithTextDataRepository();

          case 14: // com.apollographql.apollo3.ApolloClient 
          return (T) DreamGraphQLServiceModule_ProvideDreamGraphQLServiceFactory.provideDreamGraphQLService(singletonCImpl.authInterceptorOkHttpClientOkHttpClient());

          case 15: // com.selrenix.wombodream.datasource.ads.AdDisplayManager 
          // All four arguments come from cached providers, so the ad manager is built from the
          // same config, preferences, membership repository and logger that the view models see.
          return (T) new AdDisplayManager(singletonCImpl.provideFeatureConfigProvider.get(), singletonCImpl.dreamPreferencesProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 16: // com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager 
          // Receives the cached Griphook (id 17). Building this manager first therefore also runs
          // Griphook's construction, with its credit chain.
          return (T) new RewardedAdDisplayManager(singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get(), singletonCImpl.griphookProvider.get());

          case 17: // com.selrenix.wombodream.datasource.credits.Griphook 
          // Of its five arguments, three are new objects built just for this call:
          // ObserveUserCredits, UpdateUserCredits and LocalUserCreditsDao. The UpdateUserCredits
          // chain reaches ApolloClient (id 14) through DreamArtworksAPI.
          return (T) new Griphook(singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.observeUserCredits(), singletonCImpl.updateUserCredits(), singletonCImpl.providesLoggerProvider.get(), singletonCImpl.localUserCreditsDao());

          case 18: // com.selrenix.wombodream.api.DreamSecureService 
          // Uses the secure client from secureAuthInterceptorOkHttpClientOkHttpClient(), not the
          // plain one that cases 7, 12 and 14 share.
          return (T) DreamServiceModule_ProvideDreamSecureServiceFactory.provideDreamSecureService(singletonCImpl.secureAuthInterceptorOkHttpClientOkHttpClient());

          case 19: // okhttp3.Interceptor 
          // Ties the check-token interceptor to AppAnalytics, FirebaseAppCheckTokenManager, Logger
          // and FeatureConfig. This is what makes the first build of id 18 depend on id 0.
          return (T) NetworkModule_DreamCheckTokenInterceptorFactory.dreamCheckTokenInterceptor(singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.providesLoggerProvider.get(), singletonCImpl.firebaseAppCheckTokenManagerProvider.get(), singletonCImpl.provideFeatureConfigProvider.get());

          case 20: // com.selrenix.wombodream.api.secure.FirebaseAppCheckTokenManager 
          // Takes no arguments. Caching it means the interceptor (id 19) and anything else that
          // asks share one manager.
          return (T) new FirebaseAppCheckTokenManager();

          // Reached only for an id outside 0–20. Every id used in initialize() has a case here, so
          // adding a binding needs both a new case and a matching field assignment.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no seed instance. Each build() gives a new retained component bound to the same root.
   */
  private static final class ActivityRetainedCBuilder implements WomboDreamApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Sits between the root and the activities. Activity components created through it share its
   * lifecycle provider and reach singletons through the root reference.
   */
  private static final class ActivityRetainedCImpl extends WomboDreamApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Set before the constructor body runs, so initialize() can pass it to the SwitchingProvider
     * and activityComponentBuilder() can pass it to children.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
      // object for the life of this retained component. Each new retained component gets its own.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call, but all of them carry this same retained component. Activities
      // built from it therefore see one retained lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Uses the same id-switch scheme as the root's provider. Only id 0 is defined, and any other
     * id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // newInstance creates a fresh lifecycle object. The DoubleCheck wrapper in initialize()
          // is what limits it to one per retained component.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Carries the root into each service component and requires the Service before build() can
   * succeed.
   */
  private static final class ServiceCBuilder implements WomboDreamApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Replaces any earlier Service. A null throws NullPointerException at once rather than at
      // build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ServiceC build() {
      // If service() was never called, checkBuilderRequirement throws IllegalStateException naming
      // Service, before any component is created.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps only the root reference, through which it reaches the app-wide providers.
   */
  private static final class ServiceCImpl extends WomboDreamApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Needs an Activity before build(). It also carries the retained component, so the activity's
   * view models and fragments share that parent.
   */
  private static final class ActivityCBuilder implements WomboDreamApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. It injects MainActivity from root singletons and hands out builders
   * for fragment, view and view-model components, each newly created per call.
   */
  private static final class ActivityCImpl extends WomboDreamApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference used to pass this component to fragment and view builders; it is set before
     * the constructor body runs.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to the helper that returns the instance; the returned value is discarded here.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds the factory-factory from the eleven view-model keys and a fresh ViewModelCBuilder
      // on each call. That builder is not built here, so a SavedStateHandle must still be supplied
      // before its build().
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Eleven key-factory calls, one per view model that getHiltViewModelMap() lists.
      // ImmutableSet.of keeps argument order and silently drops any repeated string, so a
      // duplicate key would shrink the set rather than throw.
      return ImmutableSet.<String>of(DreamContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditWithTextViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExportContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeFeedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PremiumMembershipViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PrintViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserArtworkViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, so two callers never share one builder's SavedStateHandle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders carry all three ancestors, so their components can reach activity,
      // retained and root bindings.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View builders carry the same three ancestors as fragment builders but no fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets five members. Four come from cached root providers, so the activity gets the same
     * analytics, preferences, logger and membership repository as every view model. The content
     * view setter is requested from its factory on each injection.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.providesAppAnalyticsProvider.get());
      MainActivity_MembersInjector.injectDreamPreferences(instance, singletonCImpl.dreamPreferencesProvider.get());
      MainActivity_MembersInjector.injectLogger(instance, singletonCImpl.providesLoggerProvider.get());
      MainActivity_MembersInjector.injectWomboMembershipRepository(instance, singletonCImpl.providesWomboMembershipRepositoryProvider.get());
      MainActivity_MembersInjector.injectContentViewSetter(instance, StandardContentViewModule_ProvideContentViewSetterFactory.provideContentViewSetter());
      return instance;
    }
  }

  /**
   * Holds the activity chain and requires a Fragment before build().
   */
  private static final class FragmentCBuilder implements WomboDreamApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment when fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component. Its view-model factory comes from the activity, so fragments resolve
   * the same view-model keys as their activity.
   */
  private static final class FragmentCImpl extends WomboDreamApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call still gets a new factory-factory and a new ViewModelCBuilder from the activity
      // component, because the activity's method builds them afresh.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views created from here also carry this fragment component, alongside the activity,
      // retained and root components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Holds the full chain down to the fragment and requires a View before build().
   */
  private static final class ViewWithFragmentCBuilder implements WomboDreamApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Keeps references to all four ancestors, through which it reaches their bindings.
   */
  private static final class ViewWithFragmentCImpl extends WomboDreamApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Like ViewWithFragmentCBuilder but without a fragment: the view's component is tied directly to
   * an activity.
   */
  private static final class ViewCBuilder implements WomboDreamApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Keeps the root, retained and activity references, through which it reaches their bindings.
   */
  private static final class ViewCImpl extends WomboDreamApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Needs a SavedStateHandle before build(). Only the root and retained components are carried,
   * not an activity, so view models can't reach activity-level bindings through this chain.
   */
  private static final class ViewModelCBuilder implements WomboDreamApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public WomboDreamApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException naming SavedStateHandle when savedStateHandle() was never
      // called.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Built once per SavedStateHandle. Its eleven providers are plain SwitchingProviders without
   * DoubleCheck, so each get() constructs a new view model and a new tree of unscoped helpers
   * beneath it.
   */
  private static final class ViewModelCImpl extends WomboDreamApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<DreamContentViewModel> dreamContentViewModelProvider;

    private Provider<EditWithTextViewModel> editWithTextViewModelProvider;

    private Provider<ExportContentViewModel> exportContentViewModelProvider;

    private Provider<HomeFeedViewModel> homeFeedViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<PremiumMembershipViewModel> premiumMembershipViewModelProvider;

    private Provider<PrintViewModel> printViewModelProvider;

    private Provider<ProfileContentViewModel> profileContentViewModelProvider;

    private Provider<SignInViewModel> signInViewModelProvider;

    private Provider<UserArtworkViewModel> userArtworkViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * A new gallery source on each call, built over the application context rather than any
     * activity context.
     */
    private DeviceGalleryImageSource deviceGalleryImageSource() {
      return new DeviceGalleryImageSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private PromptHistoryItemRepository promptHistoryItemRepository() {
      // Built only from root singletons, so every repository instance shares the same service,
      // database, membership repository and logger.
      return new PromptHistoryItemRepository(singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.provideDreamDatabaseProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get());
    }

    private UserProfileRepository userProfileRepository() {
      // Each call yields a new repository with a new DAO, data source and mapper. Only the
      // membership repository is shared with other holders.
      return new UserProfileRepository(singletonCImpl.localUserProfileDao(), singletonCImpl.userProfileDataSource(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.userProfileToLocalUserProfile());
    }

    private ObserveAspectRatios observeAspectRatios() {
      // Wraps a DAO from the root helper, so it observes the same cached database that
      // AspectRatiosStore writes through.
      return new ObserveAspectRatios(singletonCImpl.localAspectRatioDao());
    }

    private AspectRatiosLastRequestStore aspectRatiosLastRequestStore() {
      return new AspectRatiosLastRequestStore(singletonCImpl.lastRequestDao());
    }

    private AspectRatiosStore aspectRatiosStore() {
      // The data source, DAO and runner come from root helpers, while the last-request store is
      // this component's own helper.
      return new AspectRatiosStore(singletonCImpl.aspectRatioDataSource(), singletonCImpl.localAspectRatioDao(), aspectRatiosLastRequestStore(), singletonCImpl.databaseTransactionRunner(), singletonCImpl.providesLoggerProvider.get());
    }

    private UpdateAspectRatios updateAspectRatios() {
      // aspectRatiosLastRequestStore() runs twice per call, once inside aspectRatiosStore() and
      // once here. The updater and its store therefore hold two separate last-request objects over
      // the same database.
      return new UpdateAspectRatios(aspectRatiosStore(), aspectRatiosLastRequestStore());
    }

    private LikedArtworkRepository likedArtworkRepository() {
      // Uses the GraphQL client directly rather than through DreamArtworksAPI.
      // DreamContentViewModel, HomeFeedViewModel and ProfileContentViewModel each get a separate
      // repository from their own call.
      return new LikedArtworkRepository(singletonCImpl.likedArtworksDao(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.localPublishedArtDao(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.provideDreamGraphQLServiceProvider.get(), singletonCImpl.providesLoggerProvider.get());
    }

    private ReportArtworkRepository reportArtworkRepository() {
      // Reports go through DreamService, not the GraphQL client, and each call builds a separate
      // repository over a new published-art DAO.
      return new ReportArtworkRepository(singletonCImpl.localPublishedArtDao(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get());
    }

    private PremiumSheetPlacementConfigManager premiumSheetPlacementConfigManager() {
      // Combines FeatureConfig, DreamPreferences and the membership repository, all cached, into a
      // new manager per call.
      return new PremiumSheetPlacementConfigManager(singletonCImpl.provideFeatureConfigProvider.get(), singletonCImpl.dreamPreferencesProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get());
    }

    private PremiumPopupManager premiumPopupManager() {
      // Depends only on FeatureConfig and DreamPreferences, so it does not touch the membership
      // repository or any service.
      return new PremiumPopupManager(singletonCImpl.provideFeatureConfigProvider.get(), singletonCImpl.dreamPreferencesProvider.get());
    }

    private CommunityArtworkRemoteKeyStore communityArtworkRemoteKeyStore() {
      // A new key store per call over the remote-keys DAO helper. The community chain ends up with
      // two of these, as traced at observePagedCommunityArtworks().
      return new CommunityArtworkRemoteKeyStore(singletonCImpl.remoteKeysDao());
    }

    private CommunityArtworksLastRequestStore communityArtworksLastRequestStore() {
      return new CommunityArtworksLastRequestStore(singletonCImpl.lastRequestDao());
    }

    private CommunityArtworksStore communityArtworksStore() {
      // Six arguments, all new objects from helpers. The data source inside reaches ApolloClient
      // (id 14), and the runner wraps the cached database.
      return new CommunityArtworksStore(singletonCImpl.communityArtworksDataSource(), singletonCImpl.communityArtworksDao(), singletonCImpl.localPublishedArtDao(), communityArtworkRemoteKeyStore(), communityArtworksLastRequestStore(), singletonCImpl.databaseTransactionRunner());
    }

    private UpdateCommunityArtworks updateCommunityArtworks() {
      // The updater gets its own communityArtworksDao() call, separate from the one inside the
      // store.
      return new UpdateCommunityArtworks(communityArtworksStore(), singletonCImpl.communityArtworksDao());
    }

    private ObservePagedCommunityArtworks observePagedCommunityArtworks() {
      // One call creates two CommunityArtworkRemoteKeyStore objects, one here and one inside
      // communityArtworksStore(). It also makes three communityArtworksDao() calls (here, in the
      // updater and in the store). Every one of them is built over the cached DreamDatabase.
      return new ObservePagedCommunityArtworks(singletonCImpl.communityArtworksDao(), updateCommunityArtworks(), communityArtworkRemoteKeyStore());
    }

    private DiscoverArtworkRemoteKeyStore discoverArtworkRemoteKeyStore() {
      // The discover chain below repeats the community chain's three-layer shape: key store and
      // last-request store, data store, updater, then paged observer.
      return new DiscoverArtworkRemoteKeyStore(singletonCImpl.remoteKeysDao());
    }

    private DiscoverArtworksLastRequestStore discoverArtworksLastRequestStore() {
      return new DiscoverArtworksLastRequestStore(singletonCImpl.lastRequestDao());
    }

    private DiscoverArtworksDataStore discoverArtworksDataStore() {
      // The data store's arguments match the community store's, except that the remote-key store
      // comes before the published-art DAO.
      return new DiscoverArtworksDataStore(singletonCImpl.discoverArtworksDataSource(), singletonCImpl.discoverArtworksDao(), discoverArtworkRemoteKeyStore(), singletonCImpl.localPublishedArtDao(), discoverArtworksLastRequestStore(), singletonCImpl.databaseTransactionRunner());
    }

    private UpdateDiscoverArtworks updateDiscoverArtworks() {
      return new UpdateDiscoverArtworks(discoverArtworksDataStore(), singletonCImpl.discoverArtworksDao());
    }

    private ObservePagedDiscoverArtworks observePagedDiscoverArtworks() {
      // As in the community chain, the observer and the data store each hold their own
      // DiscoverArtworkRemoteKeyStore over DAOs from the same database.
      return new ObservePagedDiscoverArtworks(singletonCImpl.discoverArtworksDao(), updateDiscoverArtworks(), discoverArtworkRemoteKeyStore());
    }

    private NotificationRepository notificationRepository() {
      // Takes the database and GraphQL client directly rather than DAOs or an API wrapper,
      // together with AuthProvider and Logger.
      return new NotificationRepository(singletonCImpl.provideDreamDatabaseProvider.get(), singletonCImpl.provideDreamGraphQLServiceProvider.get(), singletonCImpl.provideAuthProvider.get(), singletonCImpl.providesLoggerProvider.get());
    }

    private UserArtworkRemoteKeyStore userArtworkRemoteKeyStore() {
      // User-artwork chain, same shape as discover: key store, last-request store, data store,
      // updater, observer.
      return new UserArtworkRemoteKeyStore(singletonCImpl.remoteKeysDao());
    }

    private UserArtworksLastRequestStore userArtworksLastRequestStore() {
      return new UserArtworksLastRequestStore(singletonCImpl.lastRequestDao());
    }

    private UserArtworksDataStore userArtworksDataStore() {
      // The data source comes from the root helper, so it reaches ApolloClient through a fresh
      // DreamArtworksAPI.
      return new UserArtworksDataStore(singletonCImpl.userArtworksDataSource(), singletonCImpl.userArtworksDao(), userArtworkRemoteKeyStore(), singletonCImpl.localPublishedArtDao(), userArtworksLastRequestStore(), singletonCImpl.databaseTransactionRunner());
    }

    private UpdateUserArtworks updateUserArtworks() {
      return new UpdateUserArtworks(userArtworksDataStore(), singletonCImpl.userArtworksDao());
    }

    private ObservePagedUserArtworks observePagedUserArtworks() {
      // Called once by ProfileContentViewModel and once by UserArtworkViewModel, so the two view
      // models never share these objects.
      return new ObservePagedUserArtworks(singletonCImpl.userArtworksDao(), updateUserArtworks(), userArtworkRemoteKeyStore());
    }

    private LikedArtworkRemoteKeyStore likedArtworkRemoteKeyStore() {
      // Liked-artwork chain, same shape again. It is separate from LikedArtworkRepository, which
      // is built from other root helpers.
      return new LikedArtworkRemoteKeyStore(singletonCImpl.remoteKeysDao());
    }

    private LikedArtworksLastRequestStore likedArtworksLastRequestStore() {
      return new LikedArtworksLastRequestStore(singletonCImpl.lastRequestDao());
    }

    private LikedUserArtworksDataStore likedUserArtworksDataStore() {
      // Uses the liked data source and liked DAO, with the shared published-art DAO helper and
      // transaction runner.
      return new LikedUserArtworksDataStore(singletonCImpl.likedArtworksDataSource(), singletonCImpl.likedArtworksDao(), likedArtworkRemoteKeyStore(), singletonCImpl.localPublishedArtDao(), likedArtworksLastRequestStore(), singletonCImpl.databaseTransactionRunner());
    }

    private UpdateLikedArtworks updateLikedArtworks() {
      return new UpdateLikedArtworks(likedUserArtworksDataStore(), singletonCImpl.likedArtworksDao());
    }

    private ObservePagedLikedArtworks observePagedLikedArtworks() {
      // Like the user-artwork observer, it is built separately for each view model that asks for
      // it.
      return new ObservePagedLikedArtworks(singletonCImpl.likedArtworksDao(), updateLikedArtworks(), likedArtworkRemoteKeyStore());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0–10 follow the alphabetical order of the view-model class names in the map below.
      // None of these providers is wrapped, so every get() is a fresh construction.
      this.dreamContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.editWithTextViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.exportContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.homeFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.notificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.premiumMembershipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.printViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.profileContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.signInViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.userArtworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are the fully qualified class names. Each provider is cast to a raw Provider because
      // a Provider<DreamContentViewModel> is not a Provider<ViewModel> under Java generics. The
      // expected size of 11 only presizes the builder, and build() throws IllegalArgumentException
      // if a key is added twice. A new map is built on each call.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(11).put("com.selrenix.wombodream.datasource.DreamContentViewModel", ((Provider) dreamContentViewModelProvider)).put("com.selrenix.wombodream.creation.edit.EditWithTextViewModel", ((Provider) editWithTextViewModelProvider)).put("com.selrenix.wombodream.datasource.ExportContentViewModel", ((Provider) exportContentViewModelProvider)).put("com.selrenix.wombodream.home.HomeFeedViewModel", ((Provider) homeFeedViewModelProvider)).put("com.selrenix.wombodream.MainActivityViewModel", ((Provider) mainActivityViewModelProvider)).put("com.selrenix.wombodream.datasource.NotificationViewModel", ((Provider) notificationViewModelProvider)).put("com.selrenix.wombodream.datasource.PremiumMembershipViewModel", ((Provider) premiumMembershipViewModelProvider)).put("com.selrenix.wombodream.datasource.PrintViewModel", ((Provider) printViewModelProvider)).put("com.selrenix.wombodream.datasource.ProfileContentViewModel", ((Provider) profileContentViewModelProvider)).put("com.selrenix.wombodream.datasource.SignInViewModel", ((Provider) signInViewModelProvider)).put("com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel", ((Provider) userArtworkViewModelProvider)).build();
    }

    /**
     * Uses the same id-switch scheme as the root's provider, but also holds this view-model
     * component so cases can call its helpers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.selrenix.wombodream.datasource.DreamContentViewModel 
          // Takes twenty-five arguments in constructor order. Thirteen come from cached root
          // providers, three from root DAO helpers and nine from this component's helpers. The
          // first DreamContentViewModel also triggers the secure service (id 18) and, through it,
          // AppAnalytics if they aren't cached yet.
          return (T) new DreamContentViewModel(singletonCImpl.provideAuthProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.provideDreamMediaServiceProvider.get(), viewModelCImpl.deviceGalleryImageSource(), singletonCImpl.localInputImageDao(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.dreamPreferencesProvider.get(), viewModelCImpl.promptHistoryItemRepository(), viewModelCImpl.userProfileRepository(), singletonCImpl.provideDreamDatabaseProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.provideFeatureConfigProvider.get(), singletonCImpl.offlineEditWithTextDataRepositoryProvider.get(), viewModelCImpl.observeAspectRatios(), viewModelCImpl.updateAspectRatios(), viewModelCImpl.likedArtworkRepository(), singletonCImpl.localPublishedArtDao(), singletonCImpl.localAspectRatioDao(), viewModelCImpl.reportArtworkRepository(), singletonCImpl.providesLoggerProvider.get(), viewModelCImpl.premiumSheetPlacementConfigManager(), viewModelCImpl.premiumPopupManager(), singletonCImpl.adDisplayManagerProvider.get(), singletonCImpl.rewardedAdDisplayManagerProvider.get(), singletonCImpl.provideDreamSecureServiceProvider.get());

          case 1: // com.selrenix.wombodream.creation.edit.EditWithTextViewModel 
          // Receives the same cached repository as DreamContentViewModel, since both read id 13.
          return (T) new EditWithTextViewModel(singletonCImpl.offlineEditWithTextDataRepositoryProvider.get());

          case 2: // com.selrenix.wombodream.datasource.ExportContentViewModel 
          // Needs only DreamService and the Logger, so building it triggers at most the
          // authenticated client chain.
          return (T) new ExportContentViewModel(singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 3: // com.selrenix.wombodream.home.HomeFeedViewModel 
          // Builds the community and discover paged chains in full for each new view model, plus
          // its own LikedArtworkRepository.
          return (T) new HomeFeedViewModel(viewModelCImpl.observePagedCommunityArtworks(), viewModelCImpl.observePagedDiscoverArtworks(), viewModelCImpl.likedArtworkRepository(), singletonCImpl.providesAppAnalyticsProvider.get());

          case 4: // com.selrenix.wombodream.MainActivityViewModel 
          // Both arguments are root singletons, so every instance of this view model shares them
          // with MainActivity's injected members.
          return (T) new MainActivityViewModel(singletonCImpl.providesLoggerProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get());

          case 5: // com.selrenix.wombodream.datasource.NotificationViewModel 
          // Builds a new NotificationRepository per view model.
          return (T) new NotificationViewModel(viewModelCImpl.notificationRepository());

          case 6: // com.selrenix.wombodream.datasource.PremiumMembershipViewModel 
          // Gets the cached membership client (id 6) directly, in addition to the repository (id
          // 5) that also holds it.
          return (T) new PremiumMembershipViewModel(singletonCImpl.provideAuthProvider.get(), singletonCImpl.bindWomboMembershipClientProvider.get(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.provideFeatureConfigProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 7: // com.selrenix.wombodream.datasource.PrintViewModel 
          // All four arguments are cached root singletons, so no helper objects are created for
          // it.
          return (T) new PrintViewModel(singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.providesLoggerProvider.get(), singletonCImpl.provideFeatureConfigProvider.get());

          case 8: // com.selrenix.wombodream.datasource.ProfileContentViewModel 
          // Builds the user-artwork and liked-artwork paged chains, the same pair
          // UserArtworkViewModel builds separately, plus a fresh profile repository and
          // liked-artwork repository.
          return (T) new ProfileContentViewModel(singletonCImpl.provideAuthProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), viewModelCImpl.userProfileRepository(), singletonCImpl.dreamPreferencesProvider.get(), singletonCImpl.providesAppAnalyticsProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), viewModelCImpl.observePagedUserArtworks(), viewModelCImpl.observePagedLikedArtworks(), viewModelCImpl.likedArtworkRepository(), singletonCImpl.providesLoggerProvider.get());

          case 9: // com.selrenix.wombodream.datasource.SignInViewModel 
          // Like PremiumMembershipViewModel, it receives the cached membership client directly
          // alongside the repository.
          return (T) new SignInViewModel(singletonCImpl.provideAuthProvider.get(), singletonCImpl.provideDreamServiceProvider.get(), singletonCImpl.dreamPreferencesProvider.get(), singletonCImpl.bindWomboMembershipClientProvider.get(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), singletonCImpl.providesLoggerProvider.get());

          case 10: // com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel 
          // updateUserCredits() comes from the root helper and is rebuilt here, so this view
          // model's updater is separate from the one inside Griphook.
          return (T) new UserArtworkViewModel(viewModelCImpl.observePagedUserArtworks(), viewModelCImpl.observePagedLikedArtworks(), singletonCImpl.providesWomboMembershipRepositoryProvider.get(), viewModelCImpl.userProfileRepository(), singletonCImpl.updateUserCredits());

          // Only ids 0–10 are assigned in initialize(), so any other id throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
