/*
 * Top-level helpers, exposed to Java as the MiscUtils class, build strings by appending values to
 * a new or caller-supplied StringBuilder, map shape and control-type names to and from 1-based
 * ordinals, and do small arithmetic steps. The functions share no state. Those that take a builder
 * append to it, so the caller's builder keeps the added text after the call. Each listed
 * name/ordinal pair is an inverse, so shapeFromName(shapeToName(n)) returns n.
 */
@file:JvmName("MiscUtils")

package app.util

import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

fun concat2(prefix: String, suffix: String): String =
    StringBuilder(prefix).append(suffix).toString()
fun concatPlus3(first: String, second: String, third: String): String =
    first + second + third
/**
 * Appends the value as unpadded unsigned hex, so 255 gives "ff" and -1 gives "ffffffff". Returns
 * the builder's whole text, not just the part appended here.
 */
fun appendHex(value: Int, builder: StringBuilder): String =
    builder.append(Integer.toHexString(value)).toString()
// exceptionLabel() is package-private in RecyclerView; this helper is outside its package.
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String =
    builder.append(view.exceptionLabel()).toString()
fun concatInt(prefix: String, value: Int): String =
    StringBuilder(prefix).append(value).toString()
fun concatIntString(prefix: String, value: Int, suffix: String): String =
    StringBuilder(prefix).append(value).append(suffix).toString()
fun concatIntStringInt(prefix: String, value: Int, middle: String, value2: Int): String =
    StringBuilder(prefix).append(value).append(middle).append(value2).toString()
fun concatLong(prefix: String, value: Long): String =
    StringBuilder(prefix).append(value).toString()
fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String =
    StringBuilder(prefix).append(fragment).append(suffix).toString()
fun concatClass(prefix: String, clazz: Class<*>): String =
    StringBuilder(prefix).append(clazz).toString()
fun concatSimple(prefix: String, suffix: String): String =
    prefix + suffix
fun concat3(first: String, second: String, third: String): String =
    StringBuilder(first).append(second).append(third).toString()
/**
 * Mutates the passed builder and returns all of its contents; with an empty builder, 7 and ','
 * give "7,".
 */
fun appendIntChar(builder: StringBuilder, value: Int, c: Char): String =
    builder.append(value).append(c).toString()
fun appendIntString(builder: StringBuilder, value: Int, suffix: String): String =
    builder.append(value).append(suffix).toString()
fun appendLongString(builder: StringBuilder, value: Long, suffix: String): String =
    builder.append(value).append(suffix).toString()
fun appendStrings(builder: StringBuilder, first: String, second: String): String =
    builder.append(first).append(second).toString()
/**
 * Returns the builder itself rather than a String so callers can keep appending; the newBuilder
 * helpers below do the same.
 */
fun newBuilder(text: String): StringBuilder =
    StringBuilder().append(text)
fun newBuilderIntString(prefix: String, value: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)
fun newBuilderIntStringInt(prefix: String, value: Int, middle: String, value2: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(middle).append(value2).append(suffix)
fun newBuilderPair(first: String, second: String): StringBuilder =
    StringBuilder().append(first).append(second)
/**
 * Stores list under key, replacing any earlier entry, then returns a new list holding only item.
 * Capacity is only an initial size hint, so more items than that still fit.
 */
fun putAndCreateList(key: Int, map: HashMap<Int, ArrayList<String>>, list: ArrayList<String>, capacity: Int, item: String): ArrayList<String> {
    map[key] = list
    val newList = ArrayList<String>(capacity)
    newList.add(item)
    return newList
}
/**
 * Finishes list with item, stores list1 (which need not be list) under key, and returns an empty
 * list sized by capacity for the next group.
 */
fun addPutAndCreate(list: ArrayList<String>, item: String, key: Int, map: HashMap<Int, ArrayList<String>>, list1: ArrayList<String>, capacity: Int): ArrayList<String> {
    list.add(item)
    map[key] = list1
    return ArrayList<String>(capacity)
}
// value and value2 are finally-block depth markers; only count affects the canvas.
fun restoreCanvas(value: Int, canvas: Canvas, count: Int, value2: Int) {
    canvas.restoreToCount(count)
}
/**
 * Duplicates among the four strings collapse, so the set grows by zero to four entries.
 */
fun addAllStrings(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
    set.add(first)
    set.add(second)
    set.add(third)
    set.add(fourth)
}
// Maps a 1-based shape ordinal to its constant name.
fun shapeToName(value: Int): String {
    // Any ordinal outside 1 to 4, including 0, throws instead of returning a name.
    return when (value) {
        1 -> "CIRCLE"
        2 -> "RECT"
        3 -> "ROUND_RECT"
        4 -> "SQUARE"
        else -> throw NullPointerException()
    }
}
// Maps a 1-based control type ordinal to its constant name.
fun typeToName(value: Int): String {
    return when (value) {
        1 -> "BUTTON"
        2 -> "D_PAD"
        3 -> "RANGE_BUTTON"
        4 -> "STICK"
        5 -> "TRACKPAD"
        else -> throw NullPointerException()
    }
}
/**
 * A null name throws NullPointerException and an unlisted name throws IllegalArgumentException.
 * Matching is case-sensitive, so "circle" is rejected.
 */
fun shapeFromName(name: String?): Int {
    if (name == null) throw NullPointerException("Name is null")
    return when (name) {
        "CIRCLE" -> 1
        "RECT" -> 2
        "ROUND_RECT" -> 3
        "SQUARE" -> 4
        else -> throw IllegalArgumentException("No enum constant com.ixlerio.app.module.setting.inputcontrol.ControlElement.Shape.$name")
    }
}
/**
 * Same contract as shapeFromName, for the five control type names, returning 1 through 5.
 */
fun typeFromName(name: String?): Int {
    if (name == null) throw NullPointerException("Name is null")
    return when (name) {
        "BUTTON" -> 1
        "D_PAD" -> 2
        "RANGE_BUTTON" -> 3
        "STICK" -> 4
        "TRACKPAD" -> 5
        else -> throw IllegalArgumentException("No enum constant com.ixlerio.app.module.setting.inputcontrol.ControlElement.Type.$name")
    }
}
/**
 * Angle π/2 with scale 2 and offset 1 gives 1*2+1 = 3.
 */
fun sinScaleOffset(angle: Double, scale: Double, offset: Double): Double {
    return Math.sin(angle) * scale + offset
}
/**
 * Moves start to offset, then scales: value 5, start 2, scale 3, offset 1 gives (5-2)*3+1 = 10.
 */
fun linearMap(value: Float, start: Float, scale: Float, offset: Float): Float {
    return (value - start) * scale + offset
}
/**
 * Int arithmetic wraps on overflow; 2, 3, 4, 5 gives (6+4)*5 = 50.
 */
fun mulAddMul(a: Int, b: Int, c: Int, d: Int): Int {
    return (a * b + c) * d
}
/**
 * Solves b*a + d*x = c for x: b 2, a 3, c 10, d 2 gives (10-6)/2 = 2. Float division means d of
 * zero yields infinity or NaN rather than an exception.
 */
fun solveForX(b: Float, a: Float, c: Float, d: Float): Float {
    return (c - b * a) / d
}
