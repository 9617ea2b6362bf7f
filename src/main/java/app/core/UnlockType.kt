/*
 * Reports whether an unlock play type differs from "unlock_button"; null counts as different.
 */
package app.core

fun isNotUnlockButton(unlockPlayType: String?): Boolean {
    return unlockPlayType != "unlock_button"
}
