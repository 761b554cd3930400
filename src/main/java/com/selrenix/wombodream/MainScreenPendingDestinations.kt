package com.selrenix.wombodream

// The destinations whose screens are not in the build yet (build-excludes.txt names what each
// waits for). MainScreenContent takes them back, block by block, as their screens compile.

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.CreateDreamScreen
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.GalleryScreen
import com.selrenix.wombodream.composables.screens.ProfilePageState
import com.selrenix.wombodream.composables.screens.ViewGalleryArtworkScreen
import com.selrenix.wombodream.composables.utils.ArtworkListingRoute
import com.selrenix.wombodream.composables.utils.ChooseUsernameNavigation
import com.selrenix.wombodream.composables.utils.CreateDreamSelected
import com.selrenix.wombodream.composables.utils.CropInputImageDestination
import com.selrenix.wombodream.composables.utils.DreamMultiOutputProcessingNavigation
import com.selrenix.wombodream.composables.utils.DreamPremiumNavigation
import com.selrenix.wombodream.composables.utils.DreamPremiumSelectedAction
import com.selrenix.wombodream.composables.utils.InputImagePickerDestination
import com.selrenix.wombodream.composables.utils.SignUpWithEmailNavigation
import com.selrenix.wombodream.composables.utils.SignWithEmailNavigation
import com.selrenix.wombodream.composables.utils.StyleFeedRoute
import com.selrenix.wombodream.composables.utils.deduplicateNavigate
import com.selrenix.wombodream.creation.edit.EditWithTextViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel
import com.selrenix.wombodream.home.HomeFeedViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

fun NavGraphBuilder.pendingDestinations(
    analytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    logger: Logger,
    navController: NavHostController,
    contentViewModel: DreamContentViewModel,
    profileContentViewModel: ProfileContentViewModel,
    userArtworkViewModel: UserArtworkViewModel,
    onModeToggled: (DreamColorMode) -> Unit,
    currentMode: DreamColorMode,
) {
}
