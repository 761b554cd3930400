/*
 * Builds the plan buttons of the premium screen. The monthly and weekly plans get their three text
 * rows from the obtain functions, and AlternatePremiumPlanPaymentButton draws those rows. The
 * annual plan has its own gradient button, which works out its rows itself and shows a discount
 * label. Trial lengths come from the store product's ISO 8601 period string through
 * parseTrialPeriod. The monthly row writes the length in plural form ("3 days") and the annual row
 * as a hyphenated adjective ("3-day"). A trial line appears only when the period can be read and
 * the user has not bought that plan before.
 */
package com.selrenix.wombodream.composables.screens.premium

import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.revenuecat.purchases.models.StoreProduct
import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.composables.screens.PremiumAnnualDiscountLabel
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.purple2

/**
 * Picks the monthly button's rows. With a readable trial and no earlier monthly purchase, "P1W"
 * gives "1 week FREE" and then "then <price> / month". Otherwise the price stands alone.
 */
internal fun obtainMonthlyPurchaseTextContent(
    hasUserPurchasedMonthlySub: Boolean,
    monthlyOffering: PremiumPlanOffering
): PremiumPurchaseTextContent {
    val monthlyTrialPeriodString = getMonthlyTrialPeriodString(
        trialPeriod = monthlyOffering.purchasePackage.product.freeTrialPeriod
    )
    // Both checks are needed: a user who bought the monthly plan before sees no trial offer, even
    // when the product has a trial.
    return if (monthlyTrialPeriodString != null && !hasUserPurchasedMonthlySub) {
        PremiumPurchaseTextContent(
            row1Text = "MONTHLY",
            row2Text = "${monthlyTrialPeriodString} FREE",
            row3Text = "then ${monthlyOffering.price} / month"
        )
    } else {
        // Used when the product has no trial or its period cannot be read, and also for users who
        // bought the monthly plan before.
        PremiumPurchaseTextContent(
            row1Text = "MONTHLY",
            row2Text = monthlyOffering.price,
            row3Text = "per month"
        )
    }
}

/** The weekly plan's rows: its price, per week. */
internal fun obtainWeeklyPurchaseTextContent(
    context: Context,
    weeklyOffering: PremiumPlanOffering
): PremiumPurchaseTextContent =
    PremiumPurchaseTextContent(
        row1Text = "WEEKLY",
        row2Text = weeklyOffering.price,
        row3Text = "per week"
    )

/**
 * Reads the trial period as an ISO 8601 duration: the count between the "P" and the unit letter
 * (in either case) that ends it, e.g. "P3D" gives 3 and "day", "P14D" 14 and "day", "P1W" 1 and
 * "week". A null period, or one without a count or a known unit, gives null.
 */
private fun parseTrialPeriod(trialPeriod: String?): Pair<Int, String>? =
    trialPeriod?.let {
        // The last letter is uppercased before matching, so "P1w" reads as a week just as "P1W"
        // does. A period that ends in another letter, or an empty string, gives null.
        val timeUnit = when (trialPeriod.lastOrNull()?.toString()?.uppercase()) {
            "D" -> "day"
            "M" -> "month"
            "W" -> "week"
            "Y" -> "year"
            else -> null
        }
        //the period will look something like P3D or P1W/1w
        val timeUnitLength = trialPeriod.drop(1).dropLast(1).toIntOrNull()
        // The count is everything between the first and last characters, so a compound period such
        // as "P1Y2M" leaves "1Y2". That is no integer, and the whole result is null.
        if (timeUnit != null && timeUnitLength != null) timeUnitLength to timeUnit else null
    }

/** "P3D" becomes "3 days", "P1W" "1 week". */
private fun getMonthlyTrialPeriodString(trialPeriod: String?): String? =
    parseTrialPeriod(trialPeriod)?.let { (timeUnitLength, timeUnit) ->
        "${timeUnitLength} $timeUnit" + if (timeUnitLength > 1) "s" else ""
    }

/**
 * The result is hyphenated and never plural ("P3D" gives "3-day") because it reads as an adjective
 * in "Begin a 3-day FREE trial".
 */
private fun getAnnualTrialPeriodString(trialPeriod: String?): String? =
    parseTrialPeriod(trialPeriod)?.let { (timeUnitLength, timeUnit) -> "${timeUnitLength}-$timeUnit" }

/**
 * The annual plan's full-width gradient button. A tap hands planOffering to onAnnualPlanPurchased.
 * monthlyPriceMicros is used only by the discount label on the right.
 */
