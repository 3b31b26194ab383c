/*
 * Suspending StaffRepository extension that passes api.ictTelegram() through with no mapping or
 * caching.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IctTelegram

suspend fun StaffRepository.ictTelegram(): IctTelegram = api.ictTelegram()
