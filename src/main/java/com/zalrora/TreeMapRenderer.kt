package com.zalrora

import com.macrofocus.common.concurrent.FutureTask
import com.zalrora.crossplatform.TGraphics

/**
 * One layer of the tree map's painting. [future] is the background task that paints it, if any,
 * so the layer can stop once that task is cancelled.
 */
interface TreeMapRenderer<N, Row, Column> {
    /**
     * view is star-typed; implementations cast it to their own type arguments unchecked.
     */
    fun paint(g: TGraphics, view: TreeMapView<*, *, *>, future: FutureTask<*>?)
}
