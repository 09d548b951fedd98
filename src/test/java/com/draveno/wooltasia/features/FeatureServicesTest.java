/*
 * Exercises the feature services directly, each test fetching one with service(...) and blocking
 * on its Rx result where a screen would subscribe. project() builds a shared 2 x 2 fixture for the
 * save and purchase tests. forgetPurchases runs after every test so that a purchase recorded in
 * one test cannot unlock a feature in the next. The tests cover saving and observing projects,
 * keeping samples, extracting a palette and matching yarns to it, Sierra dithering, saving gated
 * by a purchase, and the lifecycle of the user token.
 */
package com.draveno.wooltasia.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.source.ImageDataSource;
import app.dither.BufferedSierraDither;

import billingstore.BillingStore;
import billingstore.StorePurchase;

import color.ColorValue;
import color.PaletteRepository;

import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.export.pdf.PdfSyncFeature;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.logic.bitmap.IndexedImage;
import com.draveno.wooltasia.samples.SampleStore;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.user.BaseUserService;
import com.draveno.wooltasia.user.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import palette.PaletteBuilder;
import palette.PaletteHolder;
import palette.PixelColorSource;
import palette.SimpleColorListSource;
import repository.TechniqueRepository;

/**
 * The feature services the start registers, one family each, used the way the screens use them.
 */
public class FeatureServicesTest extends AppTest
{
	@After
	public void forgetPurchases()
	{
		// BillingStore keeps its purchases in static state that outlives a test, so without this
		// reset aPaidFeatureUnlocksOnlyWithAPurchase would start with PDF sync already unlocked.
		BillingStore.reset();
	}

	/**
	 * Builds a 2 x 2 project named "Hat" with two palette colours, each counted twice, for the
	 * save and purchase tests.
	 */
	private static Project project()
	{
		Project project = new Project();
		project.sizeX = 2;
		project.sizeY = 2;
		project.name = "Hat";
		GridData grid = new GridData(2, 2);
		grid.data[3] = 1;
		grid.data[5] = 1;
		// The two cells are written straight into the array, which is then passed back through
		// setData so the change goes through the setter.
		grid.setData(grid.data);
		project.setGridData(grid);
		for (int i = 0; i < 2; i++)
		{
			PaletteIndex index = new PaletteIndex();
			index.colorIndex = i;
			index.colorId = "color-" + i;
			index.amountTotal = 2;
			project.getPaletteIndices().add(index);
		}
		return project;
	}

	@Test
	public void aSavedProjectIsObservedBack()
	{
		ProjectService projects = service(ProjectService.class);
		Project project = project();
		// blockingGet waits for the upload to finish, so the observation below sees the stored
		// project and not an earlier state.
		projects.forceUploadProject(project, true).blockingGet();

		Project observed = (Project) projects.observeProjectChanges(project.getId()).blockingFirst();
		assertEquals("Hat", observed.name);
		assertEquals(project.getGridData(), observed.getGridData());
		// A 2 x 2 grid yields 4 bitmap entries.
		assertEquals(4, observed.getBitmapData().length);
		// Also reads the row back through the ImageDataSource dao, so the project must have
		// reached storage, not only the observable.
		List<?> stored = (List<?>) core().getUnitOfWork().dao(ImageDataSource.class).loadAll().blockingGet();
		assertEquals(project.getId(), ((Project) stored.get(0)).getId());
	}

	@Test
	public void aSavedSampleIsKept()
	{
		Sample sample = new Sample();
		sample.setSampleX(20);
		sample.setSampleY(24);
		service(SampleStore.class).saveSample(sample).blockingGet();
		// getPendingSamples must return exactly the one sample just saved, with its sampleY of 24
		// intact.
		List<?> stored = (List<?>) service(SampleStore.class).getPendingSamples().blockingGet();
		assertEquals(1, stored.size());
		assertEquals(Integer.valueOf(24), ((Sample) stored.get(0)).getSampleY());
	}

