/*
 * Provides one tree map column's settings by reading and writing string-keyed properties of an
 * OverrideProperties built over the properties of a given default settings object. Each typed
 * accessor looks its property up by key and casts it to the expected type. Most setters go through
 * setProperty, which assigns the value of that same property object. A single Boolean property,
 * starting at true, is shared by isOverrideDefaults, overrideDefaultsProperty and the
 * OverrideProperties instance, so a toggle through any of them is seen by the others. reset
 * branches on that flag to reset either this layered set or the defaults object.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import com.macrofocus.common.interval.MutableBoundedInterval
import com.macrofocus.common.properties.MutableProperty
import com.macrofocus.common.properties.OverrideProperties
import com.macrofocus.common.properties.SimpleProperty
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.graphics.Insets
import org.mkui.labeling.ContrastEnhancement
import org.mkui.labeling.EnhancedLabel

/**
 * Column settings layered on top of [defaultSettings]; the overrides only apply while override defaults is enabled.
 */
class OverridingTreeMapColumnSettings(private val defaultSettings: TreeMapColumnSettings) : AbstractTreeMapColumnSettings() {
    /**
     * Starts at true, so a new instance begins with overriding enabled. The same object is passed
     * to OverrideProperties and exposed through overrideDefaultsProperty, so replacing it with a
     * new instance would split those two views of the toggle.
     */
    private val overrideDefaults: MutableProperty<Boolean> = SimpleProperty(true)
    /**
     * Every accessor below resolves its key through this object, built over
     * defaultSettings.properties. The generic casts are unchecked because of erasure, so a key
     * bound to a value of another type fails only where that value is used as the expected type.
     */
    override val properties: OverrideProperties = object : OverrideProperties(defaultSettings.properties, overrideDefaults) {}
    override val isDefaults = false

    override val overrideDefaultsProperty: MutableProperty<Boolean> = overrideDefaults

    /**
     * Reads and writes the shared toggle directly, without a key lookup through properties.
     */
    override var isOverrideDefaults: Boolean
        get() = overrideDefaults.value
        set(value) {
            overrideDefaults.value = value
        }

    /**
     * Each xxxProperty getter repeats the key lookup on every access instead of caching it,
     * returning whatever properties.getProperty gives for that key at that call.
     */
    override val algorithmProperty: MutableProperty<Algorithm?>
        get() = properties.getProperty("algorithm") as MutableProperty<Algorithm?>

    /**
     * The non-null getter asserts with !!, so it throws NullPointerException when the resolved
     * value is null, for example after setAlgorithm(null) has stored null.
     */
    override val algorithm: Algorithm
        get() = algorithmProperty.value!!

    /**
     * Goes through setProperty rather than assigning algorithmProperty.value here; both reach the
     * same property object found under the key "algorithm".
     */
    override fun setAlgorithm(algorithm: Algorithm?) {
        setProperty("algorithm", algorithm)
    }

    override val aggregationProperty: MutableProperty<Aggregation?>
        get() = properties.getProperty("aggregation") as MutableProperty<Aggregation?>

    /**
     * Nullable pair: unlike algorithm, reading a null aggregation simply returns null instead of
     * throwing.
     */
    override var aggregation: Aggregation?
        get() = aggregationProperty.value
        set(value) {
            setProperty("aggregation", value)
        }

    override val scaleProperty: MutableProperty<Scale?>
        get() = properties.getProperty("scale") as MutableProperty<Scale?>

    override var scale: Scale?
        get() = scaleProperty.value
        set(value) {
            setProperty("scale", value)
        }

    override val nestingProperty: MutableProperty<Nesting?>
        get() = properties.getProperty("nesting") as MutableProperty<Nesting?>

    override var nesting: Nesting?
        get() = nestingProperty.value
        set(value) {
            setProperty("nesting", value)
        }

    override val orderingProperty: MutableProperty<Ordering?>
        get() = properties.getProperty("ordering") as MutableProperty<Ordering?>

    override val ordering: Ordering
        get() = orderingProperty.value!!

