/*
 * Shows a paged, scrollable feed of artworks for one selected style, under a header that shrinks
 * and darkens once the list is scrolled and above a button that passes the selected style back to
 * the caller. StyleFeedScreen collects the paged artworks and the selected style from the view
 * model. It derives a header state from the list's scroll offset through an animated transition
 * and hands each list row to FeaturedArtworkCard. Each card loads its artwork twice: a blurred
 * copy as a backdrop and a sharp copy on top. Once the sharp copy loads, a palette pass picks a
 * dominant color that tints the backdrop. All clicks leave through the callbacks, and no
 * navigation state is kept here.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.drawable.BitmapDrawable
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImagePainter as ImagePainter
import coil.compose.rememberImagePainter
import coil.size.Scale
import com.selrenix.wombodream.composables.utils.CoilBlurTransformation
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.StyleFeedArt
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.HeaderSix
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.component.text.LabelSmallTitle
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import kotlinx.coroutines.launch

/**
 * Top-level screen composable; the caller owns navigation and receives back presses, style
 * selection and artwork clicks through the three callbacks.
 */
@Composable
fun StyleFeedScreen(
    contentViewModel: DreamContentViewModel,
    onTryThisStyleClicked: (DreamContentViewModel.SelectedFeedStyle) -> Unit,
    onStyleFeedArtClicked: (index: Int, artwork: StyleFeedArt) -> Unit,
    onBackPressed: () -> Unit
) {
    // System back is routed to the same callback as the header's back arrow, so both paths leave
    // the screen the same way.
    BackHandler { onBackPressed() }
    val styleFeedArtworks = contentViewModel.styleFeedArtStateFlow.collectAsLazyPagingItems()
    val selectedFeedStyle by contentViewModel.selectedFeedStyleStateFlow.collectAsState()
    val styleFeedScrollState = rememberLazyListState()

    // The target is true whenever the first visible item is scrolled by any pixel. It reads the
    // offset inside that item rather than the total scroll, so a position landing exactly on an
    // item boundary also gives false.
    val imageSizeTransition = updateTransition(
        targetState = styleFeedScrollState.firstVisibleItemScrollOffset != 0,
        label = "Image Size Transition"
    )

    // Held in remember and written from the animation's target lambda below, not derived directly
    // from the scroll state.
    val styleFeedHeaderState = remember {
        mutableStateOf(StyleFeedHeaderState.EXPANDED)
    }

    // Maps true to 114dp and false to 188dp. The lambda also writes the header state as a side
    // effect, so the header layout follows whichever state it was last evaluated for while the
    // height animates between the two values.
    val topBarImageSize by imageSizeTransition.animateDp(label = "animating image height") {
        when {
            it -> {
                styleFeedHeaderState.value = StyleFeedHeaderState.HALF_EXPANDED
                114.dp
            }
            else -> {
                styleFeedHeaderState.value = StyleFeedHeaderState.EXPANDED
                188.dp
            }
        }
    }

    // A reload is requested once when the screen opens on a paged list that holds no items.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this check runs only on first composition; later empty
        // states are not refreshed from here.
        if (styleFeedArtworks.itemCount == 0) {
            styleFeedArtworks.refresh()
        }
    }

    // Read once and reused for the Scaffold and list backgrounds, so both paint the same theme
    // color.
    val surfaceColor = WomboDreamTheme.colors.surfaceColor

    Scaffold(
        topBar = {
            Box(contentAlignment = Alignment.TopStart) {
                // Only the collapsed header gets the 40% black overlay, which keeps the white back
                // arrow and title readable over the photo.
                val imageModifier = when (styleFeedHeaderState.value) {
                    // Darkens the collapsed header image
                    StyleFeedHeaderState.HALF_EXPANDED -> Modifier.drawWithCache {
                        onDrawWithContent {
                            drawContent()
                            drawRect(color = Color.Black.copy(alpha = 0.4f))
                        }
                    }
                    StyleFeedHeaderState.EXPANDED -> Modifier
                }

                // With no selected style the request data is null, and the header shows no photo.
                Image(
                    painter = rememberImagePainter(data = selectedFeedStyle?.photoURL) {
                        // A blur of radius 10 is added only while the header is expanded; the
                        // collapsed header shows the unblurred photo under the dark overlay.
                        if (styleFeedHeaderState.value == StyleFeedHeaderState.EXPANDED) {
                            transformations(CoilBlurTransformation(10))
                        }
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(topBarImageSize)
                        .then(imageModifier),
                    contentScale = ContentScale.Crop
                )

                // The expanded header shows the scrim, the label, the style name and a black
                // arrow. The collapsed header shows only a white arrow and the centered name.
                when (styleFeedHeaderState.value) {
                    StyleFeedHeaderState.EXPANDED -> {
                        // The scrim is tinted with the surface color and matches the header
                        // height, so the photo fades into the page color at its bottom.
                        Image(
                            painter = painterResource(id = R.drawable.benefits_bottom_scrim),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(alignment = Alignment.BottomStart)
                                .height(topBarImageSize),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(WomboDreamTheme.colors.surfaceColor)
                        )

                        Column(
                            modifier = Modifier
                                .align(alignment = Alignment.BottomStart)
                                .padding(start = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            SubheaderOne(
                                text = "Featured Style",
                                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f)
                            )

                            // Falls back to an empty name while no style is selected.
                            HeaderTwo(
                                text = selectedFeedStyle?.name ?: "",
                                color = WomboDreamTheme.colors.textPrimary,
                                maxLines = 1,
                            )
                        }

                        // Clickable comes before padding, so the padded area around the arrow is
                        // also tappable; the status bar inset keeps the arrow below the system
                        // bar.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back_arrow),
                            contentDescription = "Back",
                            modifier = Modifier
                                .clickable { onBackPressed() }
                                .padding(start = 16.dp, top = 16.dp)
                                .composed { statusBarsPadding() }
                                .align(alignment = Alignment.TopStart),
                            tint = Color.Black
                        )
                    }
                    StyleFeedHeaderState.HALF_EXPANDED -> {
                        // The collapsed header uses a white arrow because it sits on the darkened
                        // photo.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back_arrow),
                            contentDescription = "Back",
                            modifier = Modifier
                                .clickable { onBackPressed() }
                                .padding(start = 16.dp, top = 16.dp)
                                .composed { statusBarsPadding() }
                                .align(alignment = Alignment.TopStart),
                            tint = Color.White
                        )

                        SubheaderOne(
                            text = selectedFeedStyle?.name ?: "",
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .composed { statusBarsPadding() }
                                .align(alignment = Alignment.TopCenter),
                            color = WomboDreamTheme.colors.onImageText
                        )
                    }
                }
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier.background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            WomboDreamTheme.colors.surfaceColor
                        )
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The gradient box behind the button fades the list out toward the surface color
                // at the bottom edge.
                FloatingButton(
                    text = "Try this style",
                    true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
                        .composed { navigationBarsPadding() },
                ) {
                    // Tapping does nothing while no style is selected.
                    selectedFeedStyle?.let { onTryThisStyleClicked(it) }
                }
            }
        },
        backgroundColor = surfaceColor
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.background(color = surfaceColor),
            state = styleFeedScrollState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Reading an index from the paging items also tells Paging which position was
            // accessed, which drives loading more pages. Null entries, not yet loaded, render
            // nothing.
            items(styleFeedArtworks.itemCount) { index ->
                styleFeedArtworks[index]?.let { FeaturedArtworkCard(index, it, onStyleFeedArtClicked) }
            }
            // The trailing spacer is padded by the Scaffold's inner padding, so the last card can
            // scroll clear of the bars.
            item {
                Spacer(modifier = Modifier.padding(paddingValues))
            }
        }
    }
}

