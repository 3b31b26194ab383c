/*
 * Checks that a signed-out start shows the splash first and then the welcome screen with its
 * sign-in and join actions.
 */
package com.briberel.mobile

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun signedOutStartShowsSplashThenWelcome() {
        // Stopping automatic clock advance keeps the splash on screen so it can be found. The test
        // then moves the clock on 2 seconds to pass it.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("KPN").assertExists()
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        compose.onNodeWithText("Welcome to KPN").assertExists()
        compose.onNodeWithText("Sign in").assertExists()
        compose.onNodeWithText("Join KPN").assertExists()
    }
}
