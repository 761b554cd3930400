/*
 * Renders the premium purchase panel: an annual button, a row with a monthly button and an
 * optional lifetime button, a restore link, and a line of legal text with tagged links. The class
 * is itself a composable lambda built from State holders, a view model and a Context. Each read of
 * a State value inside invoke ties recomposition to that holder. Every click action is a separate
 * callable object built from the view model or the Context. The companion's openAsUrl is a
 * standalone helper that launches a URI string with ACTION_VIEW.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.api.PremiumPlanType
import com.selrenix.wombodream.composables.screens.premium.AlternatePremiumPlanPaymentButton
import com.selrenix.wombodream.composables.screens.premium.PremiumAnnualPaymentButton
import com.selrenix.wombodream.composables.screens.premium.PremiumPurchaseTextContent
import com.selrenix.wombodream.composables.screens.premium.obtainMonthlyPurchaseTextContent
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.ui.theme.interFonts
import timber.log.Timber

/**
 * Constructor arguments are only stored; their values are read inside invoke, so callers pass live
 * State objects rather than snapshots.
 */
internal class PremiumMembershipContentBody(
    private val premiumOfferings: State<PremiumPlanType?>,
    private val hasUserPurchasedAnnualSub: State<Boolean>,
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val context: Context,
    private val hasUserPurchasedMonthlySub:  State<Boolean>
): @Composable ()-> Unit {
    @Composable
    override fun invoke() {
        // While the offerings State holds null nothing is drawn; once it turns non-null,
        // recomposition draws the panel with that plan type as the apply receiver.
        premiumOfferings.value?.apply {
            // The background is applied before the padding, so the translucent black fills the
            // padded area as well.
            Column(
              modifier = Modifier
                  .fillMaxWidth()
                  .background(color = Color.Black.copy(alpha = 0.5f))
                  .padding(horizontal = 12.dp, vertical = 0.dp)
                  .composed(factory = NavigationBarPaddingModifier(true, true, true)),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The annual button gets the monthly product's price in micros (millionths of the
                // currency unit, so 4.99 is 4990000) beside the annual plan.
                PremiumAnnualPaymentButton(hasUserPurchasedAnnualSub.value, this@apply.annual,
                  this@apply.monthly.purchasePackage.product.priceAmountMicros, PurchasePlan(
                        premiumMembershipViewModel, context
                    ))
                Spacer(modifier = Modifier.height(8.dp))
               
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Because remember has no keys, this is computed only when the Row first
                    // enters composition, and later recompositions reuse the same text content.
                    val monthlyPurchaseContent = remember { obtainMonthlyPurchaseTextContent(hasUserPurchasedMonthlySub.value,this@apply.monthly)}
                    // Each plan button takes weight 1f, so with a lifetime plan the two split the
                    // row evenly; without one, the monthly button is the only weighted child.
                    this@apply.monthly.let { AlternatePremiumPlanPaymentButton(it,monthlyPurchaseContent, modifier = Modifier.weight(1f), PurchasePlanSecond(premiumMembershipViewModel, context)) }

                    // Lifetime is nullable; when it is absent the row holds only the monthly
                    // button.
                    this@apply.lifetime?.let {
                        AlternatePremiumPlanPaymentButton(
                            it,
                            PremiumPurchaseTextContent("LIFETIME", it.price, "one time payment"),
                            modifier = Modifier.weight(1f),
                            onAlternatePremiumPlanSelected = PurchasePlanThird(premiumMembershipViewModel, context)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The clickable modifier sits on a full-width Text, so a tap anywhere across the
                // row triggers the restore action.
                Text(
                  modifier = Modifier
                      .fillMaxWidth()
                      .clickable(onClick = RestorePurchases(premiumMembershipViewModel)) , style = TextStyle(textDecoration = TextDecoration.Underline), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = interFonts, letterSpacing = -(0.4.sp), text = "Restore subscription", textAlign = TextAlign.Center, lineHeight = 17.sp )
                Spacer(modifier = Modifier.height(4.dp))
                Divider(color = Color.Gray)
                Spacer(modifier = Modifier.height(4.dp))

                // The spans share one white 12sp style, and only the two link labels are bold.
                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 12.sp)) {
                        append("View the ")
                    }
                    // The "terms" tag covers only the text appended before the matching pop, so a
                    // click offset can be matched to this label.
                    pushStringAnnotation(tag = "terms", annotation = "https://company.example/terms")
                    this.withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("Terms of Use")
                    }
                    // Each pop closes the most recent pushStringAnnotation; without it, every
                    // later character would also carry the terms annotation.
                    pop()
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 12.sp)) {
                        append(" or read our ")
                    }
                    // The "policy" annotation is scoped in the same way to the Privacy Policy
                    // label.
                    pushStringAnnotation(tag = "policy", annotation = "https://company.example/privacy")
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("Privacy Policy")
                    }
                    pop()
                }

                // ClickableText passes the tapped character offset to onClick, and LegalLinkClick
                // receives this same annotatedString, so that offset refers to these spans.
                ClickableText(text = annotatedString, onClick = LegalLinkClick(annotatedString, context), style = MaterialTheme.typography.body1)
            }
        }
    }

    companion object {
        /**
         * Any exception from parsing or starting the activity is logged and swallowed, so an
         * unopenable string returns quietly. This includes ActivityNotFoundException when no app
         * handles ACTION_VIEW, and the error from starting an activity from a non-Activity Context
         * without a new-task flag.
         */
        fun openAsUrl(string: String, context: Context){
            try {
                val myIntent = Intent(Intent.ACTION_VIEW)
                myIntent.data = Uri.parse(string)
                context.startActivity(myIntent)
            } catch (e: Exception) {
                Timber.tag("String Extension").e(e, "Exception trying to open a string as a url: %s", e.message)
            }
        }
    }
}
