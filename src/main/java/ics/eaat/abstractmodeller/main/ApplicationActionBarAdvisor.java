package ics.eaat.abstractmodeller.main;

import ics.eaat.abstractmodeller.abstractui.actions.NewViewAction;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	// Actions - important to allocate these only in makeActions, and then use
	// them in the fill methods. This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	public static final String TOOLBAR_MAIN = "ics.eaat.abstractmodeller.main";
	/**
	 * Ids under which the two tool bars are added to the cool bar in fillCoolBar; contributions
	 * that target a tool bar use these ids.
	 */
	public static final String TOOLBAR_EDIT = "ics.eaat.abstractmodeller.edit";
	private ActionFactory.IWorkbenchAction exitAction;
	private ActionFactory.IWorkbenchAction saveAllAction;
	private ActionFactory.IWorkbenchAction saveAsAction;
	private ActionFactory.IWorkbenchAction undoAction;
	private ActionFactory.IWorkbenchAction redoAction;
	private ActionFactory.IWorkbenchAction deleteAction;
	private ActionFactory.IWorkbenchAction openRecentAction;


	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	/**
	 * Runs once per window before the fill methods, so every action those methods use must be
	 * created here first.
	 */
	protected void makeActions(final IWorkbenchWindow window) {
		// Creates the actions and registers them.
		// Registering is needed to ensure that key bindings work.
		// Registering also provides automatic disposal of the actions when
		// the window is closed.

		exitAction = ActionFactory.QUIT.create(window);

		undoAction = ActionFactory.UNDO.create(window);
		redoAction = ActionFactory.REDO.create(window);
		deleteAction = ActionFactory.DELETE.create(window);
		saveAllAction = ActionFactory.SAVE_ALL.create(window);
		saveAsAction = ActionFactory.SAVE_AS.create(window);

		register(undoAction);
		register(redoAction);
		register(deleteAction);
		register(saveAllAction);
		register(saveAsAction);
		// Cut, copy, paste and select-all are registered without being kept in fields, so they get
		// key bindings and disposal but appear in no menu built here.
		register(ActionFactory.CUT.create(window));
		register(ActionFactory.COPY.create(window));
		register(ActionFactory.PASTE.create(window));
		register(ActionFactory.SELECT_ALL.create(window));
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		MenuManager fileMenu = new MenuManager("&File",
				IWorkbenchActionConstants.M_FILE);
		MenuManager editMenu = new MenuManager("&Edit",
				IWorkbenchActionConstants.M_EDIT);
		// These ids are the menu paths that contributions use to reach these menus; renaming one
		// detaches whatever targets it.
		MenuManager viewsMenu = new MenuManager("&Views", "views");
		MenuManager poclMenu = new MenuManager("&P2AMF", "p2amf");
		MenuManager showMenu = new MenuManager("&Show", "show");

		// Menu contributions that target the menu bar's additions group attach at this marker.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(viewsMenu);
		menuBar.add(poclMenu);
		menuBar.add(showMenu);

		fileMenu.removeAll();
		// The additions separator before Exit lets contributed File items appear above Exit.
		fileMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		fileMenu.add(exitAction);
		
		

		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(deleteAction);

		editMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));

		// The P2AMF menu holds only an additions group, so all of its items come from
		// contributions.
		poclMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	protected void fillCoolBar(ICoolBarManager coolBar) {
		ToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT | SWT.NO_REDRAW_RESIZE);
		coolBar.add(new ToolBarContributionItem(toolbar, TOOLBAR_MAIN));
		
		toolbar.add(new NewViewAction());


		// The edit tool bar starts empty; anything on it comes from contributions to TOOLBAR_EDIT.
		ToolBarManager toolbar2 = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		coolBar.add(new ToolBarContributionItem(toolbar2, TOOLBAR_EDIT));
		
	}

}