    override fun setOrdering(ordering: Ordering?) {
        setProperty("ordering", ordering)
    }

    override val orderingDirectionProperty: MutableProperty<Ordering.SortOrder?>
        get() = properties.getProperty("orderingDirection") as MutableProperty<Ordering.SortOrder?>

    override var orderingDirection: Ordering.SortOrder?
        get() = orderingDirectionProperty.value
        set(value) {
            setProperty("orderingDirection", value)
        }

    override val orderingVerticalVanishingPointProperty: MutableProperty<Int>
        get() = properties.getProperty("orderingVerticalVanishingPoint") as MutableProperty<Int>

    /**
     * Non-null Int in both directions, so this setter can never store null under this key.
     */
    override var orderingVerticalVanishingPoint: Int
        get() = orderingVerticalVanishingPointProperty.value
        set(value) {
            setProperty("orderingVerticalVanishingPoint", value)
        }

    override val orderingHorizontalVanishingPointProperty: MutableProperty<Int>
        get() = properties.getProperty("orderingHorizontalVanishingPoint") as MutableProperty<Int>

    override var orderingHorizontalVanishingPoint: Int
        get() = orderingHorizontalVanishingPointProperty.value
        set(value) {
            setProperty("orderingHorizontalVanishingPoint", value)
        }

    override val labelingProperty: MutableProperty<Labeling?>
        get() = properties.getProperty("labeling") as MutableProperty<Labeling?>

    override var labeling: Labeling?
        get() = labelingProperty.value
        set(value) {
            setProperty("labeling", value)
        }

    override val labelingFontProperty: MutableProperty<Font?>
        get() = properties.getProperty("labelingFont") as MutableProperty<Font?>

    override val labelingFont: Font
        get() = labelingFontProperty.value!!

    override fun setLabelingFont(font: Font?) {
        setProperty("labelingFont", font)
    }

    override val labelingForegroundProperty: MutableProperty<Color?>
        get() = properties.getProperty("labelingForeground") as MutableProperty<Color?>

    /**
     * Same non-null pattern as algorithm: a null foreground stored through the nullable setter
     * makes this getter throw.
     */
    override val labelingForeground: Color
        get() = labelingForegroundProperty.value!!

    override fun setLabelingForeground(color: Color?) {
        setProperty("labelingForeground", color)
    }

    override val labelingEffectColorProperty: MutableProperty<Color?>
        get() = properties.getProperty("labelingEffectColor") as MutableProperty<Color?>

    override var labelingEffectColor: Color?
        get() = labelingEffectColorProperty.value
        set(value) {
            setProperty("labelingEffectColor", value)
        }

    override val labelingEffectProperty: MutableProperty<EnhancedLabel.Effect?>
        get() = properties.getProperty("labelingEffect") as MutableProperty<EnhancedLabel.Effect?>

    override var labelingEffect: EnhancedLabel.Effect?
        get() = labelingEffectProperty.value
        set(value) {
            setProperty("labelingEffect", value)
        }

    override val labelingHorizontalAlignmentProperty: MutableProperty<Int>
        get() = properties.getProperty("labelingHorizontalAlignment") as MutableProperty<Int>

    override var labelingHorizontalAlignment: Int
        get() = labelingHorizontalAlignmentProperty.value!!
        set(value) {
            setProperty("labelingHorizontalAlignment", value)
        }

    override val labelingVerticalAlignmentProperty: MutableProperty<Int>
        get() = properties.getProperty("labelingVerticalAlignment") as MutableProperty<Int>

    override var labelingVerticalAlignment: Int
        get() = labelingVerticalAlignmentProperty.value
        set(value) {
            setProperty("labelingVerticalAlignment", value)
        }

    override val labelingRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
        get() = properties.getProperty("labelingRendering") as MutableProperty<EnhancedLabel.Rendering?>

    override val labelingRendering: EnhancedLabel.Rendering
        get() = labelingRenderingProperty.value!!

    override fun setLabelingRendering(rendering: EnhancedLabel.Rendering?) {
        setProperty("labelingRendering", rendering)
    }

