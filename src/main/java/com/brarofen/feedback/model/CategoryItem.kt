/*
 * A selectable category item whose tag drives three yes/no checks.
 */
package com.brarofen.feedback.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CategoryItem(
        val tag:String = "",
        val description: String?,
        val index: Int,
        @SerializedName("whatsappEnable")
        val whatsappEnable: Boolean
) {
        /**
         * Each check is an exact, case-sensitive tag match, and the default empty tag matches
         * none.
         */
        fun fileCannotPlay():Boolean {
                return tag == "cant_play"
        }

        fun fileNotFound():Boolean{
                return tag == "filelists"
        }

        fun isMusicInterrupted():Boolean {
             return tag == "interrupted"
        }
}
