package com.briberel.mobile.rebuild.data

import com.briberel.mobile.data.Page

/** Staff list endpoints answer with a results list; [Page] reads that shape. */
typealias StaffResults<T> = Page<T>
