/*
 * Renders a premium subscription screen whose content follows the PremiumScreenState it is given.
 * DreamPremiumScreen stacks a background image, a modal bottom sheet for signing in or creating an
 * account wrapped around a Scaffold, and a close icon. State changes drive side effects:
 * BuyPremium may show an error snackbar and then open the sheet, and ShowConfirmation hands off to
 * the confirmation page. BottomBar shows plan buttons through BuyPremiumContent, a share panel
 * through PremiumMemberContent, or nothing, followed by legal links and a disclaimer. Purchases,
 * restores and authentication results go out through callbacks, and the screen itself keeps only
 * the sheet, snackbar and sheet-content state.
 */
package com.selrenix.wombodream.composables.screens.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.LabelSmallBody
import com.selrenix.wombodream.composables.screens.CreateAnAccountBottomSheetContent
import com.selrenix.wombodream.composables.screens.SignInBottomSheetContent
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.getActivity

import kotlinx.coroutines.launch

/**
 * Top-level premium screen, which hosts no business logic: each purchase, restore, navigation and
 * authentication result is passed to the caller's lambdas. The sheet opens only from the
 * LaunchedEffect below, and Back and the close icon route through backPressCallback or
 * onBackPressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DreamPremiumScreen(
    premiumScreenState: PremiumScreenState,
    appAnalytics: AppAnalytics,
    logger: Logger,
    purchasePremiumPlan: (Activity, PremiumPlanOffering) -> Unit,
    restorePurchases: () -> Unit,
    onUserAuthenticated: () -> Unit,
    onUserDismissedAuthentication: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    openPremiumPurchaseConfirmationPage: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Sheet starts hidden and never rests half open: confirmValueChange rejects HalfExpanded, and
    // skipHalfExpanded removes that stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // A move to Hidden is allowed, but the caller is first told the user dismissed
                // authentication, so a swipe-down counts as a dismissal.
                onUserDismissedAuthentication()
            }
            it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )
    // Scope tied to this composition; the sheet animations and the copy-link snackbar are launched
    // in it, so they are cancelled if the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    // The remembered lambda is rebuilt only when sheetState changes, so the same instance can be
    // passed down without making children recompose.
    val closeSignupBottomSheet = remember(sheetState) {
        {
            coroutineScope.launch {
                // hide() suspends until the animation ends, which is why it runs inside a launched
                // coroutine rather than inline in a click handler.
                sheetState.hide()
            }
        }
    }
    // Mirror of closeSignupBottomSheet; show() runs the opening animation in the same scope.
    val openSignupBottomSheet = remember(sheetState) {
        {
            coroutineScope.launch {
                sheetState.show()
            }
        }
    }
    // Chooses the sheet body: true shows CreateAnAccountBottomSheetContent, false (the start
    // value) shows SignInBottomSheetContent.
    var showSignUpBottomSheetContent by remember {
        mutableStateOf(false)
    }
    val scaffoldState = rememberScaffoldState()

    // Back first closes an open sheet, reporting a dismissal, and only leaves the screen when no
    // sheet is visible.
    val backPressCallback: () -> Unit = {
        if (sheetState.isVisible) {
            onUserDismissedAuthentication()
            closeSignupBottomSheet()
        } else {
            onBackPressed()
        }
    }
    // Registered on every composition, so the lambda always sees the current sheetState.isVisible.
    BackHandler(onBack = backPressCallback)
    // Read here because stringResource is composable and can't be called inside the LaunchedEffect
    // coroutine or click lambdas.
    val dismissString = stringResource(id = R.string.dismiss)
    // Keyed on the state object, so the effect restarts whenever a new state arrives, and any
    // snackbar or sheet opening still pending from the previous state is cancelled.
    LaunchedEffect(premiumScreenState) {
        if (premiumScreenState is PremiumScreenState.BuyPremium){
            premiumScreenState.errorMessage?.let {
                // showSnackbar suspends until the snackbar is dismissed or times out, so when both
                // an error and the sign-up flag are set, the sheet opens only after the error has
                // gone.
                scaffoldState.snackbarHostState.showSnackbar(
                    message = it,
                    actionLabel = dismissString
                )
            }
            if (premiumScreenState.showSignUpForUnregisteredUsers){
                // Opening happens only here, when a BuyPremium state asks for sign-up by users who
                // aren't registered.
                openSignupBottomSheet()
            }
        } else if (premiumScreenState == PremiumScreenState.ShowConfirmation){
          // Runs once per arrival of ShowConfirmation; recomposing with the same state doesn't
          // call it again.
          openPremiumPurchaseConfirmationPage()
        }
    }

    // Children are drawn in order, so the close icon added last sits above both the background and
    // the sheet layout.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // FillBounds stretches the drawable to the screen on both axes, ignoring its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.bg_premium_screen),
            contentDescription = "premium background image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The sheet layout wraps the Scaffold, so an open sheet overlays both the body and the
        // bottom bar.
        DreamModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                if (showSignUpBottomSheetContent) {
                    // A successful sign-in through another provider notifies the caller and then
                    // closes the sheet. When no existing user is found, the sheet closes before
                    // the caller is told.
                    CreateAnAccountBottomSheetContent(
                        appAnalytics = appAnalytics,
                        logger = logger,
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onSignInWithAlternateProviderSuccessful = {
                            onUserAuthenticated()
                            closeSignupBottomSheet()
                        },
                        onExistingUserNotFound = {
                            closeSignupBottomSheet()
                            onExistingUserNotFound()
                        },
                        showSignInSheet = { showSignUpBottomSheetContent = false }
                    )
                } else {
                    // Same wiring as the account-creation branch, but the email action goes to
                    // onSignInWithEmailClicked.
                    SignInBottomSheetContent(
                        appAnalytics = appAnalytics,
                        logger = logger,
                        onSignInWithEmailClicked = onSignInWithEmailClicked,
                        onSignInWithAlternateProviderSuccessful = {
                            onUserAuthenticated()
                            closeSignupBottomSheet()
                        },
                        onExistingUserNotFound = {
                            closeSignupBottomSheet()
                            onExistingUserNotFound()
                        },
                        showSignUpBottomSheet = { showSignUpBottomSheetContent = false }
                    )
                }
            }
        ) {
            // Fetched outside the bottomBar lambda so the copy-link callback can pass a plain
            // string to the snackbar.
            val copiedToClipboard = stringResource(id = R.string.copied_to_clipboard)
            // The Scaffold is transparent so the background image shows through, and its snackbar
            // host uses the same scaffoldState that the LaunchedEffect error snackbar writes to.
            Scaffold(
                scaffoldState = scaffoldState,
                bottomBar = {
                    BottomBar(
                        state = premiumScreenState,
                        purchasePremiumPlan = purchasePremiumPlan,
                        restorePurchases = restorePurchases,
                        onDreamLinkCopied = {
                            coroutineScope.launch {
                                // Launched rather than awaited, because showSnackbar suspends and
                                // the copy button's callback is a plain function.
                                scaffoldState.snackbarHostState.showSnackbar(
                                    message = copiedToClipboard,
                                    actionLabel = dismissString
                                )
                            }
                        },
                        logger = logger
                    )
                },
                snackbarHost = { hostState -> SnackbarHost(hostState = hostState) },
                backgroundColor = Color.Transparent,
                content = {
                    when (premiumScreenState) {
                        is PremiumScreenState.BuyPremium -> {
                            /* no-op - content displayed in BottomBar */
                        }
                        else -> PremiumScreenBody(premiumScreenState = premiumScreenState)
                    }
                }
            )
        }
        // Close icon pinned top-start that calls onBackPressed directly, so unlike system Back it
        // doesn't close an open sheet first.
        Icon(
            painter = painterResource(
                id = R.drawable.ic_close
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .composed { Modifier }
                .padding(horizontal = 16.dp)
                .clickable(
                    onClick = onBackPressed
                ),
            tint = Color.White
        )
    }
}

