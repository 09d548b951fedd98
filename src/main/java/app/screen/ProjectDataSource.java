package app.screen;

import com.draveno.wooltasia.common.context.ResultListener;

import g6.a_2;
import g6.h_2;

/**
 * Result listener exposing one request and one flow of project data.
 */
public interface ProjectDataSource extends ResultListener {

    a_2 getProjectDataRequest();

    h_2 getProjectDataFlow();
}
