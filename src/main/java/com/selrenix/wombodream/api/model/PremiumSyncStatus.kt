/*
 * Maps a premium sync status reply from JSON; expiresOn stays an unparsed string, and discordId is
 * the only nullable field.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

data class PremiumSyncStatus(
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("expires_on")
    val expiresOn: String,
    @SerializedName("discord_id")
    val discordId: String?,
    @SerializedName("premium_code")
    val premiumCode: String,
)
