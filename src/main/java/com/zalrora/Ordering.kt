package com.zalrora

/**
 * The order of the children of a level; they keep the order of the data.
 */
enum class Ordering {
    Natural;

    /**
     * Has no constants, so orderingDirection can only be null.
     */
    enum class SortOrder
}
