/*
 * Extensions on nullable Any that test for emptiness and convert values to numbers, booleans,
 * strings and lists. A numeric converter returns its input unchanged when it already has the
 * target type. Otherwise it gets text from stringValue2, which turns empty-looking values into "",
 * and parses that text, falling back to zero. isEmptyValue is the emptiness test behind
 * stringValue2.
 */
package com.quavitec.bzframeworkfoundation.Power

import android.text.TextUtils

import com.quavitec.bzframeworkpublic.BZUtils

//判断一个对象是否为空
fun Any?.isEmptyValue(): Boolean {
    var result = true

    when (this) {
        // Both null and the exact string "null" count as empty. Any other value is judged by its
        // trimmed toString, so 0 or false is not empty.
        null -> result = true
        "null" -> result = true
        else -> {
            var str = this.toString()

            // 去除两头的空格，如果剩下的字符串长度为0，则认为其为空字符串
            var st = 0
            // This trims by hand: st moves past leading chars <= space, and once a non-blank char
            // is found, len moves back over trailing ones. For example, " a " ends with st=1 and
            // len=1, which leaves "a".
            var len = str.length - 1
            var val_pad = " ".get(0)
            var changedynamic1 = false

            while (st <= len) {
                val index = if (changedynamic1) len else st
                val match = str[index] <= val_pad
                if (changedynamic1) {
                    if (!match) {
                        break
                    } else {
                        len--
                    }
                } else {
                    if (!match) {
                        changedynamic1 = true
                    } else {
                        st++
                    }
                }
            }

            // For all-blank text the loop ends with st = len + 1, so the slice is empty and the
            // value counts as empty.
            result = TextUtils.isEmpty(str.subSequence(st, len + 1).toString())
        }
    }

    return result
}

//以下用来把 Any 对象转换成相应的类型
//Int
fun Any?.toInt(): Int {
    var result: Int

    when (this) {
        is Int -> result = this
        else -> {
            // Any non-Int input is parsed from its string form. The text is not trimmed, so " 12 "
            // fails to parse and gives 0, while "12" gives 12.
            var s = stringValue2()

            result = 0

            if (!BZUtils.anyEmpty(s)) {
                try {
                    // A parse failure, such as "1.5" or a number beyond Int range, leaves result
                    // at 0.
                    result = Integer.valueOf(s)
                } catch (e: Exception) {}
            }
        }
    }

    return result
}

//Long
fun Any?.toLong(): Long {
    var result: Long

    when (this) {
        is Long -> result = this
        else -> {
            var s = stringValue2()

            result = 0L

            if (!BZUtils.anyEmpty(s)) {
                try {
                    // An Int such as 5 also takes this path and becomes 5L through its text "5".
                    result = java.lang.Long.valueOf(s)
                } catch (e: Exception) {}
            }
        }
    }

    return result
}

//Float
fun Any?.toFloat(): Float {
    var result: Float

    when (this) {
        is Float -> result = this
        else -> {
            var s = stringValue2()

            result = 0F

            if (!BZUtils.anyEmpty(s)) {
                //Float 值过大时，精度会损失
                try {
                    // Java float syntax such as "1e3" is accepted, and non-numeric text leaves 0F.
                    result = java.lang.Float.valueOf(s)
                } catch (e: Exception) {}
            }
        }
    }

    return result
}

//Double
fun Any?.toDouble(): Double {
    var result: Double

    when (this) {
        is Double -> result = this
        else -> {
            var s = stringValue2()

            result = 0.0

            if (!BZUtils.anyEmpty(s)) {
                //Double 值过大时，精度会损失
                try {
                    result = java.lang.Double.valueOf(s)
                } catch (e: Exception) {}
            }
        }
    }

    return result
}

//Boolean
fun Any?.toBoolean(): Boolean {
    var result: Boolean
    val boolObj = this as? Boolean

    if (boolObj != null) {
        result = boolObj
    } else {
        // Only text equal to "true", ignoring case, gives true. Empty-looking values become "" and
        // so give false.
        result = java.lang.Boolean.valueOf(this.stringValue2())
    }

    return result
}

//转换成字符串
fun Any?.stringValue2(): String {
    var result: String

    when {
        // Empty-looking values become "", so the parsers above never see the text "null".
        this.isEmptyValue() -> result = ""
        else -> result = this.toString()
    }

    return result
}

//以下转换仅是做类型转换，如需是否正确的类型，需另作 is 判断
//数组
fun Any?.toList(): List<*> {
    var result: List<*>
    // A List with any element type is returned as it is; any other value, null included, gives a
    // new empty ArrayList.
    val objList = this as? List<*>

    if (objList != null) {
        result = objList
    } else {
        result = ArrayList<Any>()
    }

    return result
}
