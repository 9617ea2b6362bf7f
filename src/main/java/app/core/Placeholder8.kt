package app.core

// 空类，没有任何成员
internal open class Placeholder8
