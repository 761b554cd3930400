/*
 * Builds the body of a bottom sheet that shows the user's available credit count, the date of the
 * next credit reset, and a button that leads to premium benefits, all over a purple radial
 * gradient. SkipTheCreditLimitBottomSheetContent reads one LocalUserCredits value. Its available
 * count goes to WomboCoinCounter, and its resetDate goes through formatLocalDateTime, which runs
 * again only when the credits value changes. The largeRadialGradient brush builds its shader from
 * each drawn size, so the gradient rescales with the sheet. The button hands control back through
 * the caller's openBenefitsPage lambda.
 */
package com.selrenix.wombodream.composables.views.sheet.premium

import android.graphics.Shader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.darkPurple
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.fadeInDiagonalGradientBorder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Radial gradient centered in the drawn area, reaching half of its larger side
val largeRadialGradient = object : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        // Taking the larger side makes the gradient end exactly at the midpoints of the longer
        // edges. For example, in a 400x900 area the radius is 450, so the top and bottom edge
        // centers sit on the last color stop.
        val biggerDimension = maxOf(size.height, size.width)
        // The 0.4 stop places the middle color at 40% of the radius, for example 180 px from the
        // center when the radius is 450.
        return RadialGradientShader(
            colors = listOf(Color(0xFFEFE2FE), Color(0xFF9A6CD7), Color(0xFF3E189E)),
            center = size.center,
            radius = biggerDimension / 2f,
            colorStops = listOf(0f, 0.4f, 1f)
        )
    }
}

/**
 * Holds no state of its own, so everything shown is derived from the two parameters on each
 * recomposition.
 */
@Composable
fun SkipTheCreditLimitBottomSheetContent(
    localUserCredits: LocalUserCredits,
    openBenefitsPage: () -> Unit
) {
    // The background comes before navigationBarsPadding, so the gradient also fills the area
    // behind the navigation bar insets. Only the content is pushed inward, with a further 16dp
    // added at the bottom.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .background(largeRadialGradient)
            .navigationBarsPadding(start = true, end = true, bottom = true)
            .padding(bottom = 16.dp),
    ) {
        // Every child is centered horizontally, and all vertical spacing comes from the explicit
        // Spacers rather than from the arrangement.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Spacer(modifier = Modifier.height(16.dp))

            Icon(
                painter = painterResource(id = R.drawable.modal_top),
                contentDescription = "modal top",
                tint = darkPurple
            )

            Spacer(modifier = Modifier.height(16.dp))

            HeaderThree(
                text = stringResource(R.string.skip_the_credit_limit),
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(4.dp))

            SubheaderOne(
                text = stringResource(R.string.love_creating_with_dream),
                color = Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(28.dp))

            // The count is passed as a raw Int and printed with toString, so it appears without
            // grouping or abbreviation.
            WomboCoinCounter(localUserCredits.available)

            Text(text = stringResource(R.string.coins_remaining),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                lineHeight = 19.36.sp
            )

            Spacer(modifier = Modifier.height(28.dp))

            // Keyed on the whole credits object, so ordinary recompositions reuse the cached
            // string. Formatting reruns only when a credits value that is not equal to the
            // previous one arrives.
            val formattedDate = remember(localUserCredits) { formatLocalDateTime(localUserCredits.resetDate) }

            Text(text = formattedDate,
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.W600,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                lineHeight = 29.05.sp,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(text = stringResource(R.string.next_reset),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                lineHeight = 19.36.sp
            )

            Spacer(modifier = Modifier.height(36.dp))

            // isEnabled is fixed at true, so every click reaches openBenefitsPage. The 24dp
            // horizontal padding insets the button from both sides of the sheet.
            LargeButton(
                text = stringResource(R.string.skip_the_limit_with_premium),
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = openBenefitsPage
            )
        }
    }
}

/**
 * Stacks a decorative star, a coin icon and a count pill in one Box. The Box takes its size from
 * its children's measured sizes, and offset only moves drawing, so the stars and coin can overhang
 * the pill without enlarging the layout.
 */
@Composable
fun WomboCoinCounter(
    coins: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied after the transparent rounded background, through then.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.Transparent, RoundedCornerShape(12.dp))
            .then(modifier)
    ){
        // The negative offsets push this star 40dp left and 28dp up, past the Box's top-left
        // corner.
        Image(
            painter = painterResource(R.drawable.ic_skip_credit_left_star),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopStart).offset((-40).dp, (-28).dp)
        )

        // This group is anchored to the bottom-right corner and then shifted 32dp right, so the
        // coin hangs over the pill's right edge.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 32.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_wombo_coin),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.Unspecified,
            )

            // Pinned to the coin's top-right corner, then nudged 10dp right and 15dp up.
            Image(
                painter = painterResource(R.drawable.ic_credit_right_star),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).offset(10.dp, (-15).dp)
            )
        }

        // Declared last, so it draws above the star and coin where they overlap. The fill and
        // border come before padding, so the 30dp by 14dp padding sets the space between the
        // border and the number.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                        .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                        .fadeInDiagonalGradientBorder(
                            width = true,
                            colorList = listOf(
                                Color.White,
                                Color(0xFFA8A4B1),
                                Color(0xFDA8A4B1),
                                Color(0xF2A8A4B1)
                            ),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 30.dp, vertical = 14.dp),
        ) {
            Text(text = coins.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 56.sp,
                fontWeight = FontWeight.W600,
                fontFamily = interFonts,
                letterSpacing = (-0.44).sp,
                lineHeight = 67.77.sp)
        }
    }
}

/**
 * Drops the time part of the value. The full month name follows the device's default locale at
 * call time, the day is zero-padded to two digits (5 becomes 05), and the year has four digits.
 */
private fun formatLocalDateTime(dateTime: LocalDateTime): String {
    return dateTime.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.getDefault()))
}
