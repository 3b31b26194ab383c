/*
 * Registers this device's token and installation id for push delivery.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.registerCurrentDevice(userId: Int, token: String, id: String) {
    // The user is remembered only if the call succeeded and that same user is still signed in.
    if (client.safe { registerDeviceResult(token, id) } is Result.Ok && _state.value.user?.id == userId) deviceRegistrationUser = userId
}
