/*
 * Lays out a scrollable premium-membership screen of eight perk cards, set as four rows of two and
 * built from fixed titles, descriptions and drawable resources. The caller supplies the scaffold's
 * inner padding and a callback; the only interactive card is the Discord one, which forwards its
 * click to that callback. No state is held here beyond the remembered scroll position, so the
 * layout is the same on every composition.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R

@Composable
fun PremiumMembershipPerksScaffoldContent(
    openBottomSheet: () -> Unit,
    scaffoldPadding: PaddingValues
) {
    // The fixed 12dp horizontal inset is applied first and the scaffold padding is then added
    // inside it, so both insets stack. Because verticalScroll comes after both paddings, the
    // scrolling viewport sits inside them and scrolled content never slides under the scaffold's
    // bars. rememberScrollState keeps the scroll offset across recompositions.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .padding(scaffoldPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // fillMaxWidth plus weight(1f) on both children splits the row evenly after the gap is
        // removed; for example, a 336dp row with a 4dp gap gives each card 166dp. This first row
        // uses a 4dp gap, while the later rows use 2dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            PerkCard(
                status = PerkStatus.Available(
                    title = "Multi-output",
                    description = "Create four high-quality outputs in one go",
                    imageId = R.drawable.ic_multi_output_premium_feature
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
            PerkCard(
                status = PerkStatus.Available(
                    title = "Ad-Free Experience",
                    description = "Skip the ads and create dreams even faster.",
                    imageId = R.drawable.premium_ad_free_experience
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The clickable modifier is chained after weight and handed to PerkCard, so the tap
            // target is whatever element PerkCard attaches that modifier to. Tapping only invokes
            // openBottomSheet; showing the sheet is left to the caller.
            PerkCard(
                status = PerkStatus.Available(
                    title = "Exclusive Discord role",
                    description = "Click to access your premium verification code for our Discord Server",
                    imageId = R.drawable.premium_discord_perk
                ),
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        onClick = { openBottomSheet() }
                    ), fillItem = true
            )
            PerkCard(
                status = PerkStatus.Available(
                    title = "Premium styles",
                    description = "Gain access to exclusive art styles",
                    imageId = R.drawable.premium_styles_perk
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            PerkCard(
                status = PerkStatus.Available(
                    title = "Priority Queue",
                    description = "Faster generation times for your dreams",
                    imageId = R.drawable.premium_priority_queue_perk
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
            PerkCard(
                status = PerkStatus.Available(
                    title = "Save as video",
                    description = "View and download your Dream\u2019s generation video",
                    imageId = R.drawable.premium_save_as_video_perk
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
        }

        // The last row follows the same two-equal-weight pattern, so adding a ninth perk would
        // need a new Row or a lone card that takes the full width.
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            PerkCard(
                status = PerkStatus.Available(
                    title = "Prompt history",
                    description = "Easily access and create with all of your previously used prompts",
                    imageId = R.drawable.premium_prompt_history_perk
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
            PerkCard(
                status = PerkStatus.Available(
                    title = "Dark mode",
                    description = "",
                    imageId = R.drawable.premium_dark_mode_perk
                ),
                modifier = Modifier.weight(1f), fillItem = true
            )
        }
    }
}
