/*
 * Command handler that inverts the project's automatic model validation through the controller,
 * which marks the project dirty and notifies listeners.
 */
package ics.eaat.abstractmodeller.main.handlers;

import ics.eaat.abstractmodeller.controller.Controller;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.PlatformUI;

/**
 * Flips the project's automatic model validation; the workbench advisor copies it into the
 * toggle state.
 */
public class AutoModelValidateHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Controller controller = Controller.getIntance(PlatformUI.getWorkbench());
		// The current value is read from the loaded project each time, so the flip always starts
		// from that project's setting.
		controller.setAutoModelValidation(!controller.isAutoModelValidation());
		return null;
	}
}
