/*
 * Click action that writes the captured row's lga_name into the shared selection state, replacing
 * whatever was selected before.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.ImpactCoverageLga

internal class SelectLgaAction(
    private val row: ImpactCoverageLga,
    private val `selectedLgaDelegate`: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        `selectedLgaDelegate`.value = row.lga_name
    }
}
