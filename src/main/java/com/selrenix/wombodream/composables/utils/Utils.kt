/*
 * Shared helpers for vertical gradient brushes, opening the app-details settings screen, saving a
 * bitmap as a JPEG in the cache, setting the wallpaper and prompting for an in-app review. All
 * image helpers use one path, cacheDir/images/<title>.jpg. So obtainUri only points at real
 * content after obtainImageUri or obtainImageFile has written that title, and a later write with
 * the same title overwrites it.
 */
package com.selrenix.wombodream.composables.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import android.provider.Settings
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.play.core.review.ReviewManagerFactory
import com.selrenix.wombodream.util.DreamLogger
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The first two stops are the same blue in two notations. The four stops sit at 0, 1/3, 2/3 and 1,
 * so the top third is flat blue, it fades to black by two thirds down, and the rest is black.
 */
fun dreamBlueVerticalGradient(): Brush =
    Brush.verticalGradient(
        colors = listOf(
            Color(65, 21, 190),
            Color(0xFF4115BE),
            Color(0xFF000000),
            Color(0xFF000000),
        )
    )

/**
 * initialShade is an ARGB int. When present it fills the first stop, and the second stop at half
 * alpha; otherwise two fixed tones are used.
 */
fun dreamVerticalGradient(initialShade: Int? = null): Brush =
    Brush.verticalGradient(
        colors = listOf(
            initialShade?.let { Color(it) } ?: Color(0xFFCA8680),
            initialShade?.let { Color(it).copy(alpha = 0.5f) } ?: Color(0xFF703D3B),
            Color(0xFF000000),
            Color(0xFF000000)
        )
    )

/**
 * Same stops as dreamVerticalGradient, but the gradient fades into surfaceColor instead of black.
 */
fun dreamVerticalLightGradient(
    surfaceColor: Color,
    initialShade: Int? = null
): Brush =
    Brush.verticalGradient(
        colors = listOf(
            initialShade?.let { Color(it) } ?: Color(0xFFCA8680),
            initialShade?.let { Color(it).copy(alpha = 0.5f) } ?: Color(0xFF703D3B),
            surfaceColor,
            surfaceColor
        ),
    )

fun artworkCardVerticalGradient(initialShade: Int? = null): Brush =
    Brush.verticalGradient(
        colors = if (initialShade != null) listOf(
            Color(initialShade).copy(alpha = 0.5f),
            Color(initialShade).copy(alpha = 0.5f),
            Color(initialShade).copy(alpha = 0.5f),
            Color(initialShade).copy(alpha = 0.5f),
            Color(initialShade).copy(alpha = 0.5f),
            Color(initialShade).copy(alpha = 0.6f),
            Color(initialShade).copy(alpha = 0.7f),
            Color(initialShade).copy(alpha = 0.8f),
            Color(0xFF000000).copy(alpha = 0.5f),
        ) else listOf(
            Color(0xFFCA8680).copy(alpha = 0.5f),
            Color(0xFF703D3B).copy(alpha = 0.5f),
            Color(0xFF000000).copy(alpha = 0.5f),
        )
    )

fun navigateToSettingsScreen(context: Context) {
    ContextCompat.startActivity(
        context,
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        ),
        null
    )
}

fun obtainImageUri(bitmap: Bitmap, context: Context, artworkTitle: String): Uri? {
    val file = File(context.cacheDir, "images")
    var uri: Uri? = null
    try {
        file.mkdirs()
        val file = File(file, "$artworkTitle.jpg")

        FileOutputStream(file).use { stream ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                stream
            )

            stream.flush()
        }
        // The authority is the package name, so a FileProvider must be declared with that
        // authority; otherwise this throws and the empty catch turns it into a null result.
        uri = FileProvider.getUriForFile(context, context.packageName, file)
    } catch (e: Exception) {
    }
    return uri
}

fun obtainImageFile(bitmap: Bitmap, context: Context, artworkTitle: String): File? {
    val file = File(context.cacheDir, "images")
    var generatedFile: File? = null
    try {
        file.mkdirs()
        generatedFile = File(file, "$artworkTitle.jpg")

        FileOutputStream(generatedFile).use { stream ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                stream
            )

            stream.flush()
        }
    } catch (e: Exception) {
        generatedFile = null
    }
    return generatedFile
}

fun obtainUri(
    context: Context,
    title: String,
): Uri? {
    val file = File(context.cacheDir, "images")
    var uri: Uri? = null
    try {
        file.mkdirs()
        val file = File(file, "$title.jpg")
        // Only builds the URI; nothing is written, and there is no check that the file exists.
        uri = FileProvider.getUriForFile(context, context.packageName, file)
    } catch (e: Exception) {
    }
    return uri
}

@Throws(IOException::class)
fun setWallpaper(
    context: Context,
    configuration: Configuration,
    bitmap: Bitmap
) {
    // Converts dp to pixels with integer math, e.g. 800 dp at 420 dpi gives 800 * 420 / 160 =
    // 2100.
    val screenHeight = configuration.screenHeightDp * configuration.densityDpi / DisplayMetrics.DENSITY_DEFAULT
    val screenWidth = configuration.screenWidthDp * configuration.densityDpi / DisplayMetrics.DENSITY_DEFAULT

    // Stretches the bitmap to exactly the screen size without keeping its aspect ratio.
    val realWallpaper = Bitmap.createScaledBitmap(
        bitmap,
        screenWidth,
        screenHeight,
        true
    )

    WallpaperManager.getInstance(context).setBitmap(realWallpaper)
}

fun showAppReview(
    context: Context,
    dreamPreferences: DreamPreferences,
    logger: Logger = DreamLogger()
) {
    val reviewManager = ReviewManagerFactory.create(context)
    val flow = reviewManager.requestReviewFlow()
    flow.addOnCompleteListener { flowRequestResult ->
        if (flowRequestResult.isSuccessful) {
            val reviewInfo = flowRequestResult.result;
            // Throws ClassCastException if context is not an Activity.
            val activity: Activity = context as Activity
            val reviewFlow = reviewManager.launchReviewFlow(activity, reviewInfo)
            reviewFlow.addOnFailureListener { e ->
                logger.e("In-app review request failed, reason=$e")
            }
            // Runs on success and failure alike, so the flag is set whenever the flow ends, not
            // only after an actual review.
            reviewFlow.addOnCompleteListener { reviewFlowFinishResult ->
                dreamPreferences.userHasReviewed = true

                logger.i("In-app review finished")
            }
        } else {
            logger.e("In-app review request failed, reason=${flowRequestResult.exception}")
        }
    }
}
