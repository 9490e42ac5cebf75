/*
 * Adapts an org.mkui.geom shape to the java.awt.Shape interface so AWT code can query and draw it.
 * Bounds, point containment and rectangle intersection are rebuilt as the matching type of the
 * other library and forwarded to the wrapped shape. Path iteration converts the AWT transform
 * through AffineTransformHelper and wraps the wrapped shape's iterator in
 * PathIteratorPathIterator, which forwards each call.
 */
package com.zalrora.crossplatform

import java.awt.Rectangle
import java.awt.Shape
import java.awt.geom.AffineTransform
import java.awt.geom.PathIterator
import java.awt.geom.Rectangle2D
import org.mkui.geom.Point2D

class ShapeShape(private val shape: org.mkui.geom.Shape) : Shape {

    override fun getBounds(): Rectangle {
        val b = shape.getBounds()
        // Uses the integer bounds accessors of the wrapped shape's rectangle.
        return Rectangle(b.getIx(), b.getIy(), b.getIwidth(), b.getIheight())
    }

    override fun getBounds2D(): Rectangle2D {
        val b = shape.getBounds2D()
        return Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight())
    }

    override fun contains(x: Double, y: Double): Boolean {
        return shape.contains(Point2D.Double(x, y))
    }

    override fun contains(p: java.awt.geom.Point2D): Boolean {
        // Delegates to the coordinate overload, so both forms behave alike.
        return contains(p.getX(), p.getY())
    }

    override fun intersects(x: Double, y: Double, w: Double, h: Double): Boolean {
        return shape.intersects(org.mkui.geom.Rectangle2D.Double(x, y, w, h))
    }

    override fun intersects(r: Rectangle2D): Boolean {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight())
    }

    override fun contains(x: Double, y: Double, w: Double, h: Double): Boolean {
        return contains(Rectangle2D.Double(x, y, w, h))
    }

    override fun contains(r: Rectangle2D): Boolean {
        throw UnsupportedOperationException()
    }

    override fun getPathIterator(at: AffineTransform?): PathIterator {
        // A null transform converts to null and is passed on as such.
        val affineTransform = AffineTransformHelper.convert(at)
        val pathIterator = shape.getPathIterator(affineTransform)
        // The wrapped shape must return an iterator, otherwise !! throws NullPointerException.
        return PathIteratorPathIterator(pathIterator!!)
    }

    override fun getPathIterator(at: AffineTransform?, flatness: Double): PathIterator {
        val affineTransform = AffineTransformHelper.convert(at)
        val pathIterator = shape.getPathIterator(affineTransform)
        return PathIteratorPathIterator(pathIterator!!)
    }

    /**
     * Forwards every call unchanged, so segment types and coordinates are those of the wrapped
     * iterator.
     */
    class PathIteratorPathIterator(private val pathIterator: org.mkui.geom.PathIterator) : PathIterator {

        override fun getWindingRule(): Int {
            return pathIterator.getWindingRule()
        }

        override fun isDone(): Boolean {
            return pathIterator.isDone
        }

        override fun next() {
            pathIterator.next()
        }

        override fun currentSegment(coords: FloatArray): Int {
            return pathIterator.currentSegment(coords)
        }

        override fun currentSegment(coords: DoubleArray): Int {
            return pathIterator.currentSegment(coords)
        }

    }
}
