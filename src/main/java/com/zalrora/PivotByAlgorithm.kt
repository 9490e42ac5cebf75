/*
 * Lays out tree-map children inside a rectangle with a pivot scheme. breadthFirstLayout rescales
 * the bounds so that their area equals the total size, calls layout, then scales each rectangle
 * back and stores it on its child through the accessor. layout picks a pivot through the pluggable
 * Type strategy, places the children before the pivot in one strip, and splits the remaining box
 * among the pivot and up to two more groups, recursing into each group. For three to five children
 * the result is then compared with fixed strip and 2x2 patterns, and the one with the lower mean
 * aspect ratio wins. Returned rectangles follow the order of the children array, which
 * breadthFirstLayout relies on to pair them with children by index.
 */
package com.zalrora

import com.macrofocus.common.collection.arraycopy
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import kotlin.math.abs

/**
 * Accepts only Rectangle2D shapes; the pivot strategy defaults to SplitSize and is fixed for the
 * life of the instance.
 */
class PivotByAlgorithm(private val type: Type = SplitSize()) : AbstractAlgorithm() {
    override fun isCompatible(shape: Shape?): Boolean {
        return shape is Rectangle2D
    }

    /**
     * Each child's shape is set through the accessor rather than returned, so callers read the
     * layout back from the children themselves.
     */
    override fun <N, Row, Column> breadthFirstLayout(
        shape: Shape,
        parent: N,
        children: Array<N>,
        sumSizes: Double,
        horizontalVanishingPoint: Int,
        verticalVanishingPoint: Int,
        accessor: TreeMapAccessor<in N>,
        worker: TreeMapWorker?,
    ): Boolean {
        val bounds = shape.bounds2D
        val area = bounds.width * bounds.height
        // Dividing by the square root makes the scaled area equal sumSizes, so inside layout a
        // child's size is exactly its area; e.g. bounds 200x100 with sumSizes 50 give scaleFactor
        // sqrt(20000/50) = 20 and scaled bounds 10x5.
        val scaleFactor = Math.sqrt(area / sumSizes)
        val scaledBounds = Rectangle2D.Double(0.0, 0.0, bounds.width / scaleFactor, bounds.height / scaleFactor)
        // The layout runs at origin 0,0 in scaled space; the real offset is added back below.
        val results = layout<N, Row, Column>(children, scaledBounds, accessor)
        var i = 0
        val length = children.size
        while (i < length) {
            results[i]!!.apply {
                // Undoes the scaling and shifts by the real origin, so a scaled rectangle at 1,1
                // of size 2x3 with scaleFactor 20 and origin 5,5 becomes 25,25 of size 40x60.
                val newShape = Rectangle2D.Double(
                    x * scaleFactor + bounds.x,
                    y * scaleFactor + bounds.y,
                    width * scaleFactor,
                    height * scaleFactor
                )
                accessor.setShape(children[i], newShape)
            }

            i++
        }
        // Returns false in every case, after every child has been given a shape.
        return false
    }

