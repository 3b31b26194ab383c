/*
 * Body for a list whose load failed. It shows the error message in red, leaves an 8 dp gap, and
 * ends with a Retry button that increments listReload.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState

internal class ManageListCardContent(
    private val list: LoadState<List<ManageListItem>>,
    private val listReload: MutableState<Int>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Precondition: list must be LoadState.Failed. Any other state makes this cast throw
        // ClassCastException, so this content must only be composed for a failed load.
        Text(
            (list as LoadState.Failed).err.message,
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.red,
        )
        Spacer(Modifier.height(8.dp))
        // Bumping the counter triggers a reload of the list
        KpnSecondaryButton("Retry", remember { { listReload.value = listReload.value + 1 } })
    }
}
