package com.zalrora

import com.macrofocus.common.concurrent.FutureTask
import com.zalrora.crossplatform.TGraphics

/**
 * Hands each visible node to [nodeRenderer], breadth first from the current root: nodes within
 * the depth, with a shape, and not hidden by the filter or the search, nor below a hidden node.
 */
class NodesTreeMapRenderer<N, Row, Column>(private val nodeRenderer: TreeMapNodeRenderer, private val pass: Int = 0) : TreeMapRenderer<N, Row, Column> {
    override fun paint(g: TGraphics, view: TreeMapView<*, *, *>, future: FutureTask<*>?) {
        @Suppress("UNCHECKED_CAST")
        view as TreeMapView<N, Row, Column>
        val model = view.model ?: return
        val top = model.currentRoot ?: return
        val queue = ArrayDeque<N>(listOf(top))
        // Cancellation is checked between nodes; without a future the walk always runs to the end.
        while (queue.isNotEmpty() && future?.isCancelled != true) {
            val node = queue.removeFirst()
            // A skipped node's children are never queued, so it hides its whole subtree; depth
            // must be set.
            if (model.getShape(node) == null || model.filter.isFiltered(node) || model.search.isFiltered(node)
                    || !model.settings.depth!!.display(model.getLevel(node) - model.getLevel(top))) {
                continue
            }
            nodeRenderer.render(g, view, node, pass)
            // Added at the end, so each level is rendered before the next.
            queue += model.getChildren(node)
        }
    }
}
