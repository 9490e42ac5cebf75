/*
 * Defines every column setting as a mutable property under a string key, each with a starting
 * value. Registering a property through property() also records that value, so reset can write it
 * back. Getters that must not be null unwrap their property with !!, while nullable settings
 * delegate to it directly. The override flag lives outside the keyed properties. The layout,
 * labeling and renderers read algorithm, ordering, fonts, colours and borders from here.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import com.macrofocus.common.interval.MutableBoundedInterval
import com.macrofocus.common.properties.MutableProperty
import com.macrofocus.common.properties.SimpleProperties
import com.macrofocus.common.properties.SimpleProperty
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.graphics.Insets
import org.mkui.labeling.ContrastEnhancement
import org.mkui.labeling.EnhancedLabel

/**
 * The column settings that every column falls back on. Each key holds a value from the start, and
 * [reset] restores those values.
 */
class DefaultTreeMapColumnSettings : AbstractTreeMapColumnSettings() {
    /**
     * DefaultTreeMapSettings attaches its property listener to this store, so a write through any
     * setter here reaches that listener.
     */
    override val properties = SimpleProperties<String>()
    /**
     * Property and starting-value pairs in registration order. Only property() fills this list, so
     * a property created any other way is never reset.
     */
    private val initialValues = mutableListOf<Pair<MutableProperty<Any?>, Any?>>()

    /**
     * Adds the key with its starting value and records the pair. The cast to Any? lets properties
     * of every type share one list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> property(key: String, initial: T): MutableProperty<T> =
            properties.addProperty(key, initial).also { initialValues += (it as MutableProperty<Any?>) to initial }

    override val isDefaults = true
    /**
     * Kept out of properties, so the listener on properties does not see it, and reset leaves it
     * unchanged.
     */
    override val overrideDefaultsProperty: MutableProperty<Boolean> = SimpleProperty(false)
    override var isOverrideDefaults: Boolean by overrideDefaultsProperty

    /**
     * Starts as PivotByAlgorithm. The setter accepts null, but the getter unwraps with !!, so
     * reading after storing null throws NullPointerException. The same holds for every getter
     * below that uses !!.
     */
    override val algorithmProperty = property<Algorithm?>("algorithm", PivotByAlgorithm())
    override val algorithm: Algorithm get() = algorithmProperty.value!!
    override fun setAlgorithm(algorithm: Algorithm?) { algorithmProperty.value = algorithm }
    override val aggregationProperty = property<Aggregation?>("aggregation", null)
    override var aggregation: Aggregation? by aggregationProperty
    override val scaleProperty = property<Scale?>("scale", null)
    override var scale: Scale? by scaleProperty
    override val nestingProperty = property<Nesting?>("nesting", null)
    override var nesting: Nesting? by nestingProperty
    /**
     * Ordering starts as Natural, and its direction starts as null.
     */
    override val orderingProperty = property<Ordering?>("ordering", Ordering.Natural)
    override val ordering: Ordering get() = orderingProperty.value!!
    override fun setOrdering(ordering: Ordering?) { orderingProperty.value = ordering }
    override val orderingDirectionProperty = property<Ordering.SortOrder?>("orderingDirection", null)
    override var orderingDirection: Ordering.SortOrder? by orderingDirectionProperty
    /**
     * Both vanishing points start at 0. The model's layout passes them to the algorithm as
     * horizontal, then vertical.
     */
    override val orderingVerticalVanishingPointProperty = property("orderingVerticalVanishingPoint", 0)
    override var orderingVerticalVanishingPoint: Int by orderingVerticalVanishingPointProperty
    override val orderingHorizontalVanishingPointProperty = property("orderingHorizontalVanishingPoint", 0)
    override var orderingHorizontalVanishingPoint: Int by orderingHorizontalVanishingPointProperty

