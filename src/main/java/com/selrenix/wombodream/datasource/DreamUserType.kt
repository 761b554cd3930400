/*
 * The three kinds of user, each a singleton: anonymous, free and premium.
 */
package com.selrenix.wombodream.datasource

sealed class DreamUserType {
    object AnonymousUser : DreamUserType()
    object FreeUser : DreamUserType()
    object PremiumUser : DreamUserType()
}
