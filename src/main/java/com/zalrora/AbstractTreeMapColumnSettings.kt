/*
 * Applies tree map column settings from a string key and an untyped value: setProperty matches the
 * key against the companion's constants and then either calls a setter or assigns a property that
 * implementing classes must provide. Each branch casts the value with Kotlin's as, so a value of
 * the wrong type or a null fails with an exception before anything is stored. Keys with no branch,
 * including null, are only printed to standard output, and the call returns normally.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.labeling.EnhancedLabel

/**
 * Settings for TreeMaps.
 *
 */
abstract class AbstractTreeMapColumnSettings : TreeMapColumnSettings {

    /**
     * Each entry's name is the same text as one companion constant's string value, from algorithm
     * through overrideDefaults; nothing shown here reads these entries.
     */
    private enum class PropertyType {
        algorithm,
        aggregation,
        scale,
        nesting,
        ordering,
        orderingDirection,
        orderingVerticalVanishingPoint,
        orderingHorizontalVanishingPoint,
        labeling,
        labelingForeground,
        labelingEffectColor,
        labelingFont,
        labelingEffect,
        labelingHorizontalAlignment,
        labelingVerticalAlignment,
        labelingRendering,
        labelingMinimumCharactersToDisplay,
        labelingEffectOpacity,
        labelingShrinkTextToFitShape,
        labelingResizeTextToFitShape,
        labelingFloat,
        labelingContrastEnhancement,
        nestingAmount,
        nestingBackground,
        headerForeground,
        headerEffectColor,
        headerBackground,
        headerFont,
        headerEffect,
        headerHorizontalAlignment,
        headerVerticalAlignment,
        headerRendering,
        headerMinimumCharactersToDisplay,
        headerEffectOpacity,
        headerInsets,
        tooltipForeground,
        tooltipFont,
        tooltipRendering,

        borderColor,
        borderThickness,

        format,
        showLabel,

        colormap,
        overrideDefaults
    }


    /**
     * The property must equal a constant's string exactly, since when compares String values with
     * equals; "Algorithm" with a capital letter would not match and would reach else.
     */
    override fun setProperty(property: String?, value: Any?) {
        when (property) {



            // Algorithm, ordering and several labeling, nesting, header and tooltip keys go
            // through setX calls, while the rest assign properties directly; any checks or
            // notifications depend on each implementation of these members.
            PROPERTY_ALGORITHM -> setAlgorithm(value as Algorithm)

            PROPERTY_AGGREGATION -> aggregation = value as Aggregation

            PROPERTY_SCALE -> scale = value as Scale
            PROPERTY_NESTING -> nesting = value as Nesting

            PROPERTY_ORDERING -> setOrdering(value as Ordering)

            PROPERTY_ORDERING_DIRECTION -> orderingDirection = value as Ordering.SortOrder

            // The value must be a boxed Int: passing 3L or 3.0 throws ClassCastException even
            // though the number is whole.
            PROPERTY_ORDERING_VERTICALVANISHINGPOINT -> orderingVerticalVanishingPoint = value as Int

            PROPERTY_ORDERING_HORIZONTALVANISHINGPOINT -> orderingHorizontalVanishingPoint = value as Int

            PROPERTY_LABELING -> labeling = value as Labeling

            PROPERTY_LABELING_FOREGROUND -> setLabelingForeground(value as Color)

            PROPERTY_LABELING_EFFECT_COLOR -> labelingEffectColor = value as Color

            PROPERTY_LABELING_FONT -> setLabelingFont(value as Font)

            PROPERTY_LABELING_EFFECT -> labelingEffect = value as EnhancedLabel.Effect

            // Alignment codes are stored as given; no range check happens here.
            PROPERTY_LABELING_HORIZONTALALIGNMENT -> labelingHorizontalAlignment = value as Int

            PROPERTY_LABELING_VERTICALALIGNMENT -> labelingVerticalAlignment = value as Int

            PROPERTY_LABELING_RENDERING -> setLabelingRendering(value as EnhancedLabel.Rendering)

            PROPERTY_LABELING_MINIMUMCHARACTERSTODISPLAY -> setLabelingMinimumCharactersToDisplay(value as Int)

            // Opacity must be passed as a Float; 0.5 written as a Double literal throws
            // ClassCastException, while 0.5f is accepted.
            PROPERTY_LABELING_EFFECTOPACITY -> labelingEffectOpacity = value as Float

            PROPERTY_LABELING_SHRINKTEXTTOFITSHAPE -> setLabelingShrinkTextToFitShape(value as Boolean)

            PROPERTY_LABELING_RESIZETEXTTOFITSHAPE -> setLabelingResizeTextToFitShape(value as Boolean)

            PROPERTY_LABELING_FLOAT -> setLabelingFloat(value as Boolean)

            // This key wants a Double, so an Int such as 2 is rejected; write 2.0 instead.
            PROPERTY_NESTING_AMOUNT -> setNestingAmount(value as Double)

            PROPERTY_NESTING_BACKGROUND -> setNestingBackground(value as Color)

            PROPERTY_HEADER_FOREGROUND -> setHeaderForeground(value as Color)

            PROPERTY_HEADER_EFFECT_COLOR -> setHeaderEffectColor(value as Color)

            PROPERTY_HEADER_BACKGROUND -> setHeaderBackground(value as Color)

            PROPERTY_HEADER_FONT -> setHeaderFont(value as Font)

            PROPERTY_HEADER_EFFECT -> headerEffect = value as EnhancedLabel.Effect

            PROPERTY_HEADER_HORIZONTALALIGNMENT -> headerHorizontalAlignment = value as Int

            PROPERTY_HEADER_VERTICALALIGNMENT -> headerVerticalAlignment = value as Int

            PROPERTY_HEADER_RENDERING -> headerRendering = value as EnhancedLabel.Rendering

            PROPERTY_HEADER_MINIMUMCHARACTERSTODISPLAY -> headerMinimumCharactersToDisplay = value as Int

            PROPERTY_HEADER_EFFECTOPACITY -> headerEffectOpacity = value as Float

            PROPERTY_TOOLTIP_FOREGROUND -> tooltipForeground = value as Color

            PROPERTY_TOOLTIP_FONT -> setTooltipFont(value as Font)

            PROPERTY_TOOLTIP_RENDERING -> tooltipRendering = value as EnhancedLabel.Rendering

            PROPERTY_BORDER_COLOR -> borderColor = value as Color

            // Border thickness also needs a Double, unlike the Int vanishing points and alignments
            // above.
            PROPERTY_BORDER_THICKNESS -> borderThickness = value as Double

            // Because of type erasure, this cast checks only that the value is a CPFormat, not its
            // type argument; a format built for a narrower type passes here and can fail later
            // when it is given another kind of value.
            PROPERTY_FORMAT -> format = value as CPFormat<Any?>

            PROPERTY_TOOLTIP_SHOWLABEL -> showLabel = value as Boolean

            // This key's string is all lower case, "colormap", unlike the camel-case property name
            // colorMap it sets.
            PROPERTY_COLORMAP -> colorMap = value as MutableColorMap

            else -> println("Unknonw property $property")
        }
    }



