/*
 * Maps Java classes and compiler-generated reference objects to Kotlin reflection types. Every
 * method is open, so a subclass can replace any mapping.
 */
package app.core

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

open class ReflectionFactory {
    /**
     * Wraps the Java class in a ClassReference.
     */
    open fun createKotlinClass(javaClass: Class<*>): KClass<*> = ClassReference(javaClass)

    open fun getOrCreateKotlinPackage(javaClass: Class<*>, moduleName: String): KPackage = PackageReference(
        javaClass, moduleName)

    /**
     * Takes the text of the lambda class's first generic interface and strips the 21-character
     * prefix "kotlin.jvm.functions.". For example, kotlin.jvm.functions.Function1<...> becomes
     * Function1<...>.
     */
    @SinceKotlin("1.3")
    open fun renderLambdaToString(lambda: ArityFunction<*>): String = lambda::class.java.genericInterfaces[0].toString().let {
        // Remove "kotlin.jvm.functions." from FunctionN
        if (it.startsWith("kotlin.jvm.functions.")) it.substring(21) else it
    }

    /**
     * Delegates to the overload above through a cast.
     */
    @SinceKotlin("1.1")
    open fun renderLambdaToString(lambda: Lambda<*>): String = renderLambdaToString(lambda as ArityFunction<*>)

    /**
     * Each reference object already implements its reflection interface, so these methods return
     * their argument unchanged.
     */
    open fun function(f: FunctionReference): KFunction<*> = f
    open fun property0(p: PropertyReference0): KProperty0<*> = p
    open fun mutableProperty0(p: MutablePropertyReference0): KMutableProperty0<*> = p
    open fun property1(p: PropertyReference1): KProperty1<*, *> = p
    open fun mutableProperty1(p: MutablePropertyReference1): KMutableProperty1<*, *> = p
    open fun property2(p: PropertyReference2): KProperty2<*, *, *> = p
    open fun mutableProperty2(p: MutablePropertyReference2): KMutableProperty2<*, *, *> = p

}
