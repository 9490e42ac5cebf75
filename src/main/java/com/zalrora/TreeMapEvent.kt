package com.zalrora

/**
 * A change of a tree map model; [isLayoutChanged] tells that shapes have moved.
 */
class TreeMapEvent(val isLayoutChanged: Boolean)
