/*
 * Runs a three-screen create, process and result flow for generated art, with data passing between
 * the screens only through the DreamContentViewModel each one receives. CreateDreamScreen builds a
 * GenerateArt request from a prompt and an art style, navigates to the processing route, and only
 * then hands the request to the view model. DreamProcessingScreen watches processingLiveData: it
 * shows the newest preview image under an animation while work is pending and moves to the result
 * route once the state is Completed. DreamResultScreen reads generatedArtLiveData and offers three
 * actions that share one PublishArtRequest built on every recomposition: Save opens a bottom
 * sheet, Download goes through a storage permission check into ExportContentViewModel, and Share
 * opens a chooser.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.RequiresExternalStoragePermission
import com.selrenix.wombodream.composables.utils.dreamVerticalGradient
import com.selrenix.wombodream.composables.views.ArtStyleItem
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.DreamText
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.composables.views.SignupOrLoginSheet
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.ProcessingState
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.launch

/**
 * Input screen. The Create button is pinned to the bottom because the middle column takes all the
 * remaining height. The button is enabled only when the prompt has non-whitespace text and a style
 * has been chosen.
 */
@Composable
fun CreateDreamScreen(
    contentViewModel: DreamContentViewModel,
    navController: NavController,
    appAnalytics: AppAnalytics
) {
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.background(brush = dreamVerticalGradient())
    ) {
        // This is null until the LiveData emits. In that case the style picker further down is not
        // drawn at all.
        val artStyles = contentViewModel.artStylesLiveData.observeAsState()
        val prevGeneratedArt = contentViewModel.previouslyGenerateArt

        // Kept with remember, not rememberSaveable, so the typed text resets whenever this
        // composition is recreated.
        var prompt by remember {
            mutableStateOf("")
        }

        var selectedArtStyle by remember {
            mutableStateOf<ArtStyle?>(null)
        }

        var artStyleId: Int? by remember {
            mutableStateOf(null)
        }

        // Having no remember key, the shuffle happens once when the screen enters composition. It
        // picks 6 of the 26 entries, so the suggestion chips keep their order while the user
        // types. The same six entries are used later to decide whether the submitted prompt was a
        // suggestion.
        val knownPrompts = remember {
            listOf(
                "field of flowers",
                "diamond trees",
                "ancient jungle temple",
                "flaming potato",
                "happy little fluff balls",
                "crowded pilgrimage",
                "alien flower",
                "hidden village in the mountains",
                "desert oasis",
                "erupting volcano",
                "ruined castle",
                "cliffs in the clouds",
                "penrose triangle",
                "futuristic city",
                "temple of the sun",
                "bird explosion",
                "lightning tree",
                "tall bird",
                "crawling brains",
                "school of athens",
                "robot ninja",
                "pink sunset",
                "infinite fractals",
                "crystal ball",
                "marble stone",
                "fireworks"
            ).shuffled().take(6)
        }

        Column(
            modifier = Modifier
                .background(brush = dreamVerticalGradient())
                .fillMaxSize()
                .padding(16.dp),
        ) {
            DetailTopAppBar(
                title = "Create",
                leftIcon = AppBarActionIcon(R.drawable.ic_back_arrow) {
                    navController.navigateUp()
                },
            )

            // weight(1.0f) lets this column take all the height left between the top bar and the
            // Create button.
            Column(
                modifier = Modifier.weight(1.0f)
            ) {
                DreamText(
                    text = "Enter prompt",
                    fontSize = 24.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Used by the keyboard Done action to drop focus from the single-line field.
                val focusManager = LocalFocusManager.current

                // The onValueChange lambda is remembered with prompt as its key, so a new lambda
                // is made after each edit. Each one just writes the new text back into prompt.
                TextField(
                    value = prompt,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = remember(prompt) {
                        {
                            prompt = it
                        }
                    },
                    placeholder = {
                        Text(stringResource(id = R.string.art_create_prompt_placeholder))
                    },
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    )
                )

                Spacer(modifier = Modifier.height(12.dp))

                val scrollState = rememberScrollState()

                // The row scrolls horizontally because six chips can be wider than the screen.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // index is the chip's position among the six shuffled suggestions, not its
                    // position in the full 26-item list. That index is what gets sent to
                    // analytics.
                    knownPrompts.forEachIndexed { index, knownPrompt ->
                        OutlinedButton(
                            onClick = {
                                coroutineScope.launch {
                                    // Tapping a chip replaces the whole prompt rather than
                                    // appending to it. The write happens inside the launched
                                    // coroutine, so it lands on the next dispatch.
                                    prompt = knownPrompt

                                    appAnalytics.logCtaClick(AppAnalytics.BUTTON_KNOWN_PROMPT, mapOf(
                                        "index" to index
                                    ))
                                }
                            },
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.White.copy(alpha = 0.2f),
                                contentColor = Color.White
                            ),
                            content = {
                                DreamText(text = knownPrompt, textAlign = TextAlign.Start)
                            }
                        )

                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }


                Spacer(modifier = Modifier.height(24.dp))

                DreamText(
                    text = "Choose art style",
                    fontSize = 24.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )

                // ArtStyleItem reports a position, and it is looked up in the same styles list the
                // picker was given. The index must therefore stay within that list.
                artStyles.value?.let { styles ->
                    ArtStyleItem(
                        artStyles = styles,
                        selectedArtStyle = selectedArtStyle,
                        onSetArtStyle = { index ->
                            coroutineScope.launch {
                                val selected = styles[index]

                                appAnalytics.logButtonClick(
                                    buttonClick = AppAnalytics.BUTTON_ART_STYLE,
                                    mapOf(
                                        "style_id" to selected.id,
                                    )
                                )

                                // Writing selectedArtStyle recomposes the picker with the new
                                // highlight and can enable the Create button.
                                selectedArtStyle = selected
                                artStyleId = selected.id
                            }
                        })
                }
            }

            // Example: a prompt of "   " is blank, so the button stays disabled even if a style is
            // chosen.
            WomboDreamButton(
                text = "Create",
                enabled = prompt.isNotBlank() && selectedArtStyle != null,
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultDreamButtonModifier(true),
                onClick = {
                    if (selectedArtStyle != null) {
                        artStyleId = selectedArtStyle?.id

                        // Uses exact string equality against the six suggestions shown. A chip
                        // text edited even slightly, such as "fireworks!", counts as a
                        // user-written prompt.
                        val wasKnownPrompt = knownPrompts.any { it == prompt }

                        // Apart from the prompt and the style, every field is a fixed literal.
                        // That means each request asks for the free-plan display, non-tileable
                        // output and privacy value 3.
                        val generateArt = GenerateArt(
                            prompt = prompt,
                            preGeneratedPrompt = wasKnownPrompt,
                            styleId = selectedArtStyle!!.id,
                            displayFreePlan = true,
                            tileable = false,
                            privacy = 3
                        )

                        // Navigation happens before the request is issued. launchSingleTop stops a
                        // second copy of the processing destination from being pushed if it is
                        // already on top of the back stack.
                        navController.navigate(Screens.Processing.route) {
                            launchSingleTop = true
                        }

                        // Until the view model publishes a processing state, the processing screen
                        // treats a null state the same as Processing.
                        contentViewModel.generateArt(generateArt)
                    }
                }
            )
        }
    }
}