/**
 * Thank-you panel for users who already have premium, with a button that puts a share link on the
 * clipboard.
 */
@Composable
fun PremiumMemberContent(
    modifier: Modifier = Modifier,
    onDreamLinkCopied: () -> Unit
) {
    // The passed modifier is applied first, then full width and 36dp side padding, so callers
    // can't remove that inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two centred headings with matching font and letter spacing, the second dimmed to half
        // alpha.
        Text(
            text = stringResource(id = R.string.thanks_for_being_a_premium_dreamer),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontSize = 24.sp,
            fontFamily = interFonts,
            letterSpacing = (-0.4).sp,
            textAlign = TextAlign.Center,
            lineHeight = 29.sp
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.love_dream_share_us_with_your_friends),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White.copy(alpha = 0.5f),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            fontFamily = interFonts,
            letterSpacing = (-0.4).sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )

        // Read during composition because composition locals can't be read inside the onClick
        // lambda.
        val clipboardManager = LocalClipboardManager.current
        // Copies the fixed link and then calls onDreamLinkCopied, which in DreamPremiumScreen
        // shows a confirmation snackbar.
        Button(
            onClick = {
                clipboardManager.setText(AnnotatedString(text = "https://company.example/share"))
                onDreamLinkCopied()
            },
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0x33FFFFFF)
            ),
            shape = RoundedCornerShape(100.dp),
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy_file),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.share_dream),
                    fontFamily = interFonts,
                    color = Color.White,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp
                )
            }
        )
    }
}

