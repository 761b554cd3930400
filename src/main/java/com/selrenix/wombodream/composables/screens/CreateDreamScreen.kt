/*
 * Builds the dream creation screen from a DreamContentViewModel. Flows and LiveData are collected
 * into Compose state, and effects pick a default art style and aspect ratio. A capped list of
 * input images and six shuffled quick prompts are prepared for CreateDreamScreenContent. One modal
 * bottom sheet serves every side flow (premium benefits, prompt history, sign-up, sign-in, credit
 * limit); it shows whichever CreateDreamBottomSheetContentType is held in currentBottomSheet,
 * which is set before show() and cleared only after hide() finishes. Tapping Create only validates
 * the input and notifies the view model; the creation call runs in an effect once creationFlow
 * becomes Create, and openDreamProcessing follows it.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import arrow.core.Either
import arrow.core.left
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.OverlineCaptionTitle
import com.selrenix.wombodream.component.text.SubheaderThree
import com.selrenix.wombodream.composables.utils.CoilBlurTransformation
import com.selrenix.wombodream.composables.utils.RequiresReadAccessToMediaPermission
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen
import com.selrenix.wombodream.composables.views.DreamScrim
import com.selrenix.wombodream.composables.views.PremiumAspectRatioBenefitBottomSheet
import com.selrenix.wombodream.composables.views.PremiumPromptHistoryBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumStyleBenefitBottomSheet
import com.selrenix.wombodream.composables.views.ProcessingDialog
import com.selrenix.wombodream.composables.views.PromptHistoryBottomSheetType
import com.selrenix.wombodream.composables.views.credits.TryPremiumSignupSignInPage
import com.selrenix.wombodream.composables.views.credits.TryPremiumUsingCreditsPopup
import com.selrenix.wombodream.composables.views.credits.UseCreditsPopup
import com.selrenix.wombodream.composables.views.sheet.premium.SkipTheCreditLimitBottomSheetContent
import com.selrenix.wombodream.creation.edit.EditWithTextState
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection
import com.selrenix.wombodream.datasource.DreamMaskContent
import com.selrenix.wombodream.datasource.InputImageInfluence
import com.selrenix.wombodream.datasource.PromptHistoryAction
import com.selrenix.wombodream.datasource.ads.RewardedAdState
import com.selrenix.wombodream.datasource.suggestedImages
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.getActivity
import com.selrenix.wombodream.util.rememberLazyListState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * Tapping Create and creating are decoupled: the bottom bar only validates and calls
 * onCreateClicked on the view model, while the creationFlow effect further down makes the actual
 * creation call when the flow reports Create. All bottom sheets share one sheetState and one
 * content-type state. Popups for free users are drawn outside the sheet layout, so they compose on
 * their own, independent of the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CreateDreamScreen(
    dreamCreationState: DreamCreationState,
    appAnalytics: AppAnalytics,
    contentViewModel: DreamContentViewModel,
    logger: Logger,
    editWithTextState: EditWithTextState,
    onBackPressed: () -> Unit,
    onUseAsInputImage: () -> Unit,
    openDreamProcessing: () -> Unit,
    onSelectImageClicked: () -> Unit,
    onAddMask: (LocalInputImage) -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    onMaskRemoved: () -> Unit,
) {
    val context = LocalContext.current
    // Sheet show and hide are suspending animations, so openSheet and closeSheet launch them in
    // this composition-bound scope; leaving the screen cancels any animation still running.
    val scope = rememberCoroutineScope()

    val membership by contentViewModel.membershipFlow.collectAsState()
    // Keyed on the membership value, so shouldShowPromptHistory runs once on first composition and
    // again each time the collected membership changes.
    LaunchedEffect(membership) {
        contentViewModel.shouldShowPromptHistory()
    }

    // The holder is remembered once with no key, so reads still follow its value, but a different
    // holder later exposed by the view model would not be picked up.
    val creationMode by remember {
        contentViewModel.creationMode
    }

    // observeAsState starts as null until the LiveData emits. Code below therefore treats a null
    // artStyles as "not loaded yet".
    val artStyles by contentViewModel.artStylesLiveData.observeAsState()
    val prompt by contentViewModel.promptText

    val selectedArtStyle by contentViewModel.selectedArtStyle

    // Null while artStyles is not loaded; -1 when no style is selected or the selected id is not
    // in the list. For example, with style ids [a, b, c] and b selected, the index is 1. Both
    // inputs are State reads, so the value updates when either changes.
    val selectedArtStyleIndex by remember {
        derivedStateOf {
            artStyles?.indexOfFirst { artStyle -> artStyle.id == selectedArtStyle?.id }
        }
    }
    // Starts as Left(YetToValidate) so the snackbar effect below shows nothing before the first
    // Create tap. The same holder is handed to CreateDreamScreenContent, so both places see one
    // validation result.
    val validatedInputState = remember {
        mutableStateOf<Either<UserInputValidationError, ArtworkUserInput>>(
            UserInputValidationError.YetToValidate.left()
        )
    }
    var validatedInput by validatedInputState

    // Selects the first style once the list arrives with nothing selected yet. An existing
    // selection is kept when the list reloads.
    LaunchedEffect(artStyles) {
        if (!artStyles.isNullOrEmpty() && selectedArtStyle == null) {
            artStyles?.firstOrNull()?.let(contentViewModel::onArtStyleSelected)
        }
    }

    val availableAspectRatios by contentViewModel.supportedAspectRatios.collectAsState()
    val selectedAspectRatio by contentViewModel.selectedAspectRatio.collectAsState()

    // True only for a non-blank prompt with both a style and an aspect ratio chosen. It only picks
    // the Create button's colour and whether the coin count may show; the button itself stays
    // clickable.
    val createButtonEnabled = remember {
        derivedStateOf {
            prompt.isNotBlank() && selectedArtStyle != null && selectedAspectRatio != null
        }
    }

    val shouldShowPromptHistoryState by contentViewModel.shouldShouldPromptHistoryStateFlow.collectAsState()
    val promptHistoryState by contentViewModel.promptHistoryActionStateFlow.collectAsState()

    // Holds the images the user picked. They are merged with suggestions into inputImages just
    // below.
    val inputImageSelectionsState by contentViewModel.inputImageSelectionsStateFlow.collectAsState()

    // User-chosen images first, then the built-in suggestions when the aspect ratio allows them.
    val inputImages = remember {
        // The merged list is capped at five entries, so user selections always come first and
        // suggestions fill the remaining slots. With two selections and a ratio that supports
        // defaults, the two selections plus the first three suggestions remain. With a null or
        // unsupporting ratio, only selections show. Each suggestion is wrapped with NORMAL
        // influence.
        derivedStateOf {
            (inputImageSelectionsState + (selectedAspectRatio?.takeIf { aspectRatio -> aspectRatio.supportsDefaultInputImages() }
                ?.let {
                    suggestedImages.map { suggestedImage ->
                        DreamContentViewModel.InputImageSelection.Suggested(
                            suggestedImage,
                            InputImageInfluence.NORMAL
                        )
                    }
                } ?: emptyList())).take(5)
        }
    }

    // Twenty-four prompt strings are resolved once, shuffled and cut to six. The list is
    // remembered with no key, so the same six stay in the same order for this composition. That
    // order gives the analytics position used when a suggested prompt is sent.
    val quickPrompts = remember {
        listOf(
            context.getString(R.string.suggested_prompt_field_of_flowers),
            context.getString(R.string.suggested_prompt_ancient_jungle_temple),
            context.getString(R.string.suggested_prompt_flaming_potato),
            context.getString(R.string.suggested_prompt_happy_little_fluff_balls),
            context.getString(R.string.suggested_prompt_crowded_pilgrimage),
            context.getString(R.string.suggested_prompt_alien_flower),
            context.getString(R.string.suggested_prompt_hidden_village_in_the_mountains),
            context.getString(R.string.suggested_prompt_desert_oasis),
            context.getString(R.string.suggested_prompt_erupting_volcano),
            context.getString(R.string.suggested_prompt_ruined_castle),
            context.getString(R.string.suggested_prompt_cliffs_in_the_clouds),
            context.getString(R.string.suggested_prompt_penrose_triangle),
            context.getString(R.string.suggested_prompt_futuristic_city),
            context.getString(R.string.suggested_prompt_temple_of_the_sun),
            context.getString(R.string.suggested_prompt_bird_explosion),
            context.getString(R.string.suggested_prompt_lightning_tree),
            context.getString(R.string.suggested_prompt_tall_bird),
            context.getString(R.string.suggested_prompt_school_of_athens),
            context.getString(R.string.suggested_prompt_robot_ninja),
            context.getString(R.string.suggested_prompt_pink_sunset),
            context.getString(R.string.suggested_prompt_infinite_fractals),
            context.getString(R.string.suggested_prompt_crystal_ball),
            context.getString(R.string.suggested_prompt_marble_stone),
            context.getString(R.string.suggested_prompt_fireworks),
        ).shuffled().take(6)
    }

    // Null means no sheet content. Both the open/close helpers and CreateDreamScreenContent write
    // this state, and the sheetContent switch below renders from it.
    val currentBottomSheetState = remember { mutableStateOf<CreateDreamBottomSheetContentType?>(null) }
    var currentBottomSheet by currentBottomSheetState
    // Passed down to the screen content, which can raise it; the dialog further below composes
    // while it is true.
    val showNewStyleInfoDialog = remember { mutableStateOf(false) }
    val selectedInputImage by remember { contentViewModel.inputImageSelectionState }

    // When a move to Hidden is offered, this callback tells the view model for the three
    // prompt-history related sheets and clears the content type. Returning false for HalfExpanded
    // rejects that state, which together with skipHalfExpanded keeps the sheet either fully shown
    // or hidden.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { modalBottomSheetValue ->
            if (modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
                // currentBottomSheet is a delegated var, so this lambda reads and writes the
                // shared remembered state, not a captured copy.
                when (currentBottomSheet) {
                    is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet,
                    is CreateDreamBottomSheetContentType.SignUpSheet,
                    is CreateDreamBottomSheetContentType.SignInSheet -> {
                        contentViewModel.onPromptHistorySheetClosed()
                    }

                    else -> Unit
                }
                currentBottomSheet = null
            }

            modalBottomSheetValue != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )

    // stringResource may only be called during composition, while performValidation runs from a
    // click callback. The two messages are therefore resolved here and passed in.
    val pleaseEnterPrompt = stringResource(id = R.string.please_enter_a_prompt_to_create)
    val pleaseSelectArtStyle = stringResource(id = R.string.please_select_an_art_style_to_create)

    // A visible sheet is hidden first, so the content swap (for example sign-up to sign-in)
    // happens while the sheet is off screen. Because hide and show suspend, the steps run strictly
    // in order inside one coroutine: hide, set content, show.
    fun openSheet(type: CreateDreamBottomSheetContentType) {
        scope.launch {
            if (sheetState.isVisible) {
                sheetState.hide()
            }
            currentBottomSheet = type
            sheetState.show()
        }
    }

    // Clearing the content type only after hide() returns keeps the old content drawn while the
    // sheet slides away. Clearing first would shrink the sheet to the 1dp placeholder
    // mid-animation. The view model is told about closing for the same three sheet types as in
    // confirmValueChange.
    fun closeSheet() {
        scope.launch {
            sheetState.hide()
            when (currentBottomSheet) {
                is CreateDreamBottomSheetContentType.SignInSheet, is CreateDreamBottomSheetContentType.SignUpSheet,
                is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet,
                -> contentViewModel.onPromptHistorySheetClosed()

                else -> Unit
            }
            currentBottomSheet = null
        }
    }

    // System back closes an open sheet first; only with no sheet visible does it leave the screen.
    BackHandler {
        if (sheetState.isVisible) {
            closeSheet()
        } else {
            onBackPressed()
        }
    }

    // Runs again only when the action value changes, so an action equal to the previous one opens
    // nothing. ShowPromptHistory logs the click and opens the history sheet with its list.
    // ShowSignUpSheet opens sign-up, and any other action is ignored.
    LaunchedEffect(promptHistoryState) {
        when (promptHistoryState) {
            is PromptHistoryAction.ShowPromptHistory -> {
                // promptHistoryState is a delegated property, which Kotlin cannot smart-cast, so
                // the explicit cast is needed to reach promptHistoryList.
                val promptHistoryActionStateData = promptHistoryState as PromptHistoryAction.ShowPromptHistory
                appAnalytics.promptHistoryClicked()
                openSheet(
                    CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet(
                        PromptHistoryBottomSheetType.ShowPromptHistory(
                            promptHistoryActionStateData.promptHistoryList
                        )
                    )
                )
            }

            is PromptHistoryAction.ShowSignUpSheet -> {
                openSheet(CreateDreamBottomSheetContentType.SignUpSheet)
            }

            else -> {}
        }
    }

    // Picks the first ratio flagged isDefault when ratios arrive and none is selected. If no ratio
    // is flagged, the selection stays null and the create button keeps its inactive colour.
    LaunchedEffect(availableAspectRatios) {
        if (availableAspectRatios.isNotEmpty() && selectedAspectRatio == null) {
            availableAspectRatios.firstOrNull { aspectRatio -> aspectRatio.isDefault }
                ?.let(contentViewModel::onAspectRatioSelected)
        }
    }
    // Lifecycle-aware collection only gathers values while the screen's lifecycle is at least
    // started.
    val creationFlow by contentViewModel.creationFlow.collectAsStateWithLifecycle()
    // Anonymous users whose state asks for the credits popup get the try-premium sign-in sheet as
    // soon as that state arrives.
    LaunchedEffect(dreamCreationState) {
        if (dreamCreationState is DreamCreationState.AnonUser && dreamCreationState.shouldShowAnonUserCreditsPopup) {
            openSheet(CreateDreamBottomSheetContentType.TryPremiumOnUsSignInSheet)
        }
    }
    // Keyed on creationFlow, so the creation call happens once per change into Create, not on
    // every recomposition.
    LaunchedEffect(creationFlow) {
        when (creationFlow) {
            DreamContentViewModel.CreationFlow.Create -> {
                // Both guards return early without creating or navigating when the style or its
                // index is missing. An index of -1 still passes, since only null is rejected.
                val artStyle = selectedArtStyle ?: return@LaunchedEffect
                val artStyleSelectedIndex = selectedArtStyleIndex ?: return@LaunchedEffect

                val artStyleParam = AnalyticsParameter.ArtStyle(
                    artStyle = artStyle,
                    position = artStyleSelectedIndex,
                    styleSource = Avo.StyleSource.CREATION_PAGE
                )

                // The raw, untrimmed prompt is matched against the six shown prompts. If the
                // prompt exactly equals the prompt shown at position 2, the result is
                // Suggested(prompt, 2); any edit, even a trailing space, makes it Entered. The
                // creation calls below receive the trimmed prompt instead.
                val promptUsed = if (quickPrompts.indexOf(prompt) == -1) {
                    AnalyticsParameter.Prompt.Entered(prompt)
                } else {
                    AnalyticsParameter.Prompt.Suggested(prompt, quickPrompts.indexOf(prompt))
                }

                when (creationMode) {
                    CreationMode.InputImage -> {
                        // Credits are only available for free users; for other states this is
                        // null.
                        val localUserCredits =
                            (dreamCreationState as? DreamCreationState.FreeUser)?.dreamVault?.localUserCredits

                        // The mask, if any, comes from the edit-with-text state, not from the view
                        // model.
                        val dreamMaskContent: DreamMaskContent? = editWithTextState.dreamMaskContent

                        val inputImage: DreamContentViewModel.InputImageSelection? = selectedInputImage

                        // Arguments after isPremiumUser are positional, so their order must match
                        // useAsInputImage's parameter list.
                        contentViewModel.useAsInputImage(
                            localUserCredits,
                            dreamMaskContent,
                            inputImage,
                            isPremiumUser = membership.isPremiumMember,
                            prompt.trim(),
                            context,
                            artStyleParam,
                            promptUsed
                        )
                    }

                    CreationMode.Standard -> {
                        // Uses the art style captured by the guard above and the currently
                        // selected input image, with the same premium flag and credits rule as the
                        // input-image branch.
                        contentViewModel.createDreamArtwork(
                            isPremiumUser = membership.isPremiumMember,
                            localUserCredits = (dreamCreationState as? DreamCreationState.FreeUser)?.dreamVault?.localUserCredits,
                            forPrompt = prompt.trim(),
                            artStyle = artStyle,
                            inputImageSelection = selectedInputImage,
                            artStyleAnalyticsParam = artStyleParam,
                            analyticsPromptParam = promptUsed
                        )
                    }
                }

                // Navigation to processing follows the view-model call in both modes, once that
                // call returns inside this effect.
                openDreamProcessing()
            }

            else -> Unit
        }
    }

    // The dialog lists only styles marked isNew; an unloaded style list yields an empty list. Both
    // handlers get the same flag state that opened it.
    if (showNewStyleInfoDialog.value) {
        NewStyleInfoDialog(
            newArtStyles = artStyles.orEmpty().filter { artStyle -> artStyle.isNew },
            onDismissRequest = HideNewStyleInfoDialogOnlyClick(showNewStyleInfoDialog),
            onOkClicked = HideNewStyleInfoDialogClick(showNewStyleInfoDialog),
        )
    }

    // For a free user the use-credits popup wins over the try-premium popup; at most one of them
    // composes at a time.
    if (dreamCreationState is DreamCreationState.FreeUser) {
        if (dreamCreationState.shouldShowUseCreditsPopup) {
            // Skip and close both route to the same dismissal call. Watching an ad needs an
            // Activity found from the context; if none is found, the tap does nothing.
            UseCreditsPopup(
                dreamVault = dreamCreationState.dreamVault,
                onSkipClicked = { contentViewModel.onUseCoinsPopupDismissed(dreamCreationState.dreamVault) },
                onSkipLimitWithPremiumClicked = {
                    contentViewModel.onSkipTheLimitWithPremiumClicked(dreamCreationState.dreamVault)
                    openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP)
                },
                onWatchAdClicked = {
                    context.getActivity()?.let { activity ->
                        contentViewModel.onWatchAdClicked(dreamCreationState.dreamVault, activity)
                    }
                },
                onUseCoinsClicked = {
                    contentViewModel.onUseCoinsClicked(dreamCreationState.dreamVault)
                },
                onClosePopup = { contentViewModel.onUseCoinsPopupDismissed(dreamCreationState.dreamVault) },
            )
        } else if (dreamCreationState.shouldShowTryPremiumOnUsPopup) {
            // The try-premium popup is only drawn when the vault holds local credits; otherwise
            // nothing shows even though the flag is set.
            dreamCreationState.dreamVault.localUserCredits?.let { localUserCredits ->
                TryPremiumUsingCreditsPopup(
                    localUserCredits = localUserCredits,
                    onClosePopup = contentViewModel::onTryPremiumOnUsUsingCreditsPopupDismissed
                )
            }
        }
    }

    // The sheet body is chosen purely from currentBottomSheet. Any callback that closes or swaps
    // sheets goes through closeSheet or openSheet, so the shared content state and the view model
    // stay in step.
    DreamModalBottomSheetLayout(
        sheetContent = {
            when (val bottomSheetType = currentBottomSheet) {
                is CreateDreamBottomSheetContentType.PremiumStyleBenefitSheet -> {
                    PremiumStyleBenefitBottomSheet(onUpgradeClicked = ExclusiveArtStylePremiumClick(openDreamPremium))
                }

                is CreateDreamBottomSheetContentType.PremiumAspectRatioBenefitSheet -> {
                    PremiumAspectRatioBenefitBottomSheet(onUpgradeClicked = { openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP) })
                }

                is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet -> {
                    // Picking a prompt from history hands it to the view model, then closes the
                    // sheet. Closing also sends the prompt-history-closed notification, since this
                    // is a history sheet.
                    PremiumPromptHistoryBenefitBottomSheetContent(
                        promptHistoryBottomSheetType = bottomSheetType.promptHistoryBottomSheetType,
                        onPromptSelected = { prompt ->
                            contentViewModel.onPromptHistoryPromptSelected(prompt)
                            closeSheet()
                        },
                        openBenefitsPage = PromptHistoryPremiumClick(openDreamPremium))
                }

                is CreateDreamBottomSheetContentType.SignUpSheet -> {
                    // The subtitle ties this sign-up sheet to prompt history. Switching to sign-in
                    // goes through openSheet, which hides this sheet before showing the sign-in
                    // one.
                    CreateAnAccountBottomSheetContent(
                        appAnalytics = appAnalytics,
                        logger = logger,
                        subtitleText = stringResource(id = R.string.sign_up_to_view_your_prompt_history),
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onSignInWithAlternateProviderSuccessful = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        showSignInSheet = {
                            openSheet(CreateDreamBottomSheetContentType.SignInSheet)
                        }
                    )
                }

                is CreateDreamBottomSheetContentType.SignInSheet -> {
                    // Unlike the try-premium sheet, an email sign-in here also closes the sheet
                    // after calling the outer callback.
                    SignInBottomSheetContent(
                        appAnalytics = appAnalytics,
                        logger = logger,
                        onSignInWithEmailClicked = {
                            onSignInWithEmailClicked()
                            closeSheet()
                        },
                        onSignInWithAlternateProviderSuccessful = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        showSignUpBottomSheet = {
                            openSheet(CreateDreamBottomSheetContentType.SignUpSheet)
                        }
                    )
                }

                is CreateDreamBottomSheetContentType.SkipTheCreditLimitSheet -> {
                    // The credit count travels inside the content type, so the sheet shows the
                    // credits captured when it was opened.
                    SkipTheCreditLimitBottomSheetContent(
                        localUserCredits = bottomSheetType.localUserCredits,
                        openBenefitsPage = { openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP) }
                    )
                }

                // With no content type, a 1dp spacer is emitted so the sheet content is never
                // empty.
                null -> Spacer(modifier = Modifier.height(1.dp))

                is CreateDreamBottomSheetContentType.TryPremiumOnUsSignInSheet -> {
                    // The email callbacks here are passed straight through without closing the
                    // sheet; only provider success, a missing user and dismissal close it.
                    TryPremiumSignupSignInPage(
                        appAnalytics = appAnalytics,
                        onSignInWithEmailClicked = onSignInWithEmailClicked,
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onSignInWithAlternateProviderSuccessful = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        onDismissed = { closeSheet() }
                    )
                }

                else -> Unit
            }
        },
        sheetState = sheetState,
    ) {
        // Stores the validation result and reports whether the input can be used to create.
        fun performValidation(): Boolean {
            // The result overwrites the shared validation state, which also wakes the snackbar
            // effect below. The error messages are the strings resolved during composition above.
            validatedInput = ArtworkUserInput.create(
                creationMode,
                prompt,
                selectedArtStyle,
                pleaseEnterPrompt,
                pleaseSelectArtStyle,
                selectedAspectRatio
            )
            return validatedInput.isRight()
        }

        // Created inside the sheet layout's content so the Scaffold and the snackbar effects share
        // one host.
        val scaffoldState = rememberScaffoldState()

        // Only an Invalid error shows a snackbar; YetToValidate and a valid input show nothing.
        LaunchedEffect(validatedInput) {
            val validationError = (validatedInput as? Either.Left)?.value
            if (validationError is UserInputValidationError.Invalid) {
                scaffoldState.snackbarHostState.showSnackbar(validationError.message)
            }
        }

        // Null for every state except a free user, so none of the ad branches below apply to other
        // users.
        val rewardedAdState =
            (dreamCreationState as? DreamCreationState.FreeUser)?.rewardedAdState

        // Each effect lives inside its branch, so the snackbar is launched when the state enters
        // that value. Leaving the branch takes the effect out of composition and cancels its
        // coroutine.
        if (rewardedAdState == RewardedAdState.Failed) {
            LaunchedEffect(rewardedAdState) {
                scaffoldState.snackbarHostState.showSnackbar(context.resources.getString(R.string.failed_to_load_rewarded_ad))
            }
        } else if (rewardedAdState == RewardedAdState.FailedToClaimReward) {
            LaunchedEffect(rewardedAdState) {
                scaffoldState.snackbarHostState.showSnackbar(context.resources.getString(R.string.failed_to_claim_reward))
            }
        } else if (rewardedAdState == RewardedAdState.Loading) {
            // While a rewarded ad loads, a processing dialog covers the screen.
            ProcessingDialog()
        }

        // The body calls CreateDreamScreenContent with positional arguments and applies the
        // returned function to the scaffold's padding. Values wrapped in rememberUpdatedState
        // reach it as State objects, so it always reads their latest values.
        Scaffold(
            scaffoldState = scaffoldState,
            bottomBar = {
                BottomBar(
                    state = dreamCreationState,
                    isCreateButtonEnabled = createButtonEnabled,
                    onCreateClicked = {
                        if (performValidation()) {
                            // The dream vault is only passed for free users and is null otherwise.
                            contentViewModel.onCreateClicked((dreamCreationState as? DreamCreationState.FreeUser)?.dreamVault)
                        }
                    }
                )
            },
            snackbarHost = { snackbarHostState -> SnackbarHost(hostState = snackbarHostState) },
            backgroundColor = WomboDreamTheme.colors.surfaceColor,
        ) { paddingValues ->
            CreateDreamScreenContent(
                onBackPressed = {
                    if (sheetState.isVisible) {
                        // Same rule as the BackHandler: an open sheet is closed before the screen
                        // is left.
                        closeSheet()
                    } else {
                        onBackPressed()
                    }
                },
                contentViewModel,
                validatedInputState,
                contentViewModel.promptText,
                quickPrompts,
                rememberUpdatedState(shouldShowPromptHistoryState),
                rememberUpdatedState(membership),
                showNewStyleInfoDialog,
                rememberUpdatedState(artStyles),
                contentViewModel.selectedArtStyle,
                scope,
                sheetState,
                currentBottomSheetState,
                inputImages,
                onSelectImageClicked,
            )(paddingValues)
        }
    }
}

/**
 * Each read helper returns the current value of the given MutableState. The read happens where the
 * helper is called, so a read during composition is tracked like a direct .value read.
 */
