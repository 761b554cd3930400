/*
 * Renders bottom-sheet content where the user picks one reason for reporting a profile or an
 * artwork and then submits it. The public composable keeps the chosen reason in remembered state
 * and draws one row per reason constant through the private row composable. Each row hands its
 * clicked constant back, and that value overwrites the state. The two private extension functions
 * supply each row's fixed English title and subtitle. Submit passes the current selection to the
 * caller's callback, and nothing here closes or resets the sheet.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Gives the bold title of each reason row; because this `when` is an expression over the enum,
 * adding a constant without a branch here stops the build.
 */
private fun ReportArtworkReasonType.getViewHeader() = when (this) {
    ReportArtworkReasonType.SPAM -> "Spam"
    ReportArtworkReasonType.NUDITY_OR_PORN -> "Nudity or pornography"
    ReportArtworkReasonType.HATEFUL_ACTIVITIES -> "Hateful activities"
    ReportArtworkReasonType.GRAPHIC_VIOLENCE -> "Graphic violence"
    ReportArtworkReasonType.DANGEROUS_GOODS -> "Dangerous goods"
}

/**
 * Gives the dimmed second line under each title, and like the titles it must have a branch for
 * every constant.
 */
private fun ReportArtworkReasonType.getViewSubheader() = when (this) {
    ReportArtworkReasonType.SPAM -> "Misleading or repetitive posts"
    ReportArtworkReasonType.NUDITY_OR_PORN -> "Sexually explicit content"
    ReportArtworkReasonType.HATEFUL_ACTIVITIES -> "Prejudice, stereotypes, etc."
    ReportArtworkReasonType.GRAPHIC_VIOLENCE -> "Violent images or promotion of violence"
    ReportArtworkReasonType.DANGEROUS_GOODS -> "Drugs, weapons, regulated products"
}

@Composable
fun ReportReasonBottomSheetContent(
    reportReasonType: ReportReasonType,
    onReasonSubmitted: (ReportArtworkReasonType) -> Unit
) {
    // Selection starts at SPAM, so Submit always has a value to send even if no row is tapped;
    // `remember` keeps it across recompositions but not after the sheet leaves composition.
    var selectedReason by remember { mutableStateOf(ReportArtworkReasonType.SPAM) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WomboDreamTheme.colors.surfaceColor)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // Centered gray decoration at the top of the sheet, drawn before any text.
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            tint = Color.Gray
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only the header text depends on whether a profile or an artwork is being reported; the
        // reason list below is the same for both.
        val headerText = when(reportReasonType) {
            ReportReasonType.PROFILE -> stringResource(R.string.help_us_understand_why_you_are_reporting_this_profile)
            ReportReasonType.ARTWORK -> stringResource(R.string.help_us_understand_why_you_are_reporting_this_artwork)
        }
        SubheaderOne(
            text = headerText,
            color = WomboDreamTheme.colors.textPrimary,
            maxLines = 2,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        BodyOne(
            text = stringResource(id = R.string.report_description),
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
            maxLines = 3,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Rows appear in enum declaration order, and because each row compares itself with the
        // single `selectedReason`, exactly one row shows the check icon at a time. For example,
        // tapping the third row sets `HATEFUL_ACTIVITIES`, which recomposes so the check moves
        // from SPAM to that row.
        ReportArtworkReasonType.values().forEach { reason ->
            ReportArtworkReasonDetailedButton(
                reportArtworkReasonType = reason,
                isSelected = reason == selectedReason,
                onReportArtworkReasonClicked = { selectedReason = it }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // `enabled` is fixed to true because a reason is always selected. The lambda reads
        // `selectedReason` when it is clicked, so it sends the latest choice.
        // `navigationBarsPadding` keeps the button above the system navigation bar.
        FloatingButton(
            text = "Submit",
            enabled = true,
            modifier = Modifier
                .navigationBarsPadding()
                .padding(top = 16.dp),
            onClick = { onReasonSubmitted(selectedReason) }
        )
    }
}


/**
 * Draws one full-width tappable row. It does not change any selection itself and only reports its
 * own constant through the callback.
 */
@Composable
private fun ReportArtworkReasonDetailedButton(
    reportArtworkReasonType: ReportArtworkReasonType,
    isSelected: Boolean,
    onReportArtworkReasonClicked: (ReportArtworkReasonType) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onReportArtworkReasonClicked(reportArtworkReasonType) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = reportArtworkReasonType.getViewHeader(),
                color = WomboDreamTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                lineHeight = 19.36.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            SubheaderOne(
                text = reportArtworkReasonType.getViewSubheader(),
                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f)
            )
        }
        // Unselected rows have no trailing element, so `SpaceBetween` leaves only the text column
        // at the start.
        if (isSelected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_report_artwork_reason_selected),
                contentDescription = "button icon",
                tint = WomboDreamTheme.colors.textPrimary
            )
        }
    }
}
