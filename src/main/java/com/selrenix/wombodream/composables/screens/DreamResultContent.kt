/*
 * Draws the scrollable result screen for one generated artwork: the caller builds a
 * DreamResultContent holding shared state objects, view models and callbacks, and calling it with
 * the scaffold's padding lays out the app bar, the image card, an editable artwork name, an
 * optional prompt line and a prompt toggle. Most fields are MutableState or State objects, so this
 * content and the components it feeds read and write the same state the caller owns. The image
 * shown and saved is always the last URL in the art's photo list. Saving runs only while its
 * request flag is set, behind the storage-permission wrapper. The print link state drives both the
 * app bar's busy flag and the opening of the product page.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.composables.utils.RequiresExternalStoragePermission
import com.selrenix.wombodream.composables.utils.dreamVerticalLightGradient
import com.selrenix.wombodream.composables.views.ResultAppBar
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.ui.theme.LightPurle
import com.selrenix.wombodream.ui.theme.Purple2
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.CoroutineScope

/** State and callbacks the result screen hands to its scaffold content. */
internal class DreamResultContent(
    val scrollState: ScrollState,
    val initialShade: MutableState<Int>,
    val generatedArt: GenerateArt,
    val shouldShowPermissionAlert: MutableState<Boolean>,
    val shouldShowPermissionNotAvailableContent: MutableState<Boolean>,
    val isAndroidBuyArtEnabled: Boolean,
    val onBackPressed: () -> Unit,
    val openSheet: (BottomSheetUiType) -> Unit,
    val artworkName: MutableState<String>,
    val promptChecked: MutableState<Boolean>,
    val shouldRequestPermissionAndSave: MutableState<Boolean>,
    val exportContentViewModel: ExportContentViewModel,
    val publishArtRequest: PublishArtRequest,
    val context: Context,
    val shouldDownloadAsWallpaper: MutableState<Boolean>,
    val scope: CoroutineScope,
    val appAnalytics: AppAnalytics,
    val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState>,
    val getPrintLinkProcessingState: State<PrintViewModel.GetPrintLinkProcessingState>,
    val printViewModel: PrintViewModel,
    val openDreamProcessing: () -> Unit,
    val contentViewModel: DreamContentViewModel,
    val onRegenerateClicked: MutableState<Boolean>,
    val showMultiOutputInfoDialog: State<Boolean>,
    val membership: State<Membership>,
    val downloadingGenerationVideoState: State<ExportContentViewModel.DownloadGenerationVideoState>,
    val shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
    val closeSheet: () -> Unit,
    val shouldShowAd: MutableState<Boolean>,
)

/**
 * Because invoke is an operator extension, a DreamResultContent value can be called like a
 * composable lambda, as content(padding), from the scaffold that supplies the padding.
 */
