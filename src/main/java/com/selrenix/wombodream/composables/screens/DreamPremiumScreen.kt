/*
 * Renders the premium screen. The entry composable reads membership and confirmation flags from
 * the view model and routes either to a purchase flow for free users or to a perks view with a
 * Discord code sheet for premium users. Both branches stack a full-size background image, a modal
 * bottom sheet layout and a transparent Scaffold. Both also make the back button close an open
 * sheet before leaving. The purchase branch keeps its sign-in/sign-up sheet in step with view
 * model flows: it opens when the model asks for authentication and reports dismissals back.
 * PerkCard draws one perk tile whose gradient border depends on availability and premium status.
 */
package com.selrenix.wombodream.composables.screens

import android.icu.text.NumberFormat
import android.icu.util.Currency
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsPadding
import com.revenuecat.purchases.models.StoreProduct
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.purple2
import kotlinx.coroutines.launch

@Composable
fun DreamPremiumScreen(
    premiumMembershipViewModel: PremiumMembershipViewModel,
    appAnalytics: AppAnalytics,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    openPremiumPurchaseConfirmationPage: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Collected as Compose state, so each new membership value from the flow recomposes this
    // function and can switch branches.
    val membership by premiumMembershipViewModel.userMembershipMutableStateFlow.collectAsState()

    val shouldShowPremiumConfirmationPage by premiumMembershipViewModel.shouldShowPremiumConfirmationPageStateFlow.collectAsState()

    // While the confirmation flag is true, nothing else is drawn. The Unit-keyed effect calls the
    // navigation callback once each time this branch enters composition, not on every
    // recomposition.
    if (shouldShowPremiumConfirmationPage) {
        LaunchedEffect(key1 = Unit) {
            openPremiumPurchaseConfirmationPage()
        }
    } else {
        // Any membership value other than Free or Premium renders nothing. The explicit cast in
        // the Premium branch is needed because Kotlin cannot smart-cast a delegated `by` property.
        when (membership) {
            Membership.Free -> BuyPremiumMembershipContent(
                model = premiumMembershipViewModel,
                analytics = appAnalytics,
                openPremiumPurchaseConfirmationPage = openPremiumPurchaseConfirmationPage,
                onBackPressed = onBackPressed,
                onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                onSignInWithEmailClicked = onSignInWithEmailClicked,
                onExistingUserNotFound = onExistingUserNotFound
            )

            is Membership.Premium -> PremiumMembershipPerksContent(
                discordCode = (membership as Membership.Premium).discordCode,
                analytics = appAnalytics,
                onBackPressed = onBackPressed
            )

            else -> Unit
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PremiumMembershipPerksContent(
    discordCode: String,
    analytics: AppAnalytics,
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    // Rejecting HalfExpanded limits the sheet to hidden or fully expanded, so a drag can never
    // leave it half open.
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmStateChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    val coroutineScope = rememberCoroutineScope()
    // show() and hide() are suspend functions, so they run in a scope tied to this composition;
    // that scope is cancelled when the screen leaves composition.
    val openBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
    val closeBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
    // Back closes a visible sheet first, and only leaves the screen when no sheet is showing.
    BackHandler {
        if (bottomSheetState.isVisible) closeBottomSheet() else onBackPressed()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        //background image
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.premium_background),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        DreamModalBottomSheetLayout(
            sheetContent = {
                DiscordCodeBottomSheetContent(
                    discordCode = discordCode,
                    appAnalytics = analytics,
                )
            },
            sheetState = bottomSheetState
        ) {
            // The Scaffold padding is passed to the body so its content is laid out clear of the
            // top and bottom bars. The body receives openBottomSheet so it can reveal the Discord
            // code sheet.
            Scaffold(
                topBar = perksTopBar,
                bottomBar = {
                    PremiumPerksBottomBar(context)
                },
                backgroundColor = Color.Transparent,
            ) { padding ->
                PremiumPerksBody(openBottomSheet, padding)
            }
        }
    }
}

@Composable
fun DiscordCodeBottomSheetContent(
    discordCode: String,
    appAnalytics: AppAnalytics,
) {
    // Remembered only while the sheet content stays composed, and only ever set to true here. It
    // switches the icon and adds the confirmation text.
    var didCopyDiscordCode by remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WomboDreamTheme.colors.surfaceColor)
            .navigationBarsPadding(start = true, end = true, bottom = true)
            .padding(top = 0.dp, start = 24.dp, end = 24.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(48.dp))

        HeaderTwo(
            text = "Your Discord code",
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        BodyOne(
            text = "Click to copy the verification code below to gain access to all the premium features in our discord server.",
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
            maxLines = 4,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The whole row is the tap target, not just the icon; a tap marks the code as copied and
        // puts it on the clipboard.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    didCopyDiscordCode = true
                    clipboardManager.setText(AnnotatedString(discordCode))
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderTwo(
                text = discordCode,
                color = WomboDreamTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Icon(
                painter = painterResource(
                    id = if (didCopyDiscordCode) R.drawable.ic_discord_code_copied else R.drawable.ic_copy_discord_code
                ),
                contentDescription = "Copy discord code",
                tint = WomboDreamTheme.colors.textPrimary
            )
        }
        // Spacing below the row: after a copy it is 8dp, then the message, then 12dp; otherwise a
        // single 32dp gap keeps the button in roughly the same place.
        if (didCopyDiscordCode) {
            Spacer(modifier = Modifier.height(8.dp))
            BodyOne(
                text = "Copied to clipboard!",
                color = WomboDreamTheme.colors.textPrimary,
            )
            Spacer(modifier = Modifier.height(12.dp))
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }

        val uriHandler = LocalUriHandler.current
        val scope = rememberCoroutineScope()

        // The join button copies the code to the clipboard again before opening the invite link,
        // so the code is available even if the row was never tapped. The analytics call is
        // launched in a coroutine and does not delay the copy or the navigation.
        LargeSecondaryButton(
            text = "Join the Discord",
            onClick = {
                scope.launch {
                    trackDiscordJoin(appAnalytics)
                }
                clipboardManager.setText(AnnotatedString(discordCode))
                uriHandler.openUri("https://discord.example/invite")
            }
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BuyPremiumMembershipContent(
    model: PremiumMembershipViewModel,
    analytics: AppAnalytics,
    openPremiumPurchaseConfirmationPage: () -> Unit,
    onBackPressed: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit
) {
    val context = LocalContext.current
    // Kept as a State object rather than delegated; the bottom bar lambda reads `.value`, so the
    // read happens inside that slot.
    val premiumOfferings = model.premiumPlanOfferingsStateFlow.collectAsState()
    val hasUserPurchasedAnnualSub by model.hasCustomerEverPurchasedAnnualSubStateFlow.collectAsState()
    val hasUserPurchasedMonthlySub by model.hasCustomerEverPurchasedMonthlySubStateFlow.collectAsState()
    val purchaseResult by model.premiumPlanPurchaseResultStateFlow.collectAsState()

    // Only an exact true counts as purchased; any other value leaves this false.
    val purchased = purchaseResult == true

    // Keyed on the purchased flag, so the effect runs once on first composition and again each
    // time the flag changes value.
    LaunchedEffect(key1 = purchased) {
        openPremiumPurchaseConfirmationPage()
    }

    //bottom sheet logic
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmStateChange = { bottomSheetValue ->
            if (bottomSheetValue == ModalBottomSheetValue.Hidden) {
                // Called whenever the sheet is about to move to a new target. A move to Hidden,
                // whether by swipe, scrim tap or hide(), notifies the model. The returned value
                // then blocks only HalfExpanded.
                model.onUserDismissedAuthentication()
            }
            bottomSheetValue != ModalBottomSheetValue.HalfExpanded
        }
    )
    val coroutineScope = rememberCoroutineScope()
    val openBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
    val closeBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
    BackHandler {
        if (bottomSheetState.isVisible) closeBottomSheet() else onBackPressed()
    }
    // The sheet state is remembered, so this effect runs once when the content enters composition.
    // The sheet starts hidden, so the model is told about a dismissal at that point too.
    LaunchedEffect(key1 = bottomSheetState) {
        if (!bottomSheetState.isVisible) {
            model.onUserDismissedAuthentication()
        }
    }
    val shouldShowSignUpOrSignIn by model.shouldShowSignUpOrSignInForUnAuthenticatedUsers.collectAsState()
    // Checked during composition rather than in an effect. Every recomposition that finds the flag
    // set and the sheet not visible launches another show(). isVisible is observable state, so the
    // check is redone as the sheet moves.
    if (shouldShowSignUpOrSignIn && (!bottomSheetState.isVisible)) {
        openBottomSheet()
    }

    // Chooses which sheet content is shown. It starts false, so sign-in is shown first. The
    // sign-in content's onSheetDismissed switches to sign-up, and the sign-up content's switches
    // back.
    var showSignUpBottomSheetContent by remember {
        mutableStateOf(false)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        //background image
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.premium_background),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        DreamModalBottomSheetLayout(
            sheetContent = {
                if (showSignUpBottomSheetContent) {
                    // createAccountCompleted is called here and its result is passed as the
                    // completion callback. It is built again on each recomposition of the sheet
                    // content, with the closeBottomSheet lambda captured.
                    CreateAnAccountBottomSheetContent(
                        analytics = analytics,
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onCreateAnAccountCompleted = createAccountCompleted(
                            model = model,
                            closeBottomSheet = closeBottomSheet
                        ),
                        onExistingUserNotFound = {
                            closeBottomSheet()
                            onExistingUserNotFound()
                        },
                        onSheetDismissed = {
                            showSignUpBottomSheetContent = false
                        }
                    )
                } else {
                    // Same shape as the sign-up branch: signInCompleted builds the completion
                    // callback around closeBottomSheet. Both branches close the sheet before
                    // forwarding a missing existing user.
                    SignInBottomSheetContent(
                        analytics = analytics,
                        onSignInWithEmailClicked = onSignInWithEmailClicked,
                        onSignInWithEmailCompleted = signInCompleted(
                            model = model,
                            closeBottomSheet = closeBottomSheet
                        ),
                        onExistingUserNotFound = {
                            closeBottomSheet()
                            onExistingUserNotFound()
                        },
                        onSheetDismissed = {
                            showSignUpBottomSheetContent = true
                        }
                    )
                }
            },
            sheetState = bottomSheetState
        ) {
            // The plan picker, BuyPremiumBody, fills the Scaffold's bottom bar slot so it is
            // pinned to the bottom, while buyPremiumContent fills the area above it.
            Scaffold(
                topBar = buyPremiumTopBar,
                bottomBar = {
                    BuyPremiumBody(
                        premiumOfferings = premiumOfferings.value,
                        hasUserPurchasedAnnualSub = hasUserPurchasedAnnualSub,
                        hasUserPurchasedMonthlySub = hasUserPurchasedMonthlySub,
                        viewModel = model,
                        context = context
                    )
                },
                backgroundColor = Color.Transparent,
                content = buyPremiumContent
            )
        }
    }
}


@Composable
internal fun PerkCard(
    perkStatus: PerkStatus,
    modifier: Modifier = Modifier,
    isPremiumUser: Boolean = false,
) {
    // Available perks get a purple gradient for premium users and a grey one otherwise; ComingSoon
    // perks always get a dark grey gradient, whatever isPremiumUser is.
    val background = when (perkStatus) {
        is PerkStatus.Available -> {
            Brush.linearGradient(
                colors = if (isPremiumUser) {
                    listOf(
                        Color(0xFF876FC7),
                        Color(0xFF66428D),
                        Color(0xFF8F66A2)
                    )
                } else {
                    listOf(
                        Color(0xFFA8A4B1),
                        Color(0xFDA8A4B1),
                        Color(0xF2A8A4B1)
                    )
                }
            )
        }

        is PerkStatus.ComingSoon -> {
            Brush.linearGradient(
                colors = listOf(
                    Color(0xFF656565),
                    Color(0xFF303030),
                    Color(0xFF434343)
                )
            )
        }
    }

    val shape = RoundedCornerShape(16.dp)
    // The gradient is drawn only as a 2dp border brush. The card background is transparent, so the
    // screen's background image shows through the tile.
    val border: BorderStroke = BorderStroke(2.dp, background)

    Card(
        modifier = Modifier.height(140.dp).then(modifier),
        shape = shape,
        backgroundColor = Color.Transparent,
        border = border,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = perkStatus.icon),
                contentDescription = perkStatus.name,
                tint = if (isPremiumUser) Color.Unspecified else Color.White
            )
            Spacer(modifier = Modifier.height(12.dp))
            SubheaderTwo(
                text = perkStatus.name,
                color = Color.White,
                maxLines = 2,
                textAlign = TextAlign.Center
            )
            // The description is capped at three lines of 12sp text with 14sp line height, so it
            // fits under the icon and name inside the fixed 140dp card.
            Text(
                text = perkStatus.description,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
                maxLines = 3,
                color = Color.White.copy(alpha = 0.6f)
            )
        }
    }
}
