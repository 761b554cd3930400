package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a username check: whether the name may be taken.
 */
data class CheckUsernameResponse(
    @SerializedName("is_valid")
    val isValid: Boolean,
)
