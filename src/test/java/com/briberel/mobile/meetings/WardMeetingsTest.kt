/*
 * Checks ward meeting listings, the upcoming/past split, minutes and attendance logs. waitFor here
 * matches whole text, unlike the substring helpers in the other test classes, so strings must
 * match a node's full text.
 */
package com.briberel.mobile.meetings

import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.data.WardMeeting
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.MainActivity
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WardMeetingsTest {
    @get:Rule val compose = appRule()

    /**
     * Exact match: a node whose text contains more than this string does not satisfy it.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun wardLeadOpensAMeetingsAgenda() {
        compose.signIn("wardlead"); compose.showRoute("s87")
        waitFor("Past"); compose.onNodeWithText("Past").performClick()
        waitFor("Emergency meeting on levy")
        compose.onNodeWithText("Emergency meeting on levy").performClick()
        waitFor("Agenda")
        // Checked once, with no wait, because the agenda item loads together with the Agenda
        // heading awaited just before.
        compose.onNodeWithText("Market levy").assertExists()
    }

    @Test fun wardLeadSwitchesBetweenUpcomingAndPastMeetings() {
        compose.signIn("wardlead")
        // Inserted through the raw API before the screen opens, so the first load already includes
        // it.
        runBlocking { compose.app.api.api.createWardMeeting(WardMeeting(title = "Roll call today", date = LocalDate.now().toString())) }
        compose.showRoute("s87")
        // A meeting dated today counts as upcoming; one from before today only shows under Past.
        waitFor("Roll call today")
        // The seeded levy meeting is dated before today, so it must be missing from the default
        // upcoming tab.
        compose.onNodeWithText("Emergency meeting on levy").assertDoesNotExist()
        compose.onNodeWithText("Past").performClick()
        waitFor("Emergency meeting on levy")
        compose.onNodeWithText("Roll call today").assertDoesNotExist()
    }

    @Test fun secretaryReadsAnEventsMinutes() {
        // Opens minutes for event id 2 directly. The seed must hold minutes with this text for
        // that event.
        compose.signIn("secretary"); compose.showRoute("s86/2")
        waitFor("Training held.")
    }

    @Test fun memberIsRefusedWardMeetings() {
        compose.signIn("member"); compose.showRoute("s87")
        waitFor("This tool is not part of your role")
    }

    @Test fun secretaryReadsAttendanceLogs() {
        compose.signIn("secretary"); compose.showRoute("s207")
        waitFor("State executive meeting")
    }

    @Test fun allMinutesOpenAnEventsMinutes() {
        compose.signIn("secretary"); compose.showRoute("s132")
        waitFor("Training held.")
        // Tapping an entry in the all-minutes list must open the single-minutes screen.
        compose.onNodeWithText("Training held.").performClick()
        waitFor("Meeting minutes")
    }
}
