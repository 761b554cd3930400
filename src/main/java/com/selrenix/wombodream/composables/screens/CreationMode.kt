package com.selrenix.wombodream.composables.screens

/** Whether a creation starts from the prompt alone or from an input image. */
enum class CreationMode {
    Standard,
    InputImage,
}
