/*
 * Registers edit.html under the remote user administration base URL as a lazy widget page, and on
 * initialisation passes the page, application manager and both injected permission services to
 * EditPageInit.
 */
package de.priririx.sema.remote.user.administration;

import de.iwes.widgets.api.widgets.LazyWidgetPage;
import de.iwes.widgets.api.widgets.WidgetPage;

import org.ogema.accesscontrol.PermissionManager;
import org.ogema.core.application.ApplicationManager;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.condpermadmin.ConditionalPermissionAdmin;

@Component(service = LazyWidgetPage.class, property = {
		"org.ogema.widgets.page.baseurl=/de/priririx/ogema/apps/remoteuseradministration",
		"org.ogema.widgets.page.pageurl=edit.html"})
public class EditPage implements LazyWidgetPage {

	@Reference
	private ConditionalPermissionAdmin cpa;
	@Reference
	private PermissionManager permMan;
	
	@Override
	public void init(ApplicationManager appMan, WidgetPage<?> page) {
		// The EditPageInit instance is not stored. Both references are mandatory, so they are
		// bound before the service is registered and neither field is null here.
		new EditPageInit(page, appMan, this.permMan, cpa);
	}
	
}
