/*
 * Routes Kotlin reflection requests for function, class, package, property and lambda references
 * to one shared factory chosen once when the object initializes. Each static method hands its
 * argument straight to the matching factory method and returns that result unchanged, so what
 * callers get depends wholly on which factory was loaded.
 */
package app.core

import kotlin.SinceKotlin
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import app.core.i02

public object ReflectionBridge {
    // Uses the full reflection factory when it is on the classpath, otherwise the basic one.
    private val factory = try {
        // Any of the four caught failures yields null, which the elvis operator replaces with a
        // plain i02; a ClassCastException means the loaded class is not an i02. Exceptions not
        // caught here escape from object initialization.
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as i02
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    } ?: i02()

    private val emptyTitled = emptyArray<Titled<*>>()

    /**
     * JvmStatic lets Java callers invoke these as static methods without going through INSTANCE.
     */
    @JvmStatic
    public fun function(f: FunctionReference): ResultListener = factory.`¢`(f)

    @JvmStatic
    public fun kotlinClass(jClass: Class<*>): Titled<*> = factory.`£`(jClass)

    @JvmStatic
    @SinceKotlin("1.4")
    public fun kotlinPackage(jClass: Class<*>): Tag = factory.`¤`(jClass, "")

    @JvmStatic
    public fun mutableProperty0(p: MutablePropertyReference0): SetterProperty<*> =
        factory.`¥`(p)

    @JvmStatic
    public fun mutableProperty1(p: MutablePropertyReference1): Property2<*, *> =
        factory.`ª`(p)

    @JvmStatic
    public fun mutableProperty2(p: MutablePropertyReference2): MutableProperty2 =
        factory.`µ`(p)

    @JvmStatic
    public fun property0(p: PropertyReference0): Property0 = factory.`º`(p)

    @JvmStatic
    public fun property1(p: PropertyReference1): Property1 = factory.`À`(p)

    @JvmStatic
    public fun property2(p: PropertyReference2): Property22<*, *, *> = factory.`Á`(p)

    @JvmStatic
    @SinceKotlin("1.1")
    public fun renderLambdaToString(lambda: Lambda<*>): String = factory.`Â`(lambda)

    @JvmStatic
    @SinceKotlin("1.3")
    public fun renderKFunction(f: ArityFunction<*>): String = factory.`Ã`(f)
}
