/*
 * Renders two Compose screens: a paged gallery of saved artworks and a detail view of the one the
 * user tapped. The gallery collects DreamContentViewModel's paging flow and draws each item as an
 * image. A tap stores that item in contentViewModel.selectedGalleryArt and navigates to the detail
 * route, so both screens must share the same view model instance. The detail screen reads that
 * selection and picks its whole content from two LiveData streams. Deletion state comes from
 * DreamContentViewModel and export state from ExportContentViewModel. Save and Share start an
 * export, and once the export reports Ready a one-shot effect either writes the bitmap to storage
 * or shares it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CornerSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.palette.graphics.Palette
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.utils.RequiresExternalStoragePermission
import com.selrenix.wombodream.composables.utils.dreamBlueVerticalGradient
import com.selrenix.wombodream.composables.utils.dreamVerticalGradient
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.composables.utils.shareArtwork
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.DreamText
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.launch

/**
 * hiltViewModel() scopes the default ExportContentViewModel to the current navigation back stack
 * entry, so each visit to this destination gets its own export state unless a model is passed in.
 */
@Composable
fun GalleryScreen(
    navController: NavController,
    contentViewModel: DreamContentViewModel,
    appAnalytics: AppAnalytics,
    model: ExportContentViewModel = hiltViewModel()
    ) {
    // This scope is tied to this composable's time in composition and is cancelled when
    // GalleryScreen leaves it; click handlers below launch navigation in it.
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(key1 = Unit) {
    }
    // Turns the paging flow into LazyPagingItems; itemCount drives the list size, and indexed
    // reads below also tell paging which positions are visible so it can load further pages.
    val galleryArtItems = contentViewModel.galleryArtFlow.collectAsLazyPagingItems()
    // This flag is shared by every item's painter rather than kept per item, so the first painter
    // in the list to report any non-Loading state turns it off for all of them.
    val initialLoad = remember {
        mutableStateOf(true)
    }
    // Null until the LiveData first emits, which falls into the else branch of the when below.
    val exportingArtState by model.exportArtworkLiveData.observeAsState()
    // Set to true when an export finishes with the SHARE type.
    var shouldShareArtwork by remember {
        mutableStateOf(false)
    }
    Scaffold(
        modifier = Modifier.background(
            Color.Transparent
        ),
        topBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(65,21,190))
                .statusBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The enclosing Box paints the purple bar behind the status bar, while
                // statusBarsPadding pushes the title and button below it.
                DreamText(
                    text = "Gallery",
                    fontSize = 28.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp)
                )

                // Pops this screen off the back stack, returning to whichever destination opened
                // the gallery.
                IconButton(onClick = {
                    navController.popBackStack()
                },
                    modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                }
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        // popUpTo with inclusive removes the existing home entry and everything
                        // above it before adding a new one, so a stack of Home then Gallery
                        // becomes just a single Home.
                        navController.navigate(Screen.HomeScreen.route){
                            popUpTo(Screen.HomeScreen.route) {
                                inclusive = true
                            }
                        }
                    }
                },
                modifier = Modifier
                    .navigationBarsPadding(),
                shape = MaterialTheme.shapes.medium.copy(
                    CornerSize(50)
                ),
                backgroundColor = Color.White,
                contentColor = Color.Black,

            ) {
            }
        },
        floatingActionButtonPosition = FabPosition.Center,

        ) {
        val context = LocalContext.current
        // React to a finished export
        when (exportingArtState) {
            // Failed and Processing draw nothing extra here; only Ready has an effect.
            ExportContentViewModel.ExportArtworkState.Failed -> {}
            ExportContentViewModel.ExportArtworkState.Processing -> {
            }
            is ExportContentViewModel.ExportArtworkState.Ready -> {
                // Keyed on Unit, this runs once each time the Ready branch enters composition; if
                // the state moves away and back to Ready, the branch re-enters and the effect runs
                // again.
                LaunchedEffect(key1 = Unit) {
                        // The cast is required because a delegated local property cannot be smart
                        // cast after the is-check above.
                        val exportType =
                            (exportingArtState as ExportContentViewModel.ExportArtworkState.Ready).exportType

                        // Only SHARE exports set the flag; DOWNLOAD or any other type is ignored
                        // on this screen.
                        when(exportType) {
                            ExportContentViewModel.ExportArtworkState.ExportType.SHARE -> {
                                shouldShareArtwork = true
                            }
                            else -> {}
                        }
                    }
            }
            else -> {}
        }
        //MAIN COLUMN
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .background(dreamBlueVerticalGradient())
            .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(bottom = 200.dp),
            content = {
                items(count = galleryArtItems.itemCount) {
                    // Can be null while the page holding this index is not loaded yet; the painter
                    // then gets a null model and the click handler does nothing.
                    val item = galleryArtItems[it]

                    // onState fires on every state change of this item's Coil request, including
                    // the first Loading state.
                    val painter = rememberAsyncImagePainter(model = item?.imageUrl, onState = {
                        if (initialLoad.value) {
                            // Any state other than Loading counts, so Success, Error and Empty all
                            // end the initial load.
                            val loading = (it is AsyncImagePainter.State.Loading)
                            if (!loading) {
                                initialLoad.value = false
                            }
                        }
                    })

                    // Modifier order matters: the dark background covers the full bounds, the 4 dp
                    // vertical padding exposes it as a gap between items, and clip and clickable
                    // apply only to the inner padded area.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color(
                                    2,
                                    3,
                                    101,
                                    255
                                )
                            )
                            .padding(0.dp, 4.dp)
                            .clip(
                                RoundedCornerShape(
                                    20.dp
                                )
                            )
                            .clickable {
                                // Guards against double taps: the first tap sets the flag before
                                // navigating, and later taps are ignored while it stays true.
                                if (!contentViewModel.clickRestricted) {
                                    item?.let { art ->
                                        contentViewModel.clickRestricted = true
                                        // The selection travels through the shared view model
                                        // because the detail route carries no argument.
                                        contentViewModel.selectedGalleryArt = art
                                        coroutineScope.launch {
                                            navController.navigate(Screen.ViewGalleryArtworkScreen.route)
                                        }
                                    }
                                }
                            }
                    )
                }
            }
        )

    }
}

