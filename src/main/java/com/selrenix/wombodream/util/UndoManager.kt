/*
 * Keeps undo and redo histories as two linked stacks. undo and redo take the current state, push
 * it onto the opposite stack and return the popped one, or null if that stack is empty.
 * makeSnapshot pushes onto undo and clears redo.
 */
package com.selrenix.wombodream.util

class UndoManager {
    /**
     * Top entries, where null means the stack is empty.
     */
    private var undoStack: Entry? = null
    private var redoStack: Entry? = null

    fun makeSnapshot(value: UndoSnapshotContent) {
        undoStack = Entry(undoStack, value)
        redoStack = null
    }

    fun undo(value: UndoSnapshotContent): UndoSnapshotContent? = undoStack?.run {
        undoStack = next
        redoStack = Entry(redoStack, value)

        // For each of the four art slots, if the restored and current states have the same artId,
        // the current slot state is kept. Undo then rolls back other fields without reverting that
        // art's own state.
        if (this.value.generationState.generationArtState1.artId() == value.generationState.generationArtState1.artId()) {
            this.value = this.value.copy(
                generationState = this.value.generationState.copy(
                    generationArtState1 = value.generationState.generationArtState1,
                )
            )
        }

        if (this.value.generationState.generationArtState2.artId() == value.generationState.generationArtState2.artId()) {
            this.value = this.value.copy(
                generationState = this.value.generationState.copy(
                    generationArtState2 = value.generationState.generationArtState2,
                )
            )
        }

        if (this.value.generationState.generationArtState3.artId() == value.generationState.generationArtState3.artId()) {
            this.value = this.value.copy(
                generationState = this.value.generationState.copy(
                    generationArtState3 = value.generationState.generationArtState3,
                )
            )
        }

        if (this.value.generationState.generationArtState4.artId() == value.generationState.generationArtState4.artId()) {
            this.value = this.value.copy(
                generationState = this.value.generationState.copy(
                    generationArtState4 = value.generationState.generationArtState4,
                )
            )
        }

        this.value
    }

    fun redo(value: UndoSnapshotContent): UndoSnapshotContent? = redoStack?.run {
        redoStack = next
        // The current state is pushed so that a following undo returns to it.
        undoStack = Entry(undoStack, value)

        this.value
    }

    /**
     * Entry values are non-null, so this is true exactly when the stack holds an entry.
     */
    fun canUndo(): Boolean = undoStack?.value != null

    fun canRedo(): Boolean = redoStack?.value != null

    /**
     * next points to the entry pushed before this one.
     */
    private class Entry(var next: Entry? = null, var value: UndoSnapshotContent)
}
