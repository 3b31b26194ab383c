/*
 * Stands in for the KPN API in tests. It is a MockWebServer whose dispatcher logs each request and
 * answers either from per-test overrides or from fixed JSON. At construction it is started and
 * installed as the app's base URL and client. Tests therefore create it before starting any
 * activity, poll with until, which pumps the main looper between checks, and inspect seen and
 * bodies afterwards.
 */
package com.briberel.mobile

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.briberel.mobile.core.ApiClient
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A small KPN API on MockWebServer, wired into the running app as its base URL. */
class TestServer(var meStatus: Int = 200) {
    val server = MockWebServer()
    /**
     * Holds one entry of the form "METHOD path" per request, with the /api/v1/ prefix removed, in
     * arrival order. bodies holds the matching request body at the same index.
     */
    val seen = CopyOnWriteArrayList<String>()
    val bodies = CopyOnWriteArrayList<String>()
    val app: KpnApplication = ApplicationProvider.getApplicationContext()
    /** Extra answers keyed like [seen] ("POST path"): a JSON body, or an HTTP status as "!404". */
    val routes = java.util.concurrent.ConcurrentHashMap<String, String>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.removePrefix("/api/v1/")
                // Both lists are appended under one lock, so their indexes stay aligned when
                // requests are handled on several server threads.
                synchronized(seen) { seen += "${request.method} $path"; bodies += request.body.readUtf8() }
                // An override takes precedence over the fixed answers; for example, "!404" yields
                // status 404 with no body.
                routes["${request.method} $path"]?.let { return if (it.startsWith("!")) MockResponse().setResponseCode(it.drop(1).toInt()) else MockResponse().setBody(it) }
                val json = when (path) {
                    "auth/login/" -> """{"access":"a1","refresh":"r1"}"""
                    "auth/me/" -> if (meStatus == 200) """{"id":7,"username":"ada","status":"VERIFIED"}""" else return MockResponse().setResponseCode(meStatus)
                    "notifications/summary/" -> """{"unread_count":${seen.count { it.endsWith("summary/") }}}"""
                    "notifications/?page=1" -> """{"count":1,"results":[{"id":5,"title":"t","is_read":false}]}"""
                    "notifications/5/state/" -> """{"is_read":false}"""
                    "members/export/csv/" -> "id,name\n7,ada\n"
                    "devices/", "devices/deactivate/", "auth/logout/" -> "{}"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(json)
            }
        }
        server.start()
        app.apiBaseUrl = server.url("/api/v1/").toString()
        // A new ApiClient is built with the server's base URL and the app's session, replacing the
        // app's current client.
        app.api = ApiClient(app.session, app.apiBaseUrl)
    }

    /** Created as Android creates it; the window is not attached, so no screen composes. */
    fun startActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).create().get()

    /**
     * Runs up to 1000 rounds of about 10 ms each. what is evaluated only on failure, so the
     * message can list every request seen.
     */
    fun until(what: () -> String, done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fail("timed out: ${what()}; requests: $seen")
    }
}
