/*
 * Hosts the app's single screen: it draws edge to edge, starts an immediate in-app update check,
 * and builds a Compose view with the main screen that it hands to contentViewSetter. While the
 * activity is at least STARTED, it collects membership from the view model and starts one ad SDK
 * for free or unauthenticated users. Update callbacks and activity results go to the update
 * wrapper, so `updateWrapper` must be set in onCreate before either can happen.
 */
package com.selrenix.wombodream

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.appodeal.ads.Appodeal
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.motorro.appupdatewrapper.AppUpdateView
import com.motorro.appupdatewrapper.AppUpdateWrapper
import com.motorro.appupdatewrapper.startImmediateUpdate
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), AppUpdateView {
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var analytics: AppAnalytics

    @Inject lateinit var dreamPreferences: DreamPreferences

    @Inject
    lateinit var contentViewSetter: ContentViewSetter

    @Inject
    lateinit var womboMembershipRepository: WomboMembershipRepository

    private lateinit var updateWrapper: AppUpdateWrapper
    /**
     * The delegate is lazy, so the factory only runs on first access, inside the STARTED
     * collection, after Hilt has filled logger and the membership repository. A retained view
     * model is reused across configuration changes without calling the factory.
     */
    internal val viewModel: MainActivityViewModel by viewModels {
        viewModelFactory {
            initializer {
                MainActivityViewModel(logger, womboMembershipRepository)
            }
        }
    }

    /**
     * AppUpdateView uses this property to reach the hosting activity.
     */
    override val activity: Activity
        get() = this

    override fun updateFailed(e: Throwable) {
        logger.e("Failed to update app due to $e")
    }

    /**
     * The update is confirmed as soon as it is ready, with no extra prompt from this class.
     */
    override fun updateReady() {
        updateWrapper.userConfirmedUpdate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val manager = AppUpdateManagerFactory.create(applicationContext)
        // The returned wrapper is kept because updateReady and onActivityResult both need it
        // later.
        updateWrapper = startImmediateUpdate(this, manager, this)

        lifecycleScope.launch {
            // Collection stops when the activity stops and starts again on the next start. A
            // repeated Free or UnAuthenticated emission therefore calls the chosen SDK's
            // initialize again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.membership
                    .collect {
                        when (it) {
                            is Membership.Free, is Membership.UnAuthenticated -> {
                                // Only one of the two ad SDKs is initialized per emission, picked
                                // by shouldLoadAppoDeal.
                                if (shouldLoadAppoDeal()) {
                                    Appodeal.initialize(
                                        this@MainActivity,
                                        "YOUR_APPODEAL_APP_KEY",
                                        131,
                                        object : ApdInitializationCallback {
                                            override fun onInitializationFinished(errors: MutableList<ApdInitializationError>?) {
                                                // Any non-null error list is logged as a failure,
                                                // even an empty one.
                                                if (errors != null) {
                                                    logger.e("Appodeal initialization failed: $errors")
                                                } else {
                                                    logger.d("Appodeal initialization finished")
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    MobileAds.initialize(this@MainActivity) { initializationStatus ->
                                        val statusMap = initializationStatus.adapterStatusMap
                                        for (adapterClass in statusMap.keys) {
                                            // Each status lookup is null-safe, so a missing entry
                                            // logs "null" for its description and latency.
                                            val status = statusMap[adapterClass]
                                            val description = status?.description
                                            val latency = status?.latency
                                            logger.d("Adapter name: $adapterClass, Description: $description, Latency: $latency")
                                        }
                                    }
                                }
                            }

                            is Membership.Premium -> {}
                            // Premium and Unknown members get no ad SDK initialization. Listing
                            // every case keeps the when exhaustive over Membership.
                            Membership.Unknown -> {}
                        }
                    }
            }
        }

        val composeView = ComposeView(this)
        composeView.setContent {
            MainScreenContent(
                analytics,
                dreamPreferences,
                logger
            )
        }

        // Runs before the content view is set, so whatever setOwners registers is in place when
        // the Compose view is attached.
        setOwners(this)

        contentViewSetter.setContentView(this, composeView)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // checkActivityResult reports whether the result belonged to the update flow. Results for
        // other request codes pass through without being logged.
        if (updateWrapper.checkActivityResult(requestCode, resultCode)) {
            logger.d("Update activity result handled by AppUpdateWrapper: requestCode: $requestCode, resultCode: $resultCode")
        }
    }
}
