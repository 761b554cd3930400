package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.InputImageInfluence

@Composable
fun InputImageInfluenceSlider(
    influenceValues: List<String>,
    selectedInputImage: DreamContentViewModel.InputImageSelection,
    onInfluenceChanged: (InputImageInfluence) -> Unit
) {
    // Neither state is keyed, so the starting position is read from the selection once; later
    // changes to selectedInputImage do not move the slider.
    val influenceSliderState = remember {
        mutableStateOf(
            when (selectedInputImage.imageInfluence!!) {
                InputImageInfluence.WEAK -> 0.0f
                InputImageInfluence.NORMAL -> 0.5f
                InputImageInfluence.STRONG -> 1.0f
            }
        )
    }

    // Index of the last reported stop (0, 1 or 2), kept apart from the raw float so the circles
    // change only when a drag ends.
    val influenceSliderCheckpointState = remember {
        mutableStateOf(
            when (selectedInputImage.imageInfluence!!) {
                InputImageInfluence.WEAK -> 0
                InputImageInfluence.NORMAL -> 1
                InputImageInfluence.STRONG -> 2
            }
        )
    }

    Box(contentAlignment = Alignment.Center) {
        // On the default 0..1 range, steps = 1 gives three stops at 0, 0.5 and 1, matching the
        // float values above.
        Slider(
            value = influenceSliderState.value,
            onValueChange = remember(influenceSliderState) { { influenceSliderState.value = it } },
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFF6630FF),
                activeTrackColor = Color(0xFF6630FF),
                inactiveTrackColor = Color(0xFFF0EAFF),
                activeTickColor = Color(0xFF6630FF),
            ),
            steps = 1,
            onValueChangeFinished = remember(influenceSliderCheckpointState, influenceSliderState, onInfluenceChanged) {{
                val position = influenceSliderState.value

                // Only the three exact stop positions report a new influence; anything else keeps the current checkpoint
                val checkpoint = when {
                    position == 0.0f -> {
                        onInfluenceChanged(InputImageInfluence.WEAK)
                        0
                    }
                    position == 0.5f -> {
                        onInfluenceChanged(InputImageInfluence.NORMAL)
                        1
                    }
                    position == 1.0f -> {
                        onInfluenceChanged(InputImageInfluence.STRONG)
                        2
                    }

                    else -> influenceSliderCheckpointState.value
                }

                influenceSliderCheckpointState.value = checkpoint
            }},
            modifier = Modifier
                .fillMaxWidth()
        )

        // The checkpoint index follows the stop order WEAK, NORMAL, STRONG.
        SliderCheckpointCircles(influenceValues, influenceSliderCheckpointState.value)
    }
}
