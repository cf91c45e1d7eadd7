/*
 * Bundle of the restaurant's cart rules that can pass between Android components as a Parcel. Six
 * floats are written in a fixed order, then the three flags as one boolean array. The private
 * Parcel constructor reads them back in exactly that order, so writeToParcel and the constructor
 * must change together. The setters fill it while the menu reply is parsed.
 */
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
	private float minimumOrder;
	/**
	 * Whether a coupon is applied; carried at index 0 of the parcel's flag array.
	 */
	private boolean couponApplied;
	/**
	 * Below this item subtotal no discount is given.
	 */
	private float discountMinimum;
	/**
	 * The discount percentage.
	 */
	private float discount;
	/**
	 * The first tax percentage (CGST).
	 */
	private float tax;
	/**
	 * The second tax percentage (SGST), shown as VAT.
	 */
	private float vat;
	/**
	 * The service charge: a percentage when serviceChargePercent is set, else a flat amount.
	 */
	private float serviceCharge;
	/**
	 * Chooses how serviceCharge is read; e.g. a serviceCharge of 10 means 10% when true, or an
	 * amount of 10 when false.
	 */
	private boolean serviceChargePercent;
	/**
	 * Whether container charges are added.
	 */
	private boolean containerCharge;

	public CartParams() {
	}

	private CartParams(Parcel in) {
		minimumOrder = in.readFloat();
		discountMinimum = in.readFloat();
		discount = in.readFloat();
		tax = in.readFloat();
		vat = in.readFloat();
		serviceCharge = in.readFloat();
		// Flag order must match writeToParcel: coupon, service-charge-percent, container charge.
		boolean[] flags = in.createBooleanArray();
		couponApplied = flags[0];
		serviceChargePercent = flags[1];
		containerCharge = flags[2];
	}

	public final float getMinimumOrder() {
		return minimumOrder;
	}

	public final void setMinimumOrder(float minimumOrder) {
		this.minimumOrder = minimumOrder;
	}

	public final boolean isCouponApplied() {
		return couponApplied;
	}

	public final void setCouponApplied(boolean couponApplied) {
		this.couponApplied = couponApplied;
	}

	public final float getDiscountMinimum() {
		return discountMinimum;
	}

	public final void setDiscountMinimum(float discountMinimum) {
		this.discountMinimum = discountMinimum;
	}

	/**
	 * Returns a boxed Float, unlike the other float getters; it is never null because the field is
	 * a primitive.
	 */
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

	public final float getVat() {
		return vat;
	}

	public final void setVat(float vat) {
		this.vat = vat;
	}

	public final float getServiceCharge() {
		return serviceCharge;
	}

	public final void setServiceCharge(float serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public final boolean isServiceChargePercent() {
		return serviceChargePercent;
	}

	public final void setServiceChargePercent(boolean serviceChargePercent) {
		this.serviceChargePercent = serviceChargePercent;
	}

	public final boolean hasContainerCharge() {
		return containerCharge;
	}

	public final void setContainerCharge(boolean containerCharge) {
		this.containerCharge = containerCharge;
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(minimumOrder);
		dest.writeFloat(discountMinimum);
		dest.writeFloat(discount);
		dest.writeFloat(tax);
		dest.writeFloat(vat);
		dest.writeFloat(serviceCharge);
		dest.writeBooleanArray(new boolean[] {couponApplied, serviceChargePercent, containerCharge});
	}

	/**
	 * Android calls this to rebuild CartParams from a Parcel, for example an Intent extra or saved
	 * instance state.
	 */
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
