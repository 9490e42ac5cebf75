package com.zalrora

/**
 * A scale setting of a level (a settings type only).
 */
interface Scale
