/*
 * Command handler that inverts the project's refactor setting through the controller access.
 */
package ics.eaat.abstractmodeller.main.handlers;

import ics.eaat.abstractmodeller.controller.ControllerAccess;
import ics.eaat.abstractmodeller.controller.Controller;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.PlatformUI;

/**
 * Flips the project's refactor setting; the workbench advisor copies it into the toggle state.
 */
public class RefactorNameHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ControllerAccess access = Controller.getIntance(PlatformUI.getWorkbench()).getControllerAccess();
		// setRefactor writes the project directly and calls dataChanged, so the change marks the
		// project dirty but is not on the undo stack.
		access.setRefactor(!access.isRefactor());
		return null;
	}
}
