/*
 * Renders how much cheaper the annual plan is than paying monthly, as one line of white text such
 * as "20% OFF". A helper produces the percentage from two prices in micros.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.composables.screens.premium.calculateAnnualPercentageDiscount
import com.selrenix.wombodream.ui.theme.interFonts

@Composable
fun PremiumAnnualDiscountLabel(
    planOffering: PremiumPlanOffering,
    monthlyPriceMicros: Long
) {
    // remember has no keys, so the value is computed on first composition and kept even if the
    // arguments change later.
    val discountPercent = remember {
        calculateAnnualPercentageDiscount(
            planOffering.purchasePackage.product.priceAmountMicros,
            monthlyPriceMicros
        )
    }

    Text(
        modifier = Modifier.padding(8.dp),
        text = "$discountPercent% OFF",
        color = Color.White,
        fontSize = 18.sp,
        fontFamily = interFonts,
        letterSpacing = (-0.4).sp,
        lineHeight = 24.sp,
        maxLines = 1
    )
}
