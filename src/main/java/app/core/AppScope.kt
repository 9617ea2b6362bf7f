package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** The scope of work that lives as long as the process; one failing job does not cancel the others. */
fun appScope(): CoroutineScope = applicationScope

/** The app's shared Gson. */
fun getGson(): com.google.gson.Gson = GsonHolder.getGson()
