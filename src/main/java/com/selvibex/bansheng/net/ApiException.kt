package com.selvibex.bansheng.net

/** An answer from the backend whose code is neither 1 nor 3. */
class ApiException(private val code: Int?, msg: String?) : Exception(msg) {
    fun getCode(): Int? = code
}
