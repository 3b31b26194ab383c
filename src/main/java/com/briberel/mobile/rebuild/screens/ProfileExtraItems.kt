/*
 * Adds one card of navigation rows to a lazy profile list. Once the returned lambda is applied to
 * a LazyListScope, it emits a single item whose rounded column holds four fixed rows, each
 * navigating to a hard-coded route. The tools list and the namedToolRoutes set only decide whether
 * a fifth, catch-all row is appended.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.RefNavRow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * The result is a LazyListScope extension, so nothing is emitted until the caller invokes it
 * inside lazy list content, and the lambda captures the parameters.
 */
@Composable
internal fun ProfileExtraItems(nav: NavHostController, tools: List<ProfileTool>, namedToolRoutes: Set<String>): LazyListScope.() -> Unit = {
    item {
                // Clipping comes before background so the surface colour is painted inside the
                // 20dp rounded corners.
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(KpnColors.surface)) {
                    RefNavRow(Icons.Filled.Newspaper, "Editorial Desk", "The editorial queue and its sources") { nav.navigate("s195") }
                    HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                    RefNavRow(Icons.Filled.Edit, "Write Article", "Write and submit a new story") { nav.navigate("s19") }
                    HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                    RefNavRow(Icons.Filled.Article, "View Articles", "Your submitted and published stories") { nav.navigate("s75") }
                    HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                    RefNavRow(Icons.Filled.FolderOpen, "Manage Content", "Only what your role allows appears here") { nav.navigate("s99") }
                    // Every remaining tool sits behind one row, shown only when
                    // some tool's route is not among the named rows above.
                    if (tools.any { it.route !in namedToolRoutes }) {
                        // The divider lives inside the condition, so the card never ends with a
                        // stray divider. For example, tool routes s19 and s300 with a named set of
                        // {s19} show the row, while an empty tools list makes any() false and
                        // hides it.
                        HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                        RefNavRow(Icons.Filled.MoreHoriz, "More tools", "All your remaining tools") { nav.navigate("s214") }
                    }
                }
            }
}