private fun readCreationMode(state: MutableState<CreationMode>) =
    state.value

private fun readText(state: MutableState<String>) =
    state.value

private fun readArtStyle(state: MutableState<ArtStyle>) =
    state.value

private fun readUserInput(state: MutableState<Either<UserInputValidationError, ArtworkUserInput>>) =
    state.value

private fun readBottomSheetContentType(state: MutableState<CreateDreamBottomSheetContentType?>) =
    state.value

private fun readInputImageSelection(state: MutableState<DreamContentViewModel.InputImageSelection>) =
    state.value

/**
 * Unlike the local openSheet inside CreateDreamScreen, this one does not hide a visible sheet
 * first. It sets the content and then shows, both in one launched coroutine.
 */
private fun openSheet(
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    currentContentType: MutableState<CreateDreamBottomSheetContentType?>,
    contentType: CreateDreamBottomSheetContentType,
) {
    scope.launch {
        currentContentType.value = contentType
        bottomSheetState.show()
    }
}

/**
 * Same order as the screen's local closeSheet: hide first, then notify the view model for the
 * three prompt-history related sheets, then clear the content. The old content therefore stays
 * visible during the hide animation.
 */
internal fun closeSheet(
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    model: DreamContentViewModel,
    currentContentType: MutableState<CreateDreamBottomSheetContentType?>) {
    scope.launch {
        bottomSheetState.hide()
        // The content type is read once per check; nothing changes it between the three reads,
        // since the clear comes after.
        if (readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet ||
            readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.SignUpSheet ||
            readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.SignInSheet
        ) {
            model.onPromptHistorySheetClosed()
        }

        currentContentType.value = null
    }
}

