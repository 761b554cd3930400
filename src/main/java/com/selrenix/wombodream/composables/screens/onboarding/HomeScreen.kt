/*
 * Renders a two-page onboarding screen with a modal sign-in or sign-up sheet layered over it.
 * HomeScreen owns the sheet state, a coroutine scope that shows and hides the sheet, and a flag
 * that picks which sheet content is drawn. The bottom bar's Continue button first moves the pager
 * from page 0 to page 1, then routes to premium benefits or creation. The login text always resets
 * the sheet to sign-in content before opening it, and Back closes a visible sheet before it calls
 * onBackPressed. The page composables take a modifier carrying the Scaffold's padding, and the bar
 * and button are private layout helpers.
 */
package com.selrenix.wombodream.composables.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.composables.screens.CreateAnAccountBottomSheetContent
import com.selrenix.wombodream.composables.screens.SignInBottomSheetContent
import com.selrenix.wombodream.composables.views.HeaderText
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun HomeScreen(
    analytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    shouldShowPremiumBenefits: Boolean,
    logger: Logger,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    openPremiumBenefits: () -> Unit,
    openHomeFeed: () -> Unit,
    openCreation: () -> Unit,
    onBackPressed: () -> Unit,
) {

    // The sheet starts hidden, and every state change is accepted. Because skipHalfExpanded is
    // true, show() goes straight to fully expanded instead of stopping halfway.
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = {
            true
        },
        skipHalfExpanded = true
    )
    // show() and hide() are suspend functions, so they need this composition-bound scope, and jobs
    // still running are cancelled when HomeScreen leaves composition.
    val scope = rememberCoroutineScope()

    // Wrapping the launch in a plain lambda lets the sheet and bar callbacks stay of type () ->
    // Unit.
    val openBottomSheet: () -> Unit = {
        scope.launch { sheetState.show() }
    }

    val closeBottomSheet: () -> Unit = {
        scope.launch { sheetState.hide() }
    }

    // false draws SignInBottomSheetContent and true draws CreateAnAccountBottomSheetContent. It is
    // kept with remember, not rememberSaveable, so it survives recomposition but resets on
    // configuration change.
    val showSignUpBottomSheetContent = remember { mutableStateOf(false) }

    // Back closes the sheet first, otherwise leaves the screen
    BackHandler {
        // isVisible is true whenever the sheet is not Hidden, so a press during the opening
        // animation also closes it instead of leaving the screen.
        if (sheetState.isVisible) {
            closeBottomSheet()
        } else {
            onBackPressed()
        }
    }

    DreamModalBottomSheetLayout(
        sheetContent = {
            if (sheetState.isVisible) {
                // Keyed on Unit inside the visibility check, the effect leaves composition when
                // the sheet hides and relaunches when it shows again, so onBottomSheetShown runs
                // once per showing rather than on every recomposition.
                LaunchedEffect(Unit) {
                    onBottomSheetShown(analytics)
                }
            }
            if (showSignUpBottomSheetContent.value) {
                // In the done and existing callbacks, closeBottomSheet only launches the hide
                // animation and returns, so the navigation callback after it runs at once without
                // waiting for the sheet to finish closing.
                CreateAnAccountBottomSheetContent(
                    analytics = analytics,
                    logger = logger,
                    navigateToCreateAnAccountWithEmailScreen = onCreateAnAccountWithEmailClicked,
                    createAccountSheetDone = {
                        closeBottomSheet()
                        openHomeFeed()
                    },
                    createAccountSheetExisting = {
                        closeBottomSheet()
                        onExistingUserNotFound()
                    },
                    // Switches the sheet over to the sign-in content
                    showHideLogInSheet = {
                        showSignUpBottomSheetContent.value = false
                    }
                )
            } else {
                // This branch is also what the login text opens, because showLoginBottomSheet sets
                // the flag to false before showing the sheet.
                SignInBottomSheetContent(
                    analytics = analytics,
                    logger = logger,
                    navigateToSignInWithEmailScreen = onSignInWithEmailClicked,
                    signInSheetDone = {
                        closeBottomSheet()
                        openHomeFeed()
                    },
                    signInSheetExisting = {
                        closeBottomSheet()
                        onExistingUserNotFound()
                    },
                    // Switches the sheet over to the sign-up content
                    showHideLogInSheet = {
                        showSignUpBottomSheetContent.value = true
                    },
                )
            }
        },
        sheetState = sheetState
    ) {
        // This state starts on page 0. It is created inside the sheet layout's content, so both
        // the bottom bar and the pager below read the same instance.
        val pagerState = rememberPagerState()
        // The login callback clears the sign-up flag before opening, so a switch to sign-up
        // content made in an earlier showing does not carry over.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                OnboardingBottomBar(
                    primaryButtonTextResId = R.string.continue_text,
                    loginButtonColor = Color.White,
                    onContinueClicked = {
                        if (pagerState.currentPage == 0) {
                            // Example: on page 0 Continue only animates to page 1. On page 1 it
                            // calls openPremiumBenefits when shouldShowPremiumBenefits is true and
                            // openCreation otherwise.
                            scope.launch { pagerState.animateScrollToPage(1) }
                        } else if (shouldShowPremiumBenefits) {
                            openPremiumBenefits()
                        } else {
                            openCreation()
                        }
                    },
                    showLoginBottomSheet = {
                        showSignUpBottomSheetContent.value = false
                        openBottomSheet()
                    },
                )
            },
            backgroundColor = Color.Transparent
        ) { paddingValues ->
            HorizontalPager(
                pageCount = 2,
                state = pagerState
            ) { page ->
                if (page == 0) {
                    // paddingValues come from the Scaffold and include the bottom bar's height, so
                    // page content is not drawn under the bar.
                    OnboardingPageOne(modifier = Modifier.padding(paddingValues))
                } else {
                    OnboardingPageTwo(
                        backgroundResId = R.drawable.onboarding_page_background,
                        title = stringResource(id = R.string.onboarding_page_two_title),
                        perkOneResId = R.drawable.onboarding_perk_one,
                        perkTwoResId = R.drawable.onboarding_perk_two,
                        modifier = Modifier.padding(paddingValues),
                    )
                }
            }
        }
    }
}

