/*
 * Draws a creation's output slots from the view model's processing state and lets the user pick
 * one, act on it and move on. The view model's flows are collected as Compose state, and the
 * screen itself owns only the chosen slot index and the sheet state. The action buttons read the
 * chosen slot through a derived state over the current output list. Actions go back to the view
 * model or to the caller's navigation lambdas, and one bottom sheet, switched by
 * currentMultiOutputScreenBottomSheet, hosts both benefit sheets and the text-edit form. Creation
 * requests set elsewhere run from a LaunchedEffect keyed on the creation flow.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.composables.views.EditWithInstructLongPopup
import com.selrenix.wombodream.composables.views.InfoDialog
import com.selrenix.wombodream.composables.views.InfoDialogAction
import com.selrenix.wombodream.composables.views.InfoDialogBannerResourceType
import com.selrenix.wombodream.composables.views.PremiumMultiOutputBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumVariationsBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.credits.UseCreditsPopup
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState
import com.selrenix.wombodream.datasource.ads.RewardedAdState
import com.selrenix.wombodream.ui.theme.purple2
import com.selrenix.wombodream.util.getActivity
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * The four outputs of a creation while they are made and once they are done: locked slots for
 * free users, a slot to generate more, loading, failed and finished outputs. One finished output
 * is chosen and taken to the result; the chosen one can be regenerated, varied or edited with text, and the outputs
 * undone or redone.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DreamMultiOutputGridScreen(
    contentViewModel: DreamContentViewModel,
    analytics: AppAnalytics,
    openDreamPremiumBenefits: (Avo.PremiumSource) -> Unit,
    openDreamResult: (DreamGenerationArtState) -> Unit,
    onTapToGenerateMoreClicked: (Boolean) -> Unit,
    onRetryFailedGenerations: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Needed for getActivity, for string lookups and for the edit call.
    val context = LocalContext.current
    // Scope tied to this composition; sheet show and hide and the analytics call run in it and are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Held as State rather than delegated, so it is read as membership.value, and each click reads
    // the current membership.
    val membership = contentViewModel.membershipFlow.collectAsState()
    // Source of the output states below; any other kind of processing state shows four loading
    // slots.
    val processingState by contentViewModel.dreamProcessingState.collectAsState()
    // canUndo and canRedo enable or disable the undo and redo buttons.
    val redoUndoState by contentViewModel.redoUndoStateFlow.collectAsState()
    val multiOutputState by contentViewModel.dreamMultiOutputState.collectAsState()
    // Only a free member has a vault, a rewarded-ad state and the use-coins popup.
    val freeUser = multiOutputState as? DreamMultiOutputState.FreeUser
    // The LaunchedEffect below is keyed on this value; Regenerate and EditWithText values start
    // work there.
    val multiOutputCreationFlow by contentViewModel.multiOutputCreationFlow.collectAsState()
    val shouldShowPremiumPopup by contentViewModel.shouldShowPremiumPopupStateFlow.collectAsState()
    val editWithTextPopupStyle by contentViewModel.editWithTextPopupStyleStateFlow.collectAsState()
    // GRID gives two columns; any other mode gives four columns, with the chosen output shown
    // large on top.
    val creationViewMode by contentViewModel.creationViewMode
    // Index into generationStates, null until a finished output is tapped, which keeps every
    // action button disabled. It is not keyed to the list, so it survives a list refresh.
    val selectedOutputIndex = remember { mutableStateOf<Int?>(null) }

    // System back goes to the same callback as the top bar's arrow.
    BackHandler(onBack = onBackPressed)

    // skipHalfExpanded makes show() open the sheet fully instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The sheet type is set before showing because sheetContent reads
    // currentMultiOutputScreenBottomSheet to pick what to draw.
    val openSheet: (DreamMultiOutputBottomSheetType) -> Unit = { type ->
        contentViewModel.currentMultiOutputScreenBottomSheet.value = type
        coroutineScope.launch { sheetState.show() }
    }

    // A regeneration asked for here or on the result screen starts once the credits gate let it
    // through, and an edit with text opens its sheet; the creation flows are then cleared so
    // neither starts again.
    LaunchedEffect(multiOutputCreationFlow) {
        // Both paths need an Activity; without one, this flow value is ignored.
        val activity = context.getActivity() ?: return@LaunchedEffect
        (multiOutputCreationFlow as? DreamContentViewModel.MultiOutputCreationFlow.EditWithText)?.let { edit ->
            contentViewModel.showEditWithTextFeaturePopupIfNeeded()
            // The sheet opens for the artwork carried by the flow, not for the current selection.
            openSheet(DreamMultiOutputBottomSheetType.EditWithTextBottomSheet(edit.selectedArtwork))
            contentViewModel.onDreamCreationStarted(activity)
        }
        // An EditWithText value fails this cast and returns here, so one flow value never both
        // edits and regenerates.
        val regenerate = multiOutputCreationFlow as? DreamContentViewModel.MultiOutputCreationFlow.Regenerate
            ?: return@LaunchedEffect
        // Holds the art, the premium flag, the generation type and the slot index captured when
        // Regenerate was pressed.
        val content = regenerate.regenerateArtworkContent
        // Premium members pass null credits, since only a FreeUser state has a vault.
        contentViewModel.regenerateArtwork(
            freeUser?.dreamVault?.localUserCredits,
            content.generatedArt,
            content.isPremiumUser,
            content.selectedArtworkIndex,
            content.artworkGenerationType,
            activity,
        )
        contentViewModel.onDreamCreationStarted(activity)
    }

    // Always a list. A non-multi-output processing state gives four nulls, which are drawn as
    // spinners and cannot be chosen.
    val generationStates: List<DreamGenerationArtState?> =
        when (val state = processingState) {
            is DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState ->
                state.flatMergeDreamGenerationStates()
            else -> listOf(null, null, null, null)
        }
    // Rebuilt when the list changes so the derived value reads the new list, and it also follows
    // selectedOutputIndex. For example, if slot 1 is chosen and a refresh turns it into Loading,
    // the value becomes Loading and every action button turns off. An index past the end, such as
    // 5, gives null through getOrNull.
    val selectedGenerationState = remember(generationStates) {
        derivedStateOf { selectedOutputIndex.value?.let { generationStates.getOrNull(it) } }
    }

    // Starts hiding the sheet and navigates at once, without waiting for the hide animation to
    // finish.
    val closeAndOpenPremiumBenefits: (Avo.PremiumSource) -> Unit = { premiumSource ->
        coroutineScope.launch { sheetState.hide() }
        openDreamPremiumBenefits(premiumSource)
    }

    // As on the create screen, the user is told once per switch into a failed rewarded-ad state.
    val scaffoldState = rememberScaffoldState()
    // Null for premium members, so they never get this snackbar.
    val rewardedAdState = freeUser?.rewardedAdState
    if (rewardedAdState == RewardedAdState.Failed || rewardedAdState == RewardedAdState.FailedToClaimReward) {
        LaunchedEffect(rewardedAdState) {
            val message = if (rewardedAdState == RewardedAdState.Failed) R.string.failed_to_load_rewarded_ad else R.string.failed_to_claim_reward
            // showSnackbar suspends until the snackbar is gone. Leaving the failed state removes
            // this effect from composition, which cancels it and its snackbar.
            scaffoldState.snackbarHostState.showSnackbar(context.resources.getString(message))
        }
    }

    // The sheet wraps the whole scaffold; what it shows is picked anew from
    // currentMultiOutputScreenBottomSheet on each composition.
    DreamModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            when (val sheetType = contentViewModel.currentMultiOutputScreenBottomSheet.value) {
                // Each benefit sheet hides the sheet, then opens the premium page with a source
                // that names which sheet sent the user.
                DreamMultiOutputBottomSheetType.MultiOutputBenefitSheet -> PremiumMultiOutputBenefitBottomSheetContent(
                    openBenefitsPage = { closeAndOpenPremiumBenefits(Avo.PremiumSource.MULTIPLE_OUTPUTS_GRID) },
                )
                DreamMultiOutputBottomSheetType.VariationsBenefitSheet -> PremiumVariationsBenefitBottomSheetContent(
                    openVariationBenefitPage = {
                        closeAndOpenPremiumBenefits(Avo.PremiumSource.MAKE_VARIATIONS_BUTTON_CLICKED)
                    },
                )
                is DreamMultiOutputBottomSheetType.EditWithTextBottomSheet -> EditWithTextSheetContent { editPrompt ->
                    val vault = freeUser?.dreamVault
                    // The artwork comes from the sheet type, fixed when the sheet was opened, so
                    // changing the selection afterwards does not change what is edited.
                    val generationState = sheetType.generationState
                    // Free members pass their vault's credits and premium members pass null; the
                    // second argument is always null from this screen.
                    contentViewModel.editDreamWithText(
                        vault?.localUserCredits, null, membership.value.isPremiumMember, generationState, editPrompt, context,
                    )
                    // A free member past the free edits is offered a rewarded ad for more.
                    context.getActivity()?.let {
                        // Called after every edit request, for premium and free members alike,
                        // with the membership flag and the edited artwork's id.
                        contentViewModel.showRewardedAds(it, membership.value.isPremiumMember, generationState.art.id)
                    }
                    // The sheet hides once the edit is sent; the sheet content has already cleared
                    // the typed prompt.
                    coroutineScope.launch { sheetState.hide() }
                }
                else -> Box(Modifier.fillMaxWidth().height(1.dp))
            }
        },
    ) {
        // A black background fills the whole screen, and the top bar, snackbar host and bottom bar
        // all sit in this scaffold.
        Scaffold(
            scaffoldState = scaffoldState,
            backgroundColor = Color.Black,
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uses the same callback as the system back handler.
                    Icon(
                        painter = painterResource(R.drawable.ic_back_arrow),
                        tint = Color.White,
                        contentDescription = "Back",
                        modifier = Modifier.clickable(onClick = onBackPressed),
                    )
                    // weight(1f) takes the leftover width and pushes the two mode buttons to the
                    // end of the row.
                    SubheaderOne(
                        text = "Select output",
                        color = Color.White,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                    )
                    // The mode change goes through the view model; creationViewMode above then
                    // changes and the grid lays itself out again.
                    TextButton(
                        onClick = { contentViewModel.onCreationViewModeChanged(CreationViewMode.THUMBNAIL) },
                        content = lambda2,
                    )
                    TextButton(
                        onClick = { contentViewModel.onCreationViewModeChanged(CreationViewMode.GRID) },
                        content = lambda3,
                    )
                }
            },
            snackbarHost = lambda8,
            bottomBar = {
                Column(Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Undo and redo pass the current membership flag; their enabled state
                        // comes from redoUndoState alone, not from the selection.
                        TextButton(
                            enabled = redoUndoState.canUndo,
                            onClick = { contentViewModel.undoArtwork(membership.value.isPremiumMember) },
                            content = lambda10,
                        )
                        TextButton(
                            enabled = redoUndoState.canRedo,
                            onClick = { contentViewModel.redoArtwork(membership.value.isPremiumMember) },
                            content = lambda11,
                        )
                    }
                    // Non-null only when a slot is chosen and that slot holds a finished output;
                    // it enables or disables the four buttons below.
                    val selectedSuccess = selectedGenerationState.value as? DreamGenerationArtState.Success
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        LargeSecondaryButton(
                            text = "Regenerate",
                            isEnabled = selectedSuccess != null,
                            modifier = Modifier.weight(1f),
                        ) {
                            // The guards check again at click time. The index is written to the
                            // view model before the request and is also passed inside
                            // RegenerateArtworkContent.
                            val index = selectedOutputIndex.value ?: return@LargeSecondaryButton
                            val success = selectedSuccess ?: return@LargeSecondaryButton
                            contentViewModel.selectedDreamGenerationOutputIndex.value = index
                            // Gets the vault (null for premium members) and the packed request.
                            // The regeneration itself runs in the effect above once
                            // multiOutputCreationFlow turns to Regenerate.
                            contentViewModel.onRegenerateClicked(
                                freeUser?.dreamVault,
                                RegenerateArtworkContent(
                                    success.art,
                                    membership.value.isPremiumMember,
                                    success.generationType,
                                    index,
                                ),
                            )
                        }
                        LargeSecondaryButton(
                            text = "Variations",
                            isEnabled = selectedSuccess != null,
                            modifier = Modifier.weight(1f),
                        ) {
                            // Unlike the other three buttons, Variations does not write the chosen
                            // index to the view model.
                            val success = selectedSuccess ?: return@LargeSecondaryButton
                            // Variations are a premium feature: others see its benefit sheet.
                            if (membership.value.isPremiumMember) {
                                coroutineScope.launch { analytics.makeVariationsClicked() }
                                // The second argument is true because only premium members reach
                                // this call; the third is true when the output was generated from
                                // a user artwork.
                                contentViewModel.createDreamVariations(
                                    success.art,
                                    true,
                                    success.generationType == DreamContentViewModel.ArtworkGenerationType.USER_ARTWORK,
                                )
                            } else {
                                openSheet(DreamMultiOutputBottomSheetType.VariationsBenefitSheet)
                            }
                        }
                        LargeSecondaryButton(
                            text = "Edit",
                            isEnabled = selectedSuccess != null,
                            modifier = Modifier.weight(1f),
                        ) {
                            // Like Regenerate, this stores the index first. The edit sheet opens
                            // later from the effect above, when the flow turns to EditWithText.
                            val index = selectedOutputIndex.value ?: return@LargeSecondaryButton
                            val success = selectedSuccess ?: return@LargeSecondaryButton
                            contentViewModel.selectedDreamGenerationOutputIndex.value = index
                            contentViewModel.onEditWithTextClicked(
                                freeUser?.dreamVault,
                                success,
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    LargeButton(
                        text = "Continue",
                        isEnabled = selectedSuccess != null,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Continue stores the chosen index, then hands the finished output to the
                        // caller's navigation.
                        val index = selectedOutputIndex.value ?: return@LargeButton
                        val success = selectedSuccess ?: return@LargeButton
                        contentViewModel.selectedDreamGenerationOutputIndex.value = index
                        openDreamResult(success)
                    }
                }
            },
        ) { paddingValues ->
            val items = generationStates
            // With four outputs, GRID lays them out as two rows of two; THUMBNAIL and CREATE lay
            // them out as one row of four.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (creationViewMode == CreationViewMode.GRID) 2 else 4),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A first item, fed the selection state, that spans every column in both modes.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    DreamMultiOutputGridItemContent(selectedGenerationState)
                }
                if (creationViewMode != CreationViewMode.GRID) {
                    // Thumbnail mode: the chosen output large above the four thumbnails.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // Shows the chosen output, or slot 0 when nothing is chosen; an empty list
                        // gives null and so a spinner. Its click does nothing, and it never shows
                        // the selection border.
                        DreamOutputSlot(
                            state = selectedGenerationState.value ?: items.firstOrNull(),
                            isSelected = false,
                            onClick = {},
                        )
                    }
                }
                // One cell per state, however many the merge returns, and each cell spans a single
                // column.
                items(
                    count = items.size,
                    key = DreamMultiOutputGridItemKey({ index, _ -> index }, items),
                    span = DreamMultiOutputGridItemSpan({ _, _, _ -> GridItemSpan(1) }, items),
                    contentType = DreamMultiOutputGridItemContentType(items),
                ) { index ->
                    val state = items[index]
                    // The click follows the slot's state. Locked opens the multi-output benefit
                    // sheet, TapToGenerate and Error pass the caller's lambdas and the membership
                    // to click handlers, Success chooses this index, and loading or null slots
                    // ignore taps.
                    DreamOutputSlot(
                        state = state,
                        isSelected = selectedOutputIndex.value == index,
                        onClick = when (state) {
                            DreamGenerationArtState.Locked -> {
                                { openSheet(DreamMultiOutputBottomSheetType.MultiOutputBenefitSheet) }
                            }
                            DreamGenerationArtState.TapToGenerate ->
                                TapToGenerateMoreClick(onTapToGenerateMoreClicked, membership)
                            is DreamGenerationArtState.Error ->
                                RetryFailedGenerationsClick(onRetryFailedGenerations, membership)
                            is DreamGenerationArtState.Success ->
                                DreamMultiOutputGridSelectOutput(index, selectedOutputIndex)
                            else -> {
                                {}
                            }
                        },
                    )
                }
            }
        }
    }

    // Every few creations, free users are offered premium.
    if (shouldShowPremiumPopup) {
        // The button and a dismissal both call onPremiumPopupDismissed, so the popup closes either
        // way; only the button opens the benefits page.
        InfoDialog(
            title = lambda6,
            resourceType = InfoDialogBannerResourceType.DrawableResource(R.drawable.premium_banner_multi_output),
            descriptionText = "Need more options?",
            primaryAction = InfoDialogAction("Try Premium") {
                contentViewModel.onPremiumPopupDismissed()
                openDreamPremiumBenefits(Avo.PremiumSource.TRY_PREMIUM_POPUP)
            },
            onDismissed = contentViewModel::onPremiumPopupDismissed,
        )
    }

    // Shown while editWithTextPopupStyle is non-null; dismissal is reported to the view model.
    if (editWithTextPopupStyle != null) {
        EditWithInstructLongPopup(onDismissed = contentViewModel::onEditWithTextFeaturePopupDismissed)
    }

    // A free member's regeneration or edit that uses premium features asks how to pay for them.
    val creditsFlow = freeUser?.shouldShowUseCreditsPopupForFlow
    // Needs both a FreeUser state and a pending flow, so premium members never see this popup.
    if (freeUser != null && creditsFlow != null) {
        val vault = freeUser.dreamVault
        // The same vault goes to the popup and to every callback. Skip and close both dismiss, and
        // use coins picks its handler by the kind of pending flow.
        UseCreditsPopup(
            dreamVault = vault,
            onSkipClicked = { contentViewModel.onUseCoinsPopupDismissed(vault) },
            onSkipLimitWithPremiumClicked = {
                contentViewModel.onSkipTheLimitWithPremiumClicked(vault)
                openDreamPremiumBenefits(Avo.PremiumSource.CREDIT_WATCH_AD_POPUP)
            },
            onWatchAdClicked = { context.getActivity()?.let { contentViewModel.onWatchAdClicked(vault, it) } },
            onUseCoinsClicked = {
                when (creditsFlow) {
                    is DreamContentViewModel.MultiOutputCreationFlow.Regenerate ->
                        contentViewModel.onUseCoinsForRegenerationClicked(vault, creditsFlow.regenerateArtworkContent)
                    is DreamContentViewModel.MultiOutputCreationFlow.EditWithText ->
                        contentViewModel.onUseCoinsForEditWithTextClicked(vault, creditsFlow.selectedArtwork)
                }
            },
            onClosePopup = { contentViewModel.onUseCoinsPopupDismissed(vault) },
        )
    }
}

/** The change to make to the chosen output, in words; [onEdit] gets it once it is not blank. */
@Composable
private fun EditWithTextSheetContent(onEdit: (String) -> Unit) {
    // The typed text lives in this composition, so it is lost if this content leaves composition,
    // for example when another sheet type is shown.
    var editPrompt by remember { mutableStateOf("") }
    Column(Modifier.padding(24.dp)) {
        SubheaderOne(text = "Edit with text", color = Color.White)
        Spacer(Modifier.height(16.dp))
        TextField(
            value = editPrompt,
            onValueChange = { editPrompt = it },
            placeholder = { Text("Describe the change") },
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))
        // Disabled for empty or whitespace-only text, so input such as "  " keeps the button off.
        LargeButton(text = "Edit output", isEnabled = editPrompt.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
            // Sends the trimmed text, so " add a moon " becomes "add a moon", then clears the
            // field for the next edit.
            onEdit(editPrompt.trim())
            editPrompt = ""
        }
    }
}

