/*
 * Keeps the tree map's column choices and display options as keyed properties. One shared property
 * listener is attached to these properties, to the default column settings, and to every
 * per-column settings object created on demand. The model registers itself through the internal
 * model field in its constructor. Until then, the scheduleUpdate methods do nothing. Once a model
 * is attached, each method runs the model's work at once on the calling thread.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.properties.SimpleProperties
import com.macrofocus.common.selection.SimpleSelection

/**
 * Settings held as named properties, with the column lists mirrored in selections. Each change
 * makes the model that uses these settings regroup, relayout, recolour or repaint.
 */
class DefaultTreeMapSettings<Column> : TreeMapSettings<Column> {
    override val properties = SimpleProperties<String>()

    /**
     * The model reads this list only when it builds, so a change takes effect through a regroup.
     */
    var groupByColumns: List<Column> by properties.addProperty("groupByField", listOf<Column>())
    var labelsColumns: List<Column> by properties.addProperty("labelsField", listOf<Column>())
    var toolTipColumns: List<Column> by properties.addProperty("toolTipField", listOf<Column>())
    /**
     * The model reads this on every layout. When it is null, each leaf counts 1.
     */
    var sizeColumn: Column? by properties.addProperty<Column?>("sizeField", null)
    /**
     * Read on every recolouring. When it is null, every leaf gets DEFAULT_COLOR.
     */
    var colorColumn: Column? by properties.addProperty<Column?>("colorField", null)
    var heightColumn: Column? by properties.addProperty<Column?>("heightField", null)
    var backgroundColumn: Column? by properties.addProperty<Column?>("backgroundField", null)
    override var depth: Depth? by properties.addProperty<Depth?>("depth", Depth())
    override var rendering: Rendering? by properties.addProperty<Rendering?>("rendering", Rendering())
    override var progressive: Progressive? by properties.addProperty<Progressive?>("progressive", null)
    /**
     * The model's layout does nothing until this is set, and it spans exactly this width and
     * height.
     */
    override var dimension: Dimension? by properties.addProperty<Dimension?>("dimension", null)
    override var dimensionFixed: Boolean? by properties.addProperty<Boolean?>("dimensionFixed", false)

    val groupByColumnsSelection = SimpleSelection<Column>()
    val labelColumnsSelection = SimpleSelection<Column>()
    val tooltipColumnsSelection = SimpleSelection<Column>()

    override val defaultColumnSettings = DefaultTreeMapColumnSettings()
    /**
     * getColumnSettings fills this lazily, one entry per column, and entries are never removed.
     */
    private val columnSettings = HashMap<Column, TreeMapColumnSettings>()
    private val propertyListener = TreeMapPropertyListener(this)

    internal var model: DefaultTreeMapModel<*, Column>? = null

    init {
        properties.addPropertiesListener(GroupByFieldListener(this))
        properties.addPropertiesListener(LabelsFieldListener(this))
        properties.addPropertiesListener(ToolTipFieldListener(this))
        properties.addPropertiesListener(propertyListener)
        groupByColumnsSelection.addSelectionListener(GroupByColumnsListener(this))
        labelColumnsSelection.addSelectionListener(LabelsColumnsListener(this))
        tooltipColumnsSelection.addSelectionListener(TooltipColumnsListener(this))
        defaultColumnSettings.properties.addPropertiesListener(propertyListener)
    }

    /**
     * A null column, as for the root and leaves, gives the defaults. Any other column gets a
     * single overriding layer over the defaults, created on first use with the shared listener
     * attached.
     */
    override fun getColumnSettings(column: Column?): TreeMapColumnSettings = if (column == null) defaultColumnSettings else
        columnSettings.getOrPut(column) {
            OverridingTreeMapColumnSettings(defaultColumnSettings).also { it.properties.addPropertiesListener(propertyListener) }
        }

    /**
     * Each of these runs through the model synchronously and does nothing while no model is
     * attached.
     */
    fun scheduleUpdate() {
        model?.update()
    }

    fun scheduleUpdateLayout() {
        model?.updateLayout()
    }

    fun scheduleUpdateColors() {
        model?.updateColor()
    }

    fun scheduleUpdateGroupBy() {
        model?.updateGroupBy()
    }
}
