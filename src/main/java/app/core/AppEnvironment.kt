package app.core


/** The application context, as AppContext holds it. */
object AppEnvironment {
    @JvmStatic
    fun getApplicationContext() = AppContext.getAppContext()
}