/**
 * Each ratio is drawn as a bordered column whose width-to-height ratio matches it, with the
 * selected one outlined in the primary colour. Item keys are the "width:height" text, so each
 * width and height pair must appear only once, because LazyRow requires unique keys.
 */
@Composable
internal fun AspectRatioSelector(
    selectedAspectRatio: LocalAspectRatio?,
    aspectRatios: List<LocalAspectRatio>,
    onAspectRatioSelected: (LocalAspectRatio) -> Unit,
) {
    val listState = rememberLazyListState(aspectRatios.isEmpty())

    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(
            aspectRatios,
            key = { ratio -> "${ratio.width}:${ratio.height}" }
        ) { ratio ->
            val isSelected = selectedAspectRatio == ratio

            Column(
                Modifier
                    .aspectRatio(ratio.width.toFloat() / ratio.height)
                    .border(
                        width = 2.dp,
                        color = if (isSelected)
                            MaterialTheme.colors.primary
                        else MaterialTheme.colors.surface,
                    )
                    .clickable { onAspectRatioSelected(ratio) },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label reuses the same "width:height" text as the item key.
                Text(
                    text = "${ratio.width}:${ratio.height}",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colors.surface
                )
            }
        }
    }
}

/**
 * Draws one selectable ratio as a 60dp card holding its SVG shape, with the display name below and
 * a star for premium ratios.
 */
