package util;

import app.repository.Repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the repositories that registered themselves when the context initialized them, each once.
 */
public abstract class RepositoryRegistry {

    private static final List<Repository> repositories = new CopyOnWriteArrayList<>();

    public static void register(Repository repository) {
        if (!repositories.contains(repository)) {
            repositories.add(repository);
        }
    }
}
