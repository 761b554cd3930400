package com.selrenix.wombodream.composables.screens

sealed class UserInputValidationError(val reason: String?) {

    /**
     * The errors shown to the user; each carries the text of its snackbar.
     */
    sealed class Invalid(val message: String) : UserInputValidationError(message)

    class PromptIsEmpty(message: String) : Invalid(message)

    class NoArtStyleSelected(message: String) : Invalid(message)

    object NoAspectRatioSelected : UserInputValidationError(null)

    /**
     * This state and NoAspectRatioSelected have a null reason; both Invalid errors carry text.
     */
    object YetToValidate : UserInputValidationError(null)
}
