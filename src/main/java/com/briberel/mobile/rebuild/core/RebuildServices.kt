package com.briberel.mobile.rebuild.core

import com.google.firebase.messaging.FirebaseMessaging
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.core.SessionStore
import com.briberel.mobile.data.DeviceRegistration
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.data.RebuildApi
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shared services for the rebuilt screens. Holds the current user
 * (and therefore capabilities) and a [RebuildApi] built on the shared
 * [ApiClient], set up via [init].
 */
object RebuildServices {
    /**
     * Reading this before init throws.
     */
    lateinit var api: RebuildApi
        private set

    private val _currentUser = MutableStateFlow<UserDto?>(null)
    val currentUser: StateFlow<UserDto?> = _currentUser.asStateFlow()

    var currentUserValue: UserDto?
        get() = _currentUser.value
        set(value) { _currentUser.value = value }

    val capabilities: Set<String> get() = _currentUser.value?.capabilities?.toSet() ?: emptySet()

    fun init(client: ApiClient) {
        api = client.create(RebuildApi::class.java)
        StaffRepository.init(client)
    }

    fun setCurrentUser(user: UserDto?) { currentUserValue = user }

    suspend fun refreshMe(client: ApiClient): Result<UserDto> {
        val r = client.safe { client.api.me() }
        // A failed refresh keeps the previous user.
        if (r is Result.Ok) _currentUser.value = r.value
        return r
    }

    fun signOutLocal() { _currentUser.value = null }

    /** Registers this device's FCM token with the backend; does nothing if no token is available. */
    suspend fun registerDevice(client: ApiClient) {
        // Any exception thrown here is caught and dropped, so callers never see a failure.
        runCatching {
            // Suspends until the token task finishes; a failed fetch resumes with null, and the
            // return then leaves registerDevice without calling the backend.
            val token: String = FirebaseMessaging.getInstance().token
                .let { t ->
                    suspendCancellableCoroutine<String?> { cont ->
                        t.addOnSuccessListener { cont.resume(it) }
                            .addOnFailureListener { cont.resume(null) }
                    }
                } ?: return
            // The installation's stored id, so repeated registrations send the same deviceId.
            val deviceId = (client.store as? SessionStore)?.installationId() ?: UUID.randomUUID().toString()
            client.safe {
                client.api.registerDevice(
                    DeviceRegistration(
                        token = token, device_id = deviceId, platform = "ANDROID",
                        app_version = "1.0.1",
                    )
                )
            }
        }
    }
}
