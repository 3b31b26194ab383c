package com.briberel.mobile.meetings

import com.briberel.mobile.appRule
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

    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun wardLeadOpensAMeetingsAgenda() {
        compose.signIn("wardlead"); compose.showRoute("s87")
        waitFor("Monthly ward meeting")
        compose.onAllNodesWithText("Monthly ward meeting")[0].performClick()
        waitFor("Agenda")
        compose.onNodeWithText("Year-end plans").assertExists()
    }

    @Test fun secretaryReadsAnEventsMinutes() {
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
        compose.onNodeWithText("Training held.").performClick()
        waitFor("Meeting minutes")
    }
}
