/*
 * A workbench action that asks for a view name in an input dialog and passes the trimmed name to
 * the controller access, which adds it to the project's views and fires a data change.
 */
package ics.eaat.abstractmodeller.abstractui.actions;

import ics.eaat.abstractmodeller.controller.Controller;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Asks for a name and adds a view of that name to the project; an empty name is refused.
 */
public class NewViewAction extends Action {

	public NewViewAction() {
		super("New View");
		setToolTipText("Adds a new view to the project");
	}

	public void run() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// The validator returns a message for a blank name, which keeps OK disabled, so a
		// whitespace-only name never reaches addView.
		InputDialog dialog = new InputDialog(workbench.getActiveWorkbenchWindow().getShell(),
				"New View", "Name of the new view:", "",
				name -> name.trim().isEmpty() ? "The name must not be empty" : null);
		if (dialog.open() == Window.OK) {
			// The name is trimmed again here because the validator only checks the text and does
			// not change it.
			Controller.getIntance(workbench).getControllerAccess().addView(dialog.getValue().trim());
		}
	}
}
