/*
 * Base model class whose isError always returns false.
 */
package com.renbenor.cop.model

open class ModelContract {
    fun isError(): Boolean {
        return false
    }
}
