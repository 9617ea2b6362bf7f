/*
 * Serializable wrapper whose single field holds a nullable Vote record.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class VoteResult(val vote: Vote?) : Serializable
