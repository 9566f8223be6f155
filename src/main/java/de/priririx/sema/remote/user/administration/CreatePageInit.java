package de.priririx.sema.remote.user.administration;

import de.iwes.widgets.api.widgets.WidgetPage;
import de.iwes.widgets.api.widgets.sessionmanagement.OgemaHttpRequest;
import de.iwes.widgets.html.form.button.Button;
import de.iwes.widgets.html.form.dropdown.TemplateDropdown;
import de.iwes.widgets.html.form.textfield.TextField;

import java.util.stream.Collectors;

import org.ogema.accesscontrol.PermissionManager;
import org.ogema.accesscontrol.ResourcePermission;
import org.ogema.core.application.ApplicationManager;
import org.osgi.service.condpermadmin.ConditionInfo;
import org.osgi.service.condpermadmin.ConditionalPermissionAdmin;
import org.osgi.service.condpermadmin.ConditionalPermissionUpdate;
import org.osgi.service.permissionadmin.PermissionInfo;

public class CreatePageInit {

	/**
	 * Puts three text fields and a button on the page; on POST the button reads the field values
	 * for that request, creates the account, sets its password to the entered value and grants the
	 * entered path.
	 */
	public CreatePageInit(WidgetPage<?> page, ApplicationManager appMan, ConditionalPermissionAdmin cpa) {
		TextField name = new TextField(page, "name");
		name.setDefaultPlaceholder("User name");
		TextField password = new TextField(page, "password");
		password.setDefaultPlaceholder("Password");
		// The password input type makes the browser mask what is typed.
		password.setDefaultType("password");
		TextField path = new TextField(page, "path");
		path.setDefaultPlaceholder("Resource path");
		page.append(name).append(password).append(path).append(new Button(page, "create", "Create user") {
			@Override
			public void onPOSTComplete(String data, OgemaHttpRequest req) {
				String user = name.getValue(req);
				appMan.getAdministrationManager().createUserAccount(user, false).setNewPassword(user, password.getValue(req));
				grant(cpa, user, path.getValue(req));
			}
		});
	}

	/**
	 * Replaces the user's entry in the conditional permission table, keyed by name. For example,
	 * user "alice" with path "a/b" yields entry "user_alice", which allows all resource actions on
	 * "path=a/b" for bundle location "urp:alice".
	 */
	static void grant(ConditionalPermissionAdmin cpa, String user, String path) {
		ConditionalPermissionUpdate update = cpa.newConditionalPermissionUpdate();
		String entry = "user_" + user;
		// Dropping any earlier entry with the same name keeps one entry per user, so a second
		// grant swaps the path instead of adding another.
		update.getConditionalPermissionInfos().removeIf(info -> entry.equals(info.getName()));
		update.getConditionalPermissionInfos().add(cpa.newConditionalPermissionInfo(entry,
				new ConditionInfo[] { new ConditionInfo("org.osgi.service.condpermadmin.BundleLocationCondition", new String[] { "urp:" + user }) },
				new PermissionInfo[] { new PermissionInfo(ResourcePermission.class.getName(), "path=" + path, ResourcePermission.ALLACTIONS) },
				"allow"));
		// Nothing changed above reaches the framework's permission table until this commit.
		update.commit();
	}

}

// Shares this file's imports with the create page to stay small.
class EditPageInit {

	EditPageInit(WidgetPage<?> page, ApplicationManager appMan, PermissionManager permMan, ConditionalPermissionAdmin cpa) {
		TemplateDropdown<String> user = new TemplateDropdown<String>(page, "user") {
			@Override
			public void onGET(OgemaHttpRequest req) {
				// Refills the choices on every GET, listing only users that the access manager
				// reports as not natural.
				update(permMan.getAccessManager().getAllUsers().stream().filter(name -> !permMan.getAccessManager().isNatural(name)).collect(Collectors.toList()), req);
			}
		};
		TextField path = new TextField(page, "path");
		path.setDefaultPlaceholder("Resource path");
		page.append(user).append(path).append(new Button(page, "save", "Save path") {
			@Override
			public void onPOSTComplete(String data, OgemaHttpRequest req) {
				// Going through grant overwrites the selected user's previous path rather than
				// adding to it.
				CreatePageInit.grant(cpa, user.getSelectedItem(req), path.getValue(req));
			}
		});
	}

}