    override val labelingMinimumCharactersToDisplayProperty: MutableProperty<Int?>
        get() = properties.getProperty("labelingMinimumCharactersToDisplay") as MutableProperty<Int?>

    /**
     * Stored as Int? but read as Int, so setLabelingMinimumCharactersToDisplay(null) makes this
     * getter throw on the next read.
     */
    override val labelingMinimumCharactersToDisplay: Int
        get() = labelingMinimumCharactersToDisplayProperty.value!!

    override fun setLabelingMinimumCharactersToDisplay(minimumCharactersToDisplay: Int?) {
        setProperty("labelingMinimumCharactersToDisplay", minimumCharactersToDisplay)
    }

    override val labelingEffectOpacityProperty: MutableProperty<Float?>
        get() = properties.getProperty("labelingEffectOpacity") as MutableProperty<Float?>

    override var labelingEffectOpacity: Float?
        get() = labelingEffectOpacityProperty.value
        set(value) {
            setProperty("labelingEffectOpacity", value)
        }

    override val labelingShrinkTextToFitShapeProperty: MutableProperty<Boolean>
        get() = properties.getProperty("labelingShrinkTextToFitShape") as MutableProperty<Boolean>

    override val labelingShrinkTextToFitShape: Boolean
        get() = labelingShrinkTextToFitShapeProperty.value!!

    /**
     * Unlike most setters here, the parameter is a non-null Boolean, so this path cannot store
     * null.
     */
    override fun setLabelingShrinkTextToFitShape(labelingShrinkTextToFitShape: Boolean) {
        setProperty("labelingShrinkTextToFitShape", labelingShrinkTextToFitShape)
    }

    override val labelingResizeTextToFitShapeProperty: MutableProperty<Boolean>
        get() = properties.getProperty("labelingResizeTextToFitShape") as MutableProperty<Boolean>

    override val labelingResizeTextToFitShape: Boolean
        get() = labelingResizeTextToFitShapeProperty.value!!

    override fun setLabelingResizeTextToFitShape(labelingResizeTextToFitShape: Boolean) {
        setProperty("labelingResizeTextToFitShape", labelingResizeTextToFitShape)
    }

    override val labelingFloatProperty: MutableProperty<Boolean?>
        get() = properties.getProperty("labelingFloat") as MutableProperty<Boolean?>

    override val labelingFloat: Boolean
        get() = labelingFloatProperty.value!!

    /**
     * Takes Boolean?, unlike the shrink and resize setters above, so null can be stored here and
     * then makes the labelingFloat getter throw.
     */
    override fun setLabelingFloat(labelingFloat: Boolean?) {
        setProperty("labelingFloat", labelingFloat)
    }

    override val labelingContrastEnhancementProperty: MutableProperty<ContrastEnhancement?>
        get() = properties.getProperty("labelingContrastEnhancement") as MutableProperty<ContrastEnhancement?>

    override val labelingContrastEnhancement: ContrastEnhancement
        get() = labelingContrastEnhancementProperty.value!!

    override fun setLabelingContrastEnhancement(contrastEnhancement: ContrastEnhancement?) {
        setProperty("labelingContrastEnhancement", contrastEnhancement)
    }

    override val nestingAmountProperty: MutableProperty<Double?>
        get() = properties.getProperty("nestingAmount") as MutableProperty<Double?>

    /**
     * A null amount stored by setNestingAmount makes this non-null getter throw on the next read.
     */
    override val nestingAmount: Double
        get() = nestingAmountProperty.value!!

    override fun setNestingAmount(amount: Double?) {
        setProperty("nestingAmount", amount)
    }

    override val nestingBackgroundProperty: MutableProperty<Color?>
        get() = properties.getProperty("nestingBackground") as MutableProperty<Color?>

    override val nestingBackground: Color
        get() = nestingBackgroundProperty.value!!

    override fun setNestingBackground(color: Color?) {
        setProperty("nestingBackground", color)
    }

    override val headerFontProperty: MutableProperty<Font?>
        get() = properties.getProperty("headerFont") as MutableProperty<Font?>

    override val headerFont: Font
        get() = headerFontProperty.value!!

