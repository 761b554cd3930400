/*
 * Shows a full-screen background with a centered logo while the view model resolves the user's
 * authentication state, then routes away once that state arrives. The composable observes the view
 * model's LiveData as Compose state and starts the check once on first composition. Each later
 * state change recomposes the screen, and the `when` picks a destination: "home" for anonymous
 * users, "gallery" for authenticated ones.
 */
package com.selrenix.wombodream.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.selrenix.wombodream.R
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.UserAuthenticationState
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    contentViewModel: DreamContentViewModel,
    navController: NavHostController
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(id = R.drawable.splash_background),
            "Splash background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // A null content description marks the logo as decorative for accessibility services.
        Image(
            painterResource(id = R.drawable.wombo_dream),
            null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(151.dp, 42.dp)
        )
    }

    val scope = rememberCoroutineScope()
    // Until the LiveData emits, the state is null, so the screen stays on the splash.
    val state by contentViewModel.userAuthenticationStateLiveData.observeAsState()

    // Keyed on Unit, so the check runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        scope.launch {
            contentViewModel.checkUserAuthenticationState()
        }
    }

    // Each branch's effect runs once while that branch stays composed; any other value leaves the
    // splash shown.
    when (state) {
        is UserAuthenticationState.Anonymous -> LaunchedEffect(Unit) {
            scope.launch {
                navController.navigate("home") {
                    // Inclusive also removes the splash entry from the back stack, so pressing
                    // back does not return here.
                    popUpTo("splash") {
                        inclusive = true
                    }
                }
            }
        }
        is UserAuthenticationState.Authenticated -> LaunchedEffect(Unit) {
            scope.launch {
                navController.navigate("gallery") {
                    popUpTo("splash") {
                        inclusive = true
                    }
                }
            }
        }
        null -> Unit
        else -> Unit
    }
}
