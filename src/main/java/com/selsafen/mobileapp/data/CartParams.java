package com.selsafen.mobileapp.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The restaurant's cart rules from the menu reply, read by CartAdapter. Percentages are plain
 * numbers: 5 means 5%.
 */
public final class CartParams implements Parcelable {

	/**
	 * The minimum order amount.
	 */
	private float subtotal;
	private boolean couponApplied;
	/**
	 * Below this item subtotal no discount is given.
	 */
	private float deliveryCharge;
	/**
	 * The discount percentage.
	 */
	private float discount;
	/**
	 * The first tax percentage (CGST).
	 */
	private float tax;
	/**
	 * The second tax percentage (SGST).
	 */
	private float serviceCharge;
	/**
	 * The service charge: a percentage with cash on delivery, else a flat amount.
	 */
	private float total;
	private boolean cashOnDelivery;
	/**
	 * Whether container charges are added.
	 */
	private boolean giftWrap;

	public CartParams() {
	}

	private CartParams(Parcel in) {
		subtotal = in.readFloat();
		deliveryCharge = in.readFloat();
		discount = in.readFloat();
		tax = in.readFloat();
		serviceCharge = in.readFloat();
		total = in.readFloat();
		boolean[] flags = in.createBooleanArray();
		couponApplied = flags[0];
		cashOnDelivery = flags[1];
		giftWrap = flags[2];
	}

	public final float getSubtotal() {
		return subtotal;
	}

	public final void setSubtotal(float subtotal) {
		this.subtotal = subtotal;
	}

	public final boolean isCouponApplied() {
		return couponApplied;
	}

	public final void setCouponApplied(boolean couponApplied) {
		this.couponApplied = couponApplied;
	}

	public final float getDeliveryCharge() {
		return deliveryCharge;
	}

	public final void setDeliveryCharge(float deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public final Float getDiscount() {
		return discount;
	}

	public final void setDiscount(float discount) {
		this.discount = discount;
	}

	public final float getTax() {
		return tax;
	}

	public final void setTax(float tax) {
		this.tax = tax;
	}

	public final float getServiceCharge() {
		return serviceCharge;
	}

	public final void setServiceCharge(float serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public final float getTotal() {
		return total;
	}

	public final void setTotal(float total) {
		this.total = total;
	}

	public final boolean isCashOnDelivery() {
		return cashOnDelivery;
	}

	public final void setCashOnDelivery(boolean cashOnDelivery) {
		this.cashOnDelivery = cashOnDelivery;
	}

	public final boolean isGiftWrap() {
		return giftWrap;
	}

	public final void setGiftWrap(boolean giftWrap) {
		this.giftWrap = giftWrap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(subtotal);
		dest.writeFloat(deliveryCharge);
		dest.writeFloat(discount);
		dest.writeFloat(tax);
		dest.writeFloat(serviceCharge);
		dest.writeFloat(total);
		dest.writeBooleanArray(new boolean[] {couponApplied, cashOnDelivery, giftWrap});
	}

	public static final Parcelable.Creator<CartParams> CREATOR = new Parcelable.Creator<CartParams>() {
		@Override
		public CartParams createFromParcel(Parcel in) {
			return new CartParams(in);
		}

		@Override
		public CartParams[] newArray(int size) {
			return new CartParams[size];
		}
	};
}
