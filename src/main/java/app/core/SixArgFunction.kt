package app.core

/**
 * 带有6个输入参数的函数接口
 *
 * @param P1  提供给函数的第1个输入参数类型
 * @param P2  提供给函数的第2个输入参数类型
 * @param P3  提供给函数的第3个输入参数类型
 * @param P4  提供给函数的第4个输入参数类型
 * @param P5  提供给函数的第5个输入参数类型
 * @param P6  提供给函数的第6个输入参数类型
 * @param R  函数返回的输出类型
 */
public fun interface SixArgFunction<P1, P2, P3, P4, P5, P6, R>: ResultCarrier<R> {
    /**
     * The single abstract method, so a six-argument lambda converts to this type.
     */
    public fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
