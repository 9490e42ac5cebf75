/*
 * Pushes settings.groupByColumns back into the group-by selection when the groupByField property
 * changes, the reverse direction of GroupByColumnsListener.
 */
package com.zalrora

import com.macrofocus.common.properties.PropertiesListener
import com.macrofocus.common.properties.PropertyEvent

class GroupByFieldListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : PropertiesListener<String> {
    override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
        // Every other property name is ignored.
        if ("groupByField" == name) {
            settings.groupByColumnsSelection.setSelectedIterable(settings.groupByColumns)
        }
    }
}
