package com.briberel.mobile.rebuild.screens

// Maps a list index to the key of the item at that index
class ManageItemsKey(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any {
    /**
     * The index must lie within items, otherwise the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        val obj = items[index]
        return key(obj)
    }
}
