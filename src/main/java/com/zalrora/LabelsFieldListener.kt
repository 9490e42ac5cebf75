/*
 * Pushes settings.labelsColumns into labelColumnsSelection when the labelsField property changes,
 * mirroring LabelsColumnsListener.
 */
package com.zalrora

import com.macrofocus.common.properties.PropertiesListener
import com.macrofocus.common.properties.PropertyEvent

class LabelsFieldListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : PropertiesListener<String> {
    override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
        // Only labelsField triggers the copy; other names are ignored.
        if ("labelsField" == name) {
            settings.labelColumnsSelection.setSelectedIterable(settings.labelsColumns)
        }
    }
}
