package app.core

// 可运行的任务接口
interface RunnableTask {
    fun run() // 执行任务

    fun stop() // 停止任务

    fun isRunning(): Boolean // 检查是否正在运行
}
