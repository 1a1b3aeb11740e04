/*
 * Lets the user pick a project file and hands it to the controller's open. A read or parse failure
 * arrives as IOException and is shown in an error dialog, while the current project stays loaded.
 */
package ics.eaat.abstractmodeller.main.handlers;

import ics.eaat.abstractmodeller.controller.Controller;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Asks for a project file and opens it; a file that can't be read is reported.
 */
public class OpenProjectHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		// JSON files are offered first and all files second, the same filters as Save As.
		dialog.setFilterExtensions(new String[] { "*.json", "*" });
		String path = dialog.open();
		// A null path means the dialog was cancelled, and nothing is opened.
		if (path != null) {
			try {
				Controller.getIntance(PlatformUI.getWorkbench()).open(new File(path));
			} catch (IOException e) {
				MessageDialog.openError(shell, "Open Project", "Could not open " + path + ":\n" + e.getMessage());
			}
		}
		return null;
	}
}
