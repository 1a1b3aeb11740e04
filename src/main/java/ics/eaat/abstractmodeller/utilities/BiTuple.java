/*
 * Mutable pair with public fields; AttributeOCLView uses it as a table row of class name and
 * attribute.
 */
package ics.eaat.abstractmodeller.utilities;

/**
 * A pair of values.
 */
public class BiTuple<A, B> {

	public A firstParameter;
	public B secondParameter;

	public BiTuple(A firstParameter, B secondParameter) {
		this.firstParameter = firstParameter;
		this.secondParameter = secondParameter;
	}
}
