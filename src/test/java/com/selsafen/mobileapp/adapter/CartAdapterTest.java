/*
 * Checks CartAdapter's sums: each test fills one CartParams, adds products with add() and reads
 * savings, charges, taxes and the grand total. The assertions expect addItem to recompute by
 * itself, while a params change needs recalculate(), which hands the same object to setCartParams
 * again.
 */
package com.selsafen.mobileapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartAdapterTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with fresh params.
	 */
	private final CartParams params = new CartParams();
	private CartAdapter cart;

	@Before
	public void newCart() {
		cart = new CartAdapter(RuntimeEnvironment.getApplication());
		cart.setCartParams(params);
	}

	private void add(int id, int price, float containerCharge, boolean discounted, int quantity) {
		Product product = new Product();
		product.setId(id);
		product.setPrice(price);
		product.setContainerCharge(containerCharge);
		product.setDiscountApplicable(discounted);
		cart.addItem(product, quantity, 1);
	}

	private void recalculate() {
		cart.setCartParams(params);
	}

	@Test
	public void couponSavesOnlyFromTheDiscountMinimumUp() {
		params.setCouponApplied(true);
		params.setDiscount(10);
		params.setDiscountMinimum(100);
		add(1, 60, 0, true, 1);
		// 60 is below the discount minimum of 100, so nothing is saved yet.
		assertEquals(0, cart.getSavings(), 0.001);
		add(2, 50, 0, false, 1);
		// The subtotal is now 110, which reaches 100. Ten percent is taken only from the
		// discountable 60, which gives 6, so 110 − 6 = 104.
		assertEquals(6, cart.getSavings(), 0.001);
		assertEquals(104, cart.getGrandTotal(), 0.001);
		params.setCouponApplied(false);
		recalculate();
		assertEquals(0, cart.getSavings(), 0.001);
	}

	@Test
	public void containerChargesAreAddedOnlyWhenTheRestaurantAddsThem() {
		add(1, 100, 5, false, 2);
		assertEquals(0, cart.getExtraCharge(), 0.001);
		assertEquals(200, cart.getGrandTotal(), 0.001);
		params.setContainerCharge(true);
		recalculate();
		// 5 per container times quantity 2 gives 10, and 200 + 10 = 210.
		assertEquals(10, cart.getExtraCharge(), 0.001);
		assertEquals(210, cart.getGrandTotal(), 0.001);
	}

	@Test
	public void serviceChargeIsAPercentageWhenSoMarkedElseFlatAndNoneOnAnEmptyCart() {
		params.setServiceCharge(5);
		recalculate();
		assertEquals(0, cart.getServiceCharge(), 0.001);
		add(1, 300, 0, false, 1);
		// Without the percent flag 5 is flat whatever the subtotal; it was 0 on the empty cart. As
		// a percentage it is 5% of 300 = 15.
		assertEquals(5, cart.getServiceCharge(), 0.001);
		params.setServiceChargePercent(true);
		recalculate();
		assertEquals(15, cart.getServiceCharge(), 0.001);
		assertEquals(315, cart.getGrandTotal(), 0.001);
	}

	@Test
	public void bothTaxesAreTakenOnTheTotalWithTheServiceCharge() {
		params.setServiceCharge(10);
		params.setTax(10);
		params.setVat(5);
		add(1, 200, 0, false, 1);
		// The taxes are taken on 200 plus the flat service 10: 10% of 210 = 21 and 5% = 10.5, so
		// 210 + 21 + 10.5 = 241.5.
		assertEquals(21, cart.getCgst(), 0.001);
		assertEquals(10.5, cart.getSgst(), 0.001);
		assertEquals(241.5, cart.getGrandTotal(), 0.001);
	}

	@Test
	public void minimumOrderIsCheckedOnTheGrandTotal() {
		params.setMinimumOrder(100);
		params.setTax(10);
		add(1, 95, 0, false, 1);
		// 95 plus 10% tax is 104.5, which meets 100; without tax, 95 falls short.
		assertTrue(cart.isMinimumOrderMet());
		params.setTax(0);
		recalculate();
		assertFalse(cart.isMinimumOrderMet());
	}
}
