/*
 * Fetches an EditorialItemDetail by passing id straight to api.editorialItem.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialItemDetail

suspend fun StaffRepository.editorialItem(id: Int): EditorialItemDetail = api.editorialItem(id)
