/*
 * A vote record pairing its numeric id with an integer value.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class Vote(val id: Long, val value: Int) : Serializable