/**
 * Shows one gallery artwork with Save, Delete and Share actions, reading the artwork from
 * contentViewModel.selectedGalleryArt.
 */
@Composable
fun ViewGalleryArtworkScreen(
    navController: NavController,
    contentViewModel: DreamContentViewModel,
    appAnalytics: AppAnalytics,
    model: ExportContentViewModel = hiltViewModel()
) {
    // With no selection the screen composes nothing at all, which is what happens after the back
    // button clears it.
    val selectedGalleryArt = contentViewModel.selectedGalleryArt ?: return

    // Null before the first emission; the when below treats null the same as Initial.
    val deletingArtState by contentViewModel.deletingArtStateLiveData.observeAsState()

    val coroutineScope = rememberCoroutineScope()

    var shouldRequestPermissionAndSave by remember {
        mutableStateOf(false)
    }
    // Stays null until Palette finds a vibrant swatch; dreamVerticalGradient receives it, so the
    // background can change once the image is analysed.
    var initialShade by remember { mutableStateOf<Int?>(null) }
    var showMenu by remember { mutableStateOf(false) }
    // Both alert flags are reset to true on each Save tap, so alerts dismissed on an earlier
    // attempt appear again.
    var shouldShowPermissionAlert by remember {
        mutableStateOf(true)
    }
    var shouldShowPermissionNotAvailableContent by remember {
        mutableStateOf(true)
    }

    // Null until the picture finishes loading; the returned state triggers recomposition when the
    // bitmap arrives.
    val remoteSourcedArtBitmap = loadPicture(imageUrl = selectedGalleryArt.imageUrl).value?.asImageBitmap()
    // Logs the view once per entry into composition, not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        appAnalytics.artworkViewed()
    }
    val context = LocalContext.current

    // The permission composable exists only while this flag is true; the flag is cleared in the
    // saveMediaToStorage callback once the download is written.
    if (shouldRequestPermissionAndSave) {
        RequiresExternalStoragePermission(
            onGranted = {
                model.exportArtwork(
                    ArtSource.Gallery(selectedGalleryArt),
                    context,
                    ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD
                )
            },
            onSettings = {
                navigateToSettingsScreen(context)
            },
            showPermissionAlert = shouldShowPermissionAlert,
            onDismissAlert = {
                shouldShowPermissionAlert = false
            },
            showNotAvailable = shouldShowPermissionNotAvailableContent,
            onDismissNotAvailable = {
                shouldShowPermissionNotAvailableContent = false
            }
        )
    }
    // The alert stays up until dismissed, and dismissing it clears the view model flag so it does
    // not reappear on recomposition.
    if (contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert(message = "Failed") {
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }
    }

    val scrollState = rememberScrollState()

    // The deletion state picks the entire screen content: a deleting spinner, nothing, or the
    // normal artwork view.
    when(deletingArtState) {
        DreamContentViewModel.DeletingArtState.Deleted -> {
            // Launching in coroutineScope instead of the effect's own scope means
            // deletedArtworkAction is not cancelled if the state leaves Deleted; it stops only
            // when this screen leaves composition.
            LaunchedEffect(key1 = Unit) {
                coroutineScope.launch {
                    deletedArtworkAction(
                        appAnalytics = appAnalytics,
                        selectedArt = selectedGalleryArt,
                        contentViewModel = contentViewModel,
                        navController = navController
                    )
                }
            }
        }
        // Replaces all artwork content with a centred spinner and label while the delete is
        // running.
        DreamContentViewModel.DeletingArtState.Deleting -> {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center) {

                Column(verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Color.White)
                    Spacer(Modifier
                        .fillMaxWidth()
                        .height(8.dp))
                    Text("Deleting...", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        DreamContentViewModel.DeletingArtState.Failed -> {

        }
        // Before any deletion has started, the normal artwork view is composed, gated by the
        // export state.
        null, DreamContentViewModel.DeletingArtState.Initial -> {
            val exportingState by model.exportArtworkLiveData.observeAsState()
            // Falls back to "Untitled" for a null or blank name; in the else branch isNullOrBlank
            // was false, so the name is non-null there.
            val artName = if (selectedGalleryArt.name.isNullOrBlank()) {
                "Untitled"
            } else {
                selectedGalleryArt.name!!
            }
            when (exportingState) {
                ExportContentViewModel.ExportArtworkState.Failed -> {}
                ExportContentViewModel.ExportArtworkState.Processing -> {

                    // The return ends the whole composable, so the column, menu and buttons below
                    // are not composed during an export; state remembered above, such as showMenu,
                    // keeps its value.
                    ProcessingContent(messageString = "Exporting")
                    // Nothing else is shown while the export is running
                    return
                }
                is ExportContentViewModel.ExportArtworkState.Ready -> {

                    // Runs once when the Ready branch enters composition; the safe cast is needed
                    // because the delegated property cannot be smart cast.
                    LaunchedEffect(key1 = Unit) {
                        (exportingState as? ExportContentViewModel.ExportArtworkState.Ready)?.let {
                            when (it.exportType) {
                                ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD -> {

                                    // Once the bitmap is written, the callback removes the
                                    // permission composable and closes the menu.
                                    saveMediaToStorage(context, it.bitmap) {
                                        shouldRequestPermissionAndSave = false
                                        showMenu = false
                                    }
                                }
                                ExportContentViewModel.ExportArtworkState.ExportType.SHARE -> {
                                    // The artwork name is passed along with the bitmap, together
                                    // with the screen's coroutine scope.
                                    shareArtwork(context, it.bitmap, artName, appAnalytics, coroutineScope)
                                }
                                else -> {}
                            }
                        }
                    }

                }
                else -> {}
            }
            // The whole detail view scrolls vertically, and its gradient uses initialShade once
            // Palette has supplied it.
            Column(modifier = Modifier
                .background(dreamVerticalGradient(initialShade))
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // The edit icon toggles the dropdown, and the back icon clears the selection
                // before popping, so this screen renders nothing if it recomposes on the way out.
                DetailTopAppBar(
                    titleText = "",
                    mainIcon = AppBarActionIcon(R.drawable.ic_art_edit) {
                        showMenu = !showMenu
                    },
                    backIcon = AppBarActionIcon(R.drawable.ic_back_arrow) {
                        contentViewModel.clearSelectedGalleryArt()
                        navController.popBackStack()
                    }
                ) {
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                    ) {
                        // Setting the request flag composes RequiresExternalStoragePermission
                        // above, which starts a DOWNLOAD export once permission is granted.
                        DropdownMenuItem(onClick = {
                            shouldShowPermissionAlert = true
                            shouldShowPermissionNotAvailableContent = true
                            shouldRequestPermissionAndSave = true
                        }) {
                            Text("Save")
                        }
                        // Deletion progress comes back through deletingArtStateLiveData, switching
                        // this screen to the Deleting and then Deleted branches.
                        DropdownMenuItem(onClick = {
                            contentViewModel.deleteGalleryArt(selectedGalleryArt)
                        }) {
                            Text("Delete")
                        }
                    }
                }

                // Palette analysis runs on every recomposition while the bitmap is present;
                // writing the same swatch colour again does not trigger another recomposition,
                // because mutableStateOf ignores equal values by default.
                if (remoteSourcedArtBitmap != null) {
                    remoteSourcedArtBitmap.asAndroidBitmap().apply {
                        // The listener form of generate computes the palette asynchronously and
                        // reports back later, so the first frames use the default gradient.
                        Palette.from(this).generate { palette ->
                            initialShade = palette?.vibrantSwatch?.rgb
                        }
                    }
                    Image(
                        bitmap = remoteSourcedArtBitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp)),
                        contentScale = ContentScale.FillWidth
                    )


                } else {
                    // A fixed-height placeholder with a spinner reserves space until the bitmap
                    // loads.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(453.dp)
                            .background(Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = Color.White)
                    }

                }
                Text(
                    text = artName,
                    fontSize = 32.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // The prompt is shown in quotes, in translucent white, only when the artwork
                // allows it.
                if (selectedGalleryArt.promptVisible) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "\"" + selectedGalleryArt.prompt + "\"",
                        fontSize = 14.sp,
                        color = Color(0xA3FFFFFF),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
                // Below this gap, the Share button starts a SHARE export; when the export reaches
                // Ready, the effect above passes the bitmap to shareArtwork.
                Spacer(modifier = Modifier.height(16.dp))

                // Share button
                WomboDreamButton(
                    text = "Share",
                    doGradient = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                    onClick = {
                        model.exportArtwork(
                            ArtSource.Gallery(selectedGalleryArt),
                            context,
                            ExportContentViewModel.ExportArtworkState.ExportType.SHARE
                        )
                    })
            }
        }
        else -> {}
    }


}