    override fun setHeaderFont(font: Font?) {
        setProperty("headerFont", font)
    }

    override val headerForegroundProperty: MutableProperty<Color?>
        get() = properties.getProperty("headerForeground") as MutableProperty<Color?>

    override val headerForeground: Color
        get() = headerForegroundProperty.value!!

    override fun setHeaderForeground(color: Color?) {
        setProperty("headerForeground", color)
    }

    override val headerBackgroundProperty: MutableProperty<Color?>
        get() = properties.getProperty("headerBackground") as MutableProperty<Color?>

    override val headerBackground: Color
        get() = headerBackgroundProperty.value!!

    override fun setHeaderBackground(color: Color?) {
        setProperty("headerBackground", color)
    }

    override val headerEffectColorProperty: MutableProperty<Color?>
        get() = properties.getProperty("headerEffectColor") as MutableProperty<Color?>

    /**
     * Read as non-null Color, while labelingEffectColor above is nullable. Storing null here makes
     * this getter throw.
     */
    override val headerEffectColor: Color
        get() = headerEffectColorProperty.value!!

    override fun setHeaderEffectColor(color: Color?) {
        setProperty("headerEffectColor", color)
    }

    override val headerEffectProperty: MutableProperty<EnhancedLabel.Effect?>
        get() = properties.getProperty("headerEffect") as MutableProperty<EnhancedLabel.Effect?>

    override var headerEffect: EnhancedLabel.Effect?
        get() = headerEffectProperty.value
        set(value) {
            setProperty("headerEffect", value)
        }

    override val headerHorizontalAlignmentProperty: MutableProperty<Int>
        get() = properties.getProperty("headerHorizontalAlignment") as MutableProperty<Int>

    override var headerHorizontalAlignment: Int
        get() = headerHorizontalAlignmentProperty.value
        set(value) {
            setProperty("headerHorizontalAlignment", value)
        }

    override val headerVerticalAlignmentProperty: MutableProperty<Int>
        get() = properties.getProperty("headerVerticalAlignment") as MutableProperty<Int>

    override var headerVerticalAlignment: Int
        get() = headerVerticalAlignmentProperty.value
        set(value) {
            setProperty("headerVerticalAlignment", value)
        }

    override val headerRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
        get() = properties.getProperty("headerRendering") as MutableProperty<EnhancedLabel.Rendering?>

    override var headerRendering: EnhancedLabel.Rendering?
        get() = headerRenderingProperty.value
        set(value) {
            setProperty("headerRendering", value)
        }

    override val headerMinimumCharactersToDisplayProperty: MutableProperty<Int?>
        get() = properties.getProperty("headerMinimumCharactersToDisplay") as MutableProperty<Int?>

    /**
     * Nullable here, while labelingMinimumCharactersToDisplay is read as non-null, so a null
     * header minimum is returned as null rather than throwing.
     */
    override var headerMinimumCharactersToDisplay: Int?
        get() = headerMinimumCharactersToDisplayProperty.value
        set(value) {
            setProperty("headerMinimumCharactersToDisplay", value)
        }

    override val headerEffectOpacityProperty: MutableProperty<Float?>
        get() = properties.getProperty("headerEffectOpacity") as MutableProperty<Float?>

    override var headerEffectOpacity: Float?
        get() = headerEffectOpacityProperty.value
        set(value) {
            setProperty("headerEffectOpacity", value)
        }

    override val headerInsetsProperty: MutableProperty<Insets?>
        get() = properties.getProperty("headerInsets") as MutableProperty<Insets?>

    override var headerInsets: Insets?
        get() = headerInsetsProperty.value
        set(value) {
            setProperty("headerInsets", value)
        }

    override val tooltipFontProperty: MutableProperty<Font?>
        get() = properties.getProperty("tooltipFont") as MutableProperty<Font?>

    override val tooltipFont: Font
        get() = tooltipFontProperty.value!!

    override fun setTooltipFont(font: Font?) {
        setProperty("tooltipFont", font)
    }

