package com.zalrora

import com.macrofocus.common.properties.PropertiesListener
import com.macrofocus.common.properties.PropertyEvent

/**
 * Schedules the kind of update (repaint, layout, colors or grouping) that matches the changed property.
 */
class TreeMapPropertyListener(private val settings: DefaultTreeMapSettings<*>) : PropertiesListener<String> {
    override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
        // The when takes the first branch that matches, so a name listed in two groups would only
        // ever reach the earlier one.
        when {
            "depth" == name
                    || "rendering" == name
                    || "nestingBackground" == name
                    || "headerBackground" == name
                    || "headerForeground" == name
                    || "headerEffectColor" == name
                    || "labelingFont" == name
                    || "labelingEffectColor" == name
                    || "labelingForeground" == name
                    || "labelingShrinkTextToFitShape" == name
                    || "labelingResizeTextToFitShape" == name
                    || "labelingFloat" == name
                    || "tooltipFont" == name
                    || "background" == name
                    || "tooltipBackground" == name
                    || "tooltipForeground" == name
                    || "borderColor" == name
                    || "showLabel" == name -> {
                // For example, a change to showLabel or to depth lands here and calls only
                // scheduleUpdate.
                settings.scheduleUpdate()
            }
            "dimension" == name
                    || "aggregation" == name
                    || "algorithm" == name
                    || "scale" == name
                    || "labeling" == name
                    || "nesting" == name
                    || "nestingAmount" == name
                    || "ordering" == name
                    || "orderingDirection" == name
                    || "orderingHorizontalVanishingPoint" == name
                    || "orderingVerticalVanishingPoint" == name
                    || "sizeField" == name
                    || "heightField" == name
                    || "backgroundField" == name
                    || "headerFont" == name
                    || "labelsField" == name
                    || "hideFilterResults" == name
                    || "hideSearchResults" == name
                    || "format" == name
                    || "borderThickness" == name
                    || "headerRendering" == name
                    -> {
                // sizeField, heightField, backgroundField and labelsField land here, while
                // colorField goes to the colors branch and toolTipField to the else branch.
                settings.scheduleUpdateLayout()
            }
            "colormap" == name
                    || "colorField" == name
                    || "lightSourceHeight" == name
                    || "lightSourceAmbient" == name
                    || "lightSourceX" == name
                    || "lightSourceY" == name
                    || "lightSourceZ" == name
                    -> {
                // The colormap, colorField and the five lightSource properties reach this call.
                settings.scheduleUpdateColors()
            }
            "groupByField" == name -> {
                // Only groupByField reaches scheduleUpdateGroupBy; GroupByFieldListener reacts to
                // the same name by pushing the columns back into the selection.
                settings.scheduleUpdateGroupBy()
            }
            else -> {
                // Unlisted names, such as toolTipField, and a null name get the same call as the
                // first group.
                settings.scheduleUpdate()
            }
        }
    }
}
