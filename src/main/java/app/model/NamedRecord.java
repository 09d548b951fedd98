package app.model;

import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * Record with a title, a description and its own model.
 */
public class NamedRecord extends ListenerRegistry implements RecordListener {

  // title
  private String title;

  // description
  private String description;

  private Model model;

  /**
   * Each record builds a new Model, so records never share one Model instance.
   */
  public NamedRecord(AppContext context, String title, String description) {
    super(context);
    this.title = title;
    this.description = description;
    this.model = new Model();
  }

}
