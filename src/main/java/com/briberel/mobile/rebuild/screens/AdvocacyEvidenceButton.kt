/*
 * Full-width button that opens an advocacy item's evidence article by navigating to the route
 * R.s08 builds from that article's slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.data.AdvocacyEvidenceArticle
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnButton

@Composable
fun AdvocacyEvidenceButton(nav: NavHostController, firstEvidence: AdvocacyEvidenceArticle) {
    KpnButton(
        text = "Read the evidence",
        onClick = { nav.navigate(R.s08(firstEvidence.slug)) },
        modifier = Modifier.fillMaxWidth(),
    )
}
