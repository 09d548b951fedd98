/*
 * Contract for an editor screen: it receives the technique, handedness, grid dimensions, selection
 * range, drawing and editing flags, messages and position, and redraws on refresh.
 */
package app.project;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

public interface EditorView {
  void setTechnique(ValtanexTechnique valtanexTechnique);

  void refresh();

  void setHandedness(Handedness handedness);

  void setDimensions(Integer x, Integer y);

  void setSelection(int start, int end);

  void setFlags(boolean drawingEnabled, boolean editingEnabled);

  void showMessage(String msg);

  void setPosition(short x, short y, boolean keepView);
}
