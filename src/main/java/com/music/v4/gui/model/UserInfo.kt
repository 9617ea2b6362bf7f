/*
 * Holds the coins, check-in days and completed-task text of one user, updated piece by piece
 * through populateField.
 */
package com.music.v4.gui.model

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class UserInfo(val userId: String) {
    var coins:Int = 0
    var checkInDays:Int =0
    var completeTask:String = ""
    // Integer.MIN_VALUE leaves a value unchanged; null resets it to 0
    fun populateField(coins: Int? = Integer.MIN_VALUE, checkInDays: Int? = Integer.MIN_VALUE, completeTask: String? = "") {
        // Example: populateField(coins = 5) sets coins to 5 and keeps checkInDays;
        // Integer.MIN_VALUE itself can never be stored.
        if (coins == null || coins != Integer.MIN_VALUE) {
            this.coins = coins ?: 0
        }
        if (checkInDays == null || checkInDays != Integer.MIN_VALUE) {
            this.checkInDays = checkInDays ?: 0
        }
        // Null or empty text never clears a stored completeTask.
        if (!TextUtils.isEmpty(completeTask)) {
            this.completeTask = completeTask ?: ""
        }
    }
}
