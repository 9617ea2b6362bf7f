/*
 * Runs SchemeHandler interceptors in list order. Each interceptor receives a chain positioned at
 * the next index and continues the chain by calling proceed on it.
 */
package app.core

import android.content.Context
import com.dradaza.scheme.api.Request

// 拦截器链：用于依次执行所有拦截器
class InterceptorChain(
    private val interceptors: List<SchemeHandler>,  // 拦截器列表
    override val request: Request,                  // 请求对象
    private val index: Int,                         // 当前执行的拦截器索引
    override val context: Context                   // 上下文
): SchemeHandler.SchemeContext {                   // 实现拦截器上下文接口
    // 继续执行拦截器链
    override fun proceed() {
        // 如果已经执行完所有拦截器，直接返回
        if (index < interceptors.size) {
            // 创建下一个拦截器链（索引加1）
            val chain = InterceptorChain(interceptors, request, index + 1, context)
            // 执行当前索引对应的拦截器
            val interceptor = interceptors[index]
            // Example with two handlers: chain 0 runs handler 0 with chain 1; its proceed runs
            // handler 1 with chain 2, whose proceed does nothing.
            interceptor.handle(chain)
        }
    }
}
