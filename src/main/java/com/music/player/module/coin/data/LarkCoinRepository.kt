/*
 * Stores a user's coin balance as a LarkCoin: initLarkCoin seeds it, observeLarkCoin streams it as
 * a zw, getLarkCoin reads it once, and updateLarkCoin writes it back through execute.
 */
package com.music.player.module.coin.data

import app.core.LarkCoin
import app.core.LarkCoinDao
import com.music.player.module.base.dao.AbsRepository
import com.music.player.module.base.util.UserSPUtil
import kotlinx.coroutines.flow.Flow as zw

class LarkCoinRepository(
    private val larkCoinDao: LarkCoinDao
) : AbsRepository() {

    fun initLarkCoin(userId: String) {
        // Sign data is set before execute is called, and both it and the new coin row start at 30.
        UserSPUtil.initSignData(userId, 30)
        execute {
            larkCoinDao.insertCoin(
                LarkCoin(
                    userId = userId,
                    coins = 30
                )
            )
        }
    }

    fun observeLarkCoin(userId: String): zw<LarkCoin?> {
        return larkCoinDao.observeCoin(userId)
    }

    suspend fun getLarkCoin(userId: String): LarkCoin? {
        return larkCoinDao.getCoin(userId)
    }

    fun updateLarkCoin(larkCoin: LarkCoin) {
        execute {
            larkCoinDao.updateCoin(larkCoin)
        }
    }
}
