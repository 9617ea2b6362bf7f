/*
 * Maps scene names to active flags; the launch splash scene starts active, so hasActive is true
 * until that scene is set false. Setting a scene again overwrites its flag and does not add to the
 * count.
 */
package app.core

/**
 * 场景广告注册表
 *
 * 记录各场景是否处于活跃状态。
 * 使用 setScene / activeCount / hasActive API。
 */
object SceneAdRegistry {

    private val scenes = HashMap<String, Boolean>().apply {
        put("scene_launch_splash_ad", true)  // 启动页广告的状态,默认为 true
    }

    fun activeCount(): Int {
        var count = 0
        for ((_, value) in scenes) {
            if (value) count++
        }
        return count
    }

    fun hasActive(): Boolean = activeCount() > 0
    fun setScene(scene: String, active: Boolean) {
        scenes[scene] = active
    }
}
