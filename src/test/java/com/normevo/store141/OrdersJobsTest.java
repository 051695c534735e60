/*
 * Covers the order screens: the my-orders list and its two tabs, an order's details, and the
 * return and exchange screens reached from the list, the returns tab and the details. setUp binds
 * a harness without launching. myOrders() starts MyOrdersActivity directly and idles 300 ms so the
 * list can draw. Only the first test reaches it through the More tab of a launched app.
 */
package com.normevo.store141;

import android.content.Intent;

import com.normevo.store141.activities.ExchangeOrderActivity;
import com.normevo.store141.activities.MyOrdersActivity;
import com.normevo.store141.activities.MyOrdersDetailsActivity;
import com.normevo.store141.activities.ReturnOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order jobs O1-O4: my orders with its tabs, an order's details, return and exchange. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrdersJobsTest {
    AppHarness app;

    @Before
    public void setUp() {
        AppHarness.server();
        // Bound but not launched, so tests can start the screen they need.
        app = new AppHarness().bind();
    }

    /** My orders as its More and Profile rows start it. */
    AppHarness myOrders() {
        // Starts my orders directly with an application intent, as the More and Profile rows do,
        // then lets it load.
        return app.start(MyOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class), -1).idle(300);
    }

    @Test
    public void o1_myOrdersFromMoreSwitchesTabs() {
        app.launch().until(() -> app.activity() instanceof MainMenuTypeThree);
        app.tap("More").tap("My orders");
        assertTrue(app.activity() instanceof MyOrdersActivity);
        // The orders tab shows placed orders and hides returns; the returns tab shows the
        // opposite.
        assertTrue(app.texts().contains("Order placed"));
        assertFalse(app.texts().contains("Return requested"));
        app.tap("My Returns");
        assertTrue(app.texts().contains("Return requested"));
        assertFalse(app.texts().contains("Order placed"));
        app.tap("My Orders");
        assertTrue(app.texts().contains("Order placed"));
    }

    @Test
    public void o2_orderImageOpensDetails() {
        myOrders().tap("@id/imgView_order_image");
        assertTrue(app.activity() instanceof MyOrdersDetailsActivity);
        assertTrue(app.texts().contains("Order details"));
    }

    @Test
    public void o3_returnOpensReturnScreen() {
        myOrders().tap("Return");
        assertTrue(app.activity() instanceof ReturnOrderActivity);
        assertTrue(app.texts().contains("Please contact us to return this order."));
        // Return is also reachable from the image in the returns tab.
        app.back().tap("My Returns").tap("@id/imgView_order_return_image");
        assertTrue(app.activity() instanceof ReturnOrderActivity);
        // It is also reachable from the Return button on an order's details.
        app.back().tap("My Orders").tap("@id/imgView_order_image").tap("Return");
        assertTrue(app.activity() instanceof ReturnOrderActivity);
    }

    @Test
    public void o4_exchangeOpensExchangeScreen() {
        myOrders().tap("Exchange");
        assertTrue(app.activity() instanceof ExchangeOrderActivity);
        assertTrue(app.texts().contains("Please contact us to exchange this order."));
        // Exchange is also reachable from an order's details.
        app.back().tap("@id/imgView_order_image").tap("Exchange");
        assertTrue(app.activity() instanceof ExchangeOrderActivity);
    }
}
