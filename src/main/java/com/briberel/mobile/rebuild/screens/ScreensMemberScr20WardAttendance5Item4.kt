/*
 * Shows the load error as a lazy list item with a retry action.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.briberel.mobile.rebuild.ui.ErrorView

/** Load failure result. */
internal class ScreensMemberScr20WardAttendance5Item4(private val loadError: MutableState<String?>, private val meetingId: MutableState<Int>) : @Composable (LazyItemScope, Composer?, Int) -> Unit {

    /**
     * A null error is shown as an empty string. Retry writes 0 into the shared meetingId state
     * that other readers observe.
     */
    @Composable
    override  fun invoke(scope: LazyItemScope, composer: Composer?, changed: Int) {
        // Retry clears the selected meeting id.
        ErrorView(loadError.value.orEmpty()) { meetingId.value = 0 }
    }

}
