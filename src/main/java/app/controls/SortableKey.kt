package app.controls

/**
 * One remembered key combination (a memory slot). useCount and then createdAt decide which slot is
 * dropped when all are taken.
 */
data class SortableKey(
    @JvmField val signature: String,
    @JvmField val keyCodes: List<Int>,
    @JvmField val keyLabel: String,
    @JvmField val actionLabel: String,
    @JvmField val useCount: Int,
    @JvmField val createdAt: Long
)
