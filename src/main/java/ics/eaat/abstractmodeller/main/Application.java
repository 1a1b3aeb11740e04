/*
 * Equinox entry point: start creates the display, runs the workbench with the application's
 * advisor until it closes and turns a restart request into EXIT_RESTART; stop closes a running
 * workbench from outside the UI thread.
 */
package ics.eaat.abstractmodeller.main;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the application: creates the display and runs the workbench.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			return returnCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// Runs also when the workbench ends with an exception, so the display is always
			// disposed.
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the UI thread and waits for it; the check skips the close
		// when the display is already disposed.
		display.syncExec(() -> {
			if (!display.isDisposed()) workbench.close();
		});
	}
}
