/*
 * Serializable wrapper whose single field holds a nullable UploadData record.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class UploadResult(
    val upload: UploadData?
) : Serializable
