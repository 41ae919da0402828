package com.ralnevan.android.bank;

/** Tests only: makes the billing stand-in answer paid, as the platform's billing would once a payment went through. */
public class Billing {
	public static void setPaid(boolean paid) {
		Debit.paid = paid;
	}
}