/**
 * One feed card, 436dp high, with a blurred backdrop, a sharp image in the top 336dp and a text
 * block at the bottom. A tap reports the card's list index and its artwork.
 */
@Composable
internal fun FeaturedArtworkCard(
    index: Int,
    art: StyleFeedArt,
    onStyleFeedArtClicked: (index: Int, artwork: StyleFeedArt) -> Unit
) {
    // The Card uses this shape; the border builds an equal 24dp shape of its own, so the two
    // outlines match.
    val shape = RoundedCornerShape(24.dp)
    Card(
        shape = shape,
        modifier = Modifier
            .border(BorderStroke(1.dp, Color.Black), RoundedCornerShape(24.dp))
            .clickable {
                onStyleFeedArtClicked(index, art)
            }
            .fillMaxWidth()
            .height(436.dp)
    ) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Holds the dominant color as an ARGB int. It stays null until the palette finishes, and
        // the backdrop is drawn untinted until then.
        var titleBackgroundColor by remember {
            mutableStateOf<Int?>(null)
        }

        // Backdrop painter: black placeholder while loading, fades in when ready, fills the card
        // and is blurred with radius 25.
        val blurHashPainter = rememberImagePainter(data = art.artworkUrl) {
            crossfade(true)

            scale(Scale.FILL)

            placeholder(R.color.black)

            transformations(CoilBlurTransformation(25))
        }

        // Sharp painter for the same URL; its decoded bitmap is the one the palette reads.
        val landingPainter = rememberImagePainter(data = art.artworkUrl) {
            // Bitmap colors can only be read when hardware bitmaps are disabled
            allowHardware(false)

            crossfade(true)

            scale(Scale.FILL)
        }

        // Only the success state does any work; the loading state is handled by the spinner
        // further down.
        when (landingPainter.state) {
            is ImagePainter.State.Loading -> { }
            is ImagePainter.State.Empty -> {}
            is ImagePainter.State.Error -> {}
            is ImagePainter.State.Success -> {
                // Keyed on the painter, so the palette is computed once per painter after its
                // first success rather than on every recomposition.
                LaunchedEffect(landingPainter) {
                    coroutineScope.launch {
                        // The state is read again inside the coroutine. A result that is not a
                        // BitmapDrawable casts to null and skips the palette.
                        val bitmap = ((landingPainter.state as? ImagePainter.State.Success)
                            ?.result?.drawable as? BitmapDrawable)?.bitmap
                        if (bitmap != null) {
                            // Palette generation runs asynchronously; if no dominant swatch is
                            // found, the color is set to null and the backdrop stays untinted.
                            Palette.from(bitmap).generate { palette ->
                                titleBackgroundColor = palette?.dominantSwatch?.rgb
                            }
                        }
                    }
                }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            Image(
                painter = blurHashPainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .drawWithCache {
                        // The color is captured in the cache block, so a new color rebuilds the
                        // draw cache. Multiply blending scales each backdrop channel by the tint:
                        // a white pixel becomes the tint color, and black stays black.
                        val tint = titleBackgroundColor
                        onDrawWithContent {
                            drawContent()
                            if (tint != null) {
                                drawRect(color = Color(tint), blendMode = BlendMode.Multiply)
                            }
                        }
                    },
                contentScale = ContentScale.Crop,
            )

            // Fixed at 336dp from the top, leaving the lower 100dp of the 436dp card for the text
            // over the backdrop.
            Image(
                painter = landingPainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                    .height(height = 336.dp),
                contentScale = ContentScale.Crop
            )

            // A centered spinner is shown only while the sharp image is loading.
            if (landingPainter.state is ImagePainter.State.Loading) {
                CircularProgressIndicator(
                    Modifier.align(Alignment.Center)
                )
            }

            // Anchors the text block to the bottom-left of the card.
            Box(
                modifier = Modifier.align(Alignment.BottomStart),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .align(Alignment.TopStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null or blank name falls back to the default card text from string
                    // resources.
                    val dreamTitle = if (art.name.isNullOrBlank()) {
                        stringResource(R.string.default_dream_card_text)
                    } else {
                        art.name
                    }

                    // A non-blank prompt is wrapped in double quotes, so cat becomes "cat". A null
                    // or blank prompt gives an empty line.
                    val prompt = when {
                        art.prompt.isNullOrBlank() -> ""
                        else -> "\"${art.prompt}\""
                    }

                    // The username is shown with a leading @ sign.
                    LabelSmallTitle(
                        text = "@${art.username}",
                        color = WomboDreamTheme.colors.onImageText
                    )

                    HeaderSix(
                        text = dreamTitle,
                        color = WomboDreamTheme.colors.onImageText
                    )

                    SubheaderTwo(
                        text = prompt,
                        color = WomboDreamTheme.colors.onImageText.copy(alpha = 0.6f)
                    )
                }
            }
        }
    }
}
