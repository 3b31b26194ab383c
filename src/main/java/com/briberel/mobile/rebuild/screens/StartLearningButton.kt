/*
 * Renders a full-width "Start learning" button that opens the given article under the "s08/"
 * route, keyed by its slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.ui.KpnButton

internal class StartLearningButton(private val firstArticle: Article?, private val nav: NavHostController) {

    @Composable
    fun invoke() {
        // With no article the button is disabled and a click does nothing. With slug "intro", a
        // tap navigates to "s08/intro".
        KpnButton(
            text = "Start learning",
            onClick = { firstArticle?.let { nav.navigate("s08/" + it.slug) } },
            modifier = Modifier.fillMaxWidth(),
            enabled = firstArticle != null,
        )
    }
}
