/*
 * Composable content that draws a full-width labelled KpnButton, which navigates to the s55 route
 * when tapped. The click lambda is remembered and is rebuilt only when the nav controller instance
 * changes, so recomposition reuses one handler.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.KpnButton

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

internal class VolunteerButtonContent(private val nav: androidx.navigation.NavHostController) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits equal 0x2, the caller forces nothing and reports no change, so a
        // skipping composer jumps past the button; 0x3 or 0x0 draws it.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            1097654966,
            changed,
            -1,
            "com.briberel.mobile.rebuild.screens.Scr39InitiativeDetail.<anonymous>.<anonymous> (ScreensPublic2.kt:1402)"
        )
        val modifier = Modifier.fillMaxWidth()
        composer.startReplaceGroup(1519231014)
        // Checking nav's identity here lets a new controller replace the stale handler.
        val invalid = composer.changedInstance(nav)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = { nav.navigate("s55") }
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<Unit>
        composer.endReplaceGroup()
        KpnButton("Volunteer with Acme", onClick, modifier, composer = composer, changed = 0x186, changed1 = 0x38)
        if (isTraceInProgress()) traceEventEnd()
    }
}
