/*
 * Shows the loaded page's email, phone and office as labelled rows, each missing value shown as an
 * empty string.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.ContentPage

/** Contact form — the office details of the loaded page. */
internal data class Scr55ContactDetails(
    val page: ContentPage,
) {
    /**
     * As a ColumnScope extension this can only be invoked inside a Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        MbInfoRow("Email", page.email.orEmpty())
        MbInfoRow("Phone", page.phone.orEmpty())
        MbInfoRow("Office", page.address.orEmpty())
    }
}
