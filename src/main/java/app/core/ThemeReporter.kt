/*
 * Sends "Theme" analytics events for actions, positioned actions, selections and exposures.
 * Exposure events are de-duplicated through an in-memory list of theme identifiers. An identifier
 * is recorded just before its first exposure event is sent and is reported again only after
 * clearExposed empties the list.
 */
package app.core

import com.music.v4.gui.model.ThemeModel

object ThemeReporter {

            /**
             * Lives as long as the object; list lookups are linear in the number of exposed
             * themes.
             */
            private val exposedIdentifiers= mutableListOf<String>()

            fun reportAction(action:String){
                ReportPropertyBuilder.create()
                    .setEventName("Theme")
                    .setAction(action)
                    .send()
            }

            /**
             * The optional paramsBuilder runs after position and app_theme are set, so it can add
             * more properties before send.
             */
            fun reportActionWithPosition(action:String,
                                         name:String,
                                         position:Int,
                                         paramsBuilder : ((EventBuilder) -> Unit)?=null

            ){
                ReportPropertyBuilder.create()
                    .setEventName("Theme")
                    .setAction(action)
                    .putProperty("position", position)
                    .putProperty("app_theme",name)
                    .apply {
                        paramsBuilder?.invoke(this)
                    }
                    .send()
            }

            /**
             * For example, a second call with the same identifier returns early; after
             * clearExposed the same call sends again.
             */
            fun reportExposure(themeModel: ThemeModel,position: Int){
                if (isExposed(themeModel.identifier)){
                    return
                }
                markExposed(themeModel.identifier)
                ReportPropertyBuilder.create()
                    .setEventName("Theme")
                    .setAction("exposure_theme")
                    .putProperty("app_theme",themeModel.reportName)
                    .putProperty("position",position)
                    .send()
            }

            fun reportSelect(
                positionSource:String,
                name: String,
                index: Int,
            ){
                ReportPropertyBuilder.create()
                    .setEventName("Theme")
                    .setAction("theme_select")
                    .putProperty("position_source", positionSource)
                    .putProperty("app_theme", name)
                    .putProperty("position", index)
                    .send()
            }

            private fun isExposed(identifier: String):Boolean{
                return exposedIdentifiers.contains(identifier)
            }

            private fun markExposed(identifier: String){
                exposedIdentifiers.add(identifier)
            }

            /**
             * Resets de-duplication so every theme can produce one more exposure event.
             */
            fun clearExposed(){
                exposedIdentifiers.clear()
            }

}
