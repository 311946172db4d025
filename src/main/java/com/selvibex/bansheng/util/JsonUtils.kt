/*
 * Converts objects or JSON text into typed beans or lists with fastjson. The Any versions
 * serialize the receiver to a JSON string and parse it back, so a map or another object becomes T.
 */
package com.selvibex.bansheng.util

import com.alibaba.fastjson.JSON

inline fun <reified T> Any.fromFastjsonToBean(): T {
    val jsonString = JSON.toJSONString(this)
    return JSON.parseObject(jsonString, T::class.java)
}

inline fun <reified T> Any.fromFastjsonToList(): List<T> {
    val jsonString = JSON.toJSONString(this)
    return JSON.parseArray(jsonString, T::class.java)
}

inline fun <reified T> String.fromJsonStringToBean(): T {
    return JSON.parseObject(this, T::class.java)
}

inline fun <reified T> String.fromJsonStringToList(): List<T> {
    return JSON.parseArray(this, T::class.java)
}
