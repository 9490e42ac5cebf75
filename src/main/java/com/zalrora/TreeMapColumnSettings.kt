/*
 * Describes the settings of one group-by level, each exposed as a MutableProperty together with a
 * typed accessor, so a setting can be read directly or watched through its property. Renderers
 * read these accessors while painting. The leaf renderer takes borderColor and showLabel, the
 * parent renderer takes labeling, and the default tooltip renderer takes the tooltip font and
 * foreground. TreeMapSettings.getColumnSettings returns one of these for each column, and the
 * defaults for a null column.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import com.macrofocus.common.interval.MutableBoundedInterval
import com.macrofocus.common.properties.MutableProperties
import com.macrofocus.common.properties.MutableProperty
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.graphics.Insets
import org.mkui.labeling.ContrastEnhancement
import org.mkui.labeling.EnhancedLabel

/**
 * The settings of one group-by level: its layout, labels, header, tooltip, border and colours.
 */
interface TreeMapColumnSettings {
    val properties: MutableProperties<String>
    val isDefaults: Boolean
    /**
     * Backs isOverrideDefaults. ModelTest sets it to false on the colour column and expects every
     * leaf colour to be the same after colorColumn is switched away and back.
     */
    val overrideDefaultsProperty: MutableProperty<Boolean>
    var isOverrideDefaults: Boolean
    /**
     * In this pair and in several below, the property and the setter accept null, but the getter's
     * type is non-null.
     */
    val algorithmProperty: MutableProperty<Algorithm?>
    val algorithm: Algorithm
    fun setAlgorithm(algorithm: Algorithm?)
    /**
     * Unlike the algorithm pair, aggregation is nullable on both sides.
     */
    val aggregationProperty: MutableProperty<Aggregation?>
    var aggregation: Aggregation?
    val scaleProperty: MutableProperty<Scale?>
    var scale: Scale?
    val nestingProperty: MutableProperty<Nesting?>
    var nesting: Nesting?
    val orderingProperty: MutableProperty<Ordering?>
    val ordering: Ordering
    fun setOrdering(ordering: Ordering?)
    /**
     * Ordering.SortOrder declares no constants, so null is the only value this property can hold.
     */
    val orderingDirectionProperty: MutableProperty<Ordering.SortOrder?>
    var orderingDirection: Ordering.SortOrder?
    val orderingVerticalVanishingPointProperty: MutableProperty<Int>
    var orderingVerticalVanishingPoint: Int
    val orderingHorizontalVanishingPointProperty: MutableProperty<Int>
    var orderingHorizontalVanishingPoint: Int
    /**
     * TextParentNodeRenderer paints a parent's header through this for each parent node, and
     * paints nothing when it is null. LabelingFactory offers SURROUND and COLORED_SURROUND as
     * values. The Labeling also decides, through subtract, how much of a parent's shape remains
     * for its children.
     */
    val labelingProperty: MutableProperty<Labeling?>
    var labeling: Labeling?
    val labelingFontProperty: MutableProperty<Font?>
    val labelingFont: Font
    fun setLabelingFont(font: Font?)
    val labelingForegroundProperty: MutableProperty<Color?>
    val labelingForeground: Color
    fun setLabelingForeground(color: Color?)
    val labelingEffectColorProperty: MutableProperty<Color?>
    var labelingEffectColor: Color?
    val labelingEffectProperty: MutableProperty<EnhancedLabel.Effect?>
    var labelingEffect: EnhancedLabel.Effect?
    val labelingHorizontalAlignmentProperty: MutableProperty<Int>
    /**
     * The alignments are plain Ints, not nullable, so they have no null state.
     */
    var labelingHorizontalAlignment: Int
    val labelingVerticalAlignmentProperty: MutableProperty<Int>
    var labelingVerticalAlignment: Int
    val labelingRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
    val labelingRendering: EnhancedLabel.Rendering
    fun setLabelingRendering(rendering: EnhancedLabel.Rendering?)
    val labelingMinimumCharactersToDisplayProperty: MutableProperty<Int?>
    val labelingMinimumCharactersToDisplay: Int
    fun setLabelingMinimumCharactersToDisplay(minimumCharactersToDisplay: Int?)
    val labelingEffectOpacityProperty: MutableProperty<Float?>
    var labelingEffectOpacity: Float?
    val labelingShrinkTextToFitShapeProperty: MutableProperty<Boolean>
    val labelingShrinkTextToFitShape: Boolean
    fun setLabelingShrinkTextToFitShape(labelingShrinkTextToFitShape: Boolean)
    val labelingResizeTextToFitShapeProperty: MutableProperty<Boolean>
    val labelingResizeTextToFitShape: Boolean
    fun setLabelingResizeTextToFitShape(labelingResizeTextToFitShape: Boolean)
    /**
     * labelingFloat stands apart from its neighbours: its property accepts null, while the shrink
     * and resize properties above are plain Boolean.
     */
    val labelingFloatProperty: MutableProperty<Boolean?>
    val labelingFloat: Boolean
    fun setLabelingFloat(labelingFloat: Boolean?)
    val labelingContrastEnhancementProperty: MutableProperty<ContrastEnhancement?>
    val labelingContrastEnhancement: ContrastEnhancement
    fun setLabelingContrastEnhancement(contrastEnhancement: ContrastEnhancement?)
    val nestingAmountProperty: MutableProperty<Double?>
    val nestingAmount: Double
    fun setNestingAmount(amount: Double?)
    val nestingBackgroundProperty: MutableProperty<Color?>
    val nestingBackground: Color
    fun setNestingBackground(color: Color?)
    val headerFontProperty: MutableProperty<Font?>
    val headerFont: Font
    fun setHeaderFont(font: Font?)
    val headerForegroundProperty: MutableProperty<Color?>
    val headerForeground: Color
    fun setHeaderForeground(color: Color?)
    val headerBackgroundProperty: MutableProperty<Color?>
    val headerBackground: Color
    fun setHeaderBackground(color: Color?)
    val headerEffectColorProperty: MutableProperty<Color?>
    val headerEffectColor: Color
    fun setHeaderEffectColor(color: Color?)
    val headerEffectProperty: MutableProperty<EnhancedLabel.Effect?>
    var headerEffect: EnhancedLabel.Effect?
    val headerHorizontalAlignmentProperty: MutableProperty<Int>
    var headerHorizontalAlignment: Int
    val headerVerticalAlignmentProperty: MutableProperty<Int>
    var headerVerticalAlignment: Int
    val headerRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
    var headerRendering: EnhancedLabel.Rendering?
    val headerMinimumCharactersToDisplayProperty: MutableProperty<Int?>
    /**
     * Unlike the labeling version, which has a non-null getter, this header setting is a nullable
     * var on both sides.
     */
    var headerMinimumCharactersToDisplay: Int?
    val headerEffectOpacityProperty: MutableProperty<Float?>
    var headerEffectOpacity: Float?
    val headerInsetsProperty: MutableProperty<Insets?>
    var headerInsets: Insets?
    val tooltipFontProperty: MutableProperty<Font?>
    /**
     * DefaultTreeMapTooltipRenderer uses this font for every line of a node's tooltip.
     */
    val tooltipFont: Font
    fun setTooltipFont(font: Font?)
    val tooltipForegroundProperty: MutableProperty<Color?>
    /**
     * When this is null, DefaultTreeMapTooltipRenderer paints the tooltip text in black.
     */
    var tooltipForeground: Color?
    val tooltipRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
    var tooltipRendering: EnhancedLabel.Rendering?
    val borderColorProperty: MutableProperty<Color?>
    /**
     * LeafNodeRenderer strokes a leaf's outline in its second pass only when this is non-null.
     */
    var borderColor: Color?
    val borderThicknessInterval: MutableBoundedInterval?
    var borderThickness: Double
    val showLabelProperty: MutableProperty<Boolean>
    /**
     * LeafNodeRenderer asks the view's label renderer for a leaf's label only when this flag and
     * the renderer's own labels flag are both true.
     */
    var showLabel: Boolean
    /**
     * A nullable format over Any? values.
     */
    val formatProperty: MutableProperty<CPFormat<Any?>?>
    var format: CPFormat<Any?>?
    val colorMapProperty: MutableProperty<MutableColorMap?>
    var colorMap: MutableColorMap?
    fun getProperty(key: String?): Any?
    fun getPropertyOverride(key: String?): Any?
    fun setProperty(key: String?, value: Any?)
    fun reset()
}
