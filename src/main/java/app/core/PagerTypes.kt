package app.core

// The Kotlin screens name the navigator's indicator and title types by these shorter names.
typealias PagerIndicator = IPagerIndicator
typealias PagerTitleView = IPagerTitleView
