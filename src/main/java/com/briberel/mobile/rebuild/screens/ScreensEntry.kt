/*
 * Draws the first two screens of a signed-out start and moves between them by the route constants
 * in R. The splash is a centred serif wordmark on the deep colour that navigates by itself after a
 * fixed pause. The welcome screen moves only when one of its two buttons is tapped, each pushing a
 * new route on top of it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.delay

/* =====================================================================
   App entry  (S-01 splash, S-02 welcome)
   --------------------------------------------------------------------
   A signed-out start opens on the splash, which hands over to the
   welcome screen; welcome leads to sign in (S-03) and join (S-23).
   ===================================================================== */

// S-01 Splash
@Composable fun Scr01Splash(client: ApiClient, nav: NavHostController) {
    // Keyed on Unit, the effect starts once when the splash enters composition, and recomposition
    // does not restart the timer. If the splash leaves composition before the delay ends, the
    // coroutine is cancelled and no navigation happens.
    LaunchedEffect(Unit) {
        // The pause is 1200 milliseconds, after which navigation runs on the effect's coroutine.
        delay(1200)
        // Splash is popped inclusively, so Back from welcome leaves the app instead of returning here.
        nav.navigate(R.S02) { popUpTo(R.S01) { inclusive = true } }
    }
    Box(Modifier.fillMaxSize().background(KpnColors.deep), contentAlignment = Alignment.Center) {
        Text("KPN", color = KpnColors.white, fontSize = 44.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.serif)
    }
}

// S-02 Welcome
@Composable fun Scr02Welcome(client: ApiClient, nav: NavHostController) {
    // showBack = false hides the back arrow, because with the splash popped, welcome is the bottom
    // of the stack.
    KpnScreen(showBack = false) { p ->
        Column(Modifier.fillMaxSize().padding(p).padding(horizontal = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Text("Welcome to KPN", color = KpnColors.ink, fontSize = 28.sp, fontWeight = FontWeight.Bold,
                fontFamily = KpnType.serif, textAlign = TextAlign.Center)
            Spacer(Modifier.height(10.dp))
            Text("News, accountability and community work in one place. Sign in or join to take part.",
                color = KpnColors.muted, textAlign = TextAlign.Center)
            Spacer(Modifier.height(28.dp))
            // Both buttons push their route above welcome instead of replacing it, so Back from
            // sign in or join returns here.
            KpnButton("Sign in", { nav.navigate(R.S03) }, Modifier.fillMaxWidth())
            Spacer(Modifier.height(10.dp))
            KpnSecondaryButton("Join KPN", { nav.navigate(R.S23) }, Modifier.fillMaxWidth())
        }
    }
}
