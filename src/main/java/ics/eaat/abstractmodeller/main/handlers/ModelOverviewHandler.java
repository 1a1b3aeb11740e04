/*
 * Opens the model overview dialog on the active shell each time the command runs.
 */
package ics.eaat.abstractmodeller.main.handlers;

import ics.eaat.abstractmodeller.main.dialog.ModelOverViewDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Shows the counts of the open project.
 */
public class ModelOverviewHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		// A new dialog is made on every run; its return code is ignored.
		new ModelOverViewDialog(HandlerUtil.getActiveShell(event)).open();
		return null;
	}
}