    /**
     * Starts as the SURROUND labeling. The model's layout asks the labeling to subtract its space
     * from a parent's shape. With null, the children fill the whole shape.
     */
    override val labelingProperty = property<Labeling?>("labeling", LabelingFactory.SURROUND)
    override var labeling: Labeling? by labelingProperty
    /**
     * Labels, headers and tooltips all start in SansSerif at size 12; only headers are bold.
     */
    override val labelingFontProperty = property<Font?>("labelingFont", Font("SansSerif", Font.PLAIN, 12))
    override val labelingFont: Font get() = labelingFontProperty.value!!
    override fun setLabelingFont(font: Font?) { labelingFontProperty.value = font }
    override val labelingForegroundProperty = property<Color?>("labelingForeground", Color.black)
    override val labelingForeground: Color get() = labelingForegroundProperty.value!!
    override fun setLabelingForeground(color: Color?) { labelingForegroundProperty.value = color }
    override val labelingEffectColorProperty = property<Color?>("labelingEffectColor", Color.white)
    override var labelingEffectColor: Color? by labelingEffectColorProperty
    override val labelingEffectProperty = property<EnhancedLabel.Effect?>("labelingEffect", null)
    override var labelingEffect: EnhancedLabel.Effect? by labelingEffectProperty
    override val labelingHorizontalAlignmentProperty = property("labelingHorizontalAlignment", 0)
    override var labelingHorizontalAlignment: Int by labelingHorizontalAlignmentProperty
    override val labelingVerticalAlignmentProperty = property("labelingVerticalAlignment", 0)
    override var labelingVerticalAlignment: Int by labelingVerticalAlignmentProperty
    /**
     * Label rendering starts as WordWrap, while header and tooltip rendering start as null.
     */
    override val labelingRenderingProperty = property<EnhancedLabel.Rendering?>("labelingRendering", EnhancedLabel.Rendering.WordWrap)
    override val labelingRendering: EnhancedLabel.Rendering get() = labelingRenderingProperty.value!!
    override fun setLabelingRendering(rendering: EnhancedLabel.Rendering?) { labelingRenderingProperty.value = rendering }
    /**
     * Labels start with a minimum of 3 characters to display, while the header minimum starts as
     * null.
     */
    override val labelingMinimumCharactersToDisplayProperty = property<Int?>("labelingMinimumCharactersToDisplay", 3)
    override val labelingMinimumCharactersToDisplay: Int get() = labelingMinimumCharactersToDisplayProperty.value!!
    override fun setLabelingMinimumCharactersToDisplay(minimumCharactersToDisplay: Int?) { labelingMinimumCharactersToDisplayProperty.value = minimumCharactersToDisplay }
    override val labelingEffectOpacityProperty = property<Float?>("labelingEffectOpacity", null)
    override var labelingEffectOpacity: Float? by labelingEffectOpacityProperty
    /**
     * Shrinking text to fit starts on and resizing starts off. These two are plain Booleans, so
     * their getters need no unwrapping.
     */
    override val labelingShrinkTextToFitShapeProperty = property("labelingShrinkTextToFitShape", true)
    override val labelingShrinkTextToFitShape: Boolean get() = labelingShrinkTextToFitShapeProperty.value
    override fun setLabelingShrinkTextToFitShape(labelingShrinkTextToFitShape: Boolean) { labelingShrinkTextToFitShapeProperty.value = labelingShrinkTextToFitShape }
    override val labelingResizeTextToFitShapeProperty = property("labelingResizeTextToFitShape", false)
    override val labelingResizeTextToFitShape: Boolean get() = labelingResizeTextToFitShapeProperty.value
    override fun setLabelingResizeTextToFitShape(labelingResizeTextToFitShape: Boolean) { labelingResizeTextToFitShapeProperty.value = labelingResizeTextToFitShape }
    /**
     * Starts false. The property allows null, but the getter unwraps it.
     */
    override val labelingFloatProperty = property<Boolean?>("labelingFloat", false)
    override val labelingFloat: Boolean get() = labelingFloatProperty.value!!
    override fun setLabelingFloat(labelingFloat: Boolean?) { labelingFloatProperty.value = labelingFloat }
    /**
     * Contrast enhancement starts as None.
     */
    override val labelingContrastEnhancementProperty = property<ContrastEnhancement?>("labelingContrastEnhancement", ContrastEnhancement.None)
    override val labelingContrastEnhancement: ContrastEnhancement get() = labelingContrastEnhancementProperty.value!!
    override fun setLabelingContrastEnhancement(contrastEnhancement: ContrastEnhancement?) { labelingContrastEnhancementProperty.value = contrastEnhancement }

    /**
     * The nesting amount starts at 0.0.
     */
    override val nestingAmountProperty = property<Double?>("nestingAmount", 0.0)
    override val nestingAmount: Double get() = nestingAmountProperty.value!!
    override fun setNestingAmount(amount: Double?) { nestingAmountProperty.value = amount }
    /**
     * BackgroundParentNodeRenderer fills each parent's rendered shape with this colour. It starts
     * with the same value as headerBackground and borderColor.
     */
    override val nestingBackgroundProperty = property<Color?>("nestingBackground", Color(64, 64, 64))
    override val nestingBackground: Color get() = nestingBackgroundProperty.value!!
    override fun setNestingBackground(color: Color?) { nestingBackgroundProperty.value = color }

