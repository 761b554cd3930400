package com.selrenix.wombodream.composables.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * Writes the bitmap to the image cache as "<artName>.jpg" and opens the system share sheet with
 * it, then reports the share. The artwork's ids are not known here, so they go as "<unknown>".
 */
fun shareArtwork(
    context: Context,
    bitmap: Bitmap,
    artName: String,
    appAnalytics: AppAnalytics,
    coroutineScope: CoroutineScope,
) {
    val uri = obtainImageUri(bitmap, context, artName)
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TITLE, artName)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooser = Intent.createChooser(sendIntent, artName)
    if (context !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(chooser)

    coroutineScope.launch(Dispatchers.IO) {
        appAnalytics.paintShared(
            paintId = "<unknown>",
            paintName = artName,
            shareSource = "<unknown>",
            creatorId = "<unknown>",
            paintSource = Avo.PaintSource.NOT_APPLICABLE,
        )
    }
}