	@Test
	public void aPaletteFromASmallBitmapHoldsItsColours()
	{
		int red = 0xffc00000, green = 0xff00c000, blue = 0xff0000c0;
		int[] pixels = new int[32 * 32];
		for (int i = 0; i < pixels.length; i++)
		{
			// Rows 0 to 15 are red on the left half (columns 0 to 15) and green on the right, and
			// rows 16 to 31 are blue, so the image is half blue and a quarter each red and green.
			pixels[i] = i < 512 ? (i % 32 < 16 ? red : green) : blue;
		}
		SimpleColorListSource computed = (SimpleColorListSource) PaletteBuilder
				.computePaletteAsync(new PixelColorSource(pixels, 32, 32)).blockingFirst();
		// each colour of the image has a palette colour near it (the resize blends their edges)
		assertEquals(3, computed.getColors().size());
		for (int colour : new int[]{red, green, blue})
		{
			boolean near = false;
			for (Object found : computed.getColors())
			{
				int argb = ((ColorValue) found).getArgb();
				int distance = 0;
				// Shifts 0, 8 and 16 compare blue, green and red, skipping alpha; distance is the
				// largest channel difference, e.g. 0xffb80400 against red gives max(0, 4, 8) = 8,
				// which is near enough at the limit of 16.
				for (int shift = 0; shift < 24; shift += 8)
				{
					distance = Math.max(distance, Math.abs((argb >> shift & 0xff) - (colour >> shift & 0xff)));
				}
				near |= distance <= 16;
			}
			assertTrue(Integer.toHexString(colour), near);
		}

		// a yarn palette is matched against the image's colours the creation screen publishes
		PaletteRepository palettes = service(PaletteRepository.class);
		// Three yarns share the image's colours and white does not, which the counts below expect
		// as three primary yarns and one extra.
		List<Color2> yarns = new ArrayList<>();
		for (String hex : new String[]{"#C00000", "#00C000", "#0000C0", "#FFFFFF"})
		{
			Color2 yarn = new Color2();
			yarn.setColorId("yarn" + hex);
			yarn.setColorHex(hex);
			yarn.setName(hex);
			yarns.add(yarn);
		}
		palettes.savePalettes(yarns);
		Palette palette = new Palette();
		palette.id = "yarns";
		palette.colors = Arrays.asList("yarn#C00000", "yarn#00C000", "yarn#0000C0", "yarn#FFFFFF");
		// The computed colours are published before the palette is saved, because savePalette
		// matches the yarns against what the creation screen published.
		service(ImageFilterController.class).publishResult(computed);
		PaletteHolder holder = palettes.savePalette(palette, false).blockingGet();
		assertEquals(3, holder.getPrimaryCount());
		assertEquals(1, holder.getExtraCount());
	}

	@Test
	public void aMidGrayIsDitheredToAsMuchWhiteAsItHolds()
	{
		// the creation screen's default filter, over a quarter-bright gray, with black and white
		int[] gray = new int[32 * 32];
		// 0x40 is 64 of 255 in each channel; the values here carry no alpha byte, and the white
		// count compares against 0xFFFFFF in the same form.
		Arrays.fill(gray, 0x404040);
		IndexedImage dithered = (IndexedImage) new BufferedSierraDither().apply(gray, 32, new int[]{0x000000, 0xFFFFFF}, 0).blockingFirst();
		int white = 0;
		for (int pixel : dithered.getPixels())
		{
			white += pixel == 0xFFFFFF ? 1 : 0;
		}
		// Expected white pixels are 1024 * 64 / 255 = 257 by integer division, accepted from 225
		// to 289.
		assertEquals(32 * 32 * 0x40 / 0xFF, white, 32);
	}

	@Test
	public void aPaidFeatureUnlocksOnlyWithAPurchase()
	{
		TechniqueRepository features = service(TechniqueRepository.class);
		ProjectService projects = service(ProjectService.class);
		Project project = project();
		// Before any purchase the PDF sync feature reports locked, and saveProject emits a
		// NotPurchasedException as its value rather than failing.
		assertFalse((Boolean) features.observeFeatureUnlocked(PdfSyncFeature.class).blockingFirst());
		assertTrue(projects.saveProject(project).blockingGet() instanceof Feature.NotPurchasedException);

		// Recording a purchase of the "project_pdf_sync" product unlocks the feature; the same
		// save then emits null and copies the purchase token onto the project.
		StorePurchase purchase = BillingStore.recordPurchase("project_pdf_sync");
		assertTrue((Boolean) features.observeFeatureUnlocked(PdfSyncFeature.class).blockingFirst());
		assertNull(projects.saveProject(project).blockingGet());
		assertEquals(purchase.getPurchaseToken(), project.getPurchaseToken());
		// the purchase is used up by the project it unlocked
		assertTrue(BillingStore.queryPurchases().get(0).isConsumed());
	}

	@Test
	public void theUserServiceKeepsItsTokenUntilLogout()
	{
		UserService users = service(UserService.class);
		// The consent string from submitSignUp is passed into signUp.
		String consent = (String) users.submitSignUp().blockingGet();
		users.signUp("knit@example.org", "secret", consent).blockingGet();
		String token = users.getToken();
		assertNotNull(token);
		// The token is also kept in preferences under "user.token", which is what a later start
		// reads.
		assertEquals(token, core().getPreferences().getString("user.token", null));
		// a new start reads it back
		assertTrue((Boolean) new BaseUserService(core()).getDefaultProfile().blockingFirst());

		// blockingAwait returns false if logout has not completed within 10 seconds, failing the
		// assertion.
		assertTrue(users.logout().blockingAwait(10, TimeUnit.SECONDS));
		assertNull(users.getToken());
		// Logout must clear the stored preference as well as the in-memory token, so
		// getDefaultProfile then reports false.
		assertFalse(core().getPreferences().contains("user.token"));
		assertFalse((Boolean) users.getDefaultProfile().blockingFirst());
	}
}
