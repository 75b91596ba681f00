/*
 * Splits a list into consecutive subList views of at most size elements: 5 items with size 2 give
 * [0,2), [2,4), [4,5); a list no longer than size comes back whole.
 */
package com.tuya.smart.ipc.localphotovideo.utils

/**
 * list扩展相关
 *
 * 切割list
 * @param size 划片数量
 * @return 划片的list
 */
fun <T> List<T>.segment(size : Int) : List<List<T>> =
    if(this.size > size) ArrayList<List<T>>().apply {
        indices.step(size).forEach {
            var end = it + size
            if(end > this@segment.size){
                end = this@segment.size
            }
            add(this@segment.subList(it,end))
        }
    } else listOf(this)
