package app.core

import android.content.Context

/** The Glide requests of this context (see GlideProvider). */
fun Context.getGlideProvider(): GlideProvider.Requests = GlideProvider.with(this)