@Composable
private fun AspectRatioItem(
    selectedAspectRatio: LocalAspectRatio?,
    aspectRatioItem: LocalAspectRatio,
    onAspectRatioSelected: (LocalAspectRatio) -> Unit,
) {
    // The selected ratio gets a thicker accent border
    val borderStroke = if (selectedAspectRatio == aspectRatioItem) {
        BorderStroke(2.dp, WomboDreamTheme.colors.purpleShade)
    } else {
        BorderStroke(0.75.dp, WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f))
    }
    // Premium ratios are tinted with the accent color
    val tintColor = if (aspectRatioItem.isPremium) {
        WomboDreamTheme.colors.purpleShade
    } else {
        WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f)
    }
    Column(
        modifier = Modifier.clickable { onAspectRatioSelected(aspectRatioItem) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Card(
            modifier = Modifier.size(60.dp),
            shape = RoundedCornerShape(6.dp),
            backgroundColor = Color.Transparent,
            border = borderStroke,
            elevation = 0.dp,
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The asset is decoded with Coil's SVG decoder, and the tint colours the whole
                // image, so premium ratios and their label share the accent colour.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(aspectRatioItem.displayAsset)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = aspectRatioItem.displayName,
                    modifier = Modifier.clip(RoundedCornerShape(6.dp)),
                    colorFilter = ColorFilter.tint(tintColor),
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            SubheaderThree(aspectRatioItem.displayName, tintColor)
            if (aspectRatioItem.isPremium) {
                Icon(
                    painter = painterResource(R.drawable.ic_premium_star),
                    contentDescription = "premium content",
                    tint = WomboDreamTheme.colors.purpleShade,
                )
            }
        }
    }
}

