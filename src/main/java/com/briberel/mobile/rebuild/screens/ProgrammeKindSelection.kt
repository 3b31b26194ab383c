package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

/** Kind-selector segment: selects [value] as the programme kind. */
internal class ProgrammeKindSelection(
    private val value: String,
    private val kind: MutableState<String>,
) : () -> Unit {
    /**
     * Every screen part sharing this state now uses the new kind.
     */
    override fun invoke() { kind.value = value }
}
