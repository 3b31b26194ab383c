/*
 * Shows the appearance screen on its own and taps Dark. It then checks that the app's current
 * choice and a freshly built AppearanceStore both hold DARK.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.core.AppearanceChoice
import com.briberel.mobile.core.AppearanceStore
import com.briberel.mobile.rebuild.screens.Scr150Appearance
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceTest {
    @get:Rule val compose = appRule()

    @Test fun pickedChoiceIsSavedForTheNextStart() {
        // Replaces the activity's content with the appearance screen and a new nav controller, on
        // the UI thread, so no sign-in or route is involved.
        compose.runOnUiThread { compose.activity.setContent { Scr150Appearance(compose.app.api, rememberNavController()) } }
        compose.onNode(hasText("Dark")).performClick()
        assertEquals(AppearanceChoice.DARK, compose.app.appearance.choice.value)
        // A new store built from the activity also reading DARK shows the choice is kept beyond
        // the app's in-memory value.
        assertEquals(AppearanceChoice.DARK, AppearanceStore(compose.activity).choice.value)
    }
}
