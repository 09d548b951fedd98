package app.elvelio;

import app.db.BaseDatabase;

/**
 * Declares no members of its own; the list diffing comes from BaseDatabase.
 */
public class SampleDetailModel extends BaseDatabase {
}