@Composable
internal fun PremiumAnnualPaymentButton(
    hasUserEverPurchasedAnnualSub: Boolean,
    planOffering: PremiumPlanOffering,
    monthlyPriceMicros: Long,
    onAnnualPlanPurchased: (PremiumPlanOffering) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent
    )
    // The transparent colours and zero content padding let the gradient Box below fill the rounded
    // button from edge to edge.
    Button(
        onClick = { onAnnualPlanPurchased(planOffering) },
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        val annualGradient =
            Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFF6630FF),
                    Color(0xFFC06EE7),
                )
            )
        Box(
            modifier = Modifier
                .background(annualGradient)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The annual price split into twelve monthly parts, in the product's currency. The
            // remember has no keys, so the value is worked out once and kept through
            // recompositions.
            val monthlyPrice = remember {
                getAnnualMonthlyPrice(planOffering.purchasePackage.product)
            }
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "ANNUAL",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 10.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.5).sp,
                    lineHeight = 16.sp,
                    maxLines = 1
                )
                val trialPeriod = remember {
                    getAnnualTrialPeriodString(trialPeriod = planOffering.purchasePackage.product.freeTrialPeriod)
                }
                // With a readable trial and no earlier annual purchase, "P3D" gives "Begin a 3-day
                // FREE trial" and "<price> per year / just <monthly> monthly". Without one, the
                // rows are "<price> per year" and "just <monthly> monthly".
                val (row2Text, row3Text) = remember {
                    if (trialPeriod != null && !hasUserEverPurchasedAnnualSub) {
                        "Begin a $trialPeriod FREE trial" to "${planOffering.price} per year / just $monthlyPrice monthly"
                    } else {
                        "${planOffering.price} per year" to "just $monthlyPrice monthly"
                    }
                }
                Text(
                    text = row2Text,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.5).sp,
                    lineHeight = 24.sp,
                    maxLines = 1
                )
                Text(
                    text = row3Text,
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.25).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    maxLines = 1
                )
            }
            // Holds the discount badge at the button's right edge, over the gradient, while the
            // text column stays at the top left.
            Card(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = purple2,
            ) {
                PremiumAnnualDiscountLabel(
                    planOffering = planOffering,
                    monthlyPriceMicros = monthlyPriceMicros
                )
            }
        }
    }
}

/**
 * Gives the annual plan's saving against twelve monthly payments, as a whole-number percentage
 * string. Both prices must be in the same unit. For example, monthly 10_000_000 and annual
 * 60_000_000 give 120_000_000 for the year of months, then (120_000_000 − 60_000_000) /
 * 120_000_000 × 100 = 50, which becomes "50". A saving of 33.3 is written "33", since "%.0f"
 * rounds to no decimals.
 */
internal fun calculateAnnualPercentageDiscount(annualPrice: Long, monthlyPrice: Long): String {
    val priceIfBoughtMonthly = monthlyPrice * 12
    val calculated = (priceIfBoughtMonthly - annualPrice).toFloat() / priceIfBoughtMonthly * 100
    return String.format("%.0f", calculated)
}

/**
 * Turns the annual price in micros into a formatted monthly price. The currency format comes from
 * the default locale, but its currency is set from the product's code, and it keeps at most two
 * decimals. For example, 59_990_000 micros / 12_000_000 is about 4.9992, which is shown as 5.00 in
 * the product's currency.
 */
private fun getAnnualMonthlyPrice(storeProduct: StoreProduct): String {
    val currencyFormat = NumberFormat.getCurrencyInstance().apply {
        maximumFractionDigits = 2
        currency = Currency.getInstance(storeProduct.priceCurrencyCode)
    }
    val monthlyPrice = currencyFormat.format(
        storeProduct.priceAmountMicros / 12_000_000f
    )
    return monthlyPrice
}

/**
 * The outlined button used for the monthly and weekly plans. It has a transparent fill, a 2 dp
 * gradient border in the same colours as the annual button, and the caller's modifier sets its
 * size. A tap hands planOffering to onAlternatePremiumPlanSelected.
 */
@Composable
internal fun AlternatePremiumPlanPaymentButton(
    planOffering: PremiumPlanOffering,
    premiumPurchaseTextContent: PremiumPurchaseTextContent,
    modifier: Modifier,
    onAlternatePremiumPlanSelected: (PremiumPlanOffering) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent
    )
    val border = BorderStroke(
        2.dp,
        Brush.horizontalGradient(
            colors = listOf(
                Color(0xFF6630FF),
                Color(0xFFC06EE7),
            )
        )
    )
    Button(
        onClick = { onAlternatePremiumPlanSelected(planOffering) },
        modifier = modifier,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The column sits at the top start of the Box, but it centres its three rows
            // horizontally within itself.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = premiumPurchaseTextContent.row1Text,
                    color = Color.White.copy(alpha = 0.7f),
                    lineHeight = 16.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.5).sp,
                    maxLines = 1
                )
                Text(
                    text = premiumPurchaseTextContent.row2Text,
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.5).sp,
                    maxLines = 1
                )
                Text(
                    text = premiumPurchaseTextContent.row3Text,
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontFamily = interFonts,
                    letterSpacing = (-0.25).sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}
