package app.core

/**
 * 委托属性代理，这里分为读和写两类
 */
interface PropertyDelegate<T, V> {
    /**
     * 获取属性值，[property] 是将要取值的属性，由 [PropertyInfo] 类保存有属性的相关信息
     */
    fun getValue(thisRef: T, property: PropertyInfo<*>): V

    /**
     * 设置属性值，参数含义与上面 [getValue] 方法的含义相同，这里多了一个属性值
     */
    fun setValue(thisRef: T, property: PropertyInfo<*>, value: V)
}
