package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.model.credits.LocalUserCredits

/**
 * The signed-in user's credits as the server counts them.
 */
interface UserCreditsDataSource {
    suspend operator fun invoke(): LocalUserCredits
}