/**
 * One output slot, drawn by its state. A finished output shows its image and a border once chosen.
 */
@Composable
private fun DreamOutputSlot(
    state: DreamGenerationArtState?,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // aspectRatio(1f) makes each cell square at the column width. The border is drawn only when
    // the slot is selected, and the click action always comes from the caller.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1A1A1A))
            .then(if (isSelected) Modifier.border(3.dp, purple2, RoundedCornerShape(12.dp)) else Modifier)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            DreamGenerationArtState.Locked -> Icon(
                painter = painterResource(R.drawable.ic_premium_star),
                contentDescription = "Locked output",
                tint = purple2,
            )
            DreamGenerationArtState.TapToGenerate -> Text("Tap to generate", color = Color.White)
            is DreamGenerationArtState.Error -> Text("Failed, tap to retry", color = Color.White)
            is DreamGenerationArtState.Success -> AsyncImage(
                model = state.generatedDreamUrl,
                contentDescription = "Output",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            is DreamGenerationArtState.Loading -> {
                // A partial image shows when there is one, and the spinner is drawn after it, so
                // the spinner sits on top.
                state.intermediateDreamUrl?.let { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                CircularProgressIndicator(color = Color.White)
            }
            // Null entries, such as the four given for a non-multi-output processing state, also
            // show a spinner.
            null -> CircularProgressIndicator(color = Color.White)
        }
    }
}
