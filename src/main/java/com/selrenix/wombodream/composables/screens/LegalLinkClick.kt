/*
 * Handles a tap on annotated legal text by opening the privacy or terms page that matches the
 * tapped annotation.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.ui.text.AnnotatedString

class LegalLinkClick(
    private val annotatedString: AnnotatedString,
    private val context: Context
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Only an annotation whose range covers this exact offset matches, so a tap outside every
        // tagged range does nothing.
        annotatedString
            .getStringAnnotations("policy", offset, offset)
            .firstOrNull()
            ?.let { openAsUrl("https://dreamapp.example/privacy", context) }
        // This tag is checked separately from the policy tag, so overlapping annotations would
        // open both pages.
        annotatedString
            .getStringAnnotations("terms", offset, offset)
            .firstOrNull()
            ?.let { openAsUrl("https://dreamapp.example/terms", context) }
    }
}
