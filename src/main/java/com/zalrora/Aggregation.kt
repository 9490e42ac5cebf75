package com.zalrora

/**
 * A aggregation setting of a level (a settings type only).
 */
interface Aggregation
