package ics.eaat.abstractmodeller.main;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective factory of the application; the initial layout is left empty.
 */
public class Perspective implements IPerspectiveFactory {

	/**
	 * The constructor.
	 */
	public Perspective() {
	}

	/**
	 * Adds nothing to the layout, so this factory puts no views on the initial page.
	 */
	public void createInitialLayout(IPageLayout layout) {
	}

}
