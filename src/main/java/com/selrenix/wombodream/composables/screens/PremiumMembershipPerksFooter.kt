/*
 * Builds the bottom of the premium membership screen: a divider, a tappable line linking to the
 * Terms of Use and Privacy Policy, and a billing renewal notice. The link text is an annotated
 * string whose tagged ranges openPerksLink resolves when tapped, so the tag names pushed here must
 * match the ones that function looks up. All of it sits in a centered column padded clear of the
 * navigation bars.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.component.text.LabelSmallBody

@Composable
fun PremiumMembershipPerksFooter(context: Context) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .navigationBarsPadding(start = true, end = true, bottom = true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider(color = Color.Gray)

        Spacer(modifier = Modifier.height(4.dp))

        val annotatedText = buildAnnotatedString {
            this.withStyle(style = SpanStyle(color = Color.White, fontSize = 12.sp)) {
                append("View the ")
            }

            // The tag must stay "terms" for openPerksLink to find it; that function does not read
            // the URL stored here and opens its own address instead.
            pushStringAnnotation(tag = "terms", annotation = "https://company.example/terms")

            this.withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("Terms of Use")
            }

            // Closing the annotation here keeps the plain text that follows untagged, so taps on
            // it open nothing.
            pop()

            this.withStyle(style = SpanStyle(color = Color.White, fontSize = 12.sp)) {
                append(" or read our ")
            }

            // Same pattern with the tag "policy", which must match the lookup in openPerksLink.
            pushStringAnnotation(tag = "policy", annotation = "https://company.example/privacy")

            this.withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("Privacy Policy")
            }

            pop()
        }

        // onClick receives the character offset under the tap, which is then checked against the
        // tagged ranges.
        ClickableText(
            annotatedText,
            style = MaterialTheme.typography.body1,
        ) { offset ->
            openPerksLink(annotatedText, context, offset)
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The notice is half-transparent white, centered, and capped at six lines.
        LabelSmallBody(
            "You will be charged through your Google Play Billing account and subscription will automatically renew unless cancelled at least 24 hours before " +
                    "the end of the current period.  Manage your subscriptions in Account settings.",
            Color.White.copy(alpha = 0.5f),
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 6
        )
    }
}
