/*
 * Holds an element's name and OCL text and counts the non-blank lines of that text.
 */
package ics.eaat.abstractmodeller.model;

/**
 * A named element of a class with its OCL code: an attribute, an operation or an invariant.
 */
public class ModelElement {

	public String name;
	public String ocl;

	/**
	 * Non-blank lines of the OCL code; none when there is no code.
	 */
	public int getLinesOfCode() {
		// Example: a line, a blank line and another line give 2.
		return ocl == null ? 0 : (int) ocl.lines().filter(l -> !l.isBlank()).count();
	}
}
