package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.OverlineCaptionTitle
import com.selrenix.wombodream.composables.utils.CoilBlurTransformation
import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection
import com.selrenix.wombodream.datasource.InputImageInfluence
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

import java.io.File

// Card showing the selected input image with a cancel button and the influence controls.
@Composable
private fun SelectedInputImage(
    selectedInputImage: InputImageSelection,
    onInfluenceChanged: ((InputImageInfluence) -> Unit),
    onCanceled: () -> Unit
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(256.dp)
            .padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = 8.dp,
    ) {

        val context = LocalContext.current

        // The data type depends on the selection. Suggested passes its path, UserChosen and
        // UseAsInput pass a File built from the local media path, and Featured and
        // PublishedArtwork pass a remote URL string. imageInfluence must be non-null here and
        // below, or the `!!` throws a NullPointerException during composition.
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
                    crossfade(true)
                    scale(Scale.FILL)
                    // Black is shown until the request finishes loading.
                    placeholder(R.color.black)
                    // The weaker the influence, the more the preview is blurred
                    when (selectedInputImage.imageInfluence!!) {
                        // Blur radius falls as influence rises: 20 for WEAK, 10 for NORMAL. STRONG
                        // reaches the else branch, which adds no transformation, so the preview is
                        // shown unblurred.
                        InputImageInfluence.WEAK ->
                            transformations(CoilBlurTransformation(20))
                        InputImageInfluence.NORMAL ->
                            transformations(CoilBlurTransformation(10))
                        else ->
                            null
                    }
                }.build()
        )
        // Children are drawn in order: the image first, then the cancel icon and the influence
        // panel on top of it.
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
                Image(
                    painter = painterResource(id = R.drawable.ic_input_image_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            // The icon has no content description, so the click is the only cue
                            // this control gives.
                            onCanceled()
                        })
            }
            // The background is applied before the padding, so the padded area is filled with the
            // surface colour. The panel is pinned to the bottom edge over the image.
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
                // The two styled spans are appended with nothing between them, so any spacing
                // between the label and the description must come from the string resources.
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
                        // This when is used as a value, so it must cover every InputImageInfluence
                        // constant. A new constant fails to compile here and at the description
                        // below, but the blur when above still accepts it through its else branch.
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
                // Titles are listed from weakest to strongest, matching the order of the when
                // branches above.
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