@Composable
internal operator fun DreamResultContent.invoke(
    contentPadding: PaddingValues
) {
    // Background and fillMaxSize come before the scroll and padding modifiers, so the gradient
    // fills the whole screen while the content padding and 16 dp side margins apply inside the
    // scrolled area; the gradient reads initialShade, so changing that state recolors it.
    Column(
        modifier = Modifier
            .background(
                dreamVerticalLightGradient(
                    WomboDreamTheme.colors.surfaceColor,
                    initialShade.value
                )
            )
            .fillMaxSize()
            .navigationBarsPadding()
            .verticalScroll(state = scrollState)
            .padding(contentPadding)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bitmap is null both when the photo list is empty and while loadPicture's value is
        // still null, so the save action and the card both have to handle a missing image.
        val lastImageUrl = generatedArt.photoUrlList.lastOrNull()
        val lastImageBitmap = lastImageUrl?.let { loadPicture(it) }?.value?.asImageBitmap()

        // The permission wrapper is composed only while this flag is true; the flag's state object
        // itself, not its value, is also handed to saveArtworkAction.
        if (shouldRequestPermissionAndSave.value) {
            val shouldShowPermissionDialog by shouldShowPermissionAlert
            // This local shadows the class property of the same name, which is why the remembered
            // dismiss callback below has to reach the property through this@invoke.
            val shouldShowPermissionNotAvailableContent by shouldShowPermissionNotAvailableContent

            // Each dismiss callback is remembered with its state object as the key, so the same
            // lambda instance is reused across recompositions until a different state object is
            // passed in.
            RequiresExternalStoragePermission(
                action = saveArtworkAction(
                    lastImageBitmap,
                    exportContentViewModel,
                    publishArtRequest,
                    context,
                    shouldRequestPermissionAndSave,
                    shouldDownloadAsWallpaper,
                    scope,
                    appAnalytics,
                    generatedArt,
                    artworkName,
                    userAuthenticationState
                ),
                requestPermissionSettingsAction = openPermissionSettingsAction(context),
                shouldShowPermissionRationale = shouldShowPermissionDialog,
                dismissPermissionAlert = remember(shouldShowPermissionAlert) { dismissPermissionAlertAction(shouldShowPermissionAlert) },
                showPermissionNotAvailableContent = shouldShowPermissionNotAvailableContent,
                dismissPermissionNotAvailable = remember(this@invoke.shouldShowPermissionNotAvailableContent) { dismissPermissionNotAvailableAction(this@invoke.shouldShowPermissionNotAvailableContent) },
            )

        }

        // The handler is read here during composition because the LaunchedEffect coroutine below
        // is not a composable scope and cannot read a composition local itself.
        val uriHandler = LocalUriHandler.current
        val printLinkProcessingState by getPrintLinkProcessingState
        // A completed print link request opens the product page right away
        val isProcessingPrint =
            when (val processingPrintState = printLinkProcessingState) {
                // A failed request and the untouched initial state are treated alike, leaving the
                // app bar idle.
                PrintViewModel.GetPrintLinkProcessingState.Failed,
                PrintViewModel.GetPrintLinkProcessingState.Initial -> false

                // Only this state yields true, and that value becomes the isProcessingPrint
                // argument of the app bar.
                PrintViewModel.GetPrintLinkProcessingState.Processing -> true

                is PrintViewModel.GetPrintLinkProcessingState.Completed -> {
                    // The URI is opened once per completed state from an effect, and the
                    // branch still yields false, so the app bar shows no processing state once the
                    // link has arrived.
                    LaunchedEffect(processingPrintState) {
                        uriHandler.openUri(processingPrintState.productLink)
                    }
                    false
                }
            }

        // The arguments are positional, so their order has to match ResultAppBar's parameters;
        // printLinkAction is rebuilt on every recomposition, while the sheet action is remembered
        // with openSheet as its key.
        ResultAppBar(
            isAndroidBuyArtEnabled,
            isProcessingPrint,
            onBackPressed,
            printLinkAction(
                appAnalytics,
                generatedArt,
                printViewModelImpl = printViewModel,
                artworkName = artworkName
            ),
            remember(openSheet) { openSheetAction(openSheet) }
        )
        Card(
            shape = RoundedCornerShape(24.dp),
            backgroundColor = Color(0xFF1A1A1A)
        ) {

            // The card receives the same state objects held here, so a change it makes to shade,
            // the regenerate flag or the ad flag is seen by this screen on the next recomposition;
            // for example, a new shade value recolors the background gradient.
            DreamResultCardContent(
                currentImageBitmap = lastImageBitmap,
                shade = initialShade,
                openSheet = openSheet,
                openDreamContent = openDreamProcessing,
                viewModel = contentViewModel,
                generatedArt = generatedArt,
                isRegenerating = onRegenerateClicked,
                shouldShowMultiResultsInfoDialog = showMultiOutputInfoDialog,
                membership = membership,
                downloadingGenerationVideoState = downloadingGenerationVideoState,
                scope = scope,
                downloadGenerationVideoViewModel = exportContentViewModel,
                context = context,
                publishArtRequest = publishArtRequest,
                appAnalytics = appAnalytics,
                shouldDownloadGenerationVideoDirectly = shouldDownloadGenerationVideoDirectly,
                closeSheet = closeSheet,
                artworkName = artworkName,
                userAuthenticationState = userAuthenticationState,
                shouldShowAd = shouldShowAd
            )
        }

        Spacer(Modifier.height(16.dp))

        // The focus manager is read during composition so that the keyboard's Done action can
        // clear focus and close the keyboard.
        val focusManager = LocalFocusManager.current

        // The field is controlled: it shows only what artworkName holds, so typed text appears
        // only after the remembered change action updates that state; the transparent indicator
        // colors remove the underline, and singleLine makes Done the keyboard action.
        TextField(
            value = artworkName.value,
            onValueChange = remember(artworkName) { artworkNameChangeAction(artworkName) },
            modifier = Modifier
                .fillMaxWidth(),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            textStyle = TextStyle(
                color = WomboDreamTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = (-0.5).sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            ),
            placeholder = {
                Text(text = "Name your artwork")
            },
            singleLine = true,
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
        )
        // The prompt is wrapped in quotes for display, so a prompt of cat becomes "cat"; when
        // inputSpec or its prompt is null the text is blank.
        val prompt = generatedArt.inputSpec?.prompt?.let { "\"$it\"" } ?: ""

        // The spacer sits inside the check, so turning the toggle off removes both the gap and the
        // prompt line.
        if (promptChecked.value) {
            Spacer(Modifier.height(8.dp))
            BodyOne(
                text = prompt,
                color = WomboDreamTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(16.dp))

        // SpaceBetween pushes the label to the start and the switch to the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SubheaderTwo(
                text = stringResource(id = R.string.show_prompt_in_artwork),
                color = WomboDreamTheme.colors.textPrimary,
                textAlign = TextAlign.Start
            )

            // The switch is controlled by promptChecked, the same state that shows or hides the
            // prompt line above, so both change together once the remembered action updates it.
            Switch(
                checked = promptChecked.value,
                onCheckedChange = remember(promptChecked) { promptCheckedAction(promptChecked) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LightPurle,
                    checkedTrackColor = Purple2,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = Purple2,
                    uncheckedTrackColor = LightPurle,
                    uncheckedTrackAlpha = 1f
                )
            )

        }
    }
}