/**
 * Progress screen. It draws nothing itself once work completes; it only navigates away. Any state
 * other than Completed, Processing or null leaves the screen empty.
 */
@Composable
fun DreamProcessingScreen(
    contentViewModel: DreamContentViewModel,
    navController: NavController,
    appAnalytics: AppAnalytics
) {
    val processingState = contentViewModel.processingLiveData.observeAsState()
    val coroutineScope = rememberCoroutineScope()

    when (val state = processingState.value) {
        ProcessingState.Completed -> {
            // With a Unit key, the navigation runs once each time the Completed branch enters
            // composition. It does not run again on later recompositions while the state stays
            // Completed.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    navController.navigate(Screens.Result.route) {
                        // popUpTo the start destination clears everything above it, including the
                        // create and processing entries. Back from the result screen therefore
                        // returns to the start destination.
                        popUpTo(navController.graph.startDestinationId)
                        launchSingleTop = true
                    }
                }
            }
        }

        is ProcessingState.Processing, null -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        dreamVerticalGradient()
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Uses the last URL in photoURLs as the newest preview. The value is null while
                // the list is empty or the state is null, so only the dimmed background and
                // animation show.
                val previewURL = (processingState.value as? ProcessingState.Processing)?.photoURLs?.lastOrNull()

                if (previewURL != null) {
                    // The picture state holds nothing until loading finishes. Until then no image
                    // is drawn and the layers below stay visible.
                    val picture = loadPicture(previewURL)

                    picture.value?.let { image ->
                        Image(
                            bitmap =  image.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
                
                // matchParentSize makes this overlay as large as the Box without changing the
                // Box's size. The 40% black overlay darkens the preview so the animation and label
                // stay readable.
                Spacer(
                    Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                )

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The composition loads asynchronously, and its value is null until parsed.
                    // The animation area stays empty until it is ready, then loops without end.
                    val actualMarkup = rememberLottieComposition(spec =
                        LottieCompositionSpec.RawRes(R.raw.processing_squiggle)
                    )

                    LottieAnimation(
                        composition = actualMarkup.value,
                        iterations = LottieConstants.IterateForever,
                    )

                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                    )

                    Text(
                        text = "Creating",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                    )
                }
            }
        }

        else -> {}
    }
}

