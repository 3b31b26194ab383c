package com.briberel.mobile

import android.net.Uri
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    private lateinit var t: TestServer

    @Before fun start() { t = TestServer() }

    @After fun stop() = t.server.shutdown()

    private fun signedIn(): MainActivity = t.startActivity().also { a ->
        a.appViewModel.login("ada ", "pw")
        t.until({ "signed in ${a.appViewModel.state.value.errors}" }) { a.appViewModel.state.value.user?.id == 7 && a.appViewModel.state.value.unreadCount != null }
    }

    @Test fun bootSavesTheUserId() {
        t.app.session.save("a0", null)
        t.startActivity()
        t.until({ "boot" }) { t.app.session.userId() == 7 }
        assertTrue("GET auth/me/" in t.seen)
    }

    @Test fun bootWith401ClearsTheSession() {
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
        val before = vm.state.value.unreadCount!!
        t.app.notificationEvents.signal()
        t.until({ "count refreshed" }) { vm.state.value.unreadCount!! > before }
    }

    @Test fun signOutDeactivatesTheDevice() {
        val vm = signedIn().appViewModel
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
        val out = ByteArrayOutputStream().also { shadowOf(t.app.contentResolver).registerOutputStream(doc, it) }
        var done = false
        vm.exportMembers("csv", doc) { done = true }
        t.until({ "export ${vm.state.value.errors}" }) { done }
        assertEquals("id,name\n7,ada\n", out.toString())
    }

    @Test fun markUnreadPatchesTheNotification() {
        val vm = signedIn().appViewModel
        vm.notificationState(5, read = false)
        t.until({ "reload" }) { vm.state.value.notifications.isNotEmpty() }
        assertEquals("""{"is_read":false}""", t.bodies[t.seen.indexOf("POST notifications/5/state/")])
    }
}
