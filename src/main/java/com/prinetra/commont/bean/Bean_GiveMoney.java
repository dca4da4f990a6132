/*
 * Holds one money option: an integer original amount and a double discount, both with plain
 * accessors.
 */
package com.prinetra.commont.bean;

public class Bean_GiveMoney extends Base_Bean {
double discount;
int original;
public double getDiscount() {
	return discount;
}
public int getOriginal() {
	return original;
}
public void setDiscount(double discount) {
	this.discount = discount;
}
public void setOriginal(int original) {
	this.original = original;
}

}
