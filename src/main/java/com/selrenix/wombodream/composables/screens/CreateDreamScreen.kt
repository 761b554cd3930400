package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import arrow.core.Either
import arrow.core.left
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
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
import com.selrenix.wombodream.datasource.DreamMaskContent
import com.selrenix.wombodream.datasource.InputImageInfluence
import com.selrenix.wombodream.datasource.PromptHistoryAction
import com.selrenix.wombodream.datasource.suggestedImages
import com.selrenix.wombodream.datasource.ads.RewardedAdState
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.getActivity
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.launch
import sh.avo.Avo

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
    val scope = rememberCoroutineScope()

    val membership by contentViewModel.membershipFlow.collectAsState()
    // Prompt history eligibility is rechecked whenever membership changes, for example after
    // upgrading.
    LaunchedEffect(membership) {
        contentViewModel.shouldShowPromptHistory()
    }

    val creationMode by remember {
        contentViewModel.creationMode
    }

    val artStyles by contentViewModel.artStylesLiveData.observeAsState()
    val prompt by contentViewModel.promptText

    val selectedArtStyle by contentViewModel.selectedArtStyle

    val selectedArtStyleIndex by remember {
        derivedStateOf {
            artStyles?.indexOfFirst { artStyle -> artStyle.id == selectedArtStyle?.id }
        }
    }
    // Starting as YetToValidate keeps the snackbar effect quiet until the first Create click.
    var validatedInput by remember {
        mutableStateOf<Either<UserInputValidationError, ArtworkUserInput>>(
            UserInputValidationError.YetToValidate.left()
        )
    }

    // The first style is picked only when nothing is selected yet, so a reloaded style list keeps
    // the user's choice. An empty or null list selects nothing.
    LaunchedEffect(artStyles) {
        if (!artStyles.isNullOrEmpty() && selectedArtStyle == null) {
            artStyles?.firstOrNull()?.let(contentViewModel::onArtStyleSelected)
        }
    }

    val availableAspectRatios by contentViewModel.supportedAspectRatios.collectAsState()
    val selectedAspectRatio by contentViewModel.selectedAspectRatio.collectAsState()

    // Create is enabled only with a non-blank prompt, an art style and an aspect ratio. Full
    // validation still runs on click.
    val createButtonEnabled = remember {
        derivedStateOf {
            prompt.isNotBlank() && selectedArtStyle != null && selectedAspectRatio != null
        }
    }

    val shouldShowPromptHistoryState by contentViewModel.shouldShouldPromptHistoryStateFlow.collectAsState()
    val promptHistoryState by contentViewModel.promptHistoryActionStateFlow.collectAsState()

    val inputImageSelectionsState by contentViewModel.inputImageSelectionsStateFlow.collectAsState()

    // User-chosen images first, then the built-in suggestions when the aspect ratio allows them.
    val inputImages = remember {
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

    // The 24 prompts are shuffled once and 6 are kept for as long as this composition is
    // remembered. Recompositions do not reshuffle.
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

    var currentBottomSheet by remember { mutableStateOf<CreateDreamBottomSheetContentType?>(null) }
    val selectedInputImage by remember { contentViewModel.inputImageSelectionState }

    // HalfExpanded is always refused, so with skipHalfExpanded the sheet is only ever Hidden or
    // Expanded. Any move to Hidden, including a swipe or a scrim tap, clears currentBottomSheet,
    // so the next open starts from no content.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = { modalBottomSheetValue ->
            if (modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
                // Only the prompt history and sign-in/sign-up sheets report their closing to the
                // view model. Closing any other sheet type leaves prompt history state untouched.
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

    val pleaseEnterPrompt = stringResource(id = R.string.please_enter_a_prompt_to_create)
    val pleaseSelectArtStyle = stringResource(id = R.string.please_select_an_art_style_to_create)

    // A visible sheet is hidden before the content type changes. The new content is set before
    // show() so it is in place when the sheet animates in.
    fun openSheet(type: CreateDreamBottomSheetContentType) {
        scope.launch {
            if (sheetState.isVisible) {
                sheetState.hide()
            }
            currentBottomSheet = type
            sheetState.show()
        }
    }

    fun closeSheet() {
        scope.launch {
            // The sheet is hidden first and the content cleared last, so the old content stays on
            // screen while the sheet animates out.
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

    // Back closes an open sheet first. Only with no visible sheet does it leave the screen.
    BackHandler {
        if (sheetState.isVisible) {
            closeSheet()
        } else {
            onBackPressed()
        }
    }

    // Analytics is logged only when the history itself is shown, not when the sign-up sheet is
    // opened instead.
    LaunchedEffect(promptHistoryState) {
        when (promptHistoryState) {
            is PromptHistoryAction.ShowPromptHistory -> {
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

    // Only a ratio flagged isDefault is auto-selected. If none is flagged, the selection stays
    // null and the Create button stays disabled.
    LaunchedEffect(availableAspectRatios) {
        if (availableAspectRatios.isNotEmpty() && selectedAspectRatio == null) {
            availableAspectRatios.firstOrNull { aspectRatio -> aspectRatio.isDefault }
                ?.let(contentViewModel::onAspectRatioSelected)
        }
    }
    val creationFlow by contentViewModel.creationFlow.collectAsStateWithLifecycle()
    if (dreamCreationState is DreamCreationState.AnonUser && dreamCreationState.shouldShowAnonUserCreditsPopup) {
        openSheet(CreateDreamBottomSheetContentType.TryPremiumOnUsSignInSheet)
    }
    // The Create flow state starts the actual request, so the Create button only asks the view
    // model to move to it. Creation stops silently if no art style is selected or the style list
    // is still null.
    LaunchedEffect(creationFlow) {
        when (creationFlow) {
            DreamContentViewModel.CreationFlow.Create -> {
                val artStyle = selectedArtStyle ?: return@LaunchedEffect
                // This is null only while artStyles is null. If the selected style is missing from
                // the list, indexOfFirst yields -1, and that value is passed on to analytics.
                val artStyleSelectedIndex = selectedArtStyleIndex ?: return@LaunchedEffect

                val artStyleParam = AnalyticsParameter.ArtStyle(
                    artStyle = artStyle,
                    artStyleSelectedIndex = artStyleSelectedIndex,
                    source = Avo.StyleSource.CREATION_PAGE
                )

                // A prompt counts as suggested only if it exactly matches one of the six quick
                // prompts shown. Any edit, even added whitespace, makes it Entered.
                val promptUsed = if (quickPrompts.indexOf(prompt) == -1) {
                    AnalyticsParameter.Prompt.Entered(prompt)
                } else {
                    AnalyticsParameter.Prompt.Suggested(prompt, artStyleSelectedIndex = artStyleSelectedIndex)
                }

                when (creationMode) {
                    CreationMode.InputImage -> {
                        // This is null for every state except FreeUser, so premium and anonymous
                        // users send no local credits.
                        val localUserCredits =
                            (dreamCreationState as? DreamCreationState.FreeUser)?.dreamVault?.localUserCredits

                        val dreamMaskContent: DreamMaskContent? = editWithTextState.dreamMaskContent

                        val inputImage: DreamContentViewModel.InputImageSelection? = selectedInputImage

                        // The prompt is trimmed for the request, but analytics above received the
                        // untrimmed text.
                        contentViewModel.useAsInputImage(
                            localUserCredits,
                            dreamMaskContent,
                            inputImage,
                            isPremiumSubscriber = membership.isPremiumMember(),
                            prompt.trim(),
                            context,
                            artStyleParam,
                            promptUsed
                        )
                    }

                    CreationMode.Standard -> {
                        contentViewModel.createDreamArtwork(
                            isPremiumSubscriber = membership.isPremiumMember(),
                            localUserCredits = (dreamCreationState as? DreamCreationState.FreeUser)?.dreamVault?.localUserCredits,
                            prompt = prompt.trim(),
                            artStyle = artStyle,
                            inputImageSelection = selectedInputImage,
                            artStyleParam = artStyleParam,
                            promptUsed = promptUsed
                        )
                    }
                }

                // This runs after the request is issued, for both creation modes.
                openDreamProcessing()
            }

            else -> Unit
        }
    }

    if (dreamCreationState is DreamCreationState.FreeUser) {
        if (dreamCreationState.shouldShowUseCreditsPopup) {
            // The skip and close actions both report dismissal with the same vault, so they have
            // the same effect here.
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
            // The try-premium popup is skipped while local credits are unknown.
            dreamCreationState.dreamVault.localUserCredits?.let { localUserCredits ->
                TryPremiumUsingCreditsPopup(
                    localUserCredits = localUserCredits,
                    onClosePopup = contentViewModel::onTryPremiumOnUsUsingCreditsPopupDismissed
                )
            }
        }
    }

    DreamModalBottomSheetLayout(
        sheetContent = {
            when (val bottomSheetType = currentBottomSheet) {
                is CreateDreamBottomSheetContentType.PremiumStyleBenefitSheet -> {
                    PremiumStyleBenefitBottomSheet(onUpgradeClicked = { openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP) })
                }

                is CreateDreamBottomSheetContentType.PremiumAspectRatioBenefitSheet -> {
                    PremiumAspectRatioBenefitBottomSheet(onUpgradeClicked = { openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP) })
                }

                is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet -> {
                    PremiumPromptHistoryBenefitBottomSheetContent(
                        promptHistoryBottomSheetType = bottomSheetType.promptHistoryBottomSheetType,
                        onUseClicked = { prompt ->
                            contentViewModel.onPromptHistoryPromptSelected(prompt)
                            closeSheet()
                        },
                        onUpgradeToPremiumClicked = {
                            openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP)
                        })
                }

                is CreateDreamBottomSheetContentType.SignUpSheet -> {
                    CreateAnAccountBottomSheetContent(
                        appAnalytics = appAnalytics,
                        headerString = stringResource(id = R.string.sign_up_to_view_your_prompt_history),
                        logger = logger,
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onCancelClicked = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        onViewTryPremiumClicked = {
                            currentBottomSheet = null
                        }
                    )
                }

                is CreateDreamBottomSheetContentType.SignInSheet -> {
                    SignInBottomSheetContent(
                        appAnalytics = appAnalytics,
                        logger = logger,
                        onSignInWithEmailClicked = {
                            onSignInWithEmailClicked()
                            closeSheet()
                        },
                        onCancelClicked = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        onViewTryPremiumClicked = {
                            currentBottomSheet = null
                        }
                    )
                }

                is CreateDreamBottomSheetContentType.SkipTheCreditLimitSheet -> {
                    SkipTheCreditLimitBottomSheetContent(
                        localUserCredits = bottomSheetType.localUserCredits,
                        onUpgradeClicked = { openDreamPremium(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP) }
                    )
                }

                // With no sheet type set, the sheet still gets a non-zero height instead of empty
                // content.
                null -> Spacer(modifier = Modifier.height(1.dp))

                is CreateDreamBottomSheetContentType.TryPremiumOnUsSignInSheet -> {
                    TryPremiumSignupSignInPage(
                        appAnalytics = appAnalytics,
                        onSignInWithEmailClicked = onSignInWithEmailClicked,
                        onCreateAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onCancelClicked = { closeSheet() },
                        onExistingUserNotFound = {
                            onExistingUserNotFound()
                            closeSheet()
                        },
                        onViewTryPremiumClicked = { closeSheet() }
                    )
                }

                else -> Unit
            }
        },
        sheetState = sheetState,
    ) {
        // Stores the validation result and reports whether the input can be used to create.
        fun performValidation(): Boolean {
            validatedInput = ArtworkUserInput.create(
                creationMode,
                prompt,
                selectedArtStyle,
                pleaseEnterPrompt,
                pleaseSelectArtStyle,
                selectedAspectRatio
            )
            // A Right result means the input may be used to create. The stored result also drives
            // the snackbar effect.
            return validatedInput.isRight()
        }

        val scaffoldState = rememberScaffoldState()

        // Only Invalid errors reach the snackbar. YetToValidate and a Right result show nothing.
        LaunchedEffect(validatedInput) {
            val validationError = (validatedInput as? Either.Left)?.value
            if (validationError is UserInputValidationError.Invalid) {
                scaffoldState.snackbarHostState.showSnackbar(validationError.message)
            }
        }

        val rewardedAdState =
            (dreamCreationState as? DreamCreationState.FreeUser)?.rewardedAdState

        // Each snackbar is keyed on the ad state, so it shows once per switch into that state.
        // While Loading, a processing dialog covers the screen.
        if (rewardedAdState == RewardedAdState.Failed) {
            LaunchedEffect(rewardedAdState) {
                scaffoldState.snackbarHostState.showSnackbar(context.resources.getString(R.string.failed_to_load_rewarded_ad))
            }
        } else if (rewardedAdState == RewardedAdState.FailedToClaimReward) {
            LaunchedEffect(rewardedAdState) {
                scaffoldState.snackbarHostState.showSnackbar(context.resources.getString(R.string.failed_to_claim_reward))
            }
        } else if (rewardedAdState == RewardedAdState.Loading) {
            ProcessingDialog()
        }

        Scaffold(
            scaffoldState = scaffoldState,
            bottomBar = {
                CreateDreamBottomBar(
                    dreamCreationState = dreamCreationState,
                    isCreateButtonEnabled = createButtonEnabled.value,
                    onCreateClicked = {
                        if (performValidation()) {
                            // This is reached only after validation succeeds, so an invalid input
                            // never changes the creation flow.
                            contentViewModel.onCreateClicked()
                        }
                    }
                )
            },
            snackbarHost = { snackbarHostState -> SnackbarHost(hostState = snackbarHostState) },
            backgroundColor = WomboDreamTheme.colors.surfaceColor,
        ) { paddingValues ->
            CreateDreamScreenTopAppBar(
                onBackPressed = {
                    if (sheetState.isVisible) {
                        closeSheet()
                    } else {
                        onBackPressed()
                    }
                },
                creationMode
            )
        }
    }
}
