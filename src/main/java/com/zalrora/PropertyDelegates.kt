/*
 * Lets a MutableProperty serve as the delegate of a Kotlin property, so reads and writes go to its
 * value.
 */
package com.zalrora

import com.macrofocus.common.properties.MutableProperty
import kotlin.reflect.KProperty

internal operator fun <T> MutableProperty<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

internal operator fun <T> MutableProperty<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
