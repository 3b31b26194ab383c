/*
 * Robolectric tests of AppViewModel against a local TestServer. Each test starts MainActivity and
 * maps request lines such as "GET members/4/" to canned replies. It then calls view-model methods
 * and waits until the state or a callback shows the outcome. Received requests are read back in
 * order from t.seen, with each body at the same index in t.bodies, so tests check both what was
 * sent and the resulting state. Waits use t.until, which takes a message and a condition.
 */
package com.briberel.mobile

import android.net.Uri
import com.briberel.mobile.core.AppState
import com.briberel.mobile.core.AppViewModel
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.CommunityReportDecision
import com.briberel.mobile.data.LegalOpinionRequest
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.ProgramItem
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    /**
     * A fresh server is created before each test and shut down after it, so routes and recorded
     * requests never carry over between tests.
     */
    private lateinit var t: TestServer

    @Before fun start() { t = TestServer() }

    @After fun stop() = t.server.shutdown()

    /**
     * Signs in with a username that has a trailing space. It waits for both user id 7 and a loaded
     * unread count, so later steps start from a fully signed-in state. The wait message includes
     * the state's errors.
     */
    private fun signedIn(): MainActivity = t.startActivity().also { a ->
        a.appViewModel.login("ada ", "pw")
        t.until({ "signed in ${a.appViewModel.state.value.errors}" }) { a.appViewModel.state.value.user?.id == 7 && a.appViewModel.state.value.unreadCount != null }
    }

    @Test fun bootSavesTheUserId() {
        // Saving an access token before start makes the boot call auth/me/, and the id from that
        // reply is stored.
        t.app.session.save("a0", null)
        t.startActivity()
        t.until({ "boot" }) { t.app.session.userId() == 7 }
        assertTrue("GET auth/me/" in t.seen)
    }

    @Test fun bootWith401ClearsTheSession() {
        // auth/me/ answers 401 here. The wait also requires booting to be false, so the null
        // checks run only after boot has handled the reply.
        t.meStatus = 401
        t.app.session.save("a0", null)
        val vm = t.startActivity().appViewModel
        t.until({ "boot" }) { "GET auth/me/" in t.seen && !vm.state.value.booting }
        assertNull(t.app.session.access())
        assertNull(vm.state.value.user)
    }

    @Test fun signInRegistersNoDeviceWhenFirebaseHasNoToken() {
        signedIn()
        assertEquals(7, t.app.session.userId())
        assertTrue(t.seen.none { it == "POST devices/" })
    }

    @Test fun pushSignalRefreshesTheUnreadCount() {
        val vm = signedIn().appViewModel
        // The count read after sign-in is the baseline. The wait passes only when a refresh
        // triggered by the signal returns a larger count.
        val before = vm.state.value.unreadCount!!
        t.app.notificationEvents.signal()
        t.until({ "count refreshed" }) { vm.state.value.unreadCount!! > before }
    }

    @Test fun signOutDeactivatesTheDevice() {
        val vm = signedIn().appViewModel
        // The saved device token is what logout must send to devices/deactivate/. The body checks
        // then find "fcm-1" in that request and "r1" in the logout request.
        t.app.session.saveDevice("fcm-1", t.app.session.installationId())
        vm.logout()
        t.until({ "logout" }) { "POST auth/logout/" in t.seen }
        assertTrue(t.bodies[t.seen.indexOf("POST devices/deactivate/")].contains("fcm-1"))
        assertTrue(t.bodies[t.seen.indexOf("POST auth/logout/")].contains("r1"))
        assertNull(t.app.session.access())
    }

    @Test fun exportMembersWritesTheDocument() {
        val vm = signedIn().appViewModel
        val doc = Uri.parse("content://documents/members.csv")
        // Registering an output stream for this URI on the shadow content resolver sends the
        // export into an in-memory buffer. That buffer's text is then compared exactly.
        val out = ByteArrayOutputStream().also { shadowOf(t.app.contentResolver).registerOutputStream(doc, it) }
        var done = false
        vm.exportMembers("csv", doc) { done = true }
        t.until({ "export ${vm.state.value.errors}" }) { done }
        assertEquals("id,name\n7,ada\n", out.toString())
    }

    @Test fun markUnreadPatchesTheNotification() {
        val vm = signedIn().appViewModel
        // Marking unread sends POST to notifications/5/state/ with only is_read in the body. The
        // wait then checks that the notification list is loaded.
        vm.notificationState(5, read = false)
        t.until({ "reload" }) { vm.state.value.notifications.isNotEmpty() }
        assertEquals("""{"is_read":false}""", t.bodies[t.seen.indexOf("POST notifications/5/state/")])
    }

    private fun vm() = t.startActivity().appViewModel
    /**
     * Adds canned replies keyed by method plus path with its query, in the same form as the
     * entries of t.seen.
     */
    private fun on(vararg r: Pair<String, String>) = t.routes.putAll(r)
    /**
     * Builds a paged reply. count is the number of items, and next is a string only when more
     * pages follow. For example, pg("{}", next = true) gives
     * {"count":1,"next":"n","results":[{}]}.
     */
    private fun pg(vararg items: String, next: Boolean = false) = """{"count":${items.size},"next":${if (next) "\"n\"" else "null"},"results":[${items.joinToString(",")}]}"""
    /**
     * Returns the body of the first request with that line, so later repeats of the same request
     * are not checked.
     */
    private fun body(request: String) = t.bodies[t.seen.indexOf(request)]
    /**
     * Waits on this view model's state and puts its errors into the wait message.
     */
    private fun AppViewModel.until(done: (AppState) -> Boolean) = t.until({ "state errors ${state.value.errors}" }) { done(state.value) }

    @Test fun wardsCollectEveryPage() {
        // Page 1 has a next link, so the view model must also fetch page 2. The wait needs ids [1,
        // 2] in that order, which shows the pages are appended.
        on("GET locations/wards/?lga=3&page=1" to pg("""{"id":1,"name":"A","lga":3}""", next = true), "GET locations/wards/?lga=3&page=2" to pg("""{"id":2,"name":"B","lga":3}"""))
        vm().apply { loadWards(3) }.until { it.wards.map { w -> w.id } == listOf(1, 2) }
    }

    @Test fun homeLoadsContentNewsAndOpportunities() {
        on("GET content/home/" to "{}", "GET newsroom/?page=1" to pg("{}"), "GET opportunities/?page=1" to pg("{}", "{}"))
        // The different list sizes (one article, two opportunities) make a swapped assignment fail
        // the wait.
        vm().apply { loadHome() }.until { it.homeContent != null && it.homeArticles.size == 1 && it.homeOpportunities.size == 2 }
    }

    @Test fun moreNewsAppendsTheNextPage() {
        on("GET newsroom/?page=1&q=kano" to pg("{}", next = true), "GET newsroom/?page=2&q=kano" to pg("{}"))
        val vm = vm()
        vm.loadNews("kano")
        // hasMore["news"] follows next: true after page 1 and false after page 2. The more = true
        // call must append, giving two articles. It also keeps the q=kano filter.
        vm.until { it.hasMore["news"] == true }
        vm.loadNews("kano", more = true)
        vm.until { it.articles.size == 2 && it.hasMore["news"] == false }
    }

    @Test fun leadershipListsFilledSeatsOfATier() {
        // loadLeadership("STATE") must send both the tier and status=FILLED.
        on("GET leadership/?page=1&tier=STATE&status=FILLED" to pg("""{"seat_key":"p","role_definition":1,"role_title":"President","tier":"STATE"}"""))
        vm().apply { loadLeadership("STATE") }.until { it.leadership.size == 1 }
    }

    @Test fun publicSectionsLoadPatronsAndFaq() {
        on("GET patrons/?page=1" to pg("{}"), "GET content/faq/?page=1" to pg("""{"id":1,"question":"q","answer":"a"}"""))
        val vm = vm()
        vm.loadPublicSection("patrons")
        // The returned job is waited on through isCompleted before faqs is read.
        val faq = vm.loadPublicSection("faq")
        vm.until { faq.isCompleted }
        assertEquals(1, vm.state.value.faqs.size)
        vm.until { it.patrons.size == 1 && it.faqs.size == 1 }
        // The last page's read counts as fresh, so loading the section again sends no request.
        val again = vm.loadPublicSection("faq")
        vm.until { again.isCompleted }
        assertEquals(1, t.seen.count { it == "GET content/faq/?page=1" })
    }

    @Test fun contentPageAndPublicPersonAndArticleAndImpact() {
        on("GET content/about/" to """{"title":"About"}""", "GET leadership/people/4/" to """{"id":4,"name":"Ada"}""", "GET newsroom/s/" to "{}", "GET impact/" to "{}")
        val vm = vm()
        // Four loads start without waits in between and one wait checks all four fields, so each
        // load must fill only its own field.
        vm.loadContent("about"); vm.loadPublicPerson(4); vm.loadArticle("s"); vm.loadImpact()
        vm.until { it.contentPage != null && it.publicPerson?.name == "Ada" && it.selectedArticle != null && it.impact != null }
    }

    @Test fun contactIsSent() {
        on("POST content/contact/" to "{}")
        vm().apply { sendContact("Ada", "a@x.ng", "hi") }.until { it.contactSent }
        assertTrue(body("POST content/contact/").contains("a@x.ng"))
    }

    @Test fun pendingMembersAndOneMember() {
        on("GET members/pending/?page=1" to pg("""{"id":4}"""), "GET members/4/" to """{"id":4,"username":"bo"}""")
        val vm = vm()
        // The list and the single member are separate fields: members comes from members/pending/,
        // and selectedMember comes from members/4/.
        vm.loadMembers(pending = true); vm.loadMember(4)
        vm.until { it.members.size == 1 && it.selectedMember?.username == "bo" }
    }

    @Test fun approvingAMemberDropsItFromThePendingList() {
        // The pending list reply is empty. The test still requires the decision to be followed by
        // a new request for members/pending/.
        on("POST members/4/decision/" to """{"id":4,"status":"VERIFIED"}""", "GET members/pending/?page=1" to pg())
        var done = false
        vm().apply { decideMember(4, "approve") { done = true } }.until { done && it.selectedMember?.status == "VERIFIED" }
        assertTrue("GET members/pending/?page=1" in t.seen)
    }

    @Test fun anUnconfirmedDecisionIsAnError() {
        on("POST members/4/decision/" to """{"id":4,"status":"PENDING"}""")
        // The decision request succeeds, but the reply still says PENDING after approve. That
        // mismatch must produce the unconfirmed_decision error and leave busy false.
        vm().apply { decideMember(4, "approve") }.until { it.errors["member_decision"]?.code == "unconfirmed_decision" && !it.busy }
    }

    @Test fun mobilizationDropsBlankFilters() {
        on("GET members/mobilization/?region=N&page=1" to pg("""{"id":4}"""), "GET members/mobilization/filters/?region=N" to """{"fields":[{"name":"region","label":"Region"}]}""")
        val vm = vm()
        // "status" holds only whitespace, so it is dropped and the routed lines carry only
        // region=N. The filters request has no page parameter.
        vm.loadMobilization(mapOf("region" to "N", "status" to " ")); vm.loadMobilizationFilters(mapOf("region" to "N"))
        vm.until { it.mobilizationMembers.size == 1 && it.mobilizationFields.size == 1 }
    }

    @Test fun mobilizationExportWritesTheDocument() {
        // The export request has no page parameter, and the reply text is written to the document
        // unchanged.
        on("GET members/mobilization/export/csv/?region=N" to "id\n4\n")
        val doc = Uri.parse("content://documents/m.csv")
        val out = ByteArrayOutputStream().also { shadowOf(t.app.contentResolver).registerOutputStream(doc, it) }
        var done = false
        vm().apply { exportMobilization("csv", mapOf("region" to "N"), doc) { done = true } }.until { done }
        assertEquals("id\n4\n", out.toString())
    }

    @Test fun reviewingAReportReloadsTheList() {
        on("POST reports/2/review/" to """{"id":2}""", "GET reports/?page=1" to pg("""{"id":2}"""))
        vm().apply { reviewReport(2, "approve", "ok") }.until { it.selectedReport?.id == 2 && it.reports.size == 1 }
        // The review body must carry the given text under the key notes.
        assertTrue(body("POST reports/2/review/").contains("\"notes\":\"ok\""))
    }

    @Test fun escalatingAReport() {
        on("POST reports/2/escalate/" to """{"id":2}""")
        var ok: Boolean? = null
        // escalateReport reports its outcome only through the Boolean callback.
        vm().apply { escalateReport(2) { ok = it } }.until { ok == true }
    }

    @Test fun creatingAnEventReloadsTheEvents() {
        on("POST events/" to """{"id":3}""", "GET events/?page=1" to pg("""{"id":3}"""), "GET events/3/" to """{"id":3,"title":"Rally"}""")
        val vm = vm()
        // The creation callback is empty. The test waits on the event list, which must be reloaded
        // with the new event, and start_date is sent exactly as given.
        vm.createEvent("Rally", "d", "Kano", "2026-01-01", "2026-01-02") {}
        vm.until { it.events.size == 1 }
        vm.loadEvent(3)
        vm.until { it.selectedEvent?.title == "Rally" }
        assertTrue(body("POST events/").contains("\"start_date\":\"2026-01-01\""))
    }

    @Test fun eventAttendanceIsSavedAndRead() {
        on("PUT events/3/attendance/" to "[]", "GET events/3/attendance/" to """[{"attendee":7}]""")
        val vm = vm()
        var ok: Boolean? = null
        vm.saveAttendance(3, listOf(AttendanceRecord(attendee = 7))) { ok = it }
        vm.until { ok == true }
        vm.loadAttendance(3)
        vm.until { it.attendance.size == 1 }
    }

    @Test fun missingMinutesAreNoErrorAndSavedMinutesShow() {
        // Reply values starting with "!" stand for an error status, as the 400 status check in
        // aRefusedPasswordChangeIsAnError shows. Here the minutes read answers 404.
        on("GET events/3/minutes/" to "!404", "PUT events/3/minutes/" to """{"content":"m"}""")
        val vm = vm()
        vm.loadMinutes(3)
        // The wait is on the request itself, because a 404 on minutes leaves no error in state to
        // wait for.
        t.until({ "minutes" }) { "GET events/3/minutes/" in t.seen }
        var done = false
        vm.saveMinutes(3, MeetingMinutes(content = "m")) { done = true }
        vm.until { done && it.minutes?.content == "m" }
        assertNull(vm.state.value.errors["minutes"])
    }

    @Test fun wardAttendanceIsReadAndSaved() {
        // After saving, the state shows the PUT reply, not the list that was sent: one record goes
        // out, two come back, and two are shown.
        on("GET ward-meetings/9/attendance/" to """[{"attendee":7}]""", "PUT ward-meetings/9/attendance/" to """[{"attendee":7},{"attendee":8}]""")
        val vm = vm()
        vm.loadWardAttendance(9)
        vm.until { it.attendance.size == 1 }
        vm.saveWardAttendance(9, listOf(AttendanceRecord(attendee = 8))) {}
        vm.until { it.attendance.size == 2 }
    }

    @Test fun creatingAProgramReloadsItsKind() {
        on("POST programs/welfare/" to "{}", "GET programs/welfare/?page=1" to pg("{}"))
        vm().apply { createProgram("welfare", ProgramItem(title = "Food")) {} }.until { it.programs.size == 1 }
    }

    @Test fun programParticipantsAreReadAndSaved() {
        // Participant ids come from the members array: [7] from the GET reply, then [7, 8] from
        // the PUT reply.
        on("GET programs/welfare/2/participants/" to """{"members":[7]}""", "PUT programs/welfare/2/participants/" to """{"members":[7,8]}""")
        val vm = vm()
        vm.loadProgramParticipants("welfare", 2)
        vm.until { it.participantIds == listOf(7) }
        vm.saveProgramParticipants("welfare", 2, listOf(7, 8)) {}
        vm.until { it.participantIds == listOf(7, 8) }
    }

    @Test fun financeSummaryAndReports() {
        on("GET finance/summary/" to """{"balance":"5"}""", "GET finance/reports/?page=1" to pg("{}"))
        val vm = vm()
        vm.loadFinance(); vm.loadFinancialReports()
        // balance is kept as the string "5", exactly as the reply gives it.
        vm.until { it.finance?.balance == "5" && it.financialReports.size == 1 }
    }

    @Test fun aRecordedDonationIsListed() {
        on("POST finance/donations/" to "{}", "GET finance/donations/?page=1" to pg("""{"id":1,"donor_name":"Ada"}"""))
        vm().apply { createDonation("Ada", "500", "ref", "", {}) }.until { it.donations.size == 1 }
        assertTrue(body("POST finance/donations/").contains("\"donor_name\":\"Ada\""))
    }

    @Test fun verifyingAndRecordingReplaceTheDonation() {
        on("GET finance/donations/?page=1" to pg("""{"id":1}"""), "POST finance/donations/1/verify/" to """{"id":1,"status":"VERIFIED"}""", "POST finance/donations/1/record/" to """{"id":1,"status":"RECORDED"}""")
        val vm = vm()
        vm.loadDonations()
        vm.until { it.donations.size == 1 }
        vm.verifyDonation(1)
        // Each action's reply replaces the donation at index 0, so the status follows the latest
        // reply.
        vm.until { it.donations[0].status == "VERIFIED" }
        vm.recordDonation(1)
        vm.until { it.donations[0].status == "RECORDED" }
    }

    @Test fun disciplineIsCreatedDecidedAndGivenALegalOpinion() {
        val case = """{"id":5,"user":4,"action_type":"WARNING","reason":"r"}"""
        // The legal-opinion reply is the case JSON with its closing brace replaced by an extra
        // legal_opinion field.
        on("POST discipline/" to case, "GET discipline/?page=1" to pg(case), "POST discipline/5/decision/" to case, "POST discipline/5/legal-opinion/" to case.replace("}", ""","legal_opinion":"ok"}"""))
        val vm = vm()
        var decided = false
        // The decision starts inside the create callback, so it runs after the case exists. The
        // wait also needs loading to be empty, so no reload is still running when the asserts run.
        vm.createDiscipline(4, "WARNING", "r") { vm.decideDisciplineAction(5, "approve") { decided = true } }
        vm.until { decided && it.disciplines.size == 1 && it.loading.isEmpty() }
        // The body must contain user and action_type next to each other in that order.
        assertTrue(body("POST discipline/").contains("\"user\":4,\"action_type\":\"WARNING\""))
        vm.submitLegalOpinion(5, LegalOpinionRequest("ok", true))
        vm.until { it.disciplines[0].legal_opinion == "ok" }
    }

    @Test fun mediaIsListedAndDecided() {
        on("GET media/review/?page=1" to pg("{}"), "POST media/1/decision/" to "{}", "GET media/mine/?page=1" to pg("{}", "{}"))
        val vm = vm()
        vm.loadMedia(review = true)
        vm.until { it.media.size == 1 && it.loading.isEmpty() }
        // A media decision triggers a new request for the review list, so the test expects two GET
        // media/review/ requests.
        val decided = vm.decideMedia(1, "approve")
        vm.until { decided.isCompleted && it.loading.isEmpty() }
        assertEquals(2, t.seen.count { it == "GET media/review/?page=1" })
        // Without review the list comes from media/mine/, and its two items replace the single
        // review item.
        vm.loadMedia()
        vm.until { it.media.size == 2 }
    }

    @Test fun mediaIsUploaded() {
        val file = Uri.parse("content://documents/p.jpg")
        // The shadow resolver returns these two bytes when the view model opens this URI.
        shadowOf(t.app.contentResolver).registerInputStream(file, ByteArrayInputStream(byteArrayOf(1, 2)))
        on("POST media/mine/" to "{}")
        var done = false
        vm().apply { uploadMedia(file, "Rally", "d", "image") { done = true } }.until { done }
        assertTrue(body("POST media/mine/").contains("Rally"))
    }

    @Test fun anEditorDecidesAnArticleAndTheQueueReloads() {
        on("GET articles/review/?page=1" to pg("{}"), "POST articles/1/decision/" to "{}")
        var ok = false
        vm().apply { decideArticle(1, "approve") { ok = it } }.until { ok && it.editorialQueue.size == 1 }
        // The decision body holds action and then note. The note is empty when none is given.
        assertEquals("""{"action":"approve","note":""}""", body("POST articles/1/decision/"))
    }

    @Test fun aDraftIsCreatedEditedSubmittedAndListed() {
        on("POST articles/mine/" to """{"id":1}""", "PATCH articles/mine/1/" to """{"id":1}""", "POST articles/1/submit/" to """{"id":1}""", "GET articles/mine/?page=1" to pg("""{"id":1}"""), "GET articles/mine/1/" to """{"id":1}""")
        val vm = vm()
        var steps = 0
        // Create, save and submit are chained through callbacks, so each step uses the id returned
        // by the previous one. steps counts the submit and the separate editDraft, and the wait
        // needs both.
        vm.createArticleDraft("Head", "Sub", "news", "Body") { vm.saveArticleEditor(it!!.id, mapOf("title" to "H2"), null) { vm.submitArticleForReview(1) { steps++ } } }
        vm.editDraft(1, mapOf("title" to "H3")) { steps++ }
        vm.loadDraftForEditing(1)
        vm.until { steps == 2 && it.ownArticles.size == 1 && it.selectedArticle?.id == 1 }
        // The create body must include the title and must not contain any lga field.
        assertTrue(body("POST articles/mine/").contains("\"title\":\"Head\"") && !body("POST articles/mine/").contains("lga"))
    }

    @Test fun aFailedDraftDeleteIsAnError() {
        on("DELETE articles/mine/1/" to "!404")
        // A 404 on delete must be recorded under errors["articles"].
        vm().apply { deleteDraft(1) {} }.until { it.errors["articles"] != null }
    }

    @Test fun anArticleImageIsUploaded() {
        val file = Uri.parse("content://documents/i.png")
        shadowOf(t.app.contentResolver).registerInputStream(file, ByteArrayInputStream(byteArrayOf(1)))
        on("POST articles/images/" to """{"url":"https://x/i.png"}""")
        var url: String? = null
        vm().apply { uploadArticleBodyImage(file) { url = it } }.until { url != null }
    }

    @Test fun editorLocationsListEveryLga() {
        on("GET locations/lgas/?page=1" to pg("""{"id":1,"name":"Dala","zone":1}"""))
        vm().apply { loadEditorLocations() }.until { it.editorLocations.size == 1 }
    }

    @Test fun aProfileUpdateReloadsTheUser() {
        on("PATCH profile/" to "{}")
        // The profile reply is an empty object. The user id 7 the test waits for therefore has to
        // come from loading the signed-in user again.
        vm().apply { updateProfile(mapOf("bio" to "b")) }.until { it.user?.id == 7 }
        assertEquals(7, t.app.session.userId())
    }

    @Test fun aRefusedPasswordChangeIsAnError() {
        on("POST profile/password/" to "!400")
        var done = false
        // A 400 reply must set errors["changePassword"] with that status and must never call the
        // completion callback.
        vm().apply { changePassword("a", "b") { done = true } }.until { it.errors["changePassword"]?.status == 400 }
        assertFalse(done)
    }

    @Test fun aTelegramLinkIsCreated() {
        on("POST telegram/link/" to """{"url":"https://t.me/kpn"}""")
        var url: String? = null
        // The link from the reply must reach both the callback and telegramLink in state.
        vm().apply { createTelegramLink { url = it } }.until { url != null && it.telegramLink == url }
    }

    @Test fun announcementsAreCreatedUpdatedDeletedAndReceived() {
        on("POST announcements/" to "{}", "PUT announcements/3/" to "{}", "DELETE announcements/3/" to "", "GET announcements/?mine=true&page=1" to pg("""{"id":3}"""), "GET announcements/received/?page=1" to pg("{}"))
        val vm = vm()
        var steps = 0
        // Create, update and delete run one after another through callbacks. The list requested
        // with mine=true supplies the single announcement.
        vm.createAnnouncement(AnnouncementDto(title = "Hi")) { vm.updateAnnouncement(AnnouncementDto(id = 3)) { vm.deleteAnnouncement(3) { steps++ } } }
        vm.loadReceivedAnnouncements()
        vm.until { steps == 1 && it.announcements.size == 1 && it.receivedAnnouncements.size == 1 }
    }

    @Test fun communityReportsAreSubmittedAndReviewed() {
        on("GET community-reports/?page=1" to pg("""{"id":5}"""), "POST community-reports/" to """{"id":6}""", "POST community-reports/5/review/" to """{"id":5,"status":"VERIFIED"}""")
        val vm = vm()
        vm.loadCommunityReports()
        vm.until { it.communityReports.size == 1 }
        var steps = 0
        vm.submitCommunityReport(CommunityReport(what_happened = "x")) { steps++ }
        vm.reviewCommunityReport(5, CommunityReportDecision("verify")) { steps++ }
        // The newly submitted report (id 6) is put first, and the reviewed report (id 5) is
        // updated in place to VERIFIED.
        vm.until { steps == 2 && it.communityReports.map { r -> r.id } == listOf(6, 5) && it.communityReports[1].status == "VERIFIED" }
    }

    @Test fun aReporterIsActedOn() {
        on("GET reporters/?page=1" to pg("""{"id":7,"is_active":true}"""), "POST reporters/7/suspend/" to """{"id":7,"username":"s"}""")
        val vm = vm()
        vm.loadReporters()
        vm.until { it.reporters.size == 1 }
        vm.reporterAction(7, "suspend")
        // The reply to the suspend action replaces the reporter at index 0 with the returned data.
        vm.until { it.reporters[0].username == "s" }
    }

    @Test fun anAuditReportIsSubmittedAndTheListReloads() {
        on("POST audit-reports/2/submit/" to "{}", "GET audit-reports/?page=1" to pg("{}"))
        vm().apply { submitAudit(2) }.until { it.auditReports.size == 1 }
    }

    @Test fun outreachIsListedAndSubmitted() {
        on("GET outreach/?page=1" to pg("{}"), "POST outreach/" to """{"id":9}""")
        val vm = vm()
        vm.loadOutreach()
        vm.until { it.outreach.size == 1 }
        vm.submitOutreach(CommunityOutreach(organization = "O"))
        // The submitted outreach, with id 9 from the reply, goes in front of the listed entry.
        // That entry has id 0 because its reply "{}" had no id.
        vm.until { it.outreach.map { o -> o.id } == listOf(9, 0) }
    }

    @Test fun resourcesAreListedSavedAndDeleted() {
        on("GET management/catalog/" to """{"resources":[{"kind":"faq","title":"FAQ"}]}""", "GET management/faq/?page=1" to pg("""{"id":2}"""), "POST management/faq/" to "{}", "DELETE management/faq/2/" to "")
        val vm = vm()
        vm.loadResourceCatalog(); vm.loadResources("faq")
        vm.until { it.resourceCatalog.size == 1 && it.resourceRows.size == 1 }
        var steps = 0
        // A null id makes the save a POST. The blank answer is left out of the body while the
        // question is sent, and the delete runs only after the save callback.
        vm.saveResource("faq", null, mapOf("question" to "q", "answer" to " "), emptyMap()) { vm.deleteResource("faq", 2) { steps++ } }
        vm.until { steps == 1 }
        assertTrue(body("POST management/faq/").contains("question") && !body("POST management/faq/").contains("answer"))
    }
}
