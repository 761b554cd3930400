/*
 * Builds the action list inside an export bottom sheet. It keeps no state of its own: the caller's
 * flags decide which rows appear, and each tap goes back through a callback. The generation-video
 * row takes its look from the download state and feature status passed in, so the caller must
 * recompose it with new values after handling onDownloadGenerationVideoClicked.
 * isCurrentUserArtwork splits the rest. Owners see the watermark-removal row and, optionally,
 * delete. Others see the artist-profile and report rows. Everyone sees the plain image download
 * row.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.OverlineMiniCaption
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.GenerationVideoFeatureStatus
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Every visible choice is made from the parameters on each recomposition. Example: with
 * isCurrentUserArtwork = false and shouldShowGenerationVideo = true, the sheet shows video
 * download, image download, view artist profile and report, in that order.
 * shouldShowDeleteIfCurrentUserArtwork is ignored in that case because it is only read in the
 * owner branch.
 */
@Composable
fun ExportBottomSheetContent(
    isCurrentUserArtwork: Boolean,
    shouldShowDeleteIfCurrentUserArtwork: Boolean,
    shouldShowGenerationVideo: Boolean,
    generationVideoFeatureStatus: GenerationVideoFeatureStatus,
    downloadingGenerationVideoState: ExportContentViewModel.DownloadGenerationVideoState?,
    onExportClick: (Boolean) -> Unit,
    onDownloadGenerationVideoClicked: () -> Unit,
    onViewArtistProfileClicked: () -> Unit,
    onArtworkReported: () -> Unit,
    onDeleteClicked: () -> Unit
) {
    // navigationBarsPadding keeps the side and bottom rows clear of the system navigation bar. It
    // comes after background, so the surface colour still fills the inset area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(color = WomboDreamTheme.colors.surfaceColor)
        .navigationBarsPadding(start = true, end = true, bottom = true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The top spacer, the gray modal_top icon and the spacer after it are drawn whatever the
        // flags are.
        Spacer(modifier = Modifier.height(16.dp))

        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )

        Spacer(Modifier.height(16.dp))

        // Only this flag decides whether the video row appears. Feature status and download state
        // change how it looks, never whether it shows.
        if (shouldShowGenerationVideo) {
            // clickable comes before padding, so the tap target spans the full width including the
            // 16dp side insets. Every row below uses the same order.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onDownloadGenerationVideoClicked() }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Picks the leading element from the download state. Done is matched by type,
                // while Processing and Failed are compared by equality. null is treated like
                // Failed, so the plain icon shows before any download starts. A state that matches
                // none of these branches leaves this slot empty, while the spacer and labels still
                // render.
                when {
                    downloadingGenerationVideoState is ExportContentViewModel.DownloadGenerationVideoState.Done -> {
                        // In the Done state the icon has its own clickable with the same callback.
                        // A tap on the icon is handled there instead of by the row, and
                        // onDownloadGenerationVideoClicked still fires.
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_download_video
                            ),
                            contentDescription = "button icon",
                            modifier = Modifier.clickable { onDownloadGenerationVideoClicked() },
                            tint = if (generationVideoFeatureStatus is GenerationVideoFeatureStatus.Free) {
                                WomboDreamTheme.colors.textPrimary
                            } else {
                                WomboDreamTheme.colors.purpleShade
                            }
                        )
                    }
                    // iterations = Int.MAX_VALUE keeps the animation looping for as long as the
                    // state stays Processing. The composition value can be null until the raw
                    // resource has loaded, and the 40dp size still reserves the space meanwhile.
                    downloadingGenerationVideoState == ExportContentViewModel.DownloadGenerationVideoState.Processing ->
                        LottieAnimation(
                            composition = rememberLottieComposition(
                                spec = LottieCompositionSpec.RawRes(
                                    R.raw.generation_video_downloading_animation
                                )
                            ).value,
                            modifier = Modifier.size(40.dp),
                            iterations = Int.MAX_VALUE
                        )
                    // Failed shows the same icon as the idle null state, so retrying is just
                    // another tap on the row, which calls onDownloadGenerationVideoClicked again.
                    downloadingGenerationVideoState == ExportContentViewModel.DownloadGenerationVideoState.Failed
                            || downloadingGenerationVideoState == null -> {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_download_video
                            ),
                            contentDescription = "button icon",
                            tint = if (generationVideoFeatureStatus is GenerationVideoFeatureStatus.Free) {
                                WomboDreamTheme.colors.textPrimary
                            } else {
                                WomboDreamTheme.colors.purpleShade
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                // The labels follow the same colour rule as the icons: only Free gets textPrimary.
                // Both premium cases and Unknown fall to purpleShade. So an Unknown status looks
                // premium in colour even though the when below adds no star for it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.download_video),
                        color = if (generationVideoFeatureStatus is GenerationVideoFeatureStatus.Free) {
                            WomboDreamTheme.colors.textPrimary
                        } else {
                            WomboDreamTheme.colors.purpleShade
                        },
                        fontFamily = interFonts,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center,
                        letterSpacing = (-0.25).sp,
                        maxLines = 1,
                        lineHeight = 25.5.sp
                    )
                    Row(verticalAlignment = Alignment.Top) {
                        OverlineMiniCaption(
                            text = stringResource(R.string.video_of_your_artwork_generating),
                            color = if (generationVideoFeatureStatus is GenerationVideoFeatureStatus.Free) {
                                WomboDreamTheme.colors.textPrimary
                            } else {
                                WomboDreamTheme.colors.purpleShade
                            }
                        )
                        // The star is added for both premium cases, whether or not the current
                        // user has access. Free and Unknown add nothing beside the caption.
                        when (generationVideoFeatureStatus) {
                            is GenerationVideoFeatureStatus.Free -> {}
                            is GenerationVideoFeatureStatus.PremiumAndAvailableToCurrentUser,
                            is GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_premium_star),
                                    contentDescription = "premium content",
                                    tint = WomboDreamTheme.colors.purpleShade
                                )
                            }
                            is GenerationVideoFeatureStatus.Unknown -> {}
                        }
                    }
                }
            }
        }

        // This spacer is emitted even when the video row is hidden, so the gap below the handle
        // then totals 32dp (16 + 16).
        Spacer(Modifier.height(16.dp))

        // Owner-only row. Tapping it calls onExportClick(true), while the download_image row below
        // passes false. The Boolean is the only thing that tells the caller which of the two was
        // tapped.
        if (isCurrentUserArtwork) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onExportClick(true) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified leaves the drawable's own colours untouched instead of tinting
                // it.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_download_phone_background
                    ),
                    contentDescription = "button icon",
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.remove_watermark),
                        color = WomboDreamTheme.colors.purpleShade,
                        fontFamily = interFonts,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center,
                        letterSpacing = (-0.25).sp,
                        maxLines = 1,
                        lineHeight = 25.5.sp
                    )
                    // Unlike the video row, this caption and star have no feature-status check:
                    // the row always uses purpleShade and always shows the premium icon.
                    Row(verticalAlignment = Alignment.Top) {
                        OverlineMiniCaption(
                            text = stringResource(R.string.download_without_watermark),
                            color = WomboDreamTheme.colors.purpleShade
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_premium_star),
                            contentDescription = "premium content",
                            tint = WomboDreamTheme.colors.purpleShade
                        )
                    }
                }
            }
            // The spacer sits inside the if, so non-owners get no extra gap above the image row.
            Spacer(Modifier.height(16.dp))
        }
        // Shown to every viewer; it is the only action row with no condition around it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onExportClick(false) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_download_trading_card
                ),
                contentDescription = "button icon",
                tint = WomboDreamTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = R.string.download_image),
                color = WomboDreamTheme.colors.textPrimary,
                fontFamily = interFonts,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                letterSpacing = (-0.25).sp,
                maxLines = 1,
                lineHeight = 25.5.sp
            )
        }

        Spacer(Modifier.height(16.dp))

        // The profile and report rows are guarded by two separate checks of the same flag. Only
        // the second check carries the else branch that holds the owner's delete row.
        if (!isCurrentUserArtwork) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onViewArtistProfileClicked() }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_view_artist_profile),
                    contentDescription = "button icon",
                    tint = WomboDreamTheme.colors.textPrimary
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Unlike the download rows, this label and the labels below allow two lines and
                // align to the start.
                Text(
                    text = stringResource(R.string.view_artist_profile),
                    color = WomboDreamTheme.colors.textPrimary,
                    fontFamily = interFonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Start,
                    letterSpacing = (-0.25).sp,
                    maxLines = 2,
                    lineHeight = 25.5.sp
                )
            }
            Spacer(Modifier.height(16.dp))
        }
        if (!isCurrentUserArtwork) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onArtworkReported() }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified again keeps the drawable's built-in colours, while the text
                // beside it takes the literal colour below.
                Icon(
                    painter = painterResource(id = R.drawable.ic_report_artwork),
                    contentDescription = "button icon",
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The same literal colour is used for this text and for the delete icon and text.
                // Changing one without the others makes these rows look different from each other.
                Text(
                    text = stringResource(id = R.string.report),
                    color = Color(color = 0xffff685d),
                    fontFamily = interFonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Start,
                    letterSpacing = (-0.25).sp,
                    maxLines = 2,
                    lineHeight = 25.5.sp
                )
            }
            Spacer(Modifier.height(16.dp))
        } else {

            // Delete needs both isCurrentUserArtwork and this flag. When the flag is false, the
            // owner's sheet ends after the image row and its spacer.
            if (shouldShowDeleteIfCurrentUserArtwork) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onDeleteClicked() }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_delete),
                        contentDescription = "button icon",
                        tint = Color(color = 0xffff685d)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(id = R.string.delete),
                        color = Color(color = 0xffff685d),
                        fontFamily = interFonts,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                        textAlign = TextAlign.Start,
                        letterSpacing = (-0.25).sp,
                        maxLines = 2,
                        lineHeight = 25.5.sp
                    )
                }
                // Keeps 16dp below the delete row, matching the gap that follows each other row.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
