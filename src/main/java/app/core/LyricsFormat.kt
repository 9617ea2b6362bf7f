package app.core

/** Whether this lyrics text is timed LRC: it holds at least one time tag such as [01:23.45]. */
val String.isLrcFormat: Boolean
    get() = LrcParser.pattern.matcher(this).find()
