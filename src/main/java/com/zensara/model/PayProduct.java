package com.zensara.model;

/**
 * The product of a pay request (command 500): the price in yuan is the first comma-separated
 * field of the game's parameter.
 */
public class PayProduct {
	private int price;

	public PayProduct(String payInfo) {
		// A field that is not a number throws NumberFormatException to the caller.
		this.price = Integer.parseInt(payInfo.split(",")[0].trim());
	}

	public int getPrice() {
		return price;
	}
}
