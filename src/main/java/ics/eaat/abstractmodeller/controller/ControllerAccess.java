/*
 * Holds the open project and its dirty flag, and is where model changes are announced: setters
 * change the project and then call dataChanged, which sets the flag and notifies listeners. The
 * controller swaps the project in through setProject and clears the flag after writing. All count
 * methods go through count, which walks every class and, when asked, its superclass chain by name,
 * summing either elements or their non-blank OCL lines.
 */
package ics.eaat.abstractmodeller.controller;

import ics.eaat.abstractmodeller.model.ModelClass;
import ics.eaat.abstractmodeller.model.ModelElement;
import ics.eaat.abstractmodeller.model.Project;
import ics.eaat.abstractmodeller.model.ReferenceSlot;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Access to the open project: its content, its settings and its counts. Every data change fires
 * PRM_PROPERTY_DATACHANGED and makes the project dirty; a change of the dirty flag fires DIRTY.
 */
public class ControllerAccess {

	public static final String PRM_PROPERTY_DATACHANGED = "PRM_PROPERTY_DATACHANGED";
	public static final String DIRTY = "DIRTY";

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * Starts as an empty project, so the getters work before anything has been loaded.
	 */
	private Project project = new Project();
	private boolean dirty;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public Project getProject() {
		return project;
	}

	/**
	 * Package-private so that only the controller replaces the project; a freshly loaded project
	 * is never dirty.
	 */
	void setProject(Project project) {
		this.project = project;
		setDirty(false);
	}

	public boolean isDirty() {
		return dirty;
	}

	void setDirty(boolean dirty) {
		boolean old = this.dirty;
		this.dirty = dirty;
		// PropertyChangeSupport drops events whose old and new values are equal, so DIRTY is heard
		// only on a real change.
		support.firePropertyChange(DIRTY, old, dirty);
	}

	public void dataChanged() {
		// The flag is set first, so listeners reacting to the data change already see isDirty
		// true.
		setDirty(true);
		// The null old value makes this fire on every call, although the project object stays the
		// same.
		support.firePropertyChange(PRM_PROPERTY_DATACHANGED, null, project);
	}

	public boolean isRefactor() {
		return project.refactor;
	}

	public void setRefactor(boolean refactor) {
		project.refactor = refactor;
		dataChanged();
	}

	public void addView(String name) {
		project.views.add(name);
		dataChanged();
	}

	/**
	 * The reference slots of all classes that have OCL code.
	 */
	public ArrayList<ReferenceSlot> getDerivedReferenceSlots() {
		// Order is by class, then by each class's references, as they stand in the project file.
		ArrayList<ReferenceSlot> slots = new ArrayList<ReferenceSlot>();
		for (ModelClass c : project.classes) {
			for (ReferenceSlot slot : c.references) {
				// Only slots with non-blank OCL are taken; a slot without code is skipped.
				if (slot.isDerived()) slots.add(slot);
			}
		}
		return slots;
	}

	public int getTotalNumberOfClasses() {
		return project.classes.size();
	}

	public int getTotalNumberOfTemplates() {
		return project.templates.size();
	}

	/**
	 * Each class counts its ancestors' elements again: a class with 1 attribute whose superclass
	 * has 1 gives 2 here, against 1 without inheritance.
	 */
	public int totalNumberOfAttributes() {
		return count(c -> c.attributes, true, false);
	}

	public int totalNumberOfAttributesWithoutInheritance() {
		return count(c -> c.attributes, false, false);
	}

	public int getTotalNumberOfOperations() {
		return count(c -> c.operations, true, false);
	}

	public int getTotalNumberOfOperationsWithoutInheritance() {
		return count(c -> c.operations, false, false);
	}

	public int getTotalNumberOfInvariants() {
		return count(c -> c.invariants, true, false);
	}

	public int getTotalNumberOfInvariantsWithoutInheritance() {
		return count(c -> c.invariants, false, false);
	}

	public int getTotalNumberOfConnections() {
		return count(c -> c.references, true, false);
	}

	public int getTotalNumberOfConnectionsWithoutInheritance() {
		return count(c -> c.references, false, false);
	}

	public int getTotalLinesOfCode() {
		return linesOfCode(true);
	}

	public int getTotalLinesOfCodeWithoutInheritance() {
		return linesOfCode(false);
	}

	/**
	 * Sums the non-blank OCL lines of all four kinds of element, each with the same inheritance
	 * choice.
	 */
	private int linesOfCode(boolean inherited) {
		return count(c -> c.attributes, inherited, true) + count(c -> c.operations, inherited, true)
				+ count(c -> c.invariants, inherited, true) + count(c -> c.references, inherited, true);
	}

	/**
	 * Sums, over all classes, the elements (or their lines of code) that each class declares, and
	 * with inherited also those of its superclasses.
	 */
	private int count(Function<ModelClass, List<? extends ModelElement>> part, boolean inherited,
			boolean lines) {
		int sum = 0;
		for (ModelClass c : project.classes) {
			// seen is new for each class; Set.add returns false on a class already visited, which
			// ends the walk, so a superclass cycle stops instead of looping.
			Set<ModelClass> seen = new HashSet<ModelClass>();
			// Without inheritance the step sets k to null right after the class itself; a
			// superclass name that matches no class also ends the chain.
			for (ModelClass k = c; k != null && seen.add(k); k = inherited ? find(k.superclass) : null) {
				for (ModelElement e : part.apply(k)) {
					// Example: for Car extending Vehicle, Car sums Car's and Vehicle's elements
					// and Vehicle sums its own, so Vehicle's are counted twice.
					sum += lines ? e.getLinesOfCode() : 1;
				}
			}
		}
		return sum;
	}

	private ModelClass find(String name) {
		for (ModelClass c : project.classes) {
			// The first class with that name wins; classes without a name never match, and a null
			// superclass finds nothing.
			if (c.name != null && c.name.equals(name)) return c;
		}
		return null;
	}
}
