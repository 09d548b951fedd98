package app.migration2;

/**
 * Receives the progress of colour seeding: a seeding migration passes itself. ColorSeeder's steps
 * report none (markProgress does nothing) and its own callers pass null, so nothing is declared
 * here.
 */
public interface SeedProgress {
}
