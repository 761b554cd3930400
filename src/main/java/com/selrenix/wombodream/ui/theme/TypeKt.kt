/*
 * Declares three single-weight font families from bundled resources and the Material typography
 * that WomboDreamTheme passes to MaterialTheme.
 */
@file:JvmName("TypeKt")

package com.selrenix.wombodream.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R

val condorFonts = FontFamily(
    Font(R.font.condor_black, FontWeight.Normal),
)

val interFonts = FontFamily(
    Font(R.font.inter_semibold, FontWeight.SemiBold),
)

val akiraFonts = FontFamily(
    Font(R.font.akira_bold, FontWeight.Bold),
)


/**
 * Only body1 is set here; every other text style keeps the Typography defaults.
 */
val typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)