    override val headerFontProperty = property<Font?>("headerFont", Font("SansSerif", Font.BOLD, 12))
    override val headerFont: Font get() = headerFontProperty.value!!
    override fun setHeaderFont(font: Font?) { headerFontProperty.value = font }
    override val headerForegroundProperty = property<Color?>("headerForeground", Color.white)
    override val headerForeground: Color get() = headerForegroundProperty.value!!
    override fun setHeaderForeground(color: Color?) { headerForegroundProperty.value = color }
    override val headerBackgroundProperty = property<Color?>("headerBackground", Color(64, 64, 64))
    override val headerBackground: Color get() = headerBackgroundProperty.value!!
    override fun setHeaderBackground(color: Color?) { headerBackgroundProperty.value = color }
    override val headerEffectColorProperty = property<Color?>("headerEffectColor", Color.black)
    override val headerEffectColor: Color get() = headerEffectColorProperty.value!!
    override fun setHeaderEffectColor(color: Color?) { headerEffectColorProperty.value = color }
    override val headerEffectProperty = property<EnhancedLabel.Effect?>("headerEffect", null)
    override var headerEffect: EnhancedLabel.Effect? by headerEffectProperty
    override val headerHorizontalAlignmentProperty = property("headerHorizontalAlignment", 0)
    override var headerHorizontalAlignment: Int by headerHorizontalAlignmentProperty
    override val headerVerticalAlignmentProperty = property("headerVerticalAlignment", 0)
    override var headerVerticalAlignment: Int by headerVerticalAlignmentProperty
    override val headerRenderingProperty = property<EnhancedLabel.Rendering?>("headerRendering", null)
    override var headerRendering: EnhancedLabel.Rendering? by headerRenderingProperty
    override val headerMinimumCharactersToDisplayProperty = property<Int?>("headerMinimumCharactersToDisplay", null)
    override var headerMinimumCharactersToDisplay: Int? by headerMinimumCharactersToDisplayProperty
    override val headerEffectOpacityProperty = property<Float?>("headerEffectOpacity", null)
    override var headerEffectOpacity: Float? by headerEffectOpacityProperty
    /**
     * DefaultTreeMapHeaderRenderer passes these insets to the label as top, left, bottom and
     * right, and skips them when they are null.
     */
    override val headerInsetsProperty = property<Insets?>("headerInsets", Insets(1, 3, 1, 3))
    override var headerInsets: Insets? by headerInsetsProperty

    override val tooltipFontProperty = property<Font?>("tooltipFont", Font("SansSerif", Font.PLAIN, 12))
    override val tooltipFont: Font get() = tooltipFontProperty.value!!
    override fun setTooltipFont(font: Font?) { tooltipFontProperty.value = font }
    override val tooltipForegroundProperty = property<Color?>("tooltipForeground", Color.black)
    override var tooltipForeground: Color? by tooltipForegroundProperty
    override val tooltipRenderingProperty = property<EnhancedLabel.Rendering?>("tooltipRendering", null)
    override var tooltipRendering: EnhancedLabel.Rendering? by tooltipRenderingProperty

    /**
     * BorderParentNodeRenderer outlines parents only while this is non-null, using borderThickness
     * as the line width.
     */
    override val borderColorProperty = property<Color?>("borderColor", Color(64, 64, 64))
    override var borderColor: Color? by borderColorProperty
    /**
     * No bounded interval is offered for the thickness, so nothing here limits its range.
     */
    override val borderThicknessInterval: MutableBoundedInterval? = null
    /**
     * Private, but registered like the rest, so it is keyed and reset. It starts at 1.0.
     */
    private val borderThicknessProperty = property("borderThickness", 1.0)
    override var borderThickness: Double by borderThicknessProperty
    /**
     * Labels start shown. The format and the colour map start as null.
     */
    override val showLabelProperty = property("showLabel", true)
    override var showLabel: Boolean by showLabelProperty
    override val formatProperty = property<CPFormat<Any?>?>("format", null)
    override var format: CPFormat<Any?>? by formatProperty
    override val colorMapProperty = property<MutableColorMap?>("colormap", null)
    override var colorMap: MutableColorMap? by colorMapProperty

    /**
     * Reads a setting's current value by its key. getPropertyOverride uses this too.
     */
    override fun getProperty(key: String?): Any? = properties.getProperty(key).value

    /**
     * The defaults have no layer below them, so their own value is their override.
     */
    override fun getPropertyOverride(key: String?): Any? = getProperty(key)

    /**
     * Writes every recorded starting value back, in registration order, through each property's
     * value setter, just as a user change would.
     */
    override fun reset() {
        initialValues.forEach { (property, value) -> property.value = value }
    }
}