    /**
     * Returns one rectangle per child in the children's order. Because sizes are treated as areas,
     * a group's strip thickness is its size divided by the side it spans.
     */
    fun <N, Row, Column> layout(children: Array<N>, bounds: Rectangle2D?, accessor: TreeMapAccessor<in N>): Array<Rectangle2D?> {
        // A ratio of at least 1 marks wide or square bounds; every orientation choice below
        // branches on it.
        val aspectRatio = bounds!!.width / bounds.height
        val rectangles: Array<Rectangle2D?>
        if (children.size == 1) {
            rectangles = arrayOfNulls(1)
            rectangles[0] = bounds
        } else if (children.size == 2) {
            rectangles = arrayOfNulls(2)
            // Two children split the longer side by size; e.g. sizes 3 and 1 in wide 8x4 bounds
            // give ratio 0.75, so widths 6 and 2.
            val ratio =
                accessor.getSize(children[0]!!) / (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!))
            if (aspectRatio >= 1) {
                val w = ratio * bounds.width
                rectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, w, bounds.height)
                rectangles[1] = Rectangle2D.Double(bounds.x + w, bounds.y, bounds.width - w, bounds.height)
            } else {
                val h = ratio * bounds.height
                rectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, bounds.width, h)
                rectangles[1] = Rectangle2D.Double(bounds.x, bounds.y + h, bounds.width, bounds.height - h)
            }
        } else {
            // The strategy returns the pivot index; l1 takes the children before it and d counts
            // those after it.
            val pivotIndex: Int = type.computePivotIndex(children, accessor)
            val pivot = children[pivotIndex]
            val d = children.size - pivotIndex - 1
            val l1 = copyFromSize(children, 0, pivotIndex)
            val l1Size: Double = sum(l1, 0, l1.size - 1, accessor)
            var rp: Rectangle2D? = null
            var l2: Array<N>? = null
            var l3: Array<N>? = null
            var r1: Rectangle2D? = null
            var r2: Rectangle2D? = null
            var r3: Rectangle2D? = null
            var box: Rectangle2D? = null
            // r1 is a strip on the left in wide bounds, or on top in tall bounds, sized to hold
            // l1; box is what remains. E.g. 10x5 bounds with l1Size 10 give r1 2x5 and box 8x5.
            if (aspectRatio >= 1) {
                r1 = Rectangle2D.Double(
                    bounds.x, bounds.y, l1Size / bounds.height, bounds.height
                )
                box = Rectangle2D.Double(
                    r1.x + r1.width,
                    bounds.y,
                    bounds.width - r1.width,
                    bounds.height
                )
            } else {
                r1 = Rectangle2D.Double(
                    bounds.x, bounds.y, bounds.width, l1Size / bounds.width
                )
                box = Rectangle2D.Double(
                    r1.x,
                    r1.y + r1.height,
                    bounds.width,
                    bounds.height - r1.height
                )
            }
            // With three or more children after the pivot, each split point i is tried: l2 is
            // pivot+1..i and l3 is i+1..end, so the last i leaves l3 empty.
            if (d >= 3) {
                var ratio: Double
                var w: Double
                var h: Double
                var chosenRatio = 0.0
                var chosenW = 0.0
                var chosenH = 0.0
                var first = true
                var pivotIndex2 = 0
                for (i in pivotIndex + 1 until children.size) {
                    val l2Size: Double = sum(children, pivotIndex + 1, i, accessor)
                    val l3Size: Double = sum(children, i + 1, children.size - 1, accessor)
                    if (aspectRatio >= 1) {
                        // In wide bounds the pivot and l2 share a column whose width is their
                        // share of box against l3, and the pivot takes its share of that column's
                        // height; tall bounds swap width and height.
                        ratio =
                            (accessor.getSize(pivot) + l2Size) / (accessor.getSize(pivot) + l2Size + l3Size)
                        w = ratio * box.width
                        ratio = accessor.getSize(pivot) / (accessor.getSize(pivot) + l2Size)
                        h = ratio * box.height
                    } else {
                        ratio =
                            (accessor.getSize(pivot) + l2Size) / (accessor.getSize(pivot) + l2Size + l3Size)
                        h = ratio * box.height
                        ratio = accessor.getSize(pivot) / (accessor.getSize(pivot) + l2Size)
                        w = ratio * box.width
                    }
                    // Aspect ratio of the pivot rectangle for this split point, scored by its
                    // distance from 1.
                    val candidateAspectRatio = w / h
                    if (first) {
                        first = false
                        chosenRatio = candidateAspectRatio
                        chosenW = w
                        chosenH = h
                        pivotIndex2 = i
                    } else if (abs(candidateAspectRatio - 1) < abs(chosenRatio - 1)) {
                        chosenRatio = candidateAspectRatio
                        chosenW = w
                        chosenH = h
                        pivotIndex2 = i
                    }
                }
                // l2 always holds at least one child because pivotIndex2 is at least pivotIndex +
                // 1; l3 is null when the chosen split is the last child.
                l2 = copyFromSize(children, pivotIndex + 1, pivotIndex2 - pivotIndex)
                if (children.size - 1 - pivotIndex2 > 0) {
                    l3 = copyFromSize(children, pivotIndex2 + 1, children.size - 1 - pivotIndex2)
                } else {
                    l3 = null
                }
                // Wide: rp at the top-left of box, r2 below it in the same column, r3 the column
                // to the right.
                if (aspectRatio >= 1) {
                    rp = Rectangle2D.Double(
                        box.x, box.y, chosenW, chosenH
                    )
                    r2 = Rectangle2D.Double(
                        box.x, box.y + chosenH, chosenW, box.height - chosenH
                    )
                    if (l3 != null) {
                        r3 = Rectangle2D.Double(
                            box.x + chosenW,
                            box.y,
                            box.width - chosenW,
                            box.height
                        )
                    }
                } else {
                    // Tall: rp at the top-left of box, r2 to its right in the same row, r3 the row
                    // below.
                    rp = Rectangle2D.Double(
                        box.x, box.y, chosenW, chosenH
                    )
                    r2 = Rectangle2D.Double(
                        box.x + chosenW, box.y, box.width - chosenW, chosenH
                    )
                    if (l3 != null) {
                        r3 = Rectangle2D.Double(
                            box.x,
                            box.y + chosenH,
                            box.width,
                            box.height - chosenH
                        )
                    }
                }
            } else if (d > 0) {
                // One or two children after the pivot all go to l2; the pivot takes its share of
                // box, stacked above l2 in wide bounds and beside it in tall bounds.
                l2 = copyFromSize(children, pivotIndex + 1, d)
                val ratio = accessor.getSize(pivot) / (accessor.getSize(pivot) + sum(
                    l2,
                    0,
                    l2.size - 1,
                    accessor
                ))
                if (aspectRatio >= 1) {
                    val h = ratio * box.height
                    rp = Rectangle2D.Double(
                        box.x, box.y, box.width, h
                    )
                    r2 = Rectangle2D.Double(
                        box.x, box.y + h, box.width, box.height - h
                    )
                } else {
                    val w = ratio * box.width
                    rp = Rectangle2D.Double(
                        box.x, box.y, w, box.height
                    )
                    r2 = Rectangle2D.Double(
                        box.x + w, box.y, box.width - w, box.height
                    )
                }
            } else {
                // No children follow the pivot, so it fills the whole box and l2 and l3 stay null.
                rp = box
            }
            // A group of more than one child recurses into its region, a single child takes its
            // region as is, and an empty or null group contributes nothing.
            var l1rectangles: Array<Rectangle2D?>?
            var l2rectangles: Array<Rectangle2D?>?
            var l3rectangles: Array<Rectangle2D?>?
            if (l1.size > 1) {
                l1rectangles = layout<N, Row, Column>(l1, r1, accessor)
            } else if (l1.size == 1) {
                l1rectangles = arrayOfNulls(1)
                l1rectangles[0] = r1
            } else {
                l1rectangles = null
            }
            if (l2 != null) {
                if (l2.size > 1) {
                    l2rectangles = layout<N, Row, Column>(l2, r2!!, accessor)
                } else if (l2.size == 1) {
                    l2rectangles = arrayOfNulls(1)
                    l2rectangles[0] = r2
                } else {
                    l2rectangles = null
                }
            } else {
                l2rectangles = null
            }
            if (l3 != null) {
                if (l3.size > 1) {
                    l3rectangles = layout<N, Row, Column>(l3, r3!!, accessor)
                } else if (l3.size == 1) {
                    l3rectangles = arrayOfNulls(1)
                    l3rectangles[0] = r3
                } else {
                    l3rectangles = null
                }
            } else {
                l3rectangles = null
            }
            // Total equals children.size, since l1, the pivot, l2 and l3 partition the children.
            var count = l1.size + 1 // including pivot
            if (l2 != null) {
                count += l2.size
            }
            if (l3 != null) {
                count += l3.size
            }
            // Groups are contiguous slices in order l1, pivot, l2, l3, so copying their rectangles
            // in that order keeps each rectangle at its child's index.
            rectangles = arrayOfNulls(count)
            var i = 0
            if (l1rectangles != null) {
                arraycopy(
                    l1rectangles, 0, rectangles, 0, l1rectangles.size
                )
                i = l1rectangles.size
            }
            rectangles[i] = rp
            i++
            if (l2rectangles != null) {
                arraycopy(
                    l2rectangles, 0, rectangles, i, l2rectangles.size
                )
                i += l2rectangles.size
            }
            if (l3rectangles != null) {
                arraycopy(
                    l3rectangles, 0, rectangles, i, l3rectangles.size
                )
            }
            // Try alternative layouts for small sets of rectangles
            if (rectangles.size in 3..5) {
                // rectangles.size equals children.size here, so this covers three to five
                // children.
                return tryAlternativeLayouts(children, bounds, rectangles, accessor)
            }

            return rectangles
        }
        return rectangles
    }

    /**
     * Compares the given rectangles to other layout patterns and keeps the one with the best average aspect ratio.
     */
    fun <N> tryAlternativeLayouts(
        children: Array<N>,
        bounds: Rectangle2D,
        rectangles: Array<Rectangle2D?>,
        accessor: TreeMapAccessor<in N>,
    ): Array<Rectangle2D?> {
        // The pivot result is kept unless a candidate scores strictly lower; for four children the
        // quad candidate is tried first and the snake candidate then competes with the winner.
        var bestRectangles = rectangles

        when (children.size) {
            3 -> {
                // 3 items: Try single strip pattern
                val newRectangles = tryLayout3(children, bounds, accessor)
                // If either score is NaN, because every rectangle had a zero side, the comparison
                // is false and the current choice stays.
                if (computeAverageAspectRatio(newRectangles) < computeAverageAspectRatio(bestRectangles))
                    bestRectangles = newRectangles
            }
            4 -> {
                // 4 items: Try quad layout
                var newRectangles = tryLayout4Quad(children, bounds, accessor)
                if (computeAverageAspectRatio(newRectangles) < computeAverageAspectRatio(bestRectangles))
                    bestRectangles = newRectangles

                // Also try snake layout
                newRectangles = tryLayout4Snake(children, bounds, accessor)
                if (computeAverageAspectRatio(newRectangles) < computeAverageAspectRatio(bestRectangles))
                    bestRectangles = newRectangles
            }
            5 -> {
                // 5 items: Try single strip pattern
                val newRectangles = tryLayout5(children, bounds, accessor)
                if (computeAverageAspectRatio(newRectangles) < computeAverageAspectRatio(bestRectangles))
                    bestRectangles = newRectangles
            }
        }
        return bestRectangles
    }

    /**
     * 3 items: single strip pattern
     */
    private fun <N> tryLayout3(
        children: Array<N>,
        bounds: Rectangle2D,
        accessor: TreeMapAccessor<in N>,
    ): Array<Rectangle2D?> {
        // Each child gets a full-height slice in wide bounds, or a full-width slice in tall
        // bounds, sized by its share; e.g. sizes 1, 2, 1 in 8x2 bounds give widths 2, 4, 2.
        val newRectangles = arrayOfNulls<Rectangle2D>(3)
        val size =
            accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!) + accessor.getSize(children[2]!!)
        val ratio1 = accessor.getSize(children[0]!!) / size
        val ratio2 = accessor.getSize(children[1]!!) / size
        val ratio3 = accessor.getSize(children[2]!!) / size
        val aspectRatio = bounds.width / bounds.height
        if (aspectRatio >= 1) {
            val w1 = ratio1 * bounds.width
            val w2 = ratio2 * bounds.width
            val w3 = ratio3 * bounds.width
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, w1, bounds.height)
            newRectangles[1] = Rectangle2D.Double(bounds.x + w1, bounds.y, w2, bounds.height)
            newRectangles[2] = Rectangle2D.Double(bounds.x + w1 + w2, bounds.y, w3, bounds.height)
        } else {
            val h1 = ratio1 * bounds.height
            val h2 = ratio2 * bounds.height
            val h3 = ratio3 * bounds.height
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, bounds.width, h1)
            newRectangles[1] = Rectangle2D.Double(bounds.x, bounds.y + h1, bounds.width, h2)
            newRectangles[2] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2, bounds.width, h3)
        }
        return newRectangles
    }

    /**
     * 4 items: Quad (2x2) pattern
     */
    private fun <N> tryLayout4Quad(
        children: Array<N>,
        bounds: Rectangle2D,
        accessor: TreeMapAccessor<in N>,
    ): Array<Rectangle2D?> {
        // Wide bounds get two columns: children 0 and 1 stacked in the first, 2 and 3 in the
        // second. Tall bounds get two rows instead. E.g. sizes 1, 3, 2, 2 in 8x4 give first column
        // width 4, with heights 1 and 3, then 2 and 2 on the right.
        val newRectangles = arrayOfNulls<Rectangle2D>(4)
        val total = (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!)
                + accessor.getSize(children[2]!!) + accessor.getSize(children[3]!!))
        // The share of the first two children: the width of the first column in wide bounds, the
        // height of the first row in tall bounds.
        val firstPairShare = (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!)) / total
        // Share of each child within its own pair, used to split its column or row.
        val leftRatio = accessor.getSize(children[0]!!) /
                (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!))
        val rightRatio = accessor.getSize(children[2]!!) /
                (accessor.getSize(children[2]!!) + accessor.getSize(children[3]!!))

        val aspectRatio = bounds.width / bounds.height
        if (aspectRatio >= 1) {
            val w = firstPairShare * bounds.width
            val h1 = leftRatio * bounds.height
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, w, h1)
            newRectangles[1] = Rectangle2D.Double(bounds.x, bounds.y + h1, w, bounds.height - h1)

            val h2 = rightRatio * bounds.height
            newRectangles[2] = Rectangle2D.Double(bounds.x + w, bounds.y, bounds.width - w, h2)
            newRectangles[3] = Rectangle2D.Double(bounds.x + w, bounds.y + h2, bounds.width - w, bounds.height - h2)
        } else {
            val h1 = firstPairShare * bounds.height
            // In tall bounds leftRatio splits the first row between children 0 and 1; rightRatio
            // splits the second row between children 2 and 3.
            val left = leftRatio * bounds.width
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, left, h1)
            newRectangles[1] = Rectangle2D.Double(bounds.x + left, bounds.y, bounds.width - left, h1)

            val w2 = rightRatio * bounds.width
            newRectangles[2] = Rectangle2D.Double(bounds.x, bounds.y + h1, w2, bounds.height - h1)
            newRectangles[3] = Rectangle2D.Double(bounds.x + w2, bounds.y + h1, bounds.width - w2, bounds.height - h1)
        }
        return newRectangles
    }

    /**
     * 4 items: Snake/horizontal pattern
     */
    private fun <N> tryLayout4Snake(
        children: Array<N>,
        bounds: Rectangle2D,
        accessor: TreeMapAccessor<in N>,
    ): Array<Rectangle2D?> {
        // Places all four children in a single strip along the longer side, each sized by its
        // share of the total.
        val newRectangles = arrayOfNulls<Rectangle2D>(4)
        val size = (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!)
                + accessor.getSize(children[2]!!) + accessor.getSize(children[3]!!))
        val ratio1 = accessor.getSize(children[0]!!) / size
        val ratio2 = accessor.getSize(children[1]!!) / size
        val ratio3 = accessor.getSize(children[2]!!) / size
        val ratio4 = accessor.getSize(children[3]!!) / size

        val aspectRatio = bounds.width / bounds.height
        if (aspectRatio >= 1) {
            val w1 = ratio1 * bounds.width
            val w2 = ratio2 * bounds.width
            val w3 = ratio3 * bounds.width
            val w4 = ratio4 * bounds.width
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, w1, bounds.height)
            newRectangles[1] = Rectangle2D.Double(bounds.x + w1, bounds.y, w2, bounds.height)
            newRectangles[2] = Rectangle2D.Double(bounds.x + w1 + w2, bounds.y, w3, bounds.height)
            newRectangles[3] = Rectangle2D.Double(bounds.x + w1 + w2 + w3, bounds.y, w4, bounds.height)
        } else {
            val h1 = ratio1 * bounds.height
            val h2 = ratio2 * bounds.height
            val h3 = ratio3 * bounds.height
            val h4 = ratio4 * bounds.height
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, bounds.width, h1)
            newRectangles[1] = Rectangle2D.Double(bounds.x, bounds.y + h1, bounds.width, h2)
            newRectangles[2] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2, bounds.width, h3)
            newRectangles[3] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2 + h3, bounds.width, h4)
        }
        return newRectangles
    }

    /**
     * 5 items: single strip pattern
     */
    private fun <N> tryLayout5(
        children: Array<N>,
        bounds: Rectangle2D,
        accessor: TreeMapAccessor<in N>,
    ): Array<Rectangle2D?> {
        // Simple horizontal or vertical layout
        val newRectangles = arrayOfNulls<Rectangle2D>(5)
        // Same single-strip scheme as tryLayout3, extended to five slices.
        val size = (accessor.getSize(children[0]!!) + accessor.getSize(children[1]!!)
                + accessor.getSize(children[2]!!) + accessor.getSize(children[3]!!) + accessor.getSize(children[4]!!))
        val ratio1 = accessor.getSize(children[0]!!) / size
        val ratio2 = accessor.getSize(children[1]!!) / size
        val ratio3 = accessor.getSize(children[2]!!) / size
        val ratio4 = accessor.getSize(children[3]!!) / size
        val ratio5 = accessor.getSize(children[4]!!) / size

        val aspectRatio = bounds.width / bounds.height
        if (aspectRatio >= 1) {
            val w1 = ratio1 * bounds.width
            val w2 = ratio2 * bounds.width
            val w3 = ratio3 * bounds.width
            val w4 = ratio4 * bounds.width
            val w5 = ratio5 * bounds.width
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, w1, bounds.height)
            newRectangles[1] = Rectangle2D.Double(bounds.x + w1, bounds.y, w2, bounds.height)
            newRectangles[2] = Rectangle2D.Double(bounds.x + w1 + w2, bounds.y, w3, bounds.height)
            newRectangles[3] = Rectangle2D.Double(bounds.x + w1 + w2 + w3, bounds.y, w4, bounds.height)
            newRectangles[4] = Rectangle2D.Double(bounds.x + w1 + w2 + w3 + w4, bounds.y, w5, bounds.height)
        } else {
            val h1 = ratio1 * bounds.height
            val h2 = ratio2 * bounds.height
            val h3 = ratio3 * bounds.height
            val h4 = ratio4 * bounds.height
            val h5 = ratio5 * bounds.height
            newRectangles[0] = Rectangle2D.Double(bounds.x, bounds.y, bounds.width, h1)
            newRectangles[1] = Rectangle2D.Double(bounds.x, bounds.y + h1, bounds.width, h2)
            newRectangles[2] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2, bounds.width, h3)
            newRectangles[3] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2 + h3, bounds.width, h4)
            newRectangles[4] = Rectangle2D.Double(bounds.x, bounds.y + h1 + h2 + h3 + h4, bounds.width, h5)
        }
        return newRectangles
    }

    /**
     * Computes the average aspect ratio of a set of rectangles.
     */
    fun computeAverageAspectRatio(rectangles: Array<Rectangle2D?>): Double {
        // Each rectangle scores max(w/h, h/w), which is at least 1 and equals 1 for a square, so
        // lower averages mean squarer layouts. Rectangles with a zero side are skipped; if all are
        // skipped the result is 0/0, which is NaN. A null entry throws.
        var sum = 0.0
        var count = 0
        for (i in rectangles.indices) {
            val w = rectangles[i]!!.width
            val h = rectangles[i]!!.height
            if (w != 0.0 && h != 0.0) {
                val ratio = Math.max(w / h, h / w)
                sum += ratio
                count++
            }
        }
        return sum / count
    }

    /**
     * Picks the pivot where the size before it and the size from it onward are most nearly
     * balanced.
     */
    class SplitSize : Type {
        override fun <N> computePivotIndex(children: Array<N>, accessor: TreeMapAccessor<in N>): Int {
            var pivotIndex = 0
            var firstSize = 0.0
            var secondSize = 0.0
            var lastRatio = 0.0
            var first = true
            // secondSize starts as the total and firstSize as zero; moving past each child shifts
            // its size from one to the other.
            secondSize = sum(children, 0, children.size - 1, accessor)
            for (i in children.indices) {
                // At i = 0 firstSize is zero, so the ratio is infinite, and first makes index 0
                // the starting choice. E.g. sizes 4, 3, 2, 1 give ratios infinity, 1.5, 2.33 and
                // 9, so the pivot is index 1.
                val ratio = Math.max(firstSize / secondSize, secondSize / firstSize)
                // Only a strictly smaller ratio moves the pivot, so the earliest index wins ties.
                if (first || ratio < lastRatio) {
                    first = false
                    lastRatio = ratio
                    pivotIndex = i
                }
                firstSize += accessor.getSize(children[i]!!)
                secondSize -= accessor.getSize(children[i]!!)
            }
            return pivotIndex
        }

        /**
         * Sums sizes over the inclusive range start..end; an end below start gives 0.
         */
        protected fun <N> sum(children: Array<N>, start: Int, end: Int, accessor: TreeMapAccessor<in N>): Double {
            var sum = 0.0
            for (i in start..end) {
                sum += accessor.getSize(children[i]!!)
            }
            return sum
        }

        override fun toString(): String {
            return "Split Size"
        }

    }

    class Middle : Type {
        override fun <N> computePivotIndex(children: Array<N>, accessor: TreeMapAccessor<in N>): Int {
            // Lower middle index: 5 children give 2 and 4 children give 1.
            return (children.size - 1) / 2
        }

        override fun toString(): String {
            return "Middle"
        }

    }

    class Biggest : Type {
        override fun <N> computePivotIndex(children: Array<N>, accessor: TreeMapAccessor<in N>): Int {
            var pivotIndex = 0
            var biggest = 0.0
            var first = true
            for (i in children.indices) {
                // The strict greater-than keeps the first of several equal largest sizes.
                if (first || accessor.getSize(children[i]!!) > biggest) {
                    first = false
                    biggest = accessor.getSize(children[i]!!)
                    pivotIndex = i
                }
            }
            return pivotIndex
        }

        override fun toString(): String {
            return "Biggest"
        }
    }

    /**
     * Strategy for choosing the pivot; the returned value is used directly as an index into
     * children, so it must lie within the array.
     */
    interface Type {
        fun <N> computePivotIndex(children: Array<N>, accessor: TreeMapAccessor<in N>): Int
    }

    /**
     * Built from the strategy's toString, e.g. "Pivot by Split Size" for the default.
     */
    val name: String
        get() {
            return "Pivot by $type"
        }

    override fun toString(): String {
        return name
    }
}
