package com.briberel.mobile.rebuild.data

/** The collection source a staff row came from; the same shape as [EditorialSourceMini]. */
typealias StaffSourceRef = EditorialSourceMini
