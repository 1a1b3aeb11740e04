/*
 * Sets up the workbench for the application window: it names the initial perspective, registers
 * itself as a property listener with the Controller, and prepares the active page once startup is
 * done. After startup, a listener on the command service passes each successful Save All or Save
 * As command on to the Controller's save or saveAs. Property events for a loaded project or
 * changed data copy two Controller flags into the toggle states of two commands. Before shutdown
 * the platform log is copied into a timestamped folder next to the workspace and then emptied.
 */
package ics.eaat.abstractmodeller.main;

import ics.eaat.abstractmodeller.controller.Controller;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.State;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.commands.ICommandService;

/**
 * This workbench advisor creates the window advisor, and specifies the
 * perspective id for the initial window.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor implements PropertyChangeListener {

	private static final String PERSPECTIVE_ID = "ics.eaat.abstractmodeller.main.perspective";
	/**
	 * Set when the window advisor is created; postStartup passes it back to Controller.getIntance,
	 * so it relies on createWorkbenchWindowAdvisor having run first.
	 */
	private IWorkbench workbench;

	public ApplicationWorkbenchAdvisor() {

	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		this.workbench = this.getWorkbenchConfigurer().getWorkbench();
		Controller.getIntance(workbench);
		// The listener is added both to the controller access object and to the Controller itself,
		// so events from either reach propertyChange; this runs again for every window advisor
		// created.
		Controller.getIntance(workbench).getControllerAccess()
				.addPropertyChangeListener(this);
		Controller.getIntance(workbench).addPropertyChangeListener(this);
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}
	public void postStartup(){
		IWorkbenchPage lWorkbenchPage =
		    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

		// Hides a fixed list of action sets by id on the active page; the page comes from the
		// active window, so this needs a window to be open.
		lWorkbenchPage.hideActionSet("org.eclipse.search.searchActionSet");
		lWorkbenchPage.hideActionSet("org.eclipse.ui.edit.text.actionSet.navigation");
		lWorkbenchPage.hideActionSet("org.eclipse.ui.edit.text.actionSet.annotationNavigation");
		lWorkbenchPage.hideActionSet("org.eclipse.ui.externaltools.ExternalToolsSet");
		lWorkbenchPage.hideActionSet("org.eclipse.debug.ui.launchActionSet");
		lWorkbenchPage.hideActionSet("org.eclipse.egf.core.ui.fcore.actionSet");
		lWorkbenchPage.hideActionSet("org.eclipse.ui.actionSet.openFiles");
		lWorkbenchPage.hideActionSet("org.eclipse.ui.edit.text.actionSet.convertLineDelimitersTo");
		// The Controller is cleared only after the page has been trimmed.
		Controller.getIntance(workbench).clear();
		
		ICommandService commandService = PlatformUI
		.getWorkbench().getService(ICommandService.class);
		
		
		// Only the success callback acts; command ids are compared ignoring case, and every other
		// command passes through untouched.
		commandService.addExecutionListener(new IExecutionListener() {

			@Override
			public void preExecute(String commandId, ExecutionEvent event) {
				
			}

			@Override
			public void postExecuteSuccess(String commandId, Object returnValue) {
				if (commandId.equalsIgnoreCase("org.eclipse.ui.file.saveAll")){
					Controller.getIntance(PlatformUI.getWorkbench()).save();
				}
				else if (commandId.equalsIgnoreCase("org.eclipse.ui.file.saveAs")){
					Controller.getIntance(PlatformUI.getWorkbench()).saveAs();
				}	
			}


			@Override
			public void postExecuteFailure(String commandId,
					ExecutionException exception) {
				
			}

			@Override
			public void notHandled(String commandId,
					NotHandledException exception) {
				
			}
			
		});
		
		// Focus goes to this view after the listener is in place; the view is looked up by its id
		// on the same page.
		IViewPart lViewPart = lWorkbenchPage.findView("ics.eaat.abstractmodeller.utilityviews.views.AttributeOCLView");
		lViewPart.setFocus();
		super.postStartup();
	}




	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any other property name is ignored.
		if (evt.getPropertyName().equals("PROJECTLOADED") || 
			evt.getPropertyName().equals("PRM_PROPERTY_DATACHANGED")){
			
			ICommandService commandService = PlatformUI
			.getWorkbench().getService(ICommandService.class);
			
			Command lCommand = commandService.getCommand("ics.eaat.abstractmodeller.main.RefactorNameCommand");
			// Writing the Controller's values into the commands' toggle states keeps their checked
			// state in line with the loaded project.
			State s = lCommand.getState("org.eclipse.ui.commands.toggleState");
			s.setValue(Controller.getIntance(PlatformUI.getWorkbench()).getControllerAccess().isRefactor());				
			
			lCommand = commandService.getCommand("ics.eaat.abstractmodeller.main.AutoModelValidate");
			s = lCommand.getState("org.eclipse.ui.commands.toggleState");
			s.setValue(Controller.getIntance(PlatformUI.getWorkbench()).isAutoModelValidation());
			
		}
		
	}

	@Override
	public boolean preShutdown() {
		// Copies the platform log into a timestamped folder next to the
		// workspace and then empties the log.
		File logFile = 
			Platform.getLogFileLocation().toFile();
		if (logFile.exists()){
			Date date = new Date(System.currentTimeMillis());
			File dir;
			// The folder name is the parent of the workspace location plus year, 1-based month,
			// day, hour, minute and second, joined as plain numbers with no separators or padding;
			// getYear counts from 1900 and getMonth from zero, hence the offsets.
			String fileName = Platform.getLocation().toFile().getParent() + 
			File.separator + (date.getYear() + 1900) + (date.getMonth() + 1) + date.getDate() +
			date.getHours() + date.getMinutes() + date.getSeconds();
			dir = new File (fileName);			
			File file = new File (dir + File.separator + "logFile.log");
			// The log is copied in chunks of up to 1000 characters until read reports no more
			// data.
			char[] c = new char[1000];
			try {
				if (!dir.exists()) dir.mkdir();
				file.createNewFile();
				FileInputStream fis = new FileInputStream(logFile);
				FileOutputStream fos = new FileOutputStream(file);
				
				InputStreamReader reader = new InputStreamReader(fis);
				OutputStreamWriter writer = new OutputStreamWriter(fos);
				int count;
				while ((count = reader.read(c)) > 0){
					writer.write(c, 0, count);
				}
				writer.close();
				reader.close();
				
				fis.close();
				fos.close();
				
				// Opening an output stream on the log without append truncates it to zero length
				// and so empties it.
				FileOutputStream fos1 = new FileOutputStream(logFile);
				fos1.close();
				
			} catch (IOException e) {
				// On an I/O failure the trace is printed and shutdown still goes ahead.
				e.printStackTrace();
			}
			
		}
		return super.preShutdown();
	}

}
