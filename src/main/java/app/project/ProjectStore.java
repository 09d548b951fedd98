/*
 * Contract for local project storage on top of EntityManager: projects are observed as Flowables,
 * looked up synchronously by id, and saved, deleted, updated, flushed or checked for pending sync
 * through Rx types.
 */
package app.project;

import com.draveno.wooltasia.common.context.EntityManager;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.UUID;

public interface ProjectStore extends EntityManager {
  Flowable observeProjects();

  Flowable observeProject(UUID projectId);

  Project findProject(UUID projectId);

  Single saveProjectLocal(Project project);

  Completable deleteLocalProject(UUID projectId);

  Completable flushChanges();

  Completable clearPurchases(UUID projectId);

  Single updateProject(Project project);

  Single pendingSync();
}
