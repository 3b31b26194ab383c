/*
 * Checks events, meeting minutes, the calendar and ward meetings. Some tests drive the UI; others
 * seed data directly through the API client first and assert on server state afterwards. The ok
 * helper turns an API Result into its value or null, so a !! after it fails the test on any error.
 * Tests create their own events and meetings with fresh titles, so they do not depend on each
 * other's changes.
 */
package com.briberel.mobile.meetings

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.briberel.mobile.app
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Types into the index-th editable field, counted in on-screen order. Index 0 is the first
     * text field.
     */
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    /**
     * Runs a suspending API call on the test thread. It returns the value for Result.Ok and null
     * for every other Result.
     */
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    /**
     * A getter, not a stored field, so the client is looked up from the running app on each use.
     */
    private val client get() = compose.app.api
    /**
     * Creates an event server-side with a fixed location and returns its id. The date defaults to
     * a day in 2027. A failed create leaves ok returning null, and the !! then throws.
     */
    private fun newEvent(title: String, date: String = "2027-03-01") =
        ok { client.safe { client.api.createEvent(EventItem(title = title, start_date = date, location = "Kalgo")) } }!!.id

    @Test fun pastEventOpensItsDetail() {
        compose.signIn("secretary"); compose.showRoute("s83")
        seen("Upcoming"); compose.onNodeWithText("Past").performClick()
        seen("State executive meeting"); compose.onNodeWithText("State executive meeting").performClick()
        // The summary line counts present and absent attendees of the seeded past event.
        seen("KPN Secretariat, Birnin Kebbi"); seen("4 present · 1 absent")
    }

    @Test fun attendanceSavedShowsInTheLogs() {
        compose.signIn("secretary")
        val id = newEvent("Attendance drill")
        compose.showRoute("s85/$id")
        seen("Event attendance")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Danjuma Sakaba"))
        // Each member's name sits beside a clickable control such as a checkbox. Matching a
        // clickable node with that name as a sibling picks the row's toggle, and [0] takes the
        // first match.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Danjuma Sakaba")))[0].performClick()
        compose.onNodeWithText("Save attendance").performClick()
        seen("Saved.")
        val saved = ok { client.safe { client.api.eventAttendance(id) } }!!
        // Only the one toggled member is expected, as attendee id 25 marked present. Any extra or
        // missing row makes the list unequal.
        assertEquals(listOf(25 to true), saved.map { it.attendee to it.present })
        // The logs route must now list the new event, because it has saved attendance.
        compose.showRoute("s207"); seen("Attendance drill")
    }

    @Test fun secretaryCreatesAnEvent() {
        compose.signIn("secretary"); compose.showRoute("s123")
        // Fields are filled in order: title at index 0, date at index 1.
        seen("New event"); type(0, "Zuru youth gathering"); type(1, "2027-02-02")
        compose.onNodeWithText("Create event").performClick()
        // Calling waitForIdle inside the poll lets the UI's pending save run between server
        // checks. The test passes once the created title is among the listed events.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { client.safe { client.api.events() } }!!.results.any { it.title == "Zuru youth gathering" } }
    }

    @Test fun memberRefusedCreatingAnEventSeesTheServersMessage() {
        compose.signIn("member"); compose.showRoute("s123")
        seen("New event"); type(0, "Unofficial rally"); type(1, "2027-02-02")
        compose.onNodeWithText("Create event").performClick()
        // The server's refusal text is shown as-is. Only the word permission is checked, so the
        // rest of the wording may change.
        seen("permission")
    }

    @Test fun secretaryPublishesMinutes() {
        compose.signIn("secretary")
        val id = newEvent("Finance committee")
        // A draft to wait for: once it shows, the screen's load is done and won't overwrite what is typed.
        ok { client.safe { client.api.saveMinutes(id, MeetingMinutes(content = "Draft notes")) } }
        compose.showRoute("s124/$id")
        // Replacement, not input, so the draft text is overwritten rather than appended to. Index
        // 1 is the second editable field.
        seen("Draft notes"); compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Budget adopted.")
        compose.onNodeWithText("Publish minutes").performClick()
        // The safe call is used without !!, so a failed fetch counts as "not yet" and does not
        // abort the wait.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { client.safe { client.api.minutes(id) } }?.is_published == true }
        // Checks that publishing saved the typed content as well as setting the flag.
        assertEquals("Budget adopted.", ok { client.safe { client.api.minutes(id) } }!!.content)
    }

    @Test fun calendarShowsThisMonthsEvents() {
        compose.signIn("secretary")
        // Dated today so that the event falls in the month the calendar opens on.
        newEvent("Calendar check-in", LocalDate.now().toString())
        compose.showRoute("s131")
        seen("Calendar check-in")
    }

    @Test fun wardLeadSchedulesAWardMeeting() {
        compose.signIn("wardlead"); compose.showRoute("s122")
        // Same field order as event creation: title, then date.
        seen("New ward meeting"); type(0, "Borehole follow-up"); type(1, "2026-01-20")
        compose.onNodeWithText("Schedule meeting").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { client.safe { client.api.wardMeetings() } }!!.results.any { it.title == "Borehole follow-up" } }
    }

    @Test fun wardAttendanceOpensAMeetingFromTheList() {
        compose.signIn("wardlead"); compose.showRoute("s20")
        seen("Emergency meeting on levy"); compose.onNodeWithText("Emergency meeting on levy").performClick()
        seen("Save attendance")
    }

    @Test fun wardMeetingLeadsToItsAttendance() {
        compose.signIn("wardlead"); compose.showRoute("s87")
        seen("Past"); compose.onNodeWithText("Past").performClick()
        seen("Emergency meeting on levy"); compose.onNodeWithText("Emergency meeting on levy").performClick()
        seen("Record attendance"); compose.onNodeWithText("Record attendance").performClick()
        seen("Save attendance")
    }

    @Test fun wardAttendanceSavedForAMeeting() {
        compose.signIn("wardlead")
        // The meeting is created directly so the attendance route can be opened by its id.
        val id = ok { client.safe { client.api.createWardMeeting(WardMeeting(title = "Roll call", date = "2026-01-05")) } }!!.id
        compose.showRoute("s20/$id")
        seen("Roll call"); seen("Amina Bello")
        // Same sibling match as event attendance: the toggle next to the member's name.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Amina Bello")))[0].performClick()
        compose.onNodeWithText("Save attendance").performClick()
        // The confirmation may only come into view after scrolling, so the test retries the scroll
        // until it succeeds.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Attendance saved.")) }.isSuccess }
        // Exactly one present record must come back for the single toggled member.
        assertEquals(1, ok { client.safe { client.api.wardAttendance(id) } }!!.count { it.present })
    }
}
