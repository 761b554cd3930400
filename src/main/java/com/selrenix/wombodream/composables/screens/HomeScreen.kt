/*
 * Draws a full-screen landing view (background image, logo, header and three actions) over a modal
 * bottom sheet that offers either account creation or sign-in. The single showCreateAnAccount flag
 * decides which sheet content is drawn. Each button sets that flag first and then launches the
 * sheet's show animation on the composition's coroutine scope. The sheet content's callbacks hide
 * the sheet and then call the navigation lambdas passed in, and the back handler reads the same
 * sheet state to decide whether to close the sheet or leave the screen.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.composables.views.HeaderText
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.launch
import sh.avo.Avo

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(analytics: AppAnalytics, dreamPreferences: DreamPreferences, onCreateAnAccountWithEmailClicked: () -> Unit, onSignInWithEmailClicked: () -> Unit, onExistingUserNotFound: () -> Unit, openHomeFeed: () -> Unit, onBackPressed: () -> Unit, logger: Logger) {
	// Refusing HalfExpanded in confirmValueChange keeps the sheet to Hidden or Expanded, so any
	// change that would stop at half height is rejected.
	val modalBottomSheetState = rememberModalBottomSheetState(
		initialValue = ModalBottomSheetValue.Hidden,
		confirmValueChange = { state -> return@rememberModalBottomSheetState state != ModalBottomSheetValue.HalfExpanded }
	)
	// show() and hide() suspend, so the click and back handlers below can only call them through a
	// launched coroutine; this scope is cancelled when HomeScreen leaves composition.
	val coroutineScope = rememberCoroutineScope()
	val openBottomSheet: () -> Unit = {
		coroutineScope.launch {
			modalBottomSheetState.show()
		}
	}
	val hideBottomSheet: () -> Unit = {
		coroutineScope.launch {
			modalBottomSheetState.hide()
		}
	}
	// Kept with remember, so it survives recomposition but not a configuration change; false, the
	// starting value, selects the sign-in content.
	var showCreateAnAccount by remember {
		mutableStateOf(false)
	}
	// Back presses close a visible sheet first; only when the sheet is hidden does the press reach
	// onBackPressed.
	BackHandler(onBack = {
		if (modalBottomSheetState.isVisible) hideBottomSheet() else onBackPressed()
	})
	// Both sheet variants hide the sheet before opening the feed or reporting a missing user, and
	// they switch between each other by flipping showCreateAnAccount, which leaves the sheet open.
	DreamModalBottomSheetLayout(
		sheetContent = {
			if (modalBottomSheetState.isVisible) {
				// Keyed on Unit inside the visibility check, the event fires once per opening: the
				// effect leaves composition when the sheet hides and starts again on the next
				// show, while switching content in an open sheet does not fire it again.
				LaunchedEffect(Unit) {
					analytics.authenticationScreenLoaded(Avo.AuthenticationScreenSource.SPLASH_SCREEN)
				}
			}
			if (showCreateAnAccount) CreateAnAccountBottomSheetContent(appAnalytics = analytics, logger = logger, onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked, onSignInWithAlternateProviderSuccessful = {
				hideBottomSheet()
				openHomeFeed()
			}, onExistingUserNotFound = {
				hideBottomSheet(); onExistingUserNotFound()
			}, showSignInSheet = { showCreateAnAccount = false }) else SignInBottomSheetContent(analytics, logger, onSignInWithEmailClicked = onSignInWithEmailClicked, onSignInWithAlternateProviderSuccessful = {
				hideBottomSheet(); openHomeFeed()
			}, onExistingUserNotFound = {
				hideBottomSheet(); onExistingUserNotFound()
			}, showSignUpBottomSheet = { showCreateAnAccount = true })
		},
		sheetState = modalBottomSheetState,
		content = {
			Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
				// FillBounds stretches the image to the Box on both axes, so its aspect ratio is
				// not kept.
				Image(
					painter = painterResource(R.drawable.splash_background),
					contentDescription = "splash",
					modifier = Modifier.fillMaxSize(),
					contentScale = ContentScale.FillBounds
				)
				// Dims the splash background in dark mode
				if (WomboDreamTheme.colors.isDarkModeEnabled) Column(modifier = Modifier.fillMaxSize().background(DreamBlack.copy(0.6f)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				}
				// composed is needed because rememberInsetsPaddingValues must be called inside a
				// composition; the inset padding adds to the fixed 16dp padding, and the column is
				// pinned to the bottom centre of the Box.
				Column(modifier = Modifier.padding(16.dp).composed {
					// Keeps the content clear of the navigation bars
					padding(
						rememberInsetsPaddingValues(
							insets = LocalWindowInsets.current.navigationBars,
							applyStart = true,
							applyEnd = true,
							applyBottom = true
						)
					)
				}.align(Alignment.BottomCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
					Image(painter = painterResource(R.drawable.ic_dream_text), contentDescription = null)
					Spacer(Modifier.height(20.dp))
					HeaderText(text = stringResource(R.string.create_artwork_header_text), modifier = Modifier.padding(horizontal = 16.dp))
					Spacer(Modifier.height(12.dp))
					// The analytics call runs in its own coroutine, and openHomeFeed is called
					// straight away without waiting for it.
					FloatingButton(
						text = stringResource(R.string.try_it_out),
						true,
						onClick = {
							coroutineScope.launch {
								analytics.onboardingStarted()
							}; openHomeFeed()
						})
					Spacer(Modifier.height(12.dp))
					// Setting the flag before opening means the sheet's first frame already shows
					// the create-account content.
					LargeButton(
						text = stringResource(R.string.action_create_an_account),
						true,
						onClick = {
							showCreateAnAccount = true
							openBottomSheet()
						})
					Spacer(Modifier.height(12.dp))
					// The click handler is on the whole text, not just the bold span, and it opens
					// the sheet on its sign-in content.
					BodyOne(
						annotatedString = buildAnnotatedString {
							// Both spans share size, weight, font and spacing; the first is drawn
							// at 70% black alpha and the second in full black and bold.
							withStyle(
								style = SpanStyle(Color.Black.copy(0.7f), fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = interFonts, letterSpacing = (-0.4).sp)
							) {
								append("Already have an account? ")
							}
							withStyle(
								style = SpanStyle(Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = interFonts, letterSpacing = (-0.4).sp)
							) { append("Sign in") }
						},
						modifier = Modifier.clickable {
							showCreateAnAccount = false
							openBottomSheet()
						}, color = WomboDreamTheme.colors.textPrimary, textAlign = TextAlign.Center)
					Spacer(Modifier.height(80.dp))
				}
			}
		})
}
