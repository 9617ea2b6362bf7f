package app.core

internal object UnitObject {

    override fun toString(): String = "kotlin.Unit"
}