/**
 * Result screen. It draws nothing while generatedArtLiveData has no value. When the sheet is
 * closed, the image card, the prompt toggle and the Save/Share row all scroll together.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DreamResultScreen(
    contentViewModel: DreamContentViewModel,
    navController: NavController,
    appAnalytics: AppAnalytics,
    exportContentViewModel: ExportContentViewModel = hiltViewModel()
) {
    val generatedArtState = contentViewModel.generatedArtLiveData.observeAsState()
    // Returning early here skips all the state and effects below until a generated art value
    // arrives.
    val generatedArt = generatedArtState.value ?: return

    // Runs on every recomposition, so the view model always holds the art currently shown here.
    contentViewModel.previouslyGenerateArt = generatedArt

    // This flag drives two things: the prompt overlay on the card, and the last argument of the
    // PublishArtRequest.
    var showPromptInArtwork by remember {
        mutableStateOf(true)
    }

    val artworkScrollState = rememberScrollState(0)
    var showingSignupOrLogin by remember {
        mutableStateOf(false)
    }

    // A blank value is sent as null in the PublishArtRequest. It is reset to blank after an export
    // finishes.
    var savedArtworkId by remember {
        mutableStateOf("")
    }

    // While true, the storage permission composable is part of the layout.
    var exportingArtwork by remember {
        mutableStateOf(false)
    }

    // Both alert flags are set back to true on each download tap. That way each new export attempt
    // can show its alerts again, even after they were dismissed before.
    var showRequestPermissionAlert by remember {
        mutableStateOf(true)
    }

    var showRequestAvailableAlert by remember {
        mutableStateOf(true)
    }

    val exportState = exportContentViewModel.exportArtworkLiveData.observeAsState()

    val coroutineScope = rememberCoroutineScope()

    // The sheet starts collapsed and uses a peek height of 0, so it is fully hidden until
    // expanded.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            BottomSheetValue.Collapsed
        )
    )

    // SideEffect runs after every successful recomposition. Each pass therefore relaunches expand
    // or collapse so the sheet follows showingSignupOrLogin.
    if (showingSignupOrLogin) {
        SideEffect {
            coroutineScope.launch {
                sheetState.bottomSheetState.expand()
            }
        }
    } else {
        SideEffect {
            coroutineScope.launch {
                sheetState.bottomSheetState.collapse()
            }
        }
    }

    // Rebuilt on every recomposition from the current state. Save, export and share therefore
    // always use the latest toggle value. Example: with savedArtworkId "" and the toggle on, the
    // request carries null for the saved id and true as its last value.
    val publishArtRequest = PublishArtRequest(
        generatedArt.id,
        savedArtworkId.ifBlank { null },
        false,
        showPromptInArtwork
    )

    BottomSheetScaffold(
        sheetContent = {
            SignupOrLoginSheet(
                model = contentViewModel,
                sheetState = !showingSignupOrLogin,
                navController = navController,
                appAnalytics = appAnalytics,
                publishArtRequest = publishArtRequest,
                onClose = remember(showingSignupOrLogin) {
                    {
                        // Clearing the flag makes the next SideEffect collapse the sheet.
                        showingSignupOrLogin = false
                    }
                }
            )
        }, scaffoldState = sheetState, sheetPeekHeight = 0.dp
    ) {
        val context = LocalContext.current

        // While exporting is in progress, the screen body is replaced by the "Exporting" view. The
        // return skips the rest of the content lambda. Ready performs one-time cleanup and then
        // falls through to draw the normal content. Failed and null draw the normal content with
        // no extra handling.
        when (exportState.value) {
            ExportArtworkState.Failed -> {
            }

            ExportArtworkState.Processing -> {
                ProcessingContent(text = "Exporting")
                return@BottomSheetScaffold
            }

            is ExportArtworkState.Ready -> {
                // The Unit key makes the cleanup run once per entry into the Ready branch. It uses
                // the Ready value current when the effect starts.
                LaunchedEffect(Unit) {
                    coroutineScope.launch {
                        (exportState.value as ExportArtworkState.Ready).intentFactory.disposeWithContext(
                            context
                        )

                        // null.orEmpty() yields "", which puts the saved id back to its blank
                        // start. Clearing exportingArtwork removes the permission composable.
                        savedArtworkId = null.orEmpty()
                        exportingArtwork = false
                    }
                }
            }

            null -> {}

            else -> {}
        }

        // verticalScroll comes after the padding, so the padded column scrolls as one piece using
        // artworkScrollState.
        val modifier = Modifier
            .background(dreamVerticalGradient())
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(artworkScrollState)

        Column(
            modifier = modifier
        ) {
            // Uses the last entry of photoUrlList. If the list is empty, no URL is chosen and the
            // card shows only the prompt.
            val photoUrl =
                generatedArtState.value?.photoUrlList?.lastOrNull()

            // The value is null until the picture finishes loading. The card then has no image,
            // only the prompt overlay.
            val image =
                photoUrl?.let { url ->
                    loadPicture(url).value
                }

            val bitmap = image?.asImageBitmap()

            // On grant, the picture is saved with the request as it was built in this composition,
            // and the flag is cleared. On denial, only a toast is shown.
            if (exportingArtwork) {
                RequiresExternalStoragePermission(
                    permissionGranted = {
                        exportContentViewModel.savePicture(publishArtRequest, context)
                        exportingArtwork = false
                    },
                    permissionDenied = {
                        Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
                    },
                    showRequestPermissionAlert = showRequestPermissionAlert,
                    onDismissRequestPermissionAlert = remember(showRequestPermissionAlert) {
                        {
                            // This and the lambda below only lower their own alert flag. They are
                            // re-created whenever that flag changes.
                            showRequestPermissionAlert = false
                        }
                    },
                    showRequestAvailabilityError = showRequestAvailableAlert,
                    onDismissRequestAvailabilityAlert = remember(showRequestAvailableAlert) {
                        {
                            showRequestAvailableAlert = false
                        }
                    }
                )
            }

            // The download icon raises all three flags together. This brings the permission
            // composable into the layout with both alerts enabled.
            DetailTopAppBar(
                title = "Your Creation",
                rightIcon = AppBarActionIcon(R.drawable.ic_download_cta, remember(exportingArtwork, showRequestPermissionAlert, showRequestAvailableAlert) {
                    {
                        exportingArtwork = true
                        showRequestPermissionAlert = true
                        showRequestAvailableAlert = true
                    }
                }),
                leftIcon = AppBarActionIcon(R.drawable.ic_back_arrow) {
                    navController.navigateUp()
                }
            )

            // The same color is used for the card and behind the image, so the padding around the
            // image matches the card.
            val backgroundColor = Color(0xFF1A1A1A)

            Card(
                shape = RoundedCornerShape(24.dp),
                backgroundColor = backgroundColor,
            ) {
                Column(verticalArrangement = Arrangement.Center) {
                    bitmap?.let {
                        Image(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .background(backgroundColor)
                                .clip(RoundedCornerShape(16)),
                            bitmap = bitmap,
                            contentDescription = stringResource(id = R.string.app_name),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Toggling the switch animates the prompt strip in and out rather than
                    // removing it at once.
                    AnimatedVisibility(visible = showPromptInArtwork) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .background(
                                    color = Color.Black.copy(alpha = 0.3f),
                                    shape = RoundedCornerShape(
                                        topEnd = 24.dp, topStart = 24.dp,
                                        bottomEnd = 24.dp, bottomStart = 24.dp
                                    )
                                )
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(1.0f)
                                    .padding(16.dp),
                                text = generatedArt.prompt,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = "Show prompt in artwork",
                    fontSize = 16.sp
                )

                // The new checked value is stored only after the analytics call, inside the
                // launched coroutine. The switch follows on the next recomposition.
                Switch(
                    checked = showPromptInArtwork,
                    onCheckedChange = { newState ->
                        coroutineScope.launch {
                            appAnalytics.logButtonClick(
                                buttonClick = AppAnalytics.BUTTON_ART_SHOW_PROMPT,
                                mapOf(
                                    "is_pressed" to newState
                                )
                            )
                            showPromptInArtwork = newState
                        }
                    }
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultDreamButtonModifier(true),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Save logs the current toggle and saved id, then sets the flag that lets the next
                // SideEffect expand the signup/login sheet.
                Button(
                    onClick = {
                        coroutineScope.launch {
                            appAnalytics.logButtonClick(
                                buttonClick = AppAnalytics.BUTTON_SAVE,
                                mapOf(
                                    "show_prompt" to showPromptInArtwork,
                                    "artwork_name" to savedArtworkId
                                )
                            )
                            showingSignupOrLogin = true
                        }
                    },
                    modifier = Modifier.weight(1.0f),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF1A1919),
                        contentColor = Color.White,
                        disabledBackgroundColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(vertical = 16.dp),
                ) {
                    DreamText(
                        text = stringResource(id = R.string.shared_save),
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                val shareContext = LocalContext.current

                // Share builds an intent factory from the current request, creates its intent, and
                // wraps it in a chooser with an empty title. The chooser is started from the
                // composition's context.
                WomboDreamButton(
                    text = "Share",
                    enabled = true,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        val intentFactory = exportContentViewModel.getArtworkIntentFactory(publishArtRequest)

                        val shareIntent = intentFactory.createIntent()

                        shareContext.startActivity(Intent.createChooser(shareIntent, ""))
                    }
                )
            }
        }
    }
}
