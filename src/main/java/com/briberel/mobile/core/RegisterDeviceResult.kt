package com.briberel.mobile.core

import com.briberel.mobile.data.DeviceRegistration

/**
 * The token is sent as fcmToken; appVersion is always "1.0.1", never read from the build.
 */
suspend fun AppViewModel.registerDeviceResult(token: String, id: String) = api.registerDevice(DeviceRegistration(fcmToken = token, deviceId = id, appVersion = "1.0.1"))
