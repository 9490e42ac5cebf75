package com.zalrora.colormap

import com.macrofocus.common.collection.SortedSet
import com.macrofocus.common.collection.UniversalComparator
import org.mkui.colormap.ColorMapFactory
import org.mkui.colormap.MutableColorMap
import org.molap.dataframe.DataFrame

object DataFrameColorMapFactory {

    /**
     * Creates a colormap for the given column. If both a minimum and a maximum are given, an auto-continuous
     * colormap is created. Otherwise, a qualitative colormap is created from the values of the column.
     */
    fun <C> createColorMap(factory: ColorMapFactory, dataFrame: DataFrame<*, C, *>?, column: C, min: Number?, max: Number?): MutableColorMap {
        // Both bounds are required; a single bound falls back to the qualitative colormap.
        return if (min != null && max != null) {
            factory.createAutoContinuousColorMap(min, max)
        } else {
            createQualitativeColorMap(factory, dataFrame, column)
        }
    }

    /**
     * Creates a qualitative colormap from the distinct values of the given column. Comparable values are sorted;
     * if the column holds none, all non-null values are used in the order they are met.
     */
    fun <R, C> createQualitativeColorMap(factory: ColorMapFactory, dataFrame: DataFrame<R, C, *>?, column: C): MutableColorMap {

        // With no data frame or no column the colormap is built from an empty set, so callers
        // always get a colormap.
        return if (dataFrame != null && column != null) {
            // Sorting through a universal comparator gives a stable color order for mixed
            // comparable types.
            var set: MutableSet<Any> = SortedSet(UniversalComparator())
            var count = 0
            for (row in dataFrame.rows()) {
                val value = dataFrame.getValueAt(row, column)
                if (value != null && value is Comparable<*>) {
                    set.add(value)
                    count++
                }
            }
            // Only when no value was comparable is the column scanned again, keeping insertion
            // order so colors follow first appearance.
            if (count == 0) {
                set = LinkedHashSet()
                for (row in dataFrame.rows()) {
                    val value = dataFrame.getValueAt(row, column)
                    if (value != null) {
                        set.add(value)
                        count++
                    }
                }
            }
            factory.createQualitativeColorMap(set)
        } else {
            factory.createQualitativeColorMap(emptySet())
        }
    }

}
