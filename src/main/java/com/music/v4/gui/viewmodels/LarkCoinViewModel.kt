/*
 * Exposes one user's coin record from the repository as LiveData and applies check-ins, earnings
 * and spending to the loaded record. Construction injects the repository through the application
 * component, then converts its flow to LiveData, dropping flow errors, and derives a balance that
 * reads 0 while no record exists. Every change starts from larkCoin.value, so nothing happens
 * until the flow has emitted. Changes are written back through the repository, and earn and spend
 * also copy balance and streak into the stored UserInfo.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import app.core.ComponentProvider2
import app.core.CoinTaskReporter
import app.core.LarkCoin

import com.music.player.app.MusicPlayerApplication
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.isCopyrightDownloadEnabled
import com.music.player.module.coin.data.LarkCoinRepository
import com.music.v4.gui.model.UserInfo

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.flow.catch

class LarkCoinViewModel(private val userId: String) : ViewModel() {

    @set:Inject
    lateinit var larkCoinRepository: LarkCoinRepository

    val larkCoin: LiveData<LarkCoin?>
    val coinsLiveData: LiveData<Int>
    private val checkInSuccess: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Injection has to finish first, because the next two lines read the injected repository.
     */
    init {
        ((ComponentProvider2.get(MusicPlayerApplication.getContext()) as LarkCoinViewModel.ViewModelInjector).inject(this))
        larkCoin = larkCoinRepository.observeLarkCoin(userId).catch { }.asLiveData()
        coinsLiveData = larkCoin.map { coins: LarkCoin? -> coinsOf(coins) }
    }

    /**
     * The UserInfo copy is updated only when one exists for userId, but the repository write
     * always happens.
     */
    private fun saveLarkCoin(un: LarkCoin) {
        val userInfo: UserInfo? = UserSPUtil.getUserInfo(userId)
        if (userInfo != null) {
            userInfo.coins = un.coins
            userInfo.checkInDays = un.continueSignDays
            UserSPUtil.updateUserInfo(userInfo)
        }
        larkCoinRepository.updateLarkCoin(un)
    }

    fun showCheckInTip() {
        if (isCopyrightDownloadEnabled()) {
            checkInSuccess.value = true
        }
    }

    /**
     * With isCheckBefore, the streak restarts: start is now, expected is one day later, and the
     * streak is 1. Otherwise the expected date moves one day forward and the streak grows by one,
     * for example from 3 to 4. When count is 7, the start date also moves to the new expected
     * date. The reward is added in both cases.
     */
    fun checkIn(reward: Int, count: Int, isCheckBefore: Boolean, source: String?) {
        val value = larkCoin.value ?: return

        if (isCheckBefore) {
            value.startSignDate = Calendar.getInstance()
            value.expectSignDate.timeInMillis = value.startSignDate.timeInMillis
            value.expectSignDate.add(Calendar.DAY_OF_YEAR, 1)
            value.continueSignDays = 1
        } else {
            value.expectSignDate.add(Calendar.DAY_OF_YEAR, 1)
            if (count == 7) {
                value.startSignDate = value.expectSignDate.clone() as Calendar
            }
            value.continueSignDays += 1
        }
        value.coins += reward

        larkCoinRepository.updateLarkCoin(value)


        val userInfo: UserInfo? = UserSPUtil.getUserInfo(value.userId)
        if (userInfo != null) {
            userInfo.coins = value.coins
            userInfo.checkInDays = value.continueSignDays
            CoinTaskReporter.completeTask("receive", reward, userInfo, source)
        }
    }

    /**
     * A zero or negative amount is refused so that spending can never add coins.
     */
    fun spendCoins(coin: Int): Boolean {
        if (coin <= 0) {
            return false
        }
        return addCoins(-coin)
    }

    private fun addCoins(coin: Int): Boolean {
        // For example, 5 coins minus 8 gives -3, which returns false and saves nothing. When
        // nothing is loaded, false is returned and nothing is stored.
        val sum: Int = (larkCoin.value?.coins ?: 0) + coin
        if (sum < 0) {
            return false
        }
        val loaded = larkCoin.value ?: return false
        loaded.coins = sum
        saveLarkCoin(loaded)
        return true
    }

    fun earnCoins(coin: Int): Boolean {
        if (coin <= 0) {
            return false
        }
        return addCoins(coin)
    }

    fun interface ViewModelInjector {
        fun inject(larkCoinViewModel: LarkCoinViewModel)
    }

    companion object {
        private fun coinsOf(larkCoin: LarkCoin?): Int {
            return larkCoin?.coins ?: 0
        }

        /**
         * The factory calls a String constructor through reflection, so modelClass must declare
         * one.
         */
        fun provideFactory(userId: String): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return modelClass.getConstructor(String::class.java).newInstance(userId)
                }
            }
        }
    }
}
