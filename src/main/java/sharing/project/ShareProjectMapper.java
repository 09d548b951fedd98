/*
 * Converts a local Project into the JSON publish form sent to the server, and converts a JSON
 * publish form into a SharedProject model. Both directions copy the sizes, formats, pixel sizes,
 * valtanex and flags, and rebuild the palette entries one by one. The grid data goes through
 * ProjectService: serializeProject yields the Base64 string going out, and exportProjectBytes
 * turns that string back into bytes coming in. A ProjectConversionException from the grid step is
 * rethrown unchecked.
 */
package sharing.project;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.data.web.json.JsonBaseProjectPalette;
import com.draveno.wooltasia.data.web.json.JsonPaletteIndex;
import com.draveno.wooltasia.sharing.model.JsonPublishProject;
import com.draveno.wooltasia.sharing.model.PublishProjectPaletteIndex;
import com.draveno.wooltasia.sharing.model.SharedProject;

import app.rx.ThreadChecks;

import java.util.List;

/**
 * The class is abstract and holds only package-private static methods, so code in this package
 * uses it without creating instances.
 */
abstract class ShareProjectMapper {
    static JsonPublishProject toPublishProject(
            AppContext wtContext,
            Project project,
            boolean branded,
            boolean readOnly,
            boolean pdfUnlocked
    ) {
        JsonPublishProject publishProject = new JsonPublishProject();
        publishProject.setSizeX(project.getSizeX());
        publishProject.setSizeY(project.getSizeY());
        publishProject.setFormatX(project.getFormatX());
        publishProject.setFormatY(project.getFormatY());
        publishProject.setPixelSizeX(project.getPixelSizeX());
        publishProject.setPixelSizeY(project.getPixelSizeY());
        publishProject.setValtanex(project.getValtanex());
        // These flags come from the caller, not from the project, and each one maps to the
        // matching JSON field.
        publishProject.setBranded(branded);
        publishProject.setReadOnly(readOnly);
        publishProject.setPDFUnlocked(pdfUnlocked);

        publishProject.setName(project.getName());
        // The palette and its index list are taken from the new JSON object and filled in place,
        // so getPalette must already return an object; nothing is set back afterwards.
        JsonBaseProjectPalette publishPalette = publishProject.getPalette();
        publishPalette.setRequiredColorSetId(project.getRequiredColorSetId());
        List<JsonPaletteIndex> publishPaletteIndices = publishPalette.getPaletteIndices();
        for(PaletteIndex inPaletteIndex : project.getPaletteIndices()) {
            // Each entry keeps its color id, index and total amount, in the order of the project's
            // list.
            publishPaletteIndices.add(new JsonPaletteIndex(
                    inPaletteIndex.getColorId(),
                    inPaletteIndex.getColorIndex(),
                    inPaletteIndex.getAmountTotal()
            ));
        }

        try {
            ProjectService projectService = wtContext.getService(ProjectService.class);
            String data64 = projectService.serializeProject(project);
            publishProject.setGridDataBase64(data64);
        } catch (ProjectService.ProjectConversionException e) {
            // Because toPublishProject is called directly inside ProjectShareService.shareProject,
            // this exception escapes that call before any Single exists.
            throw new RuntimeException(e);
        }

        return publishProject;
    }

    static SharedProject toSharedProject(
            AppContext wtContext,
            JsonPublishProject publishedProject
    ) {
        // ProjectShareService calls this inside fromCallable, subscribed on the io scheduler.
        ThreadChecks.warnIfOnMainThread("ShareProjectMapper:toPublishProject");
        SharedProject sharedProject = new SharedProject();

        sharedProject.setName(publishedProject.getName());

        sharedProject.setFormatX(publishedProject.getFormatX());
        sharedProject.setFormatY(publishedProject.getFormatY());

        sharedProject.setSizeX(publishedProject.getSizeX());
        sharedProject.setSizeY(publishedProject.getSizeY());

        sharedProject.setPixelSizeX(publishedProject.getPixelSizeX());
        sharedProject.setPixelSizeY(publishedProject.getPixelSizeY());

        sharedProject.setPDFPurchaseToken(publishedProject.getPdfPurchaseToken());

        sharedProject.setValtanex(publishedProject.getValtanex());

        // These three flags are boxed in the JSON form and may be null; a null leaves the
        // SharedProject's own default value untouched.
        if (publishedProject.getPDFUnlocked() != null) {
            sharedProject.setPDFUnlocked(publishedProject.getPDFUnlocked());
        }

        if (publishedProject.getBranded() != null) {
            sharedProject.setBranded(publishedProject.getBranded());
        }

        if (publishedProject.getReadOnly() != null) {
            sharedProject.setReadOnly(publishedProject.getReadOnly());
        }

        // The SharedProject's own palette list is filled in place by the loop below.
        List<PublishProjectPaletteIndex> paletteIndices = sharedProject.getPalette();

        sharedProject.setRequiredColorSetId(publishedProject.getPalette().getRequiredColorSetId());

        for (JsonPaletteIndex inIndex : publishedProject.getPalette().getPaletteIndices()) {
            PublishProjectPaletteIndex outIndex = new PublishProjectPaletteIndex();
            outIndex.setColorId(inIndex.getColorId());
            outIndex.setAmount(inIndex.getAmount());
            // Field names differ between the two forms: the JSON index is stored as the color
            // index.
            outIndex.setColorIndex(inIndex.getIndex());
            paletteIndices.add(outIndex);
        }

        try {
            ProjectService projectService = wtContext.getService(ProjectService.class);
            // The Base64 grid string becomes raw bytes here. A conversion failure is rethrown
            // unchecked, which inside fromCallable fails the Single.
            byte[] dataBytes = projectService.exportProjectBytes(publishedProject.getGridDataBase64());
            sharedProject.setGridData(dataBytes);
        } catch (ProjectService.ProjectConversionException e) {
            throw new RuntimeException(e);
        }

        return sharedProject;
    }
}
