/*
 * Pushes settings.toolTipColumns into tooltipColumnsSelection when the toolTipField property
 * changes.
 */
package com.zalrora

import com.macrofocus.common.properties.PropertiesListener
import com.macrofocus.common.properties.PropertyEvent

class ToolTipFieldListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : PropertiesListener<String> {
    override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
        // The name must match toolTipField exactly, with its capital T; other names are ignored.
        if ("toolTipField" == name) {
            settings.tooltipColumnsSelection.setSelectedIterable(settings.toolTipColumns)
        }
    }
}
