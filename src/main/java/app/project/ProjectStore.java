package app.project;

import com.draveno.wooltasia.common.context.EntityManager;
import com.draveno.wooltasia.common.entity.Project;

import g6.a_2;
import g6.h_2;
import g6.z_2;

import java.util.UUID;

public interface ProjectStore extends EntityManager {
  h_2 observeProjects();

  h_2 observeProject(UUID projectId);

  /**
   * ProjectSyncService treats a null result as a missing project and skips the change.
   */
  Project findProject(UUID projectId);

  z_2 saveProjectLocal(Project project);

  a_2 deleteLocalProject(UUID projectId);

  a_2 flushChanges();

  a_2 clearPurchases(UUID projectId);

  z_2 updateProject(Project project);

  z_2 pendingSync();
}