/**
 * Draws the second onboarding page: a stretched full-screen background, with a scrollable box over
 * it holding perk one at the top, the title in the centre and perk two at the bottom, all inside
 * the status-bar inset, the caller's padding and 16dp side padding.
 */
@Composable
internal fun OnboardingPageTwo(
    @DrawableRes backgroundResId: Int,
    title: String,
    @DrawableRes perkOneResId: Int,
    @DrawableRes perkTwoResId: Int,
    modifier: Modifier,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // FillBounds stretches the drawable to the box on both axes, ignoring its aspect ratio.
        Image(
            painter = painterResource(id = backgroundResId),
            contentDescription = "splash",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // The scroll modifier comes before the inset and the caller's padding, so that padding
        // lies inside the scrollable content rather than around the scroll viewport.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .composed { Modifier.statusBarsPadding() }
                .then(modifier)
                .padding(horizontal = 16.dp)
        ) {
            Image(
                painter = painterResource(id = perkOneResId),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter)
            )
            // The fractional sizes and negative letter spacing tighten the centred title.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                color = Color.White,
                fontSize = 24.21.sp,
                fontWeight = FontWeight.W700,
                fontFamily = interFonts,
                letterSpacing = -(1.01).sp,
                textAlign = TextAlign.Center,
                lineHeight = 28.24.sp
            )
            Image(
                painter = painterResource(id = perkTwoResId),
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Draws the first onboarding page: the same stretched background as page two, with a centred
 * column holding the logo image and, 20dp below it, the header text.
 */
@Composable
internal fun OnboardingPageOne(modifier: Modifier) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = R.drawable.onboarding_page_background),
            contentDescription = "splash",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // align comes before the caller's modifier, so the Scaffold padding is applied inside the
        // centred column rather than shifting the alignment box.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .then(modifier)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_dream_text),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(20.dp))
            HeaderText(
                text = stringResource(id = R.string.create_artwork_header_text),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

/**
 * Stacks the full-width Continue button above a tappable login label. It adds 16dp padding and the
 * navigation-bar inset so both stay clear of the system bar, and uses a transparent background so
 * the page image shows through.
 */
@Composable
private fun OnboardingBottomBar(
    @StringRes primaryButtonTextResId: Int,
    loginButtonColor: Color,
    onContinueClicked: () -> Unit,
    showLoginBottomSheet: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Color.Transparent)
            .padding(16.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingActionButton(
            buttonText = stringResource(id = primaryButtonTextResId),
            onContinueClicked = onContinueClicked,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // clickable sits outside the inset and bottom padding, so the tappable area includes that
        // padding as well as the text.
        BodyOne(
            text = stringResource(id = R.string.login),
            color = loginButtonColor,
            modifier = Modifier
                .clickable { showLoginBottomSheet() }
                .navigationBarsPadding()
                .padding(
                    bottom = 12.dp
                ),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun OnboardingActionButton(
    buttonText: String,
    onContinueClicked: () -> Unit
) {
    // RoundedCornerShape clamps each corner to half the shorter side. With a 38dp minimum content
    // height plus 10dp vertical padding on each side, the button is at least 58dp tall, so 100dp
    // becomes 29dp and gives fully round ends.
    val shape = RoundedCornerShape(100.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = WomboDreamTheme.colors.purpleShade,
        contentColor = Color.White,
        disabledBackgroundColor = Color.White.copy(alpha = 0.7f),
        disabledContentColor = Color.Black
    )
    Button(
        onClick = onContinueClicked,
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
    ) {
        // The Box spans the full width, so the text centres across the whole button while the
        // arrow is pinned to the end edge. The 38dp minimum keeps the button height steady for
        // shorter text.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 38.dp)
                .fillMaxWidth()
        ) {
            // maxLines = 1 keeps long translated labels from growing the button's height.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = buttonText,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = -(0.25).sp,
                textAlign = TextAlign.Center,
                lineHeight = 25.5.sp,
                maxLines = 1,
            )
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "button icon",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
                tint = Color.White
            )
        }
    }
}
