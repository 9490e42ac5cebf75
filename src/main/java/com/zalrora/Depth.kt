package com.zalrora

/**
 * How many levels below the current root are shown; all of them by default.
 */
class Depth(private val levels: Int = Int.MAX_VALUE) {
    /**
     * Level 0 is the current root, so Depth(1) shows it and its children.
     */
    fun display(level: Int): Boolean = level <= levels
}
