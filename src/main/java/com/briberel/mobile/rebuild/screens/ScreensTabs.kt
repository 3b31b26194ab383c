package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.loadHomeArticles
import com.briberel.mobile.core.loadHomeContent
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.SpecListRow
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.appViewModel
import com.briberel.mobile.rebuild.ui.loadStateOf

// The tab roots: home and the newsroom.

/** The route of each bottom tab. */
internal fun tabRoute(tab: KpnTab): String = when (tab) {
    KpnTab.HOME -> R.S06
    KpnTab.NEWSROOM -> R.S07
    KpnTab.COMMUNITY -> R.S13
    KpnTab.OPPORTUNITIES -> R.S11
    KpnTab.MORE -> R.S15
}

internal fun NavHostController.openTab(tab: KpnTab) = navigate(tabRoute(tab)) { launchSingleTop = true }

/** A small label on the featured hero. */
@Composable
internal fun HeroBadge(text: String) {
    Surface(shape = RoundedCornerShape(50), color = KpnColors.white.copy(alpha = 0.18f)) {
        Text(text, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = KpnColors.white, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A tracked promise: its title, institution and status. */
@Composable
internal fun PromiseRow(promise: PromiseItem, onClick: () -> Unit) {
    KpnCard(onClick = onClick) {
        Text(promise.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
        Text(promise.institution_name, color = KpnColors.muted, fontSize = 13.sp)
        StatusChip(promise.status_label.ifBlank { promise.status }, if (promise.is_delayed) ChipTone.DANGER else ChipTone.NEUTRAL)
    }
}

@Composable
fun Scr06Home(client: ApiClient, nav: NavHostController) {
    val model = appViewModel()
    var state by remember { mutableStateOf<LoadState<HomeData>>(LoadState.Loading) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt) {
        model.loadUnreadCount(force = true).join()
        state = loadStateOf {
            client.safe {
                HomeData(
                    model.loadHomeContent(),
                    model.loadHomeArticles().results,
                    RebuildServices.api.promises().results.take(3),
                    model.state.value.unreadCount,
                )
            }
        }
    }
    KpnScreen(showBack = false, tab = KpnTab.HOME, onTab = { nav.openTab(it) }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate(R.S03) })) return@KpnScreen
        val data = (state as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) { SectionTitle(data.content.organization.ifBlank { "Home" }) }
                    IconButton(onClick = { nav.navigate(R.S16) }) {
                        BadgedBox(badge = { data.unreadCount?.takeIf { it > 0 }?.let { Badge { Text("$it") } } }) {
                            Icon(Icons.Filled.Notifications, "Notifications", tint = KpnColors.ink)
                        }
                    }
                }
                if (data.content.motto.isNotBlank()) Text(data.content.motto, color = KpnColors.muted)
            }
            item { ScreensTabsScr06HomeFeatured(data.articles.firstOrNull(), nav).invoke(this) }
            if (data.articles.size > 1) {
                item { SectionTitle("Latest") }
                item {
                    KpnCard {
                        data.articles.drop(1).take(5).forEach { a ->
                            SpecListRow(Icons.Filled.MenuBook, a.title, a.subheadline, onClick = ArticleOpenAction(nav, a))
                        }
                    }
                }
            }
            if (data.promises.isNotEmpty()) {
                item { SectionTitle("Tracked promises") }
                items(data.promises, key = { it.id }) { Scr06HomePromiseItem(it, nav) }
            }
            item { Scr06HomeRowsItem(nav) }
        }
    }
}
