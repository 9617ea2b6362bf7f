package app.core

/** The names the app's Kotlin code uses for Glide's request listener and target. */
typealias RequestListener<R> = com.bumptech.glide.request.RequestListener<R>
typealias ImageTarget<R> = com.bumptech.glide.request.target.Target<R>
