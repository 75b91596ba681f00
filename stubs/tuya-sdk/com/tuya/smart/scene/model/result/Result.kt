// Stand-in for the smart-home cloud SDK's scene library (not served): the result wrapper its
// calls and the module's use cases hand on.
package com.tuya.smart.scene.model.result

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        Loading -> "Loading"
    }
}

/** true when the result is a success with a non-null value */
val Result<*>.succeeded
    get() = this is Result.Success && data != null

@JvmName("succeededOf")
fun Result<*>.getSucceeded() = succeeded

/** the value of a success, else null */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

@JvmName("dataOf")
fun <T> Result<T>.getData(): T? = data

/** the value of a success, else null (the call form that takes the result as argument) */
@JvmName("getDataOfArg") fun <T> getData(result: Result<T>): T? = result.data
