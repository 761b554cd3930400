/*
 * Renders the create-artwork form: a prompt field with suggested prompts, an art style picker, an
 * aspect ratio selector and an optional input image section. The class is built with the states
 * and callbacks it needs, and its invoke draws the screen from their current values. Prompt,
 * style, aspect ratio and image edits are passed to DreamContentViewModel handlers rather than
 * written into the states here. The new-style dialog flag and the bottom sheet content type are
 * the exceptions and are set directly. A Left in validatedInput marks the matching section as an
 * error, and a MEME-model style dims and disables the input image section.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import arrow.core.Either

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.component.element.PillButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.LabelSmallTitle
import com.selrenix.wombodream.component.text.OverlineMiniCaption
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.composables.views.ArtStyleItem
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.DreamScrim
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the screen's inputs as State and MutableState objects. Reading their .value inside invoke
 * ties recomposition to those values, so the caller must keep them alive and update them for the
 * screen to change.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
class CreateDreamScreenContent(
    private val onBackPressed: () -> Unit,
    private val contentViewModel: DreamContentViewModel,
    private val validatedInput: MutableState<Either<UserInputValidationError, ArtworkUserInput>>,
    private val promptText: MutableState<String>,
    private val suggestedPrompts: List<String>,
    private val canShowPromptHistory: State<Boolean>,
    private val userMembership: State<Membership>,
    private val showNewStyleInfoDialog: MutableState<Boolean>,
    private val availableArtStyles: State<List<ArtStyle>?>,
    private val selectedArtStyle: MutableState<ArtStyle?>,
    private val coroutineScope: CoroutineScope,
    private val createDreamModalSheetState: ModalBottomSheetState,
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType?>,
    private val inputImages: State<List<DreamContentViewModel.InputImageSelection>>,
    private val onSelectImageClicked: () -> Unit,
) {
    /**
     * Because invoke is an operator, the caller draws the screen as instance(padding).
     * scaffoldPaddingValues pads only the scrolling area, not the top bar.
     */
    @Composable
    operator fun invoke(scaffoldPaddingValues: PaddingValues) {
        // This one scroll state is shared by the vertical scroll below and the LaunchedEffect that
        // scrolls to the end once an input image is chosen.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current

        // Only a Left holding PromptIsEmpty gives true. Any other Left, or a Right, gives false.
        // For example, Left(NoArtStyleSelected) is false here but true in the style check below.
        // An Either holds a single Left, so at most one of these two flags is true at a time.
        val hasErrorOnPrompt = validatedInput.value.fold(
            ifLeft = { error -> error is UserInputValidationError.PromptIsEmpty },
            ifRight = { false }
        )

        val hasErrorOnStyle = validatedInput.value.fold(
            ifLeft = { error -> error is UserInputValidationError.NoArtStyleSelected },
            ifRight = { false }
        )

        // These locals shadow the constructor properties for the rest of invoke. Code that needs
        // the property itself, like the trailing icon, has to qualify it with
        // this@CreateDreamScreenContent.
        val promptText = promptText.value
        val selectedArtStyle = selectedArtStyle.value

        // A null selection gives a null machineModel, which is not MEME, so isMeme is false until
        // a style is chosen.
        val isMeme = selectedArtStyle?.machineModel == ArtStyle.ModelType.MEME

        Column(modifier = Modifier.fillMaxSize()) {
            // The app bar sits outside the scrolling column, so it stays in place while the form
            // scrolls.
            DetailTopAppBar(
                title = stringResource(R.string.create_artwork),
                padding = PaddingValues(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed),
            )

            // weight(1f) gives the scrolling column the height left under the app bar, so
            // verticalScroll works within bounded space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(scaffoldPaddingValues)
            ) {
                // Only the prompt header and field get the 24dp inset here. The suggestion row
                // below is left unpadded so it can scroll edge to edge, and it adds its own 24dp
                // spacers instead.
                Column(modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp)) {

                    // prompt section
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SubheaderTwo(
                                text = stringResource(R.string.enter_prompt),
                                color = if (hasErrorOnPrompt) {
                                    WomboDreamTheme.colors.error
                                } else {
                                    WomboDreamTheme.colors.textPrimary
                                },
                                textAlign = TextAlign.Start,
                            )

                            // The error icon appears only while the prompt error is active, with a
                            // 4dp gap after the header text.
                            if (hasErrorOnPrompt) {
                                Spacer(
                                    modifier = Modifier.width(4.dp)
                                )

                                Icon(
                                    painter = painterResource(R.drawable.ic_error),
                                    contentDescription = "Error on prompt",
                                    tint = Color.Unspecified,
                                )
                            }
                        }

                        LabelSmallTitle(
                            text = stringResource(R.string.action_clear_text),
                            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.8f),
                            modifier = Modifier.clickable {
                                // Clearing goes through the same handler as typing, with an empty
                                // string, so the view model sees a clear exactly as it would an
                                // edit.
                                contentViewModel.onPromptChanged("")
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The field always shows promptText.value as it was at composition. Typed text
                    // appears only after the state passed into this class is updated in response
                    // to onPromptChanged.
                    TextField(
                        value = promptText,
                        onValueChange = { contentViewModel.onPromptChanged(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(
                                if (hasErrorOnPrompt) {
                                    // The 2dp border uses the same 12dp corner radius as the
                                    // field's shape, so the red outline follows the field's edge.
                                    Modifier
                                        .border(2.dp, WomboDreamTheme.colors.error, RoundedCornerShape(12.dp))
                                } else {
                                    Modifier
                                }
                            ),
                        textStyle = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = interFonts,
                            lineHeight = 21.sp,
                        ),
                        placeholder = {
                            BodyOne(
                                text = stringResource(R.string.enter_prompt),
                                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
                            )
                        },
                        trailingIcon = {
                            // Length of the current prompt
                            OverlineMiniCaption(
                                text = this@CreateDreamScreenContent.promptText.value.length.toString(),
                                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
                            )
                        },
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = WomboDreamTheme.colors.textPrimary,
                            backgroundColor = WomboDreamTheme.colors.textEntryBackground,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        )
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // This row has its own scroll state, separate from the screen's vertical scroll.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The leading spacer and the history button are emitted only in the index 0
                    // pass. With an empty suggestedPrompts the row is empty, and the history
                    // button is not shown even when it is allowed.
                    suggestedPrompts.forEachIndexed { index, suggestedPrompt ->
                        if (index == 0) {
                            Spacer(modifier = Modifier.width(24.dp))

                            // The history button appears only when canShowPromptHistory is true.
                            // The handler gets the member's premium flag as read at click time.
                            if (canShowPromptHistory.value) {
                                PromptHistoryButton {
                                    contentViewModel.onPromptHistoryClicked(userMembership.value.isPremiumMember)
                                }

                                Spacer(modifier = Modifier.width(8.dp))
                            }
                        }

                        // Selection is exact string equality. A pill for "a cat" shows as selected
                        // only while the prompt is exactly "a cat", so any edit deselects it.
                        PillButton(
                            text = suggestedPrompt,
                            isSelected = suggestedPrompt == promptText,
                            onClick = {
                                focusManager.clearFocus()

                                contentViewModel.onPromptChanged(suggestedPrompt)
                            }
                        )

                        // The last pill gets a 24dp trailing spacer to match the leading inset,
                        // and the others get 8dp gaps. Three suggestions lay out as 24, p0, 8, p1,
                        // 8, p2, 24. With a single suggestion, index 0 is also the last, so it
                        // gets 24dp on both sides.
                        if (index == suggestedPrompts.lastIndex) {
                            Spacer(modifier = Modifier.width(24.dp))
                        } else {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }

                Spacer(modifier = Modifier.height(28.dp))

                // choose art style section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SubheaderTwo(
                            text = stringResource(R.string.choose_art_style),
                            color = if (hasErrorOnStyle) {
                                WomboDreamTheme.colors.error
                            } else {
                                WomboDreamTheme.colors.textPrimary
                            },
                            textAlign = TextAlign.Start,
                        )

                        if (hasErrorOnStyle) {
                            Spacer(
                                modifier = Modifier.width(4.dp)
                            )

                            Icon(
                                painter = painterResource(R.drawable.ic_error),
                                contentDescription = "Error on art selection",
                                tint = Color.Unspecified,
                            )
                        }
                    }

                    OverlineMiniCaption(
                        "WHAT’S NEW?",
                        WomboDreamTheme.colors.diffusionText,
                        modifier = Modifier.clickable {
                            // Clicking only sets the flag to true. Showing the dialog is left to
                            // whatever observes showNewStyleInfoDialog.
                            showNewStyleInfoDialog.value = true
                        }
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // While availableArtStyles is null, the picker is skipped but the section header
                // still shows.
                availableArtStyles.value?.let { artStyles ->
                    ArtStyleItem(
                        userMembership.value.isPremiumMember,
                        artStyles,
                        selectedArtStyle,
                        { artStyle ->
                            focusManager.clearFocus()

                            contentViewModel.onArtStyleSelected(artStyle)
                        },
                        {
                            // show() suspends, so it needs the passed-in scope. The content type
                            // is set before show() so the sheet opens with the art style info
                            // content.
                            coroutineScope.launch {
                                currentBottomSheetContentType.value = CreateDreamBottomSheetContentType.ArtStyleInfo
                                createDreamModalSheetState.show()
                            }
                        },
                    )
                }

                Spacer(modifier = Modifier.height(28.dp))

                // aspect ratio section
                val aspectRatios by contentViewModel.supportedAspectRatios.collectAsState()
                // collectAsState subscribes to the view model's flows, so this section recomposes
                // when the supported list or the current selection changes.
                val selectedAspectRatio by contentViewModel.selectedAspectRatio.collectAsState()
                AspectRatioSelector(selectedAspectRatio, aspectRatios) { aspectRatio ->
                    focusManager.clearFocus()

                    contentViewModel.onAspectRatioSelected(aspectRatio)
                }

                Spacer(modifier = Modifier.height(28.dp))

                Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                    // This is the same test as isMeme. A MEME style adds an error line above the
                    // input image header.
                    if (selectedArtStyle?.machineModel == ArtStyle.ModelType.MEME) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SubheaderTwo(
                                text = "Meme styles does not support input images",
                                color = WomboDreamTheme.colors.error,
                                textAlign = TextAlign.Start,
                            )

                            Spacer(
                                modifier = Modifier.width(4.dp)
                            )

                            Icon(
                                painter = painterResource(R.drawable.ic_error),
                                contentDescription = "Error on prompt",
                                tint = Color.Unspecified,
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // The Box lets the scrim overlay the header and description. matchParentSize
                    // sizes the scrim to the text column without changing the Box's own size.
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column {

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                SubheaderTwo(
                                    text = stringResource(R.string.input_image),
                                    color = WomboDreamTheme.colors.textPrimary,
                                )

                                Spacer(modifier = Modifier.width(8.dp))

                                OverlineMiniCaption(
                                    text = stringResource(R.string.optional),
                                    color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
                                )
                            }

                            Spacer(modifier = Modifier.height(4.dp))

                            BodyOne(
                                text = stringResource(R.string.input_image_description),
                                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
                            )
                        }
                        if (isMeme) {
                            // The scrim dims the text for MEME styles but adds no click handling
                            // of its own.
                            DreamScrim(
                                WomboDreamTheme.colors.surfaceColor.copy(alpha = 0.30f),
                                modifier = Modifier.matchParentSize()
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(28.dp))

                // When the view model holds a selection, the selected image view replaces the
                // carousel. Because let returns Unit rather than null, the Box after the elvis is
                // drawn only when the selection is null.
                contentViewModel.inputImageSelectionState.value?.let { inputImageSelection ->
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, this runs once each time the selected-image branch enters
                        // composition, scrolling to the end so the image is visible. It reruns
                        // only after the selection is cleared and set again. maxValue is read when
                        // the effect starts.
                        scrollState.animateScrollTo(scrollState.maxValue)
                    }

                    SelectedInputImage(
                        selectedInputImage = inputImageSelection,
                        onInfluenceChanged = { strength ->
                            contentViewModel.onInfluenceChanged(strength)
                        },
                        onCanceled = { contentViewModel.clearSelectedInputImage() },
                    )
                } ?: Box(contentAlignment = Alignment.TopStart) {
                    // For MEME styles the carousel is both disabled and covered by a scrim. The
                    // selection handler passes the tapped image, its index and InputImage as the
                    // source.
                    InputImageCarousel(
                        isDisabled = isMeme,
                        inputImages = inputImages.value,
                        onSelectImageClicked = onSelectImageClicked,
                        onInputImageSelected = { inputImage, index ->
                            focusManager.clearFocus()

                            contentViewModel.onInputImageSelected(inputImage, index, InputImageSelectionSource.InputImage)
                        }
                    )
                    // This scrim matches the size of the carousel Box, just as the one over the
                    // header matches its text.
                    if (isMeme) {
                        DreamScrim(
                            color = WomboDreamTheme.colors.surfaceColor.copy(alpha = 0.3f),
                            modifier = Modifier.matchParentSize()
                        )
                    }
                }
            }
        }
    }
}
