/*
 * Cart line model: it holds a product, its quantity, category and discount percent, and caches
 * totals worked out from the product's price, container charge and discount flag. Quantity and
 * discount setters don't touch the totals, so recalculate() must run after them before the getters
 * are read. toJson gives the line in the form an order sends.
 */
package com.selsafen.mobileapp.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cart line: a product and its quantity. Lines are equal when their products are, so a fresh
 * line of a product finds the cart's line of it. The totals are those of the last recalculate().
 */
public final class CartItem implements Serializable {

	private Product product;
	private int quantity;
	/**
	 * Integer so it stays null until setCategoryId is called.
	 */
	private Integer categoryId;
	private float discountPercent;
	private float subtotal;
	private float containerChargeTotal;
	private float absoluteDiscount;

	public CartItem(Product product) {
		this.product = product;
	}

	public CartItem(Product product, Integer quantity) {
		this.product = product;
		this.quantity = quantity;
	}

	public final Product getProduct() {
		return product;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public final void addQuantity(Integer quantity) {
		// Adds to the current count; e.g. 2 plus 3 gives 5, and a negative argument lowers it with
		// no floor at zero.
		this.quantity += quantity;
	}

	public final void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public final void setDiscountPercent(float discountPercent) {
		this.discountPercent = discountPercent;
	}

	/**
	 * Example: price 100, quantity 2, container charge 5 and 10% discount give subtotal 200,
	 * container charge 10 and discount 20 (0 when the product takes no discount).
	 */
	public final void recalculate() {
		// The int price times quantity; e.g. 150 × 3 gives 450.
		subtotal = product.getPrice() * quantity;
		containerChargeTotal = product.getContainerCharge() * quantity;
		absoluteDiscount = product.isDiscountApplicable() ? subtotal * discountPercent / 100 : 0;
	}

	public final float getSubtotal() {
		return subtotal;
	}

	public final float getContainerChargeTotal() {
		return containerChargeTotal;
	}

	public final float getAbsoluteDiscount() {
		return absoluteDiscount;
	}

	/**
	 * The line as the order sends it.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("product_id", product.getId());
		json.put("name", product.getName());
		json.put("price", product.getPrice());
		json.put("quantity", quantity);
		// A categoryId never set is null, and org.json's put with a null value leaves category_id
		// out of the object.
		json.put("category_id", categoryId);
		return json;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CartItem && ((CartItem) other).product.equals(product);
	}

	@Override
	public int hashCode() {
		return product.hashCode();
	}
}
