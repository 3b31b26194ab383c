package com.briberel.mobile.core

import com.briberel.mobile.data.DeviceRegistration

/**
 * The installation id is sent as device_id; app_version is always "1.0.1", never read from the build.
 */
suspend fun AppViewModel.registerDeviceResult(token: String, id: String) = api.registerDevice(DeviceRegistration(token = token, device_id = id, app_version = "1.0.1"))
