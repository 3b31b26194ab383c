/*
 * Click handler that adds the opportunity's id to the saved set, or removes the id if it is
 * already there.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Opportunity

internal class SaveToggleAction(private val opportunity: Opportunity, private val saved: MutableState<Set<Int>>) : () -> Unit {
    override fun invoke() {
        // Example: with {3, 5}, id 5 leaves {3}, while id 7 gives {3, 5, 7}.
        saved.value = if (opportunity.id in saved.value) saved.value - opportunity.id else saved.value + opportunity.id
    }
}
