package com.selrenix.wombodream.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.selrenix.wombodream.composables.utils.obtainImageUri

/**
 * Opens the system share sheet for a ShareImage: the bitmap is written to the app's image cache
 * and offered as a content URI. The result only signals that the share screen was left.
 */
class ShareResultContract : ActivityResultContract<ShareImage, Unit>() {
    override fun createIntent(context: Context, input: ShareImage): Intent {
        val uri = obtainImageUri(input.bitmap, context, input.artTitle)
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, input.artTitle)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(sendIntent, input.artTitle)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
