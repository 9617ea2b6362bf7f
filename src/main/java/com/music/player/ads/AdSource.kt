/*
 * Lists ad sources with their name strings; only DirectAdx's name is not its constant lowercased.
 */
package com.music.player.ads

enum class AdSource(val sourceName: String) {
    Admob("admob"),
    Facebook("facebook"),
    Vungle("vungle"),
    IronSource("ironsource"),
    Applovin("applovin"),
    DirectAdx("MoDirectAdx"),
    Guide("guide"),
    Pangle("pangle"),
    Unknown("unknown")
}
