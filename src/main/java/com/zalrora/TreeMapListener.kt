/*
 * Callbacks for TreeMapModel.addListener; treeMapChanged reports whether shapes moved.
 */
package com.zalrora

interface TreeMapListener {
    fun tableModelChanged()

    fun treeMapChanged(event: TreeMapEvent)
}
