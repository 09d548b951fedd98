/*
 * Project database that adds nothing to BaseDatabase's behaviour.
 */
package app.project;

import app.db.BaseDatabase;

public class ProjectDatabase extends BaseDatabase {}
