package com.selrenix.wombodream.composables.screens

internal sealed class UserInputValidationError(val reason: String?) {

    object PromptIsEmpty : UserInputValidationError("Please enter a prompt to create")

    object NoArtStyleSelected : UserInputValidationError("Please select an art style to create")

    /**
     * Only this state has a null reason; both real errors carry text.
     */
    object YetToValidate : UserInputValidationError(null)
}
