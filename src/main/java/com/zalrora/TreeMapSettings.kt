package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.properties.MutableProperties

/**
 * The settings of a tree map: what the levels show, how the map is drawn, and its size.
 */
interface TreeMapSettings<C> {
    val properties: MutableProperties<String>
    /**
     * progressive, rendering and depth may be null here, but NodesTreeMapRenderer needs depth set.
     */
    var progressive: Progressive?
    var rendering: Rendering?
    var depth: Depth?
    var dimension: Dimension?
    var dimensionFixed: Boolean?
    val defaultColumnSettings: TreeMapColumnSettings

    /**
     * The settings of the level grouped by [column]; the defaults for a null column.
     */
    fun getColumnSettings(column: C?): TreeMapColumnSettings
}
