package app.project;

import app.repository.Repository;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import g6.a_2;
import g6.f;
import g6.m_2;
import g6.z_2;

import java.util.UUID;

/**
 * Loads and saves projects; also receives results as a ResultListener and is handled as a
 * Repository.
 */
public interface ProjectDataSource extends ResultListener, Repository {

    m_2 loadProjects();

    z_2 loadProject(UUID projectId);

    f getSyncFlow();

    a_2 saveProject(Project project);

    a_2 fetchProjectState(UUID projectId);
}
