/*
 * Checks the project summary screen against a project written to the database first: its shown
 * name, size and progress, the reset dialog guarded by a code, the toolbar item that opens the
 * pixel grid, and the shop cart URL fetched from the backend. Every screen is reached through
 * openSummary from the project list.
 */
package com.draveno.wooltasia.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.PixelGridActivity;
import com.draveno.wooltasia.pixelshop.CartUrlGateway;
import com.draveno.wooltasia.pixelshop.PlyOption;
import com.draveno.wooltasia.pixelshop.ProductWeightOption;
import com.draveno.wooltasia.pixelshop.JsonCartUrl;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.input.InputIds;
import app.project.ProjectStore;
import app.resources.ViewIds;

public class SummaryActivityTest extends SummaryScreens
{
	@Test
	public void showsTheStoredProjectsNameSizeAndProgress()
	{
		storedProject("Blue scarf");
		SummaryActivity summary = openSummary("Blue scarf");
		// storedProject sets a 4 by 3 grid and a progress of 4/12, about 0.333, shown as 33 %.
		assertTrue(shown(summary).toString(), shown(summary).containsAll(Arrays.asList("Blue scarf", "4 × 3", "33 %")));
	}

	@Test
	public void resetAsksForTheCodeThenClearsTheStoredProgress()
	{
		storedProject("Red hat");
		SummaryActivity summary = openSummary("Red hat");
		summary.findViewById(ViewIds.listActionButton).performClick();
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// the form is bound once the dialog's show has been dispatched
		settle();
		Button reset = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		TextInputLayout code = dialog.findViewById(InputIds.inputLayout);
		TextInputEditText input = dialog.findViewById(InputIds.inputEdit);
		// A prefixed code still contains the hint but is not equal to it, so the button shows a
		// whole-text match is required.
		input.setText("x" + code.getHint());
		assertFalse(reset.isEnabled());
		input.setText(code.getHint());
		assertTrue(reset.isEnabled());
		reset.performClick();
		settle();
		// The progress is read from the database, not the screen, so the reset must have been
		// saved.
		assertEquals(0f, storedProjects().get(0).getProgress(), 0f);
		assertTrue(shown(summary).contains("0 %"));
	}

	@Test
	public void pixelGridItemOpensTheGridOnTheProject()
	{
		Project project = storedProject("Green scarf");
		SummaryActivity summary = openSummary("Green scarf");
		Toolbar toolbar = summary.findViewById(ViewIds.toolbar);
		toolbar.getMenu().performIdentifierAction(ViewIds.pixelGridItemId, 0);
		settle();
		Intent next = nextStarted();
		assertEquals(PixelGridActivity.class.getName(), next.getComponent().getClassName());
		// The grid is opened on this project, passed by id as extra_project_id.
		assertEquals(project.getId(), next.getSerializableExtra("extra_project_id"));
	}

	@Test
	public void shopOfferGetsTheCartUrlFromTheBackend()
	{
		Project project = storedProject("Yellow hat");
		Project stored = ((ProjectStore) core().getEntityManager(ProjectStore.class)).findProject(project.getId());
		JsonCartUrl cart = (JsonCartUrl) service(CartUrlGateway.class)
			.requestCartUrl(stored, new PlyOption(core(), 4), new ProductWeightOption(core(), 50)).blockingGet();
		assertTrue(cart.getUrl(), cart.getUrl().startsWith(backend.baseUrl() + "/v3/shop/cart?project-id=" + project.getId()));
		// The items value is c0:6,c1:6 URL-encoded: each palette colour id with its total of 6
		// from storedProject.
		assertTrue(cart.getUrl(), cart.getUrl().contains("ply=4&weight=50&items=c0%3A6%2Cc1%3A6"));
	}
}
