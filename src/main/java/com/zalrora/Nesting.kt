package com.zalrora

/**
 * A nesting setting of a level (a settings type only).
 */
interface Nesting
