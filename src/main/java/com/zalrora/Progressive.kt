package com.zalrora

/**
 * Whether the progressive layers are drawn on a background thread into an offscreen image.
 */
enum class Progressive {
    Disabled,
    Iterative
}
