/*
 * Draws a legal footer: a divider, a centered notice text, and a row with two underlined links for
 * terms of use and privacy policy. Tapping a link turns a fixed web address into a view intent and
 * starts it from the current context. Any exception from that is logged instead of thrown. The
 * composable has no layout of its own, so the caller's layout places these children.
 */
package com.selrenix.wombodream.composables.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.Logger

@Composable
fun TermsAndPrivacyPolicyContent(
    logger: Logger,
) {
    // Local extension visible only inside this composable; the receiver string is the address to
    // open.
    fun String.openAsUrl(context: Context, logger: Logger) {
        try {
            Intent(Intent.ACTION_VIEW).also {
                // The labeled this refers to the receiver string, not the Intent bound to it.
                it.data = Uri.parse(this@openAsUrl)

                context.startActivity(it)
            }
        } catch (e: Exception) {
            // Swallowing the exception keeps a failed tap from crashing the screen; only the
            // message is logged.
            logger.e("String Extension", "Exception trying to open a string as a url: ${e.message}")
        }
    }

    Divider(color = WomboDreamTheme.colors.textPrimary)
    Spacer(Modifier.height(8.dp))
    // Alpha 0.5 halves the opacity of the theme's primary text color, and both links reuse it.
    Text(
        text = stringResource(R.string.terms_condition_text),
        modifier = Modifier.fillMaxWidth(),
        color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
    // Read during composition because click lambdas are not composable and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.terms_of_use),
            modifier = Modifier.clickable {
                "https://studio.example/terms".openAsUrl(context, logger)
            },
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
        // Fixed 8dp gap separating the two links.
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.privacy_policy),
            modifier = Modifier.clickable {
                "https://studio.example/privacy".openAsUrl(context, logger)
            },
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}
