/*
 * An article record with its id, section id, and nullable name and body; @Parcelize generates the
 * Parcelable code.
 */
package com.brarofen.feedback.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Article(
        val id: Long,
        val section_id: Long,
        val name: String?,
        val body: String?
) : Serializable, Parcelable