/**
 * Scrollable column with a banner, content chosen by state, legal links and a disclaimer.
 * DreamPremiumScreen uses it as the Scaffold's bottom bar, so for BuyPremium it is the only
 * visible content.
 */
@Composable
internal fun BottomBar(
    state: PremiumScreenState,
    purchasePremiumPlan: (Activity, PremiumPlanOffering) -> Unit,
    restorePurchases: () -> Unit,
    onDreamLinkCopied: () -> Unit,
    logger: Logger
) {
    // Captured here so openAsUrl can start an activity from non-composable click code.
    val context = LocalContext.current
    // navigationBarsPadding keeps the text above the system navigation bar, and verticalScroll
    // lets the tall BuyPremium content scroll on short screens.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.premium_perks_banner),
            contentDescription = "premium perks banner"
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Only BuyPremium and PremiumMember add anything between the banner and the divider; the
        // processing, confirmation and initial states leave a gap.
        when (state) {
            // These states are listed explicitly and left empty, which makes their blank result
            // deliberate rather than the else fallback.
            PremiumScreenState.PurchaseProcessing,
            PremiumScreenState.RestoreProcessing,
            PremiumScreenState.ShowConfirmation,
            PremiumScreenState.Initial -> {
            }
            is PremiumScreenState.BuyPremium -> BuyPremiumContent(
                    state,
                    purchasePremiumPlan,
                    restorePurchases
                )
            PremiumScreenState.PremiumMember -> {
                PremiumMemberContent(
                    onDreamLinkCopied = onDreamLinkCopied
                )
            }
            else -> { /* no-op */
            }
        }

        // The divider and the legal text below appear in every state.
        Divider(color = Color.Gray)
        Spacer(modifier = Modifier.height(4.dp))

        // A single string holds two clickable spans, each wrapped in pushStringAnnotation and pop
        // so only its bold text carries a URL annotation.
        val annotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 12.sp
                )
            ) {
                append(stringResource(id = R.string.view_the))
            }
            // The annotation covers just the bold span appended before the matching pop().
            pushStringAnnotation(
                tag = stringResource(id = R.string.policy),
                annotation = "https://company.example/privacy"
            )
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp
                )
            ) {
                append(stringResource(id = R.string.terms_of_use))
            }
            // Closes the first annotation, so the plain joining text that follows isn't clickable.
            pop()
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 12.sp
                )
            ) {
                append(stringResource(id = R.string.or_read_our))
            }
            // Second annotated span, built the same way as the first.
            pushStringAnnotation(
                tag = stringResource(id = R.string.terms),
                annotation = "https://company.example/terms"
            )
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp
                )
            ) {
                append(stringResource(id = R.string.privacy_policy))
            }
            // Without this pop the second annotation would stay open to the end of the string.
            pop()
        }

        // Local extension that opens the receiver string in whatever app handles ACTION_VIEW for
        // its URI.
        fun String.openAsUrl() {
            // startActivity throws when no app can handle the intent; the exception is caught and
            // logged so a tap can't crash the screen.
            try {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(this@openAsUrl)
                }.run { context.startActivity(this) }
            } catch (e: Exception) {
                logger.e(
                    "String Extension",
                    "Exception trying to open a string as a url: ${e.message}"
                )
            }
        }

        // Annotations are looked up at the tapped character offset. A range of start equal to end
        // matches any annotation covering that character, so a tap outside both spans finds none
        // and opens nothing.
        ClickableText(
            text = annotatedString,
            style = MaterialTheme.typography.body1,
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    tag = "policy",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()
                    ?.run { "https://company.example/privacy".openAsUrl() }
                annotatedString.getStringAnnotations(
                    tag = "terms",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()
                    ?.run { "https://company.example/terms".openAsUrl() }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Shown under the links in every state and capped at six lines.
        val disclaimer = stringResource(R.string.google_play_purchase_desc)
        LabelSmallBody(
            text = disclaimer,
            color = Color.White.copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            maxLines = 6,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Plan picker for BuyPremium: an annual button on top, then a row of any weekly, monthly and
 * lifetime offerings, then a restore link. The whole block is skipped when premiumPlanType is
 * null.
 */
@Composable
private fun BuyPremiumContent(
    premium: PremiumScreenState.BuyPremium,
    purchasePremiumPlan: (Activity, PremiumPlanOffering) -> Unit,
    restorePurchases: () -> Unit,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current
    // If the state carries no plan offering, nothing is composed here, including the restore link.
    premium.premiumPlanType?.let { premiumPlanOffering ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .then(modifier)
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The annual button only appears when an annual offering exists. It gets a per-month
            // figure derived from the shorter plans, not from its own price.
            premiumPlanOffering.annual?.let { annual ->
                val monthlyPrice = premiumPlanOffering.monthly?.purchasePackage?.product?.priceAmountMicros
                val weeklyPrice = premiumPlanOffering.weekly?.purchasePackage?.product?.priceAmountMicros
                // Weekly pricing wins when present: 52 weeks of it, or 12 months of the monthly
                // price otherwise. For example, weekly 2,990,000 micros gives 155,480,000 a year
                // and 12,956,666 a month after the division below; with only monthly, the result
                // is the monthly price itself.
                val price = if (weeklyPrice != null) {
                    weeklyPrice * 52
                } else {
                    monthlyPrice?.times(12)
                }
                // With neither weekly nor monthly pricing, price is null and the per-month value
                // passed is 0. Purchases need an Activity, so a context that doesn't resolve to
                // one makes the tap do nothing.
                PremiumAnnualPaymentButton(
                    hasUserEverPurchasedAnnualSub = premium.hasUserPurchasedAnnualSub,
                    planOffering = annual,
                    monthlyPriceMicros = (price ?: 0L) / 12,
                    onAnnualPlanPurchased = { plan ->
                        context.getActivity()?.let { activity ->
                            purchasePremiumPlan(
                                activity,
                                plan
                            )
                        }
                    })
            }
            // The row's buttons each take weight 1f, so however many offerings exist, they share
            // the width equally.
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                premiumPlanOffering.weekly?.let { weekly ->
                    val weeklyPurchaseTextContent =
                        remember {
                            // Computed once per composition of this branch from the context and
                            // the weekly offering, then reused on recomposition.
                            obtainWeeklyPurchaseTextContent(context, weekly)
                        }
                    AlternatePremiumPlanPaymentButton(
                        planOffering = weekly,
                        premiumPurchaseTextContent = weeklyPurchaseTextContent,
                        modifier = Modifier.weight(1f),
                        onAlternatePremiumPlanSelected = { plan ->
                            context.getActivity()?.let { activity ->
                                purchasePremiumPlan(
                                    activity,
                                    plan
                                )
                            }
                        })
                }
                premiumPlanOffering.monthly?.let {
                    val monthlyPurchaseTextContent =
                        remember {
                            // The text depends on whether the user ever bought a monthly plan;
                            // that flag is read when the value is first remembered.
                            obtainMonthlyPurchaseTextContent(premium.hasUserPurchasedMonthlySub, premiumPlanOffering.monthly)
                        }
                    AlternatePremiumPlanPaymentButton(
                        planOffering = premiumPlanOffering.monthly,
                        premiumPurchaseTextContent = monthlyPurchaseTextContent,
                        modifier = Modifier.weight(1f),
                        onAlternatePremiumPlanSelected = { plan ->
                            context.getActivity()?.let { activity ->
                                purchasePremiumPlan(
                                    activity,
                                    plan
                                )
                            }
                        })
                }
                // The lifetime button's text is built inline: a label, the offering's price string
                // and a one-time-payment note.
                premiumPlanOffering.lifetime?.let { lifetime ->
                    AlternatePremiumPlanPaymentButton(
                        planOffering = lifetime,
                        premiumPurchaseTextContent = PremiumPurchaseTextContent(
                            row1Text = stringResource(id = R.string.lifetime),
                            row2Text = lifetime.price,
                            row3Text = stringResource(id = R.string.one_time_payment)
                        ),
                        modifier = Modifier.weight(1f),
                        onAlternatePremiumPlanSelected = { plan ->
                            context.getActivity()?.let { activity ->
                                purchasePremiumPlan(
                                    activity,
                                    plan
                                )
                            }
                        })
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            val restoreString = stringResource(id = R.string.restore_subscription)
            // The full-width, underlined text acts as the restore button and hands off to
            // restorePurchases, with no processing of its own.
            Text(
                text = restoreString,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = { restorePurchases() }
                    ),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                textAlign = TextAlign.Center,
                lineHeight = 17.sp,
                style = TextStyle(textDecoration = TextDecoration.Underline),
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
