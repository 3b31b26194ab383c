package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctTelegram

/** Loads the ICT Telegram data through [StaffRepository]. */
suspend fun fetchIctTelegram(client: ApiClient): Result<IctTelegram> = StaffRepository.ictTelegram(client)
