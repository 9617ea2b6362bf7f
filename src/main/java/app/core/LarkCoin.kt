/*
 * Maps one row of the Room table lark_coin per user id, holding the coin balance and sign-in data:
 * the count of consecutive sign days and three dates, each set to the moment the object is made.
 */
package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "lark_coin")
class LarkCoin(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "coins") var coins: Int
) {
    @ColumnInfo(name = "continue_sign_days")
    var continueSignDays: Int = 0

    @ColumnInfo(name = "initial_date")
    var initialDate: Calendar = Calendar.getInstance()

    @ColumnInfo(name = "expect_sign_date")
    var expectSignDate: Calendar = Calendar.getInstance()

    @ColumnInfo(name = "start_sign_date")
    var startSignDate: Calendar = Calendar.getInstance()

    /**
     * Equality, hashCode and toString use only userId and coins, so two records that differ only
     * in sign days or dates compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LarkCoin) return false

        if (userId != other.userId) return false
        if (coins != other.coins) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + coins
        return result
    }

    override fun toString(): String = "LarkCoin(userId=$userId, coins=$coins)"
}
