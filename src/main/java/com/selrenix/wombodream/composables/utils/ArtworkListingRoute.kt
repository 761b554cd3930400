package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.ArtworkListingScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

/**
 * Holds the dependencies so the route can be invoked as a composable with only the back stack
 * entry.
 */
class ArtworkListingRoute(
    private val contentViewModel: DreamContentViewModel,
    private val analytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    private val logger: Logger,
    private val navController: NavHostController,
    private val profileContentViewModel: ProfileContentViewModel,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // This scope lasts as long as the composition, so work the premium callback launches in it
        // is cancelled when the route leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // Recomposes whenever the view model emits a new listing state.
        val screenState by contentViewModel.artworkListingScreenState.collectAsState()

        // Callback objects are built fresh on each recomposition and capture this entry, so
        // navigation they start is tied to the entry being shown.
        ArtworkListingScreen(
            analytics = analytics,
            preferences = dreamPreferences,
            logger = logger,
            state = screenState,
            navigateBack = NavigateBackCallback(navController),
            navigatePremium = PremiumSourceCallback(coroutineScope, navBackStackEntry, navController, analytics),
            navigateProfile = ProfileViewedCallback(profileContentViewModel, navBackStackEntry, navController),
            onShareImage = ArtworkCallbackOne(contentViewModel, navController, navBackStackEntry),
            onReuseSettings =  ArtworkCallbackTwo(contentViewModel, navController, navBackStackEntry),
            onHideArtwork =  ArtworkCallbackThree(contentViewModel, navController, navBackStackEntry),
            loadImage = contentViewModel::loadArtwork,
            navigateSignUp = ArtworkCallbackFour(navBackStackEntry, navController),
            navigateSignIn = ArtworkCallbackFive(navBackStackEntry, navController),
            navigateEditProfile = ArtworkCallbackSix(navBackStackEntry, navController),
            onReportArtwork = ReportArtworkCallback(contentViewModel),
            onToggleArtworkLikeStatus = ArtworkCallbackSeven(contentViewModel, navBackStackEntry, navController),
            loadMoreContent = contentViewModel::loadMoreFYPContent,
            onDeleteArtwork = ArtworkCallbackEight(contentViewModel, navController)
        )
    }
}
