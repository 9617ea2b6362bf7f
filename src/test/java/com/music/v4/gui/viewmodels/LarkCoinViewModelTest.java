/*
 * Builds the coin model for one user and seeds that user's row through its repository, then checks
 * in and spends. Balances arrive asynchronously on the coins LiveData, so each expected value is
 * polled with waitFor.
 */
package com.music.v4.gui.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** A user's coin row starts at 30 coins, a check-in adds its reward, a skip spends coins only when they suffice. */
@RunWith(RobolectricTestRunner.class)
public class LarkCoinViewModelTest {

    @Test
    public void coinsAreStoredCheckedInAndSpent() throws Exception {
        LarkCoinViewModel model = LarkCoinViewModel.Companion.provideFactory("coin-user").create(LarkCoinViewModel.class);
        // An observer keeps the LiveData active, so its value is delivered and can be read.
        model.getCoinsLiveData().observeForever(coins -> { });
        model.getLarkCoinRepository().initLarkCoin("coin-user");
        waitFor(() -> Integer.valueOf(30).equals(model.getCoinsLiveData().getValue()));

        // A reward of 5 raises the balance from 30 to 35.
        model.checkIn(5, 1, true, "test");
        waitFor(() -> Integer.valueOf(35).equals(model.getCoinsLiveData().getValue()));
        assertEquals(1, model.getLarkCoin().getValue().getContinueSignDays());

        assertTrue(model.spendCoins(10));
        waitFor(() -> Integer.valueOf(25).equals(model.getCoinsLiveData().getValue()));
        // 100 is more than the 25 held, so it is refused, and a spend of 0 is refused as well; the
        // balance stays 25.
        assertFalse(model.spendCoins(100));
        assertFalse(model.spendCoins(0));
        assertEquals(Integer.valueOf(25), model.getCoinsLiveData().getValue());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each round so values posted to
        // the main thread are delivered.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
