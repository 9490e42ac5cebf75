package com.zalrora

/**
 * The background task that a layout may run in (a type only: layouts run synchronously).
 */
interface TreeMapWorker
