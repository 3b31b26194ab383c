package com.briberel.mobile.rebuild.ui

/** Default content type of the member list items: none. */
internal object MemberPickerItemsDefaultContentType : Function1<Any?, Any?> {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override operator fun invoke(item: Any?): Any? = null
}