    override val tooltipForegroundProperty: MutableProperty<Color?>
        get() = properties.getProperty("tooltipForeground") as MutableProperty<Color?>

    /**
     * Nullable in both directions, unlike tooltipFont above, so a null foreground passes through
     * without an assertion.
     */
    override var tooltipForeground: Color?
        get() = tooltipForegroundProperty.value
        set(value) {
            setProperty("tooltipForeground", value)
        }

    override val tooltipRenderingProperty: MutableProperty<EnhancedLabel.Rendering?>
        get() = properties.getProperty("tooltipRendering") as MutableProperty<EnhancedLabel.Rendering?>

    override var tooltipRendering: EnhancedLabel.Rendering?
        get() = tooltipRenderingProperty.value
        set(value) {
            setProperty("tooltipRendering", value)
        }

    override val borderColorProperty: MutableProperty<Color?>
        get() = properties.getProperty("borderColor") as MutableProperty<Color?>

    override var borderColor: Color?
        get() = borderColorProperty.value
        set(value) {
            setProperty("borderColor", value)
        }

    /**
     * Always returns null. No bounded interval is offered for border thickness; only the raw value
     * is available through borderThicknessProperty.
     */
    override val borderThicknessInterval: MutableBoundedInterval?
        get() = null

    /**
     * Declared without override, so it is not part of the supertype contract and is reachable only
     * through this concrete class.
     */
    val borderThicknessProperty: MutableProperty<Double>
        get() = properties.getProperty("borderThickness") as MutableProperty<Double>

    /**
     * The non-null Double goes through setProperty under the key "borderThickness", the same
     * property that borderThicknessProperty returns.
     */
    override var borderThickness: Double
        get() = borderThicknessProperty.value
        set(value) {
            setProperty("borderThickness", value)
        }

    override val showLabelProperty: MutableProperty<Boolean>
        get() = properties.getProperty("showLabel") as MutableProperty<Boolean>

    override var showLabel: Boolean
        get() = showLabelProperty.value
        set(value) {
            // showLabel, format and colorMap write through setPropertyOverride rather than
            // setProperty. In this class both assign the value of the property found by key.
            setPropertyOverride("showLabel", value)
        }

    override val formatProperty: MutableProperty<CPFormat<Any?>?>
        get() = properties.getProperty("format") as MutableProperty<CPFormat<Any?>?>

    override var format: CPFormat<Any?>?
        get() = formatProperty.value
        set(value) {
            setPropertyOverride("format", value)
        }

    /**
     * The key is spelled "colormap" in lower case, unlike the member name colorMap, so any other
     * lookup must use that exact spelling to reach the same property.
     */
    override val colorMapProperty: MutableProperty<MutableColorMap?>
        get() = properties.getProperty("colormap") as MutableProperty<MutableColorMap?>

    override var colorMap: MutableColorMap?
        get() = colorMapProperty.value
        set(value) {
            setPropertyOverride("colormap", value)
        }

    /**
     * Returns the value the property resolves to, unlike getPropertyOverride, which returns the
     * property's overrideValue field.
     */
    override fun getProperty(key: String?): Any? = properties.getProperty(key).value

    override fun getPropertyOverride(key: String?): Any? = properties.getProperty(key).overrideValue

    /**
     * This is the common write path for most setters above. It assigns value, not overrideValue,
     * on the property looked up by key.
     */
    override fun setProperty(key: String?, value: Any?) {
        properties.getProperty(key).value = value
    }

    /**
     * Public but not an override. The showLabel, format and colorMap setters use it, and it
     * assigns value the same way setProperty does.
     */
    fun setPropertyOverride(key: String?, value: Any?) {
        properties.getProperty(key).value = value
    }

    /**
     * Resets only one side, chosen by the toggle. With isOverrideDefaults false, the call goes to
     * defaultSettings.reset(), which changes the defaults object passed to the constructor for
     * every reader of it, and properties.reset() does not run. With it true, only
     * properties.reset() runs, and the defaults object is left alone.
     */
    override fun reset() {
        if (!overrideDefaults.value) {
            defaultSettings.reset()
        }else {
            properties.reset()
        }
    }
}