    /**
     * These strings are the keys that setProperty accepts; callers should pass the constants
     * rather than literal text, so the key always matches its branch exactly.
     */
    companion object {
        const val PROPERTY_ALGORITHM = "algorithm"
        const val PROPERTY_AGGREGATION = "aggregation"
        const val PROPERTY_SCALE = "scale"
        const val PROPERTY_NESTING = "nesting"
        const val PROPERTY_ORDERING = "ordering"
        const val PROPERTY_ORDERING_DIRECTION = "orderingDirection"
        const val PROPERTY_ORDERING_VERTICALVANISHINGPOINT = "orderingVerticalVanishingPoint"
        const val PROPERTY_ORDERING_HORIZONTALVANISHINGPOINT = "orderingHorizontalVanishingPoint"
        const val PROPERTY_LABELING = "labeling"
        const val PROPERTY_LABELING_FOREGROUND = "labelingForeground"
        const val PROPERTY_LABELING_EFFECT_COLOR = "labelingEffectColor"
        const val PROPERTY_LABELING_FONT = "labelingFont"
        const val PROPERTY_LABELING_EFFECT = "labelingEffect"
        const val PROPERTY_LABELING_HORIZONTALALIGNMENT = "labelingHorizontalAlignment"
        const val PROPERTY_LABELING_VERTICALALIGNMENT = "labelingVerticalAlignment"
        const val PROPERTY_LABELING_RENDERING = "labelingRendering"
        const val PROPERTY_LABELING_MINIMUMCHARACTERSTODISPLAY = "labelingMinimumCharactersToDisplay"
        const val PROPERTY_LABELING_EFFECTOPACITY = "labelingEffectOpacity"
        const val PROPERTY_LABELING_SHRINKTEXTTOFITSHAPE = "labelingShrinkTextToFitShape"
        const val PROPERTY_LABELING_RESIZETEXTTOFITSHAPE = "labelingResizeTextToFitShape"
        const val PROPERTY_LABELING_FLOAT = "labelingFloat"
        /**
         * This key has no branch in setProperty, so setting it only prints the unknown-property
         * message.
         */
        const val PROPERTY_LABELING_CONTRASTENHANCEMENT = "labelingContrastEnhancement"
        const val PROPERTY_NESTING_AMOUNT = "nestingAmount"
        const val PROPERTY_NESTING_BACKGROUND = "nestingBackground"
        const val PROPERTY_HEADER_FOREGROUND = "headerForeground"
        const val PROPERTY_HEADER_EFFECT_COLOR = "headerEffectColor"
        const val PROPERTY_HEADER_BACKGROUND = "headerBackground"
        const val PROPERTY_HEADER_FONT = "headerFont"
        const val PROPERTY_HEADER_EFFECT = "headerEffect"
        const val PROPERTY_HEADER_HORIZONTALALIGNMENT = "headerHorizontalAlignment"
        const val PROPERTY_HEADER_VERTICALALIGNMENT = "headerVerticalAlignment"
        const val PROPERTY_HEADER_RENDERING = "headerRendering"
        const val PROPERTY_HEADER_MINIMUMCHARACTERSTODISPLAY = "headerMinimumCharactersToDisplay"
        const val PROPERTY_HEADER_EFFECTOPACITY = "headerEffectOpacity"
        /**
         * This key also has no branch in setProperty and is only reported as unknown.
         */
        const val PROPERTY_HEADER_INSETS = "headerInsets"
        const val PROPERTY_TOOLTIP_FOREGROUND = "tooltipForeground"
        const val PROPERTY_TOOLTIP_FONT = "tooltipFont"
        const val PROPERTY_TOOLTIP_RENDERING = "tooltipRendering"
        const val PROPERTY_BORDER_COLOR = "borderColor"
        const val PROPERTY_BORDER_THICKNESS = "borderThickness"



        const val PROPERTY_FORMAT = "format"
        /**
         * The string is "showLabel", though the constant's name has a TOOLTIP prefix; setProperty
         * assigns it to showLabel.
         */
        const val PROPERTY_TOOLTIP_SHOWLABEL = "showLabel"



        const val PROPERTY_COLORMAP = "colormap"
        /**
         * This key has no branch in setProperty either and is only reported as unknown.
         */
        const val PROPERTY_OVERRIDE_DEFAULTS = "overrideDefaults"

    }


}
