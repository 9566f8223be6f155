/*
 * Registers create.html as the start page under the same base URL as the edit page, and on
 * initialisation hands the page, application manager and injected ConditionalPermissionAdmin to
 * CreatePageInit.
 */
package de.priririx.sema.remote.user.administration;

import de.iwes.widgets.api.widgets.LazyWidgetPage;
import de.iwes.widgets.api.widgets.WidgetPage;

import org.ogema.core.application.ApplicationManager;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.condpermadmin.ConditionalPermissionAdmin;

@Component(service = LazyWidgetPage.class, property = {
		"org.ogema.widgets.page.baseurl=/de/priririx/ogema/apps/remoteuseradministration",
		"org.ogema.widgets.page.pageurl=create.html",
		"org.ogema.widgets.page.startpage=true"})
public class RemoteUserAdministration implements LazyWidgetPage {

	@Reference
	private ConditionalPermissionAdmin cpa;

	@Override
	public void init(ApplicationManager appMan, WidgetPage<?> page) {
		// Unlike the edit page, no PermissionManager is passed here, and the returned instance is
		// not kept.
		new CreatePageInit(page, appMan, this.cpa);
	}

}
