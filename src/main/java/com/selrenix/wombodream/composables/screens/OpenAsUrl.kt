/*
 * Opens a string in whatever app handles an ACTION_VIEW intent for its parsed Uri, and never lets
 * a failure reach the caller.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import timber.log.Timber

internal fun openAsUrl(url: String, context: Context) {
    try {
        val urlIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        context.startActivity(urlIntent)
    } catch (e: java.lang.Exception) {
        Timber.tag("String Extension").e(e, "Exception trying to open a string as a url: %s", e.message)
    }
}
