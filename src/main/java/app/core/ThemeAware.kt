package app.core

/** A view that ThemeManager restyles on a theme change; the name the LP* widgets implement. */
interface ThemeAware : RecommendView
