/*
 * Turns a tap offset in annotated text into a link: each tag that covers the offset opens its own
 * hard-coded address, and the value stored in the annotation is ignored.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.ui.text.AnnotatedString

// Opens the page whose annotation tag covers the tapped offset.
internal fun openPerksLink(
    annotatedString: AnnotatedString,
    context: Context,
    offset: Int
) {
    annotatedString
        .getStringAnnotations("policy", offset, offset)
        .firstOrNull()
        ?.let { _ ->
            openAsUrl("https://company.example/privacy", context)
        }

    // This check runs separately from the first tag, so an offset under neither tag opens nothing.
    annotatedString
        .getStringAnnotations("terms", offset, offset)
        .firstOrNull()
        ?.let { _ ->
            openAsUrl("https://company.example/terms", context)
        }
}
