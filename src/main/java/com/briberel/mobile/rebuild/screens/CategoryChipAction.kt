/*
 * Click handler that writes its fixed key into the shared category state whenever it is invoked.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class CategoryChipAction(private val key: String, private val category: MutableState<String>) : () -> Unit {
    override fun invoke() {
        category.value = key
    }
}
