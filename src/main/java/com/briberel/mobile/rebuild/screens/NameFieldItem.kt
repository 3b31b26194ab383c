/*
 * Shows a "Name" field whose edits go straight into the caller's name state, which must be
 * non-blank before saving.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.NameFieldItem(name: MutableState<String>) {
    Staff2Field("Name", name.value, { name.value = it })
}
