/*
 * Plain holder of billing address and card fields; every field starts null and nothing is checked.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class PaymentInfo {
	public String chatId;
	public String gateway;
	public String name;
	public String address;
	public String city;
	public String state;
	public String zipCode;
	public String cardNumber;
	public String expDate;
	public String cvv;
}