/**
 * Renders a "select image" tile followed by each input image as 120dp rounded tiles in one
 * horizontally scrolling row. The tile starts a media-permission flow that ends in
 * onSelectImageClicked, and an image tap reports the selection with its list index.
 */
@Composable
internal fun InputImageCarousel(
    isDisabled: Boolean,
    inputImages: List<DreamContentViewModel.InputImageSelection>,
    onSelectImageClicked: () -> Unit,
    onInputImageSelected: (DreamContentViewModel.InputImageSelection, Int) -> Unit
) {
    // These two flags start true and are set false when the matching alert is dismissed, so each
    // alert is offered at most once while this composable stays composed.
    var shouldShowPermissionAlert by remember { mutableStateOf(true) }
    var shouldShowPermissionNotAvailableContent by remember { mutableStateOf(true) }
    // Set true by the tile tap and never reset here, so once started the permission composable
    // stays in composition.
    var shouldRequestPermissionAndShowGalleryImages by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The permission flow starts only after the "select image" tile was tapped
    if (shouldRequestPermissionAndShowGalleryImages) {
        // Reading the gallery only proceeds through onPermissionToRead; denial paths can send the
        // user to the system settings screen.
        RequiresReadAccessToMediaPermission(
            onPermissionToRead = onSelectImageClicked,
            navigateToSettingsScreen = { navigateToSettingsScreen(context) },
            shouldPermissionNotGrantedAlertIfNeeded = shouldShowPermissionAlert,
            onPermissionNotGrantedDismissed = { shouldShowPermissionAlert = false },
            shouldShowPermissionNotAvailableAlertIfNeeded = shouldShowPermissionNotAvailableContent,
            onPermissionNotAvailableDismissed = { shouldShowPermissionNotAvailableContent = false }
        )
    }

    // Disabled means no scrolling, and every tile's click is disabled too.
    Row(
        modifier = if (isDisabled) Modifier else Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(24.dp))

        Column(
            modifier = Modifier
                .size(120.dp)
                .border(
                    2.dp,
                    Color(0xFFE5E5E5),
                    RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(enabled = !isDisabled)
                { shouldRequestPermissionAndShowGalleryImages = true },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and label share one colour, switched by dark mode.
            val color =
                if (WomboDreamTheme.colors.isDarkModeEnabled) WomboDreamTheme.colors.purpleContrastShade else WomboDreamTheme.colors.purpleShade
            Icon(
                painter = painterResource(id = R.drawable.ic_select_image),
                tint = color,
                contentDescription = "select image"
            )

            ButtonText(
                text = stringResource(id = R.string.action_select_image),
                color = color,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The image source depends on the selection kind: featured and published images load from
        // their URLs, user-chosen and use-as-input images load from a File built from their local
        // path, and suggestions use their bundled path.
        inputImages.forEachIndexed { index, inputImage ->
            val imagePath =
                when (inputImage) {
                    is DreamContentViewModel.InputImageSelection.Featured -> {
                        inputImage.mediaUrl
                    }
                    is DreamContentViewModel.InputImageSelection.PublishedArtwork -> {
                        inputImage.artworkUrl
                    }
                    is DreamContentViewModel.InputImageSelection.UseAsInput -> {
                        File(inputImage.inputImage.mediaLocalPath.toString())
                    }
                    is DreamContentViewModel.InputImageSelection.UserChosen -> {
                        File(inputImage.inputImage.mediaLocalPath.toString())
                    }
                    is DreamContentViewModel.InputImageSelection.Suggested -> {
                        inputImage.suggestedImage.path
                    }
                }


            // A black placeholder shows while loading and a light colour on error, so a failed
            // load still fills the tile.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(data = imagePath)
                    .placeholder(R.color.black)
                    .error(R.color.cardview_light_background)
                    .build()
            )

            // The tap passes the tile's position in inputImages, which excludes the select-image
            // tile.
            Image(
                painter = painter,
                contentDescription = "input image",
                modifier = Modifier
                    .size(120.dp)
                    .border(
                        2.dp,
                        Color(0xFFE5E5E5),
                        RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(enabled = !isDisabled)
                    { onInputImageSelected(inputImage, index) },
                contentScale = ContentScale.Crop
            )

            // Tiles are separated by 8dp and the last one gets 24dp, mirroring the leading 24dp.
            // For three images, the gaps after them are 8, 8 and 24dp.
            if (index == inputImages.size - 1)
                Spacer(modifier = Modifier.width(24.dp))
            else
                Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Maps the three influence levels onto a 0 to 1 slider and reports a new level only when a drag
 * ends. Both states are remembered without keys, so they take their start values from the first
 * selectedInputImage only. imageInfluence must be non-null here, or the !! throws.
 */
@Composable
fun InputImageInfluenceSlider(
    influenceValues: List<String>,
    selectedInputImage: DreamContentViewModel.InputImageSelection,
    onInfluenceChanged: (InputImageInfluence) -> Unit
) {
    val influenceSliderState = remember {
        mutableStateOf(
            when (selectedInputImage.imageInfluence!!) {
                InputImageInfluence.WEAK -> 0.0f
                InputImageInfluence.NORMAL -> 0.5f
                InputImageInfluence.STRONG -> 1.0f
            }
        )
    }

    // Index of the last confirmed stop (0, 1 or 2). It drives which circles and label are
    // highlighted below.
    val influenceSliderCheckpointState = remember {
        mutableStateOf(
            when (selectedInputImage.imageInfluence!!) {
                InputImageInfluence.WEAK -> 0
                InputImageInfluence.NORMAL -> 1
                InputImageInfluence.STRONG -> 2
            }
        )
    }

    Box(contentAlignment = Alignment.Center) {
        Slider(
            value = influenceSliderState.value,
            onValueChange = remember(influenceSliderState) { { influenceSliderState.value = it } },
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFF6630FF),
                activeTrackColor = Color(0xFF6630FF),
                inactiveTrackColor = Color(0xFFF0EAFF),
                activeTickColor = Color(0xFF6630FF),
            ),
            steps = 1,
            onValueChangeFinished = remember(influenceSliderCheckpointState, influenceSliderState, onInfluenceChanged) {{
                val position = influenceSliderState.value

                // Only the three exact stop positions report a new influence; anything else keeps the current checkpoint
                val checkpoint = when {
                    position == 0.0f -> {
                        onInfluenceChanged(InputImageInfluence.WEAK)
                        0
                    }
                    position == 0.5f -> {
                        onInfluenceChanged(InputImageInfluence.NORMAL)
                        1
                    }
                    position == 1.0f -> {
                        onInfluenceChanged(InputImageInfluence.STRONG)
                        2
                    }

                    else -> influenceSliderCheckpointState.value
                }

                // Storing the checkpoint recomposes the circles with the new highlighted index.
                influenceSliderCheckpointState.value = checkpoint
            }},
            modifier = Modifier
                .fillMaxWidth()
        )

        // Drawn in the same Box as the slider, centred, so the circles sit on the track's stop
        // positions.
        SliderCheckpointCircles(influenceValues, influenceSliderCheckpointState.value)
    }
}

// Checkpoint circles drawn under the influence slider: circles up to the selected index
// use the active color, and only the selected label is drawn fully opaque.
@Composable
fun SliderCheckpointCircles(
    influenceValues: List<String>,
    selectedIndex: Int,
) {
    // The box is only 10dp tall, but labels are drawn below it at height plus 20dp, outside the
    // box.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)) {
        // Sizes are converted with the current density before entering the Canvas, whose draw
        // lambda works in pixels.
        val drawPadding = with(LocalDensity.current) { 10.dp.toPx() }
        val circleRadius = with(LocalDensity.current) { 6.dp.toPx() }
        val textFontSize = with(LocalDensity.current) { 12.sp.toPx() }
        val textPadding = with(LocalDensity.current) { 20.dp.toPx() }
        val textColor = WomboDreamTheme.colors.textPrimary
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Circles are spread evenly inside a 10dp inset. For three labels on a 300px-wide
            // canvas with a 30px inset, the spacing is (300 - 60) / 2 = 120, giving x = 30, 150
            // and 270.
            influenceValues.forEachIndexed { index, _ ->
                val util = (size.width - (drawPadding * 2))/(influenceValues.size-1)
                val posY = size.height / 2
                // With index 1 selected, circles 0 and 1 use the active colour and circle 2 the
                // inactive one.
                val color = if (index <= selectedIndex) Color(0xFF6630FF) else Color(0xFFF0EAFF)
                val posX = index * util + drawPadding
                drawCircle(
                    color = color,
                    radius = circleRadius,
                    center = Offset(posX, posY),
                )
                // alpha is set after color on purpose: assigning color also sets the alpha, so the
                // later 255 or 127 decides between fully opaque and about half transparent.
                val textPaint = Paint().apply {
                    textAlign = Paint.Align.CENTER
                    textSize = textFontSize
                    this.color = textColor.toArgb()
                    alpha = if (index == selectedIndex) 255 else 127
                }
                // The platform canvas is used because text is drawn with an android Paint. The y
                // value is the text baseline, centred on the circle's x.
                drawContext.canvas.nativeCanvas.drawText(
                    influenceValues[index], posX, size.height + textPadding, textPaint
                )
            }
        }
    }
}

// Card showing the selected input image with a cancel button and the influence controls.
@Composable
internal fun SelectedInputImage(
    selectedInputImage: InputImageSelection,
    onInfluenceChanged: ((InputImageInfluence) -> Unit),
    onCanceled: () -> Unit
) {

    // A fixed-height card; the image fills it, and the influence panel and cancel button are laid
    // over the image.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(256.dp)
            .padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = 8.dp,
    ) {

        val context = LocalContext.current

        // The image source follows the same per-kind rule as the carousel. Builder options are
        // applied inside apply, and the when below adds a transformation only for WEAK and NORMAL.
        val image = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(
                    when (selectedInputImage) {
                        is InputImageSelection.Suggested ->
                            selectedInputImage.suggestedImage.path
                        is InputImageSelection.UserChosen ->
                            File(selectedInputImage.inputImage.mediaLocalPath.toString())
                        is InputImageSelection.Featured ->
                            selectedInputImage.mediaUrl
                        is InputImageSelection.PublishedArtwork ->
                            (selectedInputImage.artworkUrl)
                        is InputImageSelection.UseAsInput ->
                            File(selectedInputImage.inputImage.mediaLocalPath.toString())
                    }
                ).apply {
                    // FILL scaling and a crossfade from the black placeholder give a smooth load
                    // into the cropped card.
                    crossfade(true)
                    scale(Scale.FILL)
                    placeholder(R.color.black)
                    // The weaker the influence, the more the preview is blurred
                    when (selectedInputImage.imageInfluence!!) {
                        // WEAK passes 20 and NORMAL passes 10 to the blur transformation. STRONG
                        // falls to the else branch, which adds nothing, so the image stays sharp.
                        // The when's own value is discarded; only the builder calls matter.
                        InputImageInfluence.WEAK ->
                            transformations(CoilBlurTransformation(20))
                        InputImageInfluence.NORMAL ->
                            transformations(CoilBlurTransformation(10))
                        else ->
                            null
                    }
                }.build()
        )
        // Layers in order: the image filling the card, the cancel icon at the top end, then the
        // influence panel pinned to the bottom.
        Box(contentAlignment = Alignment.TopStart) {
            Image(
                painter = image,
                contentDescription = "input image",
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)) {
                // The cancel icon has no content description and only forwards the tap to
                // onCanceled.
                Image(
                    painter = painterResource(id = R.drawable.ic_input_image_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            onCanceled()
                        })
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(WomboDreamTheme.colors.surfaceColor)
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)
            ) {
                OverlineCaptionTitle(
                    stringResource(id = R.string.adjut_influence_title),
                    WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f)
                )
                Spacer(modifier = Modifier.height(4.dp))
                // One Text shows a bold level name followed by a lighter sentence explaining that
                // level. Both parts are picked from the same influence value.
                Text(buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = WomboDreamTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = interFonts,
                            letterSpacing = (-0.4).sp
                        )
                    ) {
                        append(
                            when (selectedInputImage.imageInfluence!!) {
                                InputImageInfluence.WEAK ->
                                    stringResource(id = R.string.minor_influence)
                                InputImageInfluence.NORMAL ->
                                    stringResource(id = R.string.default_influence)
                                InputImageInfluence.STRONG ->
                                    stringResource(id = R.string.major_influence)
                            }
                        )
                    }
                    withStyle(
                        style = SpanStyle(
                            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = interFonts,
                            letterSpacing = (-0.4).sp
                        )
                    ) {
                        append(
                            when (selectedInputImage.imageInfluence!!) {
                                InputImageInfluence.WEAK ->
                                    stringResource(id = R.string.your_input_image_has_little_effect_on_the_final_artwork)
                                InputImageInfluence.NORMAL ->
                                    stringResource(id = R.string.your_input_image_has_some_effect_on_the_final_artwork)
                                InputImageInfluence.STRONG ->
                                    stringResource(id = R.string.your_input_image_has_a_large_effect_on_the_final_artwork)
                            }
                        )
                    }
                })
                Spacer(modifier = Modifier.height(12.dp))
                // Label order matches the slider's checkpoints 0, 1 and 2, that is WEAK, NORMAL
                // and STRONG.
                val influenceTitles = listOf(
                    stringResource(id = R.string.weak),
                    stringResource(id = R.string.normal),
                    stringResource(id = R.string.strong)

                )
                InputImageInfluenceSlider(influenceTitles, selectedInputImage, onInfluenceChanged)
            }
        }
    }
}

