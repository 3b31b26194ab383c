/*
 * Places an apply button and a share button side by side for a loaded opportunity. Apply opens the
 * given link externally, and share sends the title with a web URL.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.rebuild.ui.KpnButton

/**
 * Action buttons for opportunity detail: Apply link + Share.
 */
@Composable
fun RowScope.OpportunityDetailActions(
    context: Context,
    applyLink: String,
    loaded: Opportunity,
    slug: String,
) {
    KpnButton(
        label = "Apply on official site",
        onClick = remember(context, applyLink) {
            { openExternal(context, applyLink) }
        },
        modifier = Modifier.weight(1f),
    )
    ShareIconButton(
        onClick = remember(context, loaded, slug) {
            {
                // The loaded item's slug is used unless it is blank; then the passed-in slug fills
                // in, so a blank slug with "grant-x" builds the URL from "grant-x".
                shareText(
                    context = context,
                    text = sharePayload(
                        title = loaded.title,
                        url = opportunityWebUrl(loaded.slug.ifBlank { slug }),
                    ),
                )
            }
        },
    )
}
