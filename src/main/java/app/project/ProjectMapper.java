/*
 * Builds a new local Project from a SharedProject by copying its scalar fields, building a sample
 * from the pixel sizes, wrapping the raw grid data, and converting each palette entry.
 */
package app.project;

import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.sharing.model.PublishProjectPaletteIndex;
import com.draveno.wooltasia.sharing.model.SharedProject;

import java.util.List;

public abstract class ProjectMapper {
  public static Project toProject(SharedProject sharedProject) {
    final Project project = new Project();
    project.setName(sharedProject.getName());
    project.setPdfUnlocked(sharedProject.getPDFUnlocked());
    project.setPurchaseToken(sharedProject.getPDFPurchaseToken());
    project.setFormatX(sharedProject.getFormatX());
    project.setFormatY(sharedProject.getFormatY());
    project.setSizeX(sharedProject.getSizeX());
    project.setSizeY(sharedProject.getSizeY());
    project.setValtanex(sharedProject.getValtanex());
    project.setRequiredColorSetId(sharedProject.getRequiredColorSetId());
    // The pixel sizes are unboxed with floatValue, so a null size throws here; updateSample is
    // called only after the new sample has been set.
    project.setSample(new Sample(sharedProject.getPixelSizeX().floatValue(), sharedProject.getPixelSizeY().floatValue()));
    project.updateSample();

    final GridData gridData = new GridData();
    gridData.setData(sharedProject.getGridData());
    project.setGridData(gridData);

    // Each shared palette entry becomes a new PaletteIndex, appended in the shared order to the
    // list from getPaletteIndices; the shared amount is stored as amountTotal.
    for (PublishProjectPaletteIndex publishProjectPaletteIndex : (List<PublishProjectPaletteIndex>) sharedProject.getPalette()) {
      final PaletteIndex paletteIndex = new PaletteIndex();
      paletteIndex.setColorId(publishProjectPaletteIndex.getColorId());
      paletteIndex.setAmountTotal(publishProjectPaletteIndex.getAmount());
      paletteIndex.setColorIndex(publishProjectPaletteIndex.getColorIndex());
      project.getPaletteIndices().add(paletteIndex);
    }

    return project;
  }
}