// Bottom bar of the create screen with its create button.
@Composable
private fun BottomBar(
    state: DreamCreationState,
    isCreateButtonEnabled: State<Boolean>,
    onCreateClicked: () -> Unit,
) = Box {
    // A translucent scrim behind the button shades the content that scrolls under the bar.
    DreamScrim(
        modifier = Modifier.matchParentSize(),
        color = WomboDreamTheme.colors.surfaceColor.copy(alpha = 0.3f)
    )

    // enabled stays true, so taps always reach onCreateClicked and incomplete input is reported by
    // validation through the snackbar. isCreateButtonEnabled only picks between the two background
    // colours.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
            .composed {
                // Keeps the button clear of the navigation bar on the start, end and bottom sides
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.navigationBars,
                        applyStart = true,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            },
        onClick = onCreateClicked,
        enabled = true,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isCreateButtonEnabled.value) WomboDreamTheme.colors.purpleShade else WomboDreamTheme.colors.purpleContrastShade,
            contentColor = Color.White,
            disabledBackgroundColor = WomboDreamTheme.colors.purpleContrastShade,
            disabledContentColor = Color.White
        ),
        shape = RoundedCornerShape(100.dp),
        content = {
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 56.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                // Only free users can see the coin count. It animates in when the input is
                // complete and at least one premium feature is selected.
                when (state) {
                    is DreamCreationState.AnonUser, DreamCreationState.Initial, DreamCreationState.PremiumUser -> {}
                    is DreamCreationState.FreeUser -> {
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isCreateButtonEnabled.value && state.dreamVault.selectedPremiumFeatures.isNotEmpty()
                        ) {
                            // The outer Box's scope is passed along so the coin row can align
                            // itself to the end of the button.
                            BottomBarFreeUserContent(this@Box, state)
                        }
                    }
                }
                // The label is centred in the box, so the coin row at the end does not move it.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.create),
                    fontFamily = interFonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    lineHeight = 25.5.sp,
                    letterSpacing = (-0.25).sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    )
}

/**
 * Shown at the end of the Create button for a free user who picked premium features: the coins
 * this creation takes, one per selected premium feature.
 */
@Composable
internal fun BottomBarFreeUserContent(boxScope: BoxScope, state: DreamCreationState.FreeUser) = with(boxScope) {
    // Alignment works through the scope given by BottomBar, which places this row at the
    // centre-end of the button's box.
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_wombo_coin),
            contentDescription = "coins",
            modifier = Modifier.size(20.dp),
        )
        // The number is simply the size of the selected feature list; two selected features show
        // "2".
        ButtonText(
            text = state.dreamVault.selectedPremiumFeatures.size.toString(),
            color = Color.White,
        )
    }
}
