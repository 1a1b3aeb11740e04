/*
 * Window advisor that sets the main window's size, title and visible bars before it opens, and
 * supplies the action bar advisor used for that window.
 */
package ics.eaat.abstractmodeller.main;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Configures the main window and creates its action bar advisor.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	/**
	 * Runs before the window's controls are created, so these settings apply from the first
	 * opening.
	 */
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// First size is 1000 by 700 pixels.
		configurer.setInitialSize(new Point(1000, 700));
		configurer.setShowCoolBar(true);
		// The cool bar is shown; the status line is not.
		configurer.setShowStatusLine(false);
		configurer.setTitle("Abstract Modeller");
	}
}
