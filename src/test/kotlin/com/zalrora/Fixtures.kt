/*
 * Builds the shared test inputs: a fixed 12-row table, a model over it whose default settings a
 * caller can amend, a view shown in a real Swing frame, and a helper that runs code on the event
 * dispatch thread and rethrows its failure to the caller.
 */
package com.zalrora

import javax.swing.JFrame
import javax.swing.SwingUtilities
import org.molap.dataframe.SimpleDataFrame

typealias Node = DefaultTreeMapModel.Node<Int>

/** 12 rows in 3 groups: group, name, size, colour value, kind, and a share that is 0 in G2. */
fun table() = SimpleDataFrame(listOf("Group", "Name", "Size", "Value", "Kind", "Share"), (0 until 12).map { i ->
    listOf("G${i % 3}", "N$i", (i + 1) * 10, i.toDouble(), if (i % 2 == 0) "even" else "odd", if (i % 3 == 2) 0 else i + 1)
})

fun model(configure: DefaultTreeMapSettings<String>.() -> Unit = {}): DefaultTreeMapModel<Int, String> {
    val settings = DefaultTreeMapSettings<String>()
    settings.groupByColumns = listOf("Group")
    settings.sizeColumn = "Size"
    settings.colorColumn = "Value"
    settings.labelsColumns = listOf("Name")
    settings.toolTipColumns = listOf("Name", "Size")
    // Runs after the defaults, so it can replace any of them before the model is built, as when
    // ModelTest sets colorColumn to "Kind".
    settings.configure()
    return DefaultTreeMapModel(table(), settings)
}

/** A view of [model] shown at 800 x 600 in a frame; [close] disposes it. */
class ShownView(val model: DefaultTreeMapModel<Int, String> = model()) : AutoCloseable {
    val view = onEdt { SwingTreeMapView<Node, Int, String>() }
    private val frame = onEdt {
        view.model = model
        JFrame().apply {
            isUndecorated = true
            contentPane.add(view.nativeComponent)
            setSize(800, 600)
            isVisible = true
        }
    }

    init {
        // Waits for the view, then runs an empty block on the event thread, so events queued
        // earlier, such as painting after the frame is shown, have run before the tests read the
        // model.
        view.waitUntilReady()
        onEdt {}
    }

    fun leaves() = model.breadthFirstIterator(model.getRoot()).filter { model.hasNoChildren(it) }

    override fun close() = onEdt { frame.dispose() }
}

fun <T> onEdt(block: () -> T): T {
    var result: Result<T>? = null
    // Capturing a Result and calling getOrThrow rethrows the block's own exception in the calling
    // thread, rather than the wrapper that invokeAndWait would throw.
    SwingUtilities.invokeAndWait { result = runCatching(block) }
    return result!!.getOrThrow()
}

val org.mkui.geom.Rectangle2D.centerX get() = x + width / 2
val org.mkui.geom.Rectangle2D.centerY get() = y + height / 2
