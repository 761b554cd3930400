/*
 * Two splash composables draw the same background and centered logo, then navigate once a
 * destination is known. The first triggers an authentication check on its view model and observes
 * the LiveData result. The second maps a supplied SplashScreenState to one of three callbacks.
 * Both call navigation inside LaunchedEffect(Unit), so a callback fires once when its branch
 * enters composition rather than on every recomposition.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.selrenix.wombodream.R
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    contentViewModel: DreamContentViewModel = hiltViewModel(),
    openHome: () -> Unit,
    openGallery: () -> Unit,
) {
    SplashBackground()
    val coroutineScope = rememberCoroutineScope()
    val state by contentViewModel.userAuthenticationStateLiveData.observeAsState()
    // Keyed on Unit, so the check starts once when the screen first composes and is not re-run by
    // recompositions caused by state changes.
    LaunchedEffect(Unit) {
          coroutineScope.launch {
              contentViewModel.checkUserAuthenticationState()
          }
    }

    // State stays null until the LiveData emits, and any state besides Anonymous or Authenticated
    // keeps the splash shown.
    state?.let {
        when (it) {
            is DreamContentViewModel.UserAuthenticationState.Anonymous -> {
                // The effect is scoped to this branch, so a repeated emission of the same state
                // does not call openHome again.
                LaunchedEffect(Unit) {
                    openHome()
                }
            }
            is DreamContentViewModel.UserAuthenticationState.Authenticated -> {
               LaunchedEffect(Unit) {
                   openGallery()
               }
            }
            else -> {}
        }
    }
}

/** The splash the navigation graph shows: it leaves once the membership and onboarding are known. */
@Composable
fun SplashScreen(
    splashScreenState: SplashScreenState,
    onNavigateHome: () -> Unit,
    onNavigateGallery: () -> Unit,
    onNavigateDreamPremium: () -> Unit,
) {
    SplashBackground()

    when (splashScreenState) {
        // Loading shows only the background and waits for a later state.
        SplashScreenState.Loading -> {}
        // OpenOnboarding is routed through onNavigateHome.
        SplashScreenState.OpenOnboarding -> LaunchedEffect(Unit) { onNavigateHome() }
        SplashScreenState.OpenGallery -> LaunchedEffect(Unit) { onNavigateGallery() }
        SplashScreenState.OpenDreamPremium -> LaunchedEffect(Unit) { onNavigateDreamPremium() }
    }
}

@Composable
private fun SplashBackground() {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.splash_background),
            contentDescription = "Splash background",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxSize(),
        )
        // Drawn after the background so it sits on top, centered at a fixed 151 by 42 dp.
        Image(
            painter = painterResource(id = R.drawable.wombo_dream), null,
            modifier = Modifier
                .align(
                    Alignment.Center
                )
                .size(151.dp, 42.dp)
        )
    }
}
